package Managers;

import Screens.MenuScreen;
import Screens.PlayScreen;

import com.badlogic.gdx.Game;

/**
 * Switches the game between the menu and a new run. Each load sets a fresh screen on the game.
 */
public class ScreenManager {

    public static final int MENU_SCREEN = 0;
    public static final int PLAY_SCREEN = 1;

    private static ScreenManager ourInstance = new ScreenManager();

    private Game game;

    public static ScreenManager getInstance() {
        return ourInstance;
    }

    public void initialize(Game game) {
        this.game = game;
    }

    public void loadScreen(int screen) {
        if (screen == MENU_SCREEN)
            game.setScreen(new MenuScreen());
        if (screen == PLAY_SCREEN)
            game.setScreen(new PlayScreen());
    }
}
