package Managers;

import Utils.Constants;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The game's one preferences store, the same one MenuScreen and PlayScreen open by name, so coins
 * and scores stay one set.
 */
public class PreferencesManager {

    private static PreferencesManager ourInstance = new PreferencesManager();

    public Preferences prefs = Gdx.app.getPreferences(Constants.getInstance().preferencesString);

    public static PreferencesManager getInstance() {
        return ourInstance;
    }
}
