package desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Stand-in for the phone's input on the desktop: the LEFT and RIGHT arrow keys are the tilt, and
 * text input is one line typed on the console. LEFT reads as a slight tilt of a phone held
 * landscape, its left edge down (negative), which PlayScreen moves to the left of the screen.
 */
public class PhoneInputStandIn extends DefaultLwjgl3Input {

    private static final BufferedReader console = new BufferedReader(new InputStreamReader(System.in));

    public PhoneInputStandIn(Lwjgl3Window window) {
        super(window);
    }

    @Override
    public float getAccelerometerY() {
        if (isKeyPressed(Input.Keys.LEFT))
            return -1;
        if (isKeyPressed(Input.Keys.RIGHT))
            return 1;
        return 0;
    }

    @Override
    public void getTextInput(final TextInputListener listener, String title, String text, String hint, OnscreenKeyboardType type) {
        System.out.println(title + ": type it here and press Enter");
        Thread reader = new Thread(() -> {
            String line = null;
            try {
                line = console.readLine();
            } catch (IOException e) {
                e.printStackTrace();
            }
            final String name = line;
            Gdx.app.postRunnable(() -> {
                if (name == null)
                    listener.canceled();
                else
                    listener.input(name);
            });
        });
        reader.setDaemon(true);
        reader.start();
    }
}
