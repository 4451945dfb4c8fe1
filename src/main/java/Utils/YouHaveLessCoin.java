/*
 * Shows a popup saying a spin needs 200 coins, styled with the shared font and the menu atlas's
 * green buttons. The constructor builds the whole dialog. Tapping OK brings back the menu screen's
 * buttons, takes the dialog off its stage and plays the click sound.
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

public class YouHaveLessCoin extends Dialog {

    Image[] coins = new Image[100];
    Action action = Actions.moveTo(0f, 0f, 5f);

    Label.LabelStyle labelStyle = new Label.LabelStyle();

    public YouHaveLessCoin(String title, Skin skin, double winValue, final MenuScreen menuScreen) {
        super(title, skin);

        labelStyle.font = Constants.getInstance().font;
        labelStyle.fontColor = Color.YELLOW;
        // The font object is shared through Constants, so this scale applies to every label and
        // button that draws with it.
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
        // The minimum button size follows the screen: on 1920 by 1080 it is 288 by 108 pixels.
        textButtonStyle.up.setMinWidth(Gdx.graphics.getWidth() * 0.15f);
        textButtonStyle.up.setMinHeight(Gdx.graphics.getHeight() * 0.1f);
        textButtonStyle.down.setMinWidth(Gdx.graphics.getWidth() * 0.15f);
        textButtonStyle.down.setMinHeight(Gdx.graphics.getHeight() * 0.1f);

        background(new SpriteDrawable(AssetsManager.getInstance().spinnerPopup));
        text("200 coins are required for spin", labelStyle);

        // The dialog is half the screen, centred across and set below centre. On 1920 by 1080 it
        // is 960 by 540 at x 480 and y 540 minus 378, which is 162.
        this.setSize(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight()/ 2);
        // With the origin at the centre, any scale or rotation acts about the middle of the
        // dialog.
        this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);
        this.setPosition(Gdx.graphics.getWidth() / 2 - this.getWidth() / 2, (Gdx.graphics.getHeight() / 2 - this.getHeight() * 0.7f));

        TextButton okButton = new TextButton("OK", textButtonStyle);
        okButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
               menuScreen.showUIButtons();
                // showUIButtons runs before the dialog detaches from its stage, so the menu is
                // usable again as soon as the popup goes.
                remove();
                SoundManager.getInstance().playButtonClicked();
            }
        });

        // button puts OK in the dialog's button row.
        this.button(okButton);
    }
}
