/*
 * startGame builds the headless app and the GL, graphics and audio mocks once per JVM. On every
 * call it resets input, net, preferences and the static game state, then makes a new game with a
 * fresh ad mock. The other helpers render frames, tap actors, read label text and find actors, so
 * tests act through the stage as a user would. Every other helper needs startGame to have run
 * first, either directly or through startOnMenu or startPlay.
 */
package Screens;

import static org.mockito.Mockito.*;

import Managers.PreferencesManager;
import Utils.CarConstants;
import Utils.Constants;
import Utils.SoundManager;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.regexsoft.beachmoto.MyGdxGame;
import com.regexsoft.beachmoto.NativeInterface;

import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the real game on the headless backend: a GL mock that reports shaders compiled, programs
 * linked and framebuffers complete, a 1280x720 screen, mock audio, net and input.
 */
public class GdxTestSupport {

    /**
     * Each Music the audio mock creates, keyed by file name, so tests can verify play and stop on
     * a given track.
     */
    public static final Map<String, Music> music = new HashMap<>();
    public static MyGdxGame game;
    /**
     * Frames startPlay rendered while waiting for loading, capped at 1000.
     */
    public static int loadingFrames;
    public static NativeInterface ads;

    /**
     * The backend and the Gdx mocks are built only on the first call, and later calls only reset
     * state.
     */
    private static boolean started;

    public static MyGdxGame startGame() throws Exception {
        if (!started) {
            started = true;
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            String home = System.getProperty("user.home");
            // The headless backend resolves the preferences directory against the user home, so a
            // fresh temp directory is given relative to it. Runs therefore never share stored
            // coins or scores.
            config.preferencesDirectory = Paths.get(home).relativize(Files.createTempDirectory("prefs")).toString();
            // An empty listener is used, because the backend is only needed to fill the Gdx
            // statics. The game is rendered by frames().
            new HeadlessApplication(new ApplicationAdapter() {}, config);
            // stubOnly records no invocations, which keeps memory flat under thousands of GL calls
            // per test.
            GL20 gl = mock(GL20.class, withSettings().stubOnly().defaultAnswer(GdxTestSupport::glAnswer));
            Gdx.gl = Gdx.gl20 = gl;
            // A real compiler drops the uniforms a shader does not use; here none is found.
            com.badlogic.gdx.graphics.glutils.ShaderProgram.pedantic = false;
            MockGraphics graphics = spy(new MockGraphics());
            doReturn(gl).when(graphics).getGL20();
            doReturn(1280).when(graphics).getWidth();
            doReturn(720).when(graphics).getHeight();
            doReturn(1280).when(graphics).getBackBufferWidth();
            doReturn(720).when(graphics).getBackBufferHeight();
            // A fixed delta of 1/60 s makes 60 frames one second of game time.
            doReturn(1 / 60f).when(graphics).getDeltaTime();
            Gdx.graphics = graphics;
            Audio audio = mock(Audio.class);
            when(audio.newMusic(any())).thenAnswer(i -> {
                Music m = mock(Music.class);
                music.put(((FileHandle) i.getArgument(0)).name(), m);
                return m;
            });
            when(audio.newSound(any())).thenAnswer(i -> mock(Sound.class));
            Gdx.audio = audio;
        }
        Gdx.net = mock(Net.class);
        Gdx.input = mock(Input.class);
        // Screens keep this state in statics and singletons, so every test starts from the same
        // values, with gameOverCounter at 1.
        PreferencesManager.getInstance().prefs.clear();
        PreferencesManager.getInstance().prefs.flush();
        SoundManager.getInstance().sound = true;
        PlayScreen.collision = false;
        PlayScreen.totalCoins = 0;
        PlayScreen.score = 0;
        PlayScreen.roadToMove = 0;
        CarConstants.getInstance().closeCall = false;
        CarConstants.getInstance().closeCallCounter = 0;
        CarConstants.getInstance().enemyMovedCarNumber = 0;
        Constants.getInstance().gameOverCounter = 1;
        ads = mock(NativeInterface.class);
        // A new game on every call; create runs only when a helper or test calls it.
        game = new MyGdxGame(ads);
        return game;
    }

    /** Starts the game with today's bonus already paid, so the menu buttons show at once. */
    public static MenuScreen startOnMenu(int coins) throws Exception {
        startGame();
        // Stores today's date formatted and parsed back, so it is midnight today as Date.toString.
        // The menu takes this as the bonus already paid.
        prefs().putString("dailyBonusDate", new java.text.SimpleDateFormat("dd/MM/yyyy")
                .parse(new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date())).toString());
        prefs().putInteger("coins", coins);
        game.create();
        frames(1);
        return (MenuScreen) game.getScreen();
    }

    /** Taps play on the menu and renders until the play screen has loaded and set itself up. */
    public static PlayScreen startPlay() throws Exception {
        MenuScreen menu = startOnMenu(0);
        tap(menu.stage, MenuScreen.startButton);
        PlayScreen play = (PlayScreen) game.getScreen();
        // Rendering continues until the screen reports loaded, then one more frame lets it finish
        // its setup.
        for (loadingFrames = 0; loadingFrames < 1000 && !play.loaded; loadingFrames++)
            frames(1);
        frames(1);
        return play;
    }

    /** Holds a finger at the point, in screen coordinates (y down). */
    public static void touch(float x, float y) {
        // These stubs hold until the next startGame replaces Gdx.input.
        when(Gdx.input.isTouched()).thenReturn(true);
        when(Gdx.input.getX()).thenReturn((int) x);
        when(Gdx.input.getY()).thenReturn((int) y);
    }

    public static com.badlogic.gdx.Preferences prefs() {
        return PreferencesManager.getInstance().prefs;
    }

    public static void frames(int count) {
        for (int i = 0; i < count; i++)
            game.render();
    }

    /** Touches the middle of the actor and lets go, as a finger on the screen would. */
    public static void tap(Stage stage, Actor actor) {
        // Converts the actor's centre from local to stage, then to screen coordinates, which
        // touchDown and touchUp expect.
        Vector2 point = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        stage.touchDown((int) point.x, (int) point.y, 0, 0);
        stage.touchUp((int) point.x, (int) point.y, 0, 0);
    }

    /** Every text that a label under the group shows. */
    public static String texts(com.badlogic.gdx.scenes.scene2d.Group group) {
        StringBuilder all = new StringBuilder();
        for (Actor actor : group.getChildren()) {
            // Each label's text is followed by '|', which tests use to match whole texts. Groups
            // are walked depth-first in child order.
            if (actor instanceof com.badlogic.gdx.scenes.scene2d.ui.Label)
                all.append(((com.badlogic.gdx.scenes.scene2d.ui.Label) actor).getText()).append('|');
            if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group)
                all.append(texts((com.badlogic.gdx.scenes.scene2d.Group) actor));
        }
        return all.toString();
    }

    /**
     * Only top-level stage actors are searched. The first match wins, and null is returned when
     * there is none.
     */
    public static <T> T find(Stage stage, Class<T> type) {
        for (Actor actor : stage.getActors())
            if (type.isInstance(actor))
                return type.cast(actor);
        return null;
    }

    /**
     * Starts at 1 so each generated handle is nonzero and distinct.
     */
    private static final AtomicInteger handles = new AtomicInteger(1);

    private static Object glAnswer(org.mockito.invocation.InvocationOnMock invocation) throws Throwable {
        String name = invocation.getMethod().getName();
        Object[] args = invocation.getArguments();
        switch (name) {
            case "glGetError":
                // Reporting no GL error, so no check ever fails.
                return 0;
            case "glGetUniformLocation":
                // -1 means the uniform is not found, which the non-pedantic setting above
                // tolerates.
                return -1;
            case "glCheckFramebufferStatus":
                return GL20.GL_FRAMEBUFFER_COMPLETE;
            case "glGetShaderiv":
            case "glGetProgramiv":
                ((IntBuffer) args[2]).put(0, (int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            case "glGetIntegerv":
                ((IntBuffer) args[1]).put(0, (int) args[0] == GL20.GL_MAX_TEXTURE_IMAGE_UNITS ? 16 : 0);
                return null;
        }
        // Every other int-returning call, such as creating a shader or generating a texture, gets
        // a fresh handle.
        if (invocation.getMethod().getReturnType() == int.class)
            return handles.incrementAndGet();
        // Info logs and other strings come back empty.
        if (invocation.getMethod().getReturnType() == String.class)
            return "";
        return RETURNS_DEFAULTS.answer(invocation);
    }
}
