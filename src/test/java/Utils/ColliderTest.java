/*
 * Checks Collider.checkCar1Collision with two identical boxes, the player at (2, 0, -50) and the
 * enemy offset from it, along with the closeCall flag it sets on CarConstants.
 */
package Utils;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

import org.junit.Test;

public class ColliderTest {

    /**
     * One unit wide and two deep, so the boxes overlap only when |dx| < 1 and |dz| < 2.
     */
    private final BoundingBox car = new BoundingBox(new Vector3(-0.5f, 0, -1), new Vector3(0.5f, 1, 1));
    private final Collider collider = new Collider();

    private boolean check(float enemyX, float enemyZ) {
        // The flag is reset before each call, so each assertion reflects only the latest check.
        CarConstants.getInstance().closeCall = false;
        return collider.checkCar1Collision(new Vector3(2, 0, -50), new Vector3(2 + enemyX, 0, -50 + enemyZ), car, car, false);
    }

    @Test
    public void overlappingBoxesCollideWhereverTheyArePlaced() {
        // Both offsets are just inside the overlap limits.
        assertTrue(check(0.9f, 1.9f));
        assertTrue(check(-0.5f, -1f));
        assertFalse(check(0, 2.1f));
        assertFalse(check(1.1f, 0));
    }

    @Test
    public void closeCallOnlyWhenBesideAndUnderOneCarWidthApart() {
        // Beside means overlapping in depth with a gap under one width: at dx 1.9 the gap is 0.9.
        assertFalse(check(1.9f, 0.5f));
        assertTrue(CarConstants.getInstance().closeCall);
        check(-1.9f, -1.5f);
        assertTrue(CarConstants.getInstance().closeCall);
        // At dx 2.1 the gap is 1.1, too wide.
        check(2.1f, 0);
        assertFalse(CarConstants.getInstance().closeCall);
        // At dz 2.5 the cars are no longer side by side.
        check(1.5f, 2.5f);
        assertFalse(CarConstants.getInstance().closeCall);
        // Overlapping cars collide instead of counting as a close call.
        check(0.5f, 0);
        assertFalse(CarConstants.getInstance().closeCall);
    }
}
