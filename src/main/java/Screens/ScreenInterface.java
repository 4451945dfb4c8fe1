package Screens;

import com.badlogic.gdx.Screen;

/**
 * The screen type PlayScreen implements; it adds nothing to Screen.
 */
public interface ScreenInterface extends Screen {
}
