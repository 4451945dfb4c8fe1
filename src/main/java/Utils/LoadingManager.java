package Utils;

import Managers.AssetsManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

/**
 * Drives PlayScreen's asset loading and its boost bar, whose five knobs are the gears.
 */
public class LoadingManager {

    private static LoadingManager ourInstance = new LoadingManager();

    private ProgressBar boostBar;
    private SpriteDrawable[] knobs;
    private int knobColorValue = 0;

    public static LoadingManager getInstance() {
        return ourInstance;
    }

    /**
     * Advances the queued play screen assets one step and shows how far loading has come.
     */
    public void renderLoading(float delta, SpriteBatch batch, Stage stage) {
        AssetsManager.getInstance().assets.update();

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        Constants.getInstance().font.draw(batch, "Loading " + (int) (AssetsManager.getInstance().assets.getProgress() * 100) + "%",
                Gdx.graphics.getWidth() * 0.4f, Gdx.graphics.getHeight() * 0.5f);
        batch.end();
        stage.act(delta);
        stage.draw();
    }

    /**
     * The boost bar: the big frame with the knob of the current gear, across the top third of the
     * screen.
     */
    public ProgressBar getBoostBar() {
        if (boostBar == null) {
            knobs = new SpriteDrawable[Constants.getInstance().progressBoostBarSmall.length];
            for (int i = 0; i < knobs.length; i++)
                knobs[i] = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().progressBoostBarSmall[i]));
            ProgressBar.ProgressBarStyle style = new ProgressBar.ProgressBarStyle(new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas
                    .createSprite(Constants.getInstance().progressBoostBarBig)), null);
            style.knobBefore = knobs[0];
            boostBar = new ProgressBar(0, 1, 0.01f, false, style);
            boostBar.setSize(Gdx.graphics.getWidth() / 3, Gdx.graphics.getHeight() * 0.05f);
            boostBar.setPosition(Gdx.graphics.getWidth() / 2 - boostBar.getWidth() / 2, Gdx.graphics.getHeight() * 0.75f);
        }
        return boostBar;
    }

    public float getBarPositionY() {
        return getBoostBar().getY();
    }

    public int getKnobColorValue() {
        return knobColorValue;
    }

    /**
     * Runs every play frame: the bar follows the car's speed from the fixed speed up to the boost
     * speed, and each of its five fifths is a gear. A gear change pulses the X-gear button and
     * plays the gear shift.
     */
    public void renderProgressBar(float delta, SpriteBatch batch, Stage stage, PerspectiveCamera camera,
                                  TextButton XgearButton, TextButton kmphButton, GameActions gameActions) {
        CarConstants carConstants = CarConstants.getInstance();
        float value = (carConstants.carLinearSpeed - carConstants.carLinearSpeedFixed)
                / (carConstants.carLinearSpeedBoost - carConstants.carLinearSpeedFixed);
        getBoostBar().setValue(value);

        int knob = Math.min(knobs.length - 1, (int) (getBoostBar().getPercent() * knobs.length));
        if (knob != knobColorValue) {
            knobColorValue = knob;
            getBoostBar().getStyle().knobBefore = knobs[knob];
            XgearButton.addAction(gameActions.getScaleUpDown());
            SoundManager.getInstance().playGearShift();
        }
    }
}
