/*
 * Checks the menu through its stage: startup with coins, the daily bonus and its seven-day cycle,
 * the paid spinner, the sound toggle, the top-five list and the rate button. Each test starts a
 * fresh game through GdxTestSupport, then reads the menu's static buttons and the stored
 * preferences.
 */
package Screens;

import static Screens.GdxTestSupport.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import Utils.Constants;
import Utils.DailyBonusDialog;
import Utils.YouHaveLessCoin;
import Utils.YouWinDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import org.junit.Test;

public class MenuJobsTest {

    /**
     * The menu counts as open only when all five static buttons exist and sit directly on the
     * stage root.
     */
    private static boolean buttonsShown(MenuScreen menu) {
        for (TextButton button : new TextButton[]{MenuScreen.startButton, MenuScreen.scoreButton, MenuScreen.rateUsButton,
                MenuScreen.soundButton, MenuScreen.spinButton})
            if (button == null || button.getParent() != menu.stage.getRoot())
                return false;
        return true;
    }

    @Test
    public void startOpensOnTheMenuWithItsButtonsAndCoins() throws Exception {
        MenuScreen menu = startOnMenu(75);
        assertTrue(buttonsShown(menu));
        // The bar is not on the stage while the menu shows.
        assertNull(MenuScreen.bar.getParent());
        assertTrue(("|" + texts(menu.stage.getRoot())).contains("|75|"));
    }

    /**
     * Encodes the pulsing day slots as decimal digits. Only day 1 pulsing gives 1, and days 1 and
     * 3 would give 13.
     */
    private static int pulsedDay(MenuScreen menu) {
        ScrollPane scroller = (ScrollPane) find(menu.stage, DailyBonusDialog.class).getContentTable().getChildren().first();
        int pulsed = 0;
        for (int i = 0; i < 7; i++)
            if (((Table) scroller.getActor()).getChildren().get(i).hasActions())
                pulsed = pulsed * 10 + i + 1;
        return pulsed;
    }

    @Test
    public void dailyBonusPaysOncePerDayAndCyclesSevenDays() throws Exception {
        // With no bonus date stored, the first start shows the bonus dialog and hides the buttons.
        // Day 1 pays 51 from zero coins.
        startGame();
        game.create();
        frames(1);
        MenuScreen menu = (MenuScreen) game.getScreen();
        DailyBonusDialog dialog = find(menu.stage, DailyBonusDialog.class);
        assertTrue(dialog.isVisible());
        assertFalse(buttonsShown(menu));
        assertEquals(51, menu.getScore());
        assertEquals(1, pulsedDay(menu));
        // Tapping the dialog's first button brings the buttons back within 60 frames.
        tap(menu.stage, dialog.getButtonTable().getCells().first().getActor());
        frames(60);
        assertTrue(buttonsShown(menu));

        // A second start on the same day shows no dialog and pays nothing more.
        game.create();
        frames(1);
        menu = (MenuScreen) game.getScreen();
        assertFalse(find(menu.stage, DailyBonusDialog.class).isVisible());
        assertTrue(buttonsShown(menu));
        assertEquals(51, menu.getScore());

        // A stored date other than today counts as a new day. dayNumber 6 makes this day 7, which
        // pays 357.
        prefs().putString("dailyBonusDate", "yesterday");
        prefs().putInteger("dayNumber", 6);
        game.create();
        assertEquals(51 + 357, ((MenuScreen) game.getScreen()).getScore());
        assertEquals(7, pulsedDay((MenuScreen) game.getScreen()));
        // The next new day after day 7 wraps to day 1 and pays 51 again.
        prefs().putString("dailyBonusDate", "yesterday");
        game.create();
        assertEquals(51 + 357 + 51, ((MenuScreen) game.getScreen()).getScore());
    }

    @Test
    public void paidSpinTurnsTheWheelAndCreditsItsPrize() throws Exception {
        // A spin costs 200, so 300 coins leave 100.
        MenuScreen menu = startOnMenu(300);
        tap(menu.stage, MenuScreen.spinButton);
        assertEquals(100, menu.getScore());
        assertFalse(buttonsShown(menu));
        float start = Managers.AssetsManager.spinnerSprite.getRotation();
        frames(10);
        assertNotEquals(start, Managers.AssetsManager.spinnerSprite.getRotation(), 0.01f);
        YouWinDialog win = null;
        for (int i = 0; i < 600 && win == null; i++) {
            frames(1);
            win = find(menu.stage, YouWinDialog.class);
        }
        // The prize is read from the "You Win +N" text.
        int prize = Integer.parseInt(texts(win).replaceAll(".*You Win \\+(\\d+).*", "$1"));
        // The final rotation picks the slot at 22 degrees each, rounded up. For example, 100
        // degrees gives ceil(4.55) = 5, which is spin[4]. Slot 16, from 330 degrees up, maps to
        // slot 1.
        double slot = Math.ceil((Managers.AssetsManager.spinnerSprite.getRotation() % 360) / 22);
        assertEquals(Constants.getInstance().spin[(int) (slot > 15 ? 1 : slot) - 1], prize);
        assertEquals(100 + prize, menu.getScore());
        tap(menu.stage, win.getButtonTable().getCells().first().getActor());
        assertTrue(buttonsShown(menu));
        assertFalse(menu.winSpinner.showSpinner);
    }

    @Test
    public void spinWithTwoHundredCoinsOrLessAsksForMore() throws Exception {
        // Exactly 200 coins is not enough: the popup shows, nothing is taken and no spinner is
        // made.
        MenuScreen menu = startOnMenu(200);
        tap(menu.stage, MenuScreen.spinButton);
        YouHaveLessCoin popup = find(menu.stage, YouHaveLessCoin.class);
        assertTrue(texts(popup).contains("200 coins are required for spin"));
        assertEquals(200, menu.getScore());
        assertNull(menu.winSpinner);
        tap(menu.stage, popup.getButtonTable().getCells().first().getActor());
        assertNull(popup.getParent());
        assertTrue(buttonsShown(menu));
    }

    @Test
    public void soundButtonSwapsItsPictureAndStopsAndStartsTheMusic() throws Exception {
        MenuScreen menu = startOnMenu(0);
        Music gameMusic = music.get("music.mp3");
        verify(gameMusic, atLeastOnce()).play();
        // isPlaying is stubbed true so the toggle sees the music playing and stops it.
        when(gameMusic.isPlaying()).thenReturn(true);
        Drawable on = MenuScreen.soundButton.getStyle().up;
        tap(menu.stage, MenuScreen.soundButton);
        verify(gameMusic).stop();
        assertNotSame(on, MenuScreen.soundButton.getStyle().up);
        // Clears the earlier play calls so the next verify counts only the second tap.
        clearInvocations(gameMusic);
        tap(menu.stage, MenuScreen.soundButton);
        verify(gameMusic).play();
        assertSame(on, MenuScreen.soundButton.getStyle().up);
    }

    @Test
    public void scoreButtonShowsTheStoredTopFive() throws Exception {
        startGame();
        prefs().putString("p1name", "Ann");
        prefs().putInteger("p1score", 90);
        prefs().putString("p2name", "Bob");
        prefs().putInteger("p2score", 40);
        MenuScreen menu = startOnMenu(0);
        // startOnMenu runs startGame again, which clears preferences, so the top two are written
        // again after the menu is up.
        prefs().putString("p1name", "Ann");
        prefs().putInteger("p1score", 90);
        prefs().putString("p2name", "Bob");
        prefs().putInteger("p2score", 40);
        tap(menu.stage, MenuScreen.scoreButton);
        String shown = texts(find(menu.stage, MenuScreen.ShowScore.class));
        assertTrue(shown, shown.contains("1. Ann 90|") && shown.contains("2. Bob 40|"));
        // Only two places are stored, so no line for place 3 is shown.
        assertFalse(shown.contains("3. "));
    }

    @Test
    public void rateButtonOpensTheStorePage() throws Exception {
        MenuScreen menu = startOnMenu(0);
        tap(menu.stage, MenuScreen.rateUsButton);
        verify(Gdx.net).openURI(Constants.getInstance().rateUSURL);
    }
}
