/*
 * Builds the spinner's win popup. It looks up the prize, credits it to the menu score at once, and
 * rains 100 coin images down the menu stage. Tapping OK restores the menu buttons, removes the
 * dialog, clears both flags on the menu screen's WinSpinner and plays the click sound. The styling
 * matches the coin-shortage popup.
 */
package Utils;

import Managers.AssetsManager;

import Screens.MenuScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class YouWinDialog extends Dialog {

    /**
     * The array holds exactly the 100 coins created below.
     */
    Image[] coins = new Image[100];
    Action action = Actions.moveTo(0f, 0f, 5f);

    Label.LabelStyle labelStyle = new Label.LabelStyle();

    public YouWinDialog(String title, Skin skin, double winValue, final MenuScreen menuScreen) {
        super(title, skin);
        labelStyle.font = Constants.getInstance().font;
        labelStyle.fontColor = Color.YELLOW;
        labelStyle.font.getData().setScale(Constants.getInstance().scaleFactor);

        final TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();

        Sprite greenButtonSprite = AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().greenButton);
        textButtonStyle.up = new SpriteDrawable(greenButtonSprite);
        Sprite greenButtonPressedSprite = AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().greenButtonPressed);
        textButtonStyle.down = new SpriteDrawable(greenButtonPressedSprite);

        textButtonStyle.checked = Constants.getInstance().skin.newDrawable("white", Color.WHITE);
        textButtonStyle.over = Constants.getInstance().skin.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.font = Constants.getInstance().font;
        textButtonStyle.font.getData().setScale(Constants.getInstance().scaleFactor);
        textButtonStyle.up.setMinWidth(Gdx.graphics.getWidth() * 0.15f);
        textButtonStyle.up.setMinHeight(Gdx.graphics.getHeight() * 0.1f);
        textButtonStyle.down.setMinWidth(Gdx.graphics.getWidth() * 0.15f);
        textButtonStyle.down.setMinHeight(Gdx.graphics.getHeight() * 0.1f);

        background(new SpriteDrawable(AssetsManager.getInstance().spinnerPopup));
        // winValue is a 1-based slot number cut down to an int. 3.0 reads spin[2], and 2.7 becomes
        // 2 and reads spin[1]; a value below 1 or past the table's length throws.
        int valueWin = Constants.getInstance().spin[(int) winValue - 1];
        text("You Win +" + valueWin, labelStyle);
        // The score is credited here, while the dialog is built, so the reward does not wait for
        // the OK tap.
        menuScreen.updateScore(valueWin,true);

        this.setSize(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight()/ 2);
        this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);
        this.setPosition(Gdx.graphics.getWidth() / 2 - this.getWidth() / 2, (Gdx.graphics.getHeight() / 2 - this.getHeight() * 0.7f));

        TextButton okButton = new TextButton("OK", textButtonStyle);
        okButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {

                super.tap(event, x, y, count, button);
                menuScreen.showUIButtons();
                remove();

                // A WinSpinner sets both flags true when it is built; clearing them here ends its
                // shown and turning state.
                menuScreen.winSpinner.showSpinner = false;
                menuScreen.winSpinner.rotateSpinner = false;
                SoundManager.getInstance().playButtonClicked();
            }
        });

        this.button(okButton);
        // Coins start above the screen and fall down at random speeds
        for(int i = 0 ; i < 100 ; i++) {
            coins[i] = new Image(new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().coinCollectorBase)));
            // x falls anywhere across the width, and y is one to one and a half screen heights up:
            // on a 1080-pixel screen, between 1080 and 1620.
            coins[i].setPosition(Constants.getInstance().getRandomFloatInRange(0f,Gdx.graphics.getWidth()),Gdx.graphics.getHeight() + Constants.getInstance().getRandomFloatInRange(0f,Gdx.graphics.getHeight()/2));
            // The coins go on the menu stage, not the dialog, so they fall across the whole screen
            // and stay after the dialog is removed until their fall ends.
            menuScreen.stage.addActor(coins[i]);
            // Each coin keeps its x and drops to half a screen below the bottom, y -540 on a
            // 1080-pixel screen, over 4 to 10 seconds. From y 1620, a 4-second fall covers 2160
            // pixels; removeActor then takes the coin off the stage.
            coins[i].addAction(Actions.sequence(Actions.moveTo(coins[i].getX(), 0f - (Gdx.graphics.getHeight() * 0.5f) ,Constants.getInstance().getRandomFloatInRange(4f,10f)), Actions.removeActor()));
        }
    }


}
