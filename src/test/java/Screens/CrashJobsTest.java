/*
 * Drives full runs of the headless game to check crashes and close calls. Each run is started from
 * the menu, cars are moved by hand and frames are rendered. The tests then check the stage actors,
 * the stored preferences and the mocked ads, input and net. Each test relies on startPlay
 * resetting the static state that screens share.
 */
package Screens;

import static Screens.GdxTestSupport.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import Managers.AssetsManager;
import Utils.CarConstants;
import Utils.Constants;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class CrashJobsTest {

    private final CarConstants carConstants = CarConstants.getInstance();

    private static Actor button(Dialog dialog, int index) {
        return dialog.getButtonTable().getChildren().get(index);
    }

    /** Drives the car into enemy 1, waits for the death dialog and taps one of its buttons. */
    private static void crashAndTap(PlayScreen play, int deathButton) {
        // Enemy 1 is put 1.5 units further along -z in the player's lane, which the next frame
        // must register as a collision.
        Vector3 player = play.car.get(0).getTranslation().cpy();
        play.car.get(1).setToTranslation(player.x, player.y, player.z - 1.5f);
        frames(1);
        assertTrue(PlayScreen.collision);
        // The death dialog is not up on the collision frame and appears within the next 150.
        assertNull(find(PlayScreen.stage, DeathDialog.class));
        frames(150);
        TextButton tapped = (TextButton) button(find(PlayScreen.stage, DeathDialog.class), deathButton);
        tap(PlayScreen.stage, tapped);
        // Which flag the tap sets depends on whether the button wears the continue sprite, not on
        // its index.
        boolean continueImage = ((SpriteDrawable) tapped.getStyle().up).getSprite() == AssetsManager.getInstance().deathContinueSprite;
        assertEquals(continueImage, play.deathScreenShownWithContinue);
        assertEquals(!continueImage, play.deathScreenShownWithCancel);
        frames(1);
    }

    @Test
    public void closeCallPaysTenCoinsAndCountsAfterASecond() throws Exception {
        PlayScreen play = startPlay();
        // About five seconds of play pass at the fixed 1/60 s step before the close call is
        // staged.
        frames(310);
        Vector3 player = play.car.get(0).getTranslation().cpy();
        // Enemy 1 is placed 1.5 units to the side at the same z, beside the player but expected
        // not to touch.
        play.car.get(1).setToTranslation(player.x + 1.5f, player.y, player.z);
        frames(2);
        assertTrue(carConstants.closeCall);
        assertFalse(PlayScreen.collision);
        // The close call pays 10 coins at once and shows "+10". closeCallCounter rises only after
        // 60 more frames, one second.
        assertEquals(10, PlayScreen.totalCoins);
        assertTrue(("|" + texts(PlayScreen.stage.getRoot())).contains("|+10|"));
        assertEquals(0, carConstants.closeCallCounter);
        frames(60);
        assertEquals(1, carConstants.closeCallCounter);
        assertEquals(10, PlayScreen.totalCoins);
        // The finished coin pulse is reused, so its steps must not be handed out again.
        Pool<ScaleToAction> pool = Pools.get(ScaleToAction.class);
        // Obtains each free ScaleToAction from the pool and checks that none of them is one of the
        // score pulse's current steps.
        for (int i = pool.getFree(); i > 0; i--)
            assertFalse(play.gameActions.getScaleUpDownForScore().getActions().contains(pool.obtain(), true));
    }

    @Test
    public void crashShowsDeathDialogThenSummaryThatSavesCoinsAndAsksTheHighScoreName() throws Exception {
        PlayScreen play = startPlay();
        // Seeds two stored places scoring 50 and 20, plus 7 saved coins, for a run that earns 30
        // coins from three close calls.
        prefs().putString("p1name", "Ann");
        prefs().putInteger("p1score", 50);
        prefs().putString("p2name", "Bob");
        prefs().putInteger("p2score", 20);
        prefs().putInteger(Constants.getInstance().preferencesCoinKey, 7);
        PlayScreen.totalCoins = 30;
        carConstants.closeCallCounter = 3;
        crashAndTap(play, 0);

        PlayScreen.ShowGameOver summary = find(PlayScreen.stage, PlayScreen.ShowGameOver.class);
        frames(150);
        String shown = texts(summary);
        // The summary shows close calls as "count X 10 = coins", the coins earned, and the top
        // stored score as the high score.
        assertTrue(shown, shown.matches("(?s).*DISTANCE SCORE\n[1-9]\\d*\\|.*") && shown.contains("3 X 10 = 30|")
                && shown.contains("TOTAL EARNED\n30|") && shown.contains("HIGH SCORE\n50|"));
        // 7 stored coins plus 30 earned gives 37.
        assertEquals(37, prefs().getInteger(Constants.getInstance().preferencesCoinKey));
        verify(ads).LoadInterstitial();
        verify(ads).showOrLoadInterstital();

        ArgumentCaptor<Input.TextInputListener> name = ArgumentCaptor.forClass(Input.TextInputListener.class);
        verify(Gdx.input).getTextInput(name.capture(), eq("Enter Name for High Score"), eq(""), eq("Player"));
        // Feeding "Zed" to the captured listener puts it in place 2, between 50 and 20, and moves
        // Bob down to place 3.
        name.getValue().input("Zed");
        assertEquals("Zed", prefs().getString("p2name"));
        assertEquals("Bob", prefs().getString("p3name"));

        tap(PlayScreen.stage, button(summary, 0));
        assertTrue(game.getScreen() instanceof MenuScreen);
        // Returning to the menu resets the close call count.
        assertEquals(0, carConstants.closeCallCounter);
    }

    @Test
    public void thirdGameOverShowsTheRatePopupFirstThenPlayAgainStartsANewRun() throws Exception {
        PlayScreen play = startPlay();
        // With gameOverCounter at 3, the rate popup comes before the summary, and no name prompt
        // is requested.
        Constants.getInstance().gameOverCounter = 3;
        crashAndTap(play, 1);
        verify(Gdx.input, never()).getTextInput(any(), any(), any(), any());
        Dialog rate = null;
        for (Actor actor : PlayScreen.stage.getActors())
            if (actor.getClass().getSimpleName().equals("ShowRateUsPopup"))
                rate = (Dialog) actor;
        PlayScreen.ShowGameOver summary = find(PlayScreen.stage, PlayScreen.ShowGameOver.class);
        assertNull(summary);
        tap(PlayScreen.stage, button(rate, 0));
        verify(Gdx.net).openURI(Constants.getInstance().rateUSURL);
        summary = find(PlayScreen.stage, PlayScreen.ShowGameOver.class);
        // The rate button opens the store page, brings up the summary and resets the counter to 0.
        assertEquals(0, Constants.getInstance().gameOverCounter);

        // The summary's second button sets a new PlayScreen with collision cleared.
        tap(PlayScreen.stage, button(summary, 1));
        assertNotSame(play, game.getScreen());
        assertTrue(game.getScreen() instanceof PlayScreen);
        assertFalse(PlayScreen.collision);
    }
}
