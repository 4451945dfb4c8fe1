package Utils;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

public class Collider {

    private BoundingBox player = new BoundingBox();
    private BoundingBox enemy = new BoundingBox();
    private Vector3 min = new Vector3();
    private Vector3 max = new Vector3();

    /**
     * True when the two boxes, each placed at its translation, overlap. When they do not, but the
     * enemy runs beside the player (their lengths along z overlap and the side gap is under one
     * car width), it raises CarConstants.closeCall.
     */
    public boolean checkCar1Collision(Vector3 playerTranslation, Vector3 enemyTranslation, BoundingBox playerBox,
                                      BoundingBox enemyBox, boolean accelerating) {
        place(player, playerBox, playerTranslation);
        place(enemy, enemyBox, enemyTranslation);

        if (player.intersects(enemy))
            return true;

        boolean alongside = player.min.z < enemy.max.z && enemy.min.z < player.max.z;
        float sideGap = Math.max(enemy.min.x - player.max.x, player.min.x - enemy.max.x);
        if (alongside && sideGap < playerBox.getWidth())
            CarConstants.getInstance().closeCall = true;

        return false;
    }

    private void place(BoundingBox placed, BoundingBox box, Vector3 translation) {
        placed.set(min.set(box.min).add(translation), max.set(box.max).add(translation));
    }
}
