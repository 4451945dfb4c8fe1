/*
 * Hides the menu screen's UI buttons and sets both flags marking the spinner as shown and turning.
 */
package Utils;

import Screens.MenuScreen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class WinSpinner {

    public boolean rotateSpinner;

    public boolean showSpinner;

    public WinSpinner(MenuScreen menuScreen, SpriteBatch batch) {
        menuScreen.hideUIButtons();
        rotateSpinner = true;
        showSpinner = true;
    }
}
