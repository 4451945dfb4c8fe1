package Models;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

/**
 * Its model path is not in the model list, so nothing loads or creates it.
 */
public class Coin extends ModelInstance {

    public Coin(Model model) {
        super(model);
    }
}
