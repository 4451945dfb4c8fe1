/*
 * Shows a once-a-day bonus dialog over the menu screen and pays coins for it. The constructor
 * compares today's date, with the time stripped, to the date stored in preferences. On a new day
 * it records the date, advances a day counter that cycles 1 to 7, builds a full-screen dialog of
 * seven day images and pays the coins. On the same day it hands control straight back to the menu
 * screen and removes itself; otherwise the menu is restored when OK is tapped.
 */
package Utils;

import Managers.AssetsManager;
import Managers.PreferencesManager;

import Screens.MenuScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DailyBonusDialog extends Dialog{
    Table scrollTable;
    ScrollPane scroller;
    /**
     * Preference keys for the last bonus date and the cycling day counter, both kept in the shared
     * preferences.
     */
    public String dailyBonusDate = "dailyBonusDate";
    Date todayWithZeroTime;
    private String dayNumber = "dayNumber";
    Image[] dailyBonuses = new Image[7];
    RepeatAction repeatAction = new RepeatAction();
    public MenuScreen menuScreen ;
    public DailyBonusDialog(String title, Skin skin,MenuScreen menuScreen) {
        super(title, skin);
        this.menuScreen = menuScreen ;
        System.out.println("date "+getDate().toString());
        // The stored value is the toString text of today's midnight Date, so any stored text that
        // differs from today's starts the bonus flow.
        if(!getDate().toString().equals(PreferencesManager.getInstance().prefs.getString(dailyBonusDate))){
            // The day number is advanced first, so the pulsed image and the coin award both use
            // today's bonus day.
            setDailyBonusAwarded();
            createDialog();
            addCoinsOfDailyBonus();
        }else{
            // Same day: the menu is shown at once and the dialog is hidden so it never appears.
            menuScreen.addMenus();
            menuScreen.showUIButtons();
            System.out.println("removing dialog ");
            this.remove();
            setVisible(false);
        }
    }
    private void addCoinsOfDailyBonus(){
        // Pays 51 coins per bonus day: day 3 adds 3 + 150 = 153. A missing coin key reads as 0.
        int bonusNumber = PreferencesManager.getInstance().prefs.getInteger(dayNumber,0);
        int coin = PreferencesManager.getInstance().prefs.getInteger(Constants.getInstance().preferencesCoinKey);
        PreferencesManager.getInstance().prefs.putInteger(Constants.getInstance().preferencesCoinKey,coin+bonusNumber+(bonusNumber*50));
        PreferencesManager.getInstance().prefs.flush();
    }
    private void setDailyBonusAwarded() {
        PreferencesManager.getInstance().prefs.putString(dailyBonusDate,getDate().toString());
        // A missing counter reads as 0, so the first bonus is day 1. After day 7 the next new day
        // wraps back to 1.
        int num = PreferencesManager.getInstance().prefs.getInteger(dayNumber,0);
        num++;
        if(num>7){
            num = 1;
        }
        PreferencesManager.getInstance().prefs.putInteger(dayNumber,num);
        PreferencesManager.getInstance().prefs.flush();
    }

    private void createDialog() {
        Sprite sprite = AssetsManager.getInstance().dailyBonusBackground;
        this.background(new SpriteDrawable(sprite));
        getContentTable().add(getScroller());
        // Full-screen size, matching getPrefWidth and getPrefHeight.
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Dialog.button puts OK in the button table, and the dialog hides itself when that button
        // is clicked, so the tap listener only has to restore the menu.
        button(getCloseButton());
        padBottom(Gdx.graphics.getHeight()*0.05f);

    }
    private TextButton getCloseButton() {
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.up = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas
                .createSprite(Constants.getInstance().greenButton));
        buttonStyle.down = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas
                .createSprite(Constants.getInstance().greenButtonPressed));
        buttonStyle.checked = Constants.getInstance().skin.newDrawable("white",
                Color.WHITE);
        buttonStyle.over = Constants.getInstance().skin.newDrawable("white",
                Color.LIGHT_GRAY);
        buttonStyle.font = Constants.getInstance().font;
        // This is the shared font from Constants, so setting its scale here changes it everywhere
        // it is used.
        buttonStyle.font.getData().setScale(Constants.getInstance().scaleFactor);
        // getPrefWidth and getPrefHeight return the screen size, so on a 1366 by 768 screen the
        // button is at least about 205 by 77.
        buttonStyle.up.setMinWidth(getPrefWidth() *.15f);
        buttonStyle.up.setMinHeight(getPrefHeight() *.1f);
        buttonStyle.down.setMinWidth(getPrefWidth() *.15f);
        buttonStyle.down.setMinHeight(getPrefHeight() *.1f);
        TextButton textButton = new TextButton("OK",buttonStyle);
        textButton.addListener(new ActorGestureListener(){

            @Override
            public void tap(InputEvent event, float x, float y, int count, int button){
                super.tap(event, x, y, count, button);
                menuScreen.addMenus();
                menuScreen.showUIButtons();
                SoundManager.getInstance().playButtonClicked();
            }

        });
        return textButton;
    }
    private ScrollPane getScroller(){
        Skin skin = Constants.getInstance().skin;
        scrollTable = new Table(skin);
        for(int i = 0; i < dailyBonuses.length; i++) {
            // AssetsManager must hold at least seven daily bonus sprites, one per day.
            Sprite sprite  = AssetsManager.getInstance().dailybonus[i];
            dailyBonuses[i] = new Image(new SpriteDrawable(sprite));
            // Centring the origin makes the pulse shrink toward the middle of the image.
            dailyBonuses[i].setOrigin(dailyBonuses[i].getWidth()/2,dailyBonuses[i].getHeight()/2);
            scrollTable.add(dailyBonuses[i]);
        }
        for(int i = 0;i<scrollTable.getCells().size;i++){
            // pulse the image of the current bonus day
            if(getDailyBonusDayNumberToScale() == i+1){
                // Halves and restores the scale over two seconds, ten times, so the pulse lasts 20
                // seconds.
                scrollTable.getCells().get(i).getActor().addAction(Actions.repeat(10,Actions.sequence(Actions.scaleTo(0.5f,0.5f,1),Actions.scaleTo(1,1,1))));
            }
            // getWidth returns an int, so this is integer division: 1366 / 7 gives 195, and all
            // seven cells fit across the screen.
            scrollTable.getCells().get(i).width(Gdx.graphics.getWidth()/7);
            scrollTable.getCells().get(i).height(Gdx.graphics.getHeight()/2);
        }
        scroller = new ScrollPane(scrollTable);
        return scroller;
    }

    private int getDailyBonusDayNumberToScale() {
        // Read after setDailyBonusAwarded has stored the counter, so the default of 1 applies only
        // when no counter exists.
        return PreferencesManager.getInstance().prefs.getInteger(dayNumber,1);
    }
    private Date getDate(){
        // Formatting and reparsing drops the time of day, so every moment of one date gives the
        // same Date and the same toString text.
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date today = new Date();
        try {
            todayWithZeroTime = formatter.parse(formatter.format(today));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return todayWithZeroTime;
    }

    @Override
    public float getPrefHeight () {
        return Gdx.graphics.getHeight();
    }

    @Override
    public float getPrefWidth () {
        return Gdx.graphics.getWidth();
    }

}
