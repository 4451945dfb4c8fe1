package desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.regexsoft.beachmoto.MyGdxGame;

/**
 * Starts the game in a landscape desktop window, which stands in for the phone. The ads and the
 * phone's tilt and text input come from the stand-ins in stubs/.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Traffic");
        config.setWindowedMode(1280, 720);
        new Lwjgl3Application(new MyGdxGame(new AdsStandIn()), config) {
            @Override
            public Lwjgl3Input createInput(Lwjgl3Window window) {
                return new PhoneInputStandIn(window);
            }
        };
    }
}
