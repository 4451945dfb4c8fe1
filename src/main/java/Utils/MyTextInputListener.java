package Utils;

import Managers.PreferencesManager;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;

/**
 * Takes the name for a new high score and stores it at its place in the top five.
 */
public class MyTextInputListener implements Input.TextInputListener {

    private int score;
    private int index;

    public MyTextInputListener(int score, int index) {
        this.score = score;
        this.index = index;
    }

    /**
     * Moves the places below index down one, dropping the fifth, then stores the name and score at
     * index (0 is p1).
     */
    @Override
    public void input(String text) {
        Preferences prefs = PreferencesManager.getInstance().prefs;
        for (int place = 5; place > index + 1; place--) {
            prefs.putString("p" + place + "name", prefs.getString("p" + (place - 1) + "name", "No name"));
            prefs.putInteger("p" + place + "score", prefs.getInteger("p" + (place - 1) + "score", 0));
        }
        prefs.putString("p" + (index + 1) + "name", text);
        prefs.putInteger("p" + (index + 1) + "score", score);
        prefs.flush();
    }

    @Override
    public void canceled() {
    }
}
