/*
 * Builds scene2d actions to run on an actor: a rise that can end by removing the actor, two short
 * scale pulses, a left-right tilt and a one-step remove. The constructor fills the shared
 * sequences and takes their steps out of the action pools. That lets the getters restart the same
 * objects and hand them out again.
 */
package Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class GameActions {

    public SequenceAction sequence = new SequenceAction();
    /**
     * scaleTo with no duration jumps straight to 1.1, while moveBy lifts the actor over two
     * seconds. The lift is height/4 in integer division, so a 1080-pixel screen gives 270.
     * Gdx.graphics must be ready when the object is built.
     */
    private ParallelAction parallel = new ParallelAction(Actions.scaleTo(1.1f,1.1f) , Actions.moveBy(0, Gdx.graphics.getHeight()/4, 2));
    public RepeatAction tilt;

    public SequenceAction scaleUpDown;

    public SequenceAction scaleUpDownForScore;

    public GameActions(boolean removeActor) {
        sequence.addAction(parallel);
        if(removeActor) {
            sequence.addAction(Actions.removeActor());
        }
        scaleUpDown = new SequenceAction(Actions.scaleTo(1.5f, 1.5f, 0.15f) , Actions.scaleTo(1f, 1f, 0.15f));
        scaleUpDownForScore = new SequenceAction(Actions.scaleTo(1.5f, 1.5f, 0.15f) , Actions.scaleTo(1f, 1f, 0.15f));
        // These sequences are restarted and reused, so their pooled steps must not go back to the
        // pool when a run of them finishes.
        for (Action action : parallel.getActions()) action.setPool(null);
        for (Action action : sequence.getActions()) action.setPool(null);
        for (Action action : scaleUpDown.getActions()) action.setPool(null);
        for (Action action : scaleUpDownForScore.getActions()) action.setPool(null);
    }

    /**
     * Unlike the scale getters, this does not restart the sequence, so a caller must restart it
     * before running it again.
     */
    public SequenceAction getSequence() {
        return sequence;
    }

    public SequenceAction getScaleUpDown() {
        // The same object comes back on every call, so it should drive one actor at a time.
        scaleUpDown.restart();
        return scaleUpDown;
    }

    public SequenceAction getScaleUpDownForScore() {
        scaleUpDownForScore.restart();
        return scaleUpDownForScore;
    }

    public RepeatAction getTiltAction() {
        Action rotateLeft = Actions.rotateTo(-30f , 1f);
        Action rotateRight = Actions.rotateTo(30 , 1f);
        SequenceAction rotateLeftRight = Actions.sequence(rotateLeft , rotateRight);
        // A new action is built on each call: six one-second rotations, about six seconds in all.
        // The tilt field keeps only the latest one.
        tilt = Actions.repeat(3 , rotateLeftRight);
        return tilt;
    }

    public static Action getRemoveAction() {
        return new Action() {
            @Override
            public boolean act(float delta) {
                // Returning true finishes the action on its first act, right after the actor it is
                // attached to is removed.
                getActor().remove();
                return true;
            }
        };
    }
}
