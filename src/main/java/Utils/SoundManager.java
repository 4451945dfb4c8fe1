/*
 * Plays and stops the game's music and effects through one shared, lazily made instance. Every
 * clip is loaded in field initializers, so the first getInstance call must come after the libGDX
 * audio module is ready. Music clips stream, can loop and can be polled with isPlaying. Sound
 * clips are played at a fixed volume per call and may overlap.
 */
package Utils;

import Screens.PlayScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class SoundManager {

    public static SoundManager instance = null;

    public SoundManager() {

    }

    public float boostVolume = 0.1f;

    /**
     * While this is false every play and stop method does nothing. A track still running when it
     * is cleared keeps going until sound is set again and the track is stopped.
     */
    public boolean sound = true;

    Music spinner = Gdx.audio.newMusic(Gdx.files.internal("sounds/spinner.mp3"));
    Music music = Gdx.audio.newMusic(Gdx.files.internal("sounds/music.mp3"));

    Music crash = Gdx.audio.newMusic(Gdx.files.internal("sounds/crash.mp3"));

    Music engine = Gdx.audio.newMusic(Gdx.files.internal("sounds/engine.mp3"));

    Music accelerate = Gdx.audio.newMusic(Gdx.files.internal("sounds/accelerate.mp3"));

    Sound coin = Gdx.audio.newSound(Gdx.files.internal("sounds/coin.mp3"));

    Music horn = Gdx.audio.newMusic(Gdx.files.internal("sounds/horn.mp3"));

    Music brake = Gdx.audio.newMusic(Gdx.files.internal("sounds/brake.mp3"));

    Music buttonClicked = Gdx.audio.newMusic(Gdx.files.internal("sounds/buttonClicked.mp3"));

    Sound scoreup = Gdx.audio.newSound(Gdx.files.internal("sounds/scoreup.mp3"));

    Music bang = Gdx.audio.newMusic(Gdx.files.internal("sounds/bang.mp3"));

    Sound tick = Gdx.audio.newSound(Gdx.files.internal("sounds/tick.mp3"));

    Sound gearShift = Gdx.audio.newSound(Gdx.files.internal("sounds/gearShift.mp3"));

    Sound winSound = Gdx.audio.newSound(Gdx.files.internal("sounds/winSound.mp3"));

    /**
     * The instance is made on the first call and kept in the public static field, which other code
     * can also replace.
     */
    public static SoundManager getInstance() {
        if(instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }
    public void playGameMusic() {
        if (sound) {
            music.setLooping(true);
            music.play();
        }
    }

    public void stopGameMusic() {
        if (sound && music.isPlaying()) {
            // Music.stop rewinds, so the next playGameMusic starts the track from the beginning.
            music.stop();
        }
    }

    public void playSpinner() {
        if (sound) {
            spinner.setLooping(true);
            spinner.play();
        }
    }

    public void stopSpinner() {

        if (sound && spinner.isPlaying()) {
            spinner.stop();
        }
    }

    public void playCrash() {
        if (sound) {
            crash.play();
        }
    }

    public void stopCrash() {
        if (sound && crash.isPlaying()) {
            crash.stop();
        }
    }

    public void playEngine() {
        if (sound) {
            engine.setLooping(true);
            engine.play();
        }
    }

    public void stopEngine() {
        if (sound && engine.isPlaying()) {
            engine.stop();
        }
    }

    public void playAccelerate() {
        if (sound) {
            accelerate.setLooping(true);
            // The isPlaying check lets this be called over and over without restarting the clip.
            // Each call raises the volume by 0.01 while it is under 4, so 50 calls add 0.5.
            if (!accelerate.isPlaying())
                accelerate.play();
            if(accelerate.getVolume() < 4) {
                accelerate.setVolume(accelerate.getVolume() + 0.01f);
            }
        }
    }

    public void playCoin() {
        // Coin pickups are silent while PlayScreen.collision is true.
        if (sound && !PlayScreen.collision) {
            coin.play(0.5f);
        }
    }

    public void playWinSound() {
        if(sound) {
            winSound.play(5);
        }
    }

    public void stopAccelerate() {
        if (sound && accelerate.isPlaying()) {
            accelerate.stop();
        }
    }

    /**
     * Stops the accelerate, crash, engine and game music tracks in that order; each stop skips a
     * track that is not playing.
     */
    public void stopAllMusic() {
        if (sound) {
            stopAccelerate();
            stopCrash();
            stopEngine();
            stopGameMusic();
        }
    }

    public void playHorn() {
        if (sound) {
            horn.play();
        }
    }

    public void stopHorn() {
        if (sound && horn.isPlaying()) {
            horn.stop();
        }
    }

    public void playBrake() {
        if (sound) {
            brake.play();
        }
    }

    public void stopBrake() {
        if (sound && brake.isPlaying()) {
            brake.stop();
        }
    }

    public void playButtonClicked() {
        if (sound) {
            buttonClicked.play();
        }
    }

    public void stopButtonClicked() {
        if (sound && buttonClicked.isPlaying()) {
            buttonClicked.stop();
        }
    }

    public void playScoreup() {
        if (sound) {
            scoreup.play(0.5f);
        }
    }

    public void stopScoreup() {
        // Sound.stop with no id stops every playing instance of this effect.
        if (sound) {
            scoreup.stop();
        }
    }

    public void playBang() {
        // Looping is set even when sound is off, so once played the clip repeats until stopBang.
        bang.setLooping(true);
        if(sound) {
            bang.play();
        }
    }

    public void stopBang() {
        if(sound && bang.isPlaying()) {
            bang.stop();
        }
    }

    public void playTick() {
        if(sound) {
            tick.play(0.2f);
        }
    }

    public void stopTick() {
        if(sound) {
            tick.stop();
        }
    }

    public void playGearShift() {
        if(sound) {
            gearShift.play(0.8f);
        }
    }

    public void stopGearShift() {
        if(sound) {
            gearShift.stop();
        }
    }


}
