package Models;

import Utils.CarConstants;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

/**
 * Backdrop that keeps its distance ahead of the player car.
 */
public class Sky extends ModelInstance {

    public Sky(Model model) {
        super(model);
    }

    public Sky(Sky sky) {
        super(sky);
    }

    public void translate(float x, float y, float z) {
        transform.trn(x, y, z);
    }

    /**
     * Moves forward as Car.update moves the player car, at the car's speed.
     */
    public void update(float delta) {
        transform.trn(0, 0, -CarConstants.getInstance().carLinearSpeed * delta);
    }
}
