/*
 * A model instance for a sign board. getTranslation copies the position out of the transform into
 * one reused vector, so callers must copy the result to keep it.
 */
package Models;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;

public class SignBoard extends ModelInstance {

    private Vector3 translation = new Vector3();

    public SignBoard(Model model) {
        super(model);
    }

    public SignBoard(SignBoard signBoard) {
        super(signBoard);
    }

    public Vector3 getTranslation() {
        return transform.getTranslation(translation);
    }
}
