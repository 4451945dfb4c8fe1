package Models;

import Utils.BoundingBoxes;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;

/**
 * One road tile. Its model's box is the road size that every lane, wall, tile and spawn
 * computation reads from BoundingBoxes.
 */
public class Road extends ModelInstance {

    private Vector3 translation = new Vector3();

    public Road(Model model) {
        super(model);
        calculateBoundingBox(BoundingBoxes.getInstance().roadBoundingBox);
    }

    public Road(Road road) {
        super(road);
        calculateBoundingBox(BoundingBoxes.getInstance().roadBoundingBox);
    }

    public Vector3 getRoadTranslation() {
        return transform.getTranslation(translation);
    }
}
