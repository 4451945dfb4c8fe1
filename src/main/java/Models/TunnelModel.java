/*
 * A model instance for a tunnel that measures its own box once, when it is constructed. Both
 * constructors fill the public boundingBox, and later moves of the transform never update it.
 */
package Models;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

public class TunnelModel extends ModelInstance {

    public BoundingBox boundingBox = new BoundingBox();

    private Vector3 translation = new Vector3();

    public TunnelModel(Model model) {
        super(model);
        calculateBoundingBox(boundingBox);
    }

    public TunnelModel(TunnelModel tunnel) {
        super(tunnel);
        calculateBoundingBox(boundingBox);
    }

    /**
     * Returns the same vector object on every call, overwritten each time.
     */
    public Vector3 getTranslation() {
        return transform.getTranslation(translation);
    }
}
