package Utils;

import com.badlogic.gdx.math.collision.BoundingBox;

/**
 * The road's size, filled by Models.Road from the road model and read by every lane, wall, tile
 * and spawn computation.
 */
public class BoundingBoxes {

    private static BoundingBoxes ourInstance = new BoundingBoxes();

    public BoundingBox roadBoundingBox = new BoundingBox();

    public static BoundingBoxes getInstance() {
        return ourInstance;
    }
}
