/*
 * A modal choice shown on death. The constructor routes input to the given stage, lays a
 * full-screen transparent image on it, sets the dialog background and stacks a cancel button above
 * a continue button. Tapping either button sets the matching flag on playScreen and plays a click
 * sound. getTextButtonStyle supplies each button's sprites and screen-relative minimum size, and
 * the preferred-size overrides make the dialog half the screen in each direction.
 */
package Screens;

import Managers.AssetsManager;

import Utils.Constants;
import Utils.SoundManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

/*

Dialog box used in the death screen for choosing cancel or
continue

 */

public class DeathDialog extends Dialog {

    TextButton.TextButtonStyle continueButtonStyle;
    TextButton.TextButtonStyle cancelButtonStyle;

    public DeathDialog(String title, final Skin skin ,final PlayScreen playScreen , final Stage stage) {

        super(title, skin);

        // Routes input to the stage so that taps reach the button listeners.
        Gdx.input.setInputProcessor(stage);

        Sprite transparentBackgroundSprite = AssetsManager.getInstance().transparentBackgroundSprite;

        // A separate stage actor, not a child of the dialog, covering the whole screen from the
        // origin.
        Image  transImage = new Image(new SpriteDrawable(transparentBackgroundSprite));

        transImage.setSize(Gdx.graphics.getWidth() , Gdx.graphics.getHeight());

        transImage.setPosition(0 , 0);

        stage.addActor(transImage);

        Sprite deathDialogBackgroundSprite = AssetsManager.getInstance().deathDialogBackgroundSprite;

        background(new SpriteDrawable(deathDialogBackgroundSprite));

        TextButton stopGameButton = new TextButton("",getTextButtonStyle("cancel"));

        TextButton continueButton = new TextButton("" ,getTextButtonStyle("continue"));


        button(stopGameButton);
        // row places continue on a new line under cancel.
        getButtonTable().row();
        button(continueButton);



        stopGameButton.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);


                // The tap itself only raises this flag and plays a click.
                playScreen.deathScreenShownWithCancel = true;

                SoundManager.getInstance().playButtonClicked();

            }
        });


        continueButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {

                super.tap(event, x, y, count, button);

                // Same pattern as cancel, with the continue flag.
                playScreen.deathScreenShownWithContinue = true;

                SoundManager.getInstance().playButtonClicked();

            }
        });


        // Bottom padding of 15% of screen height, e.g. 108 px on a 720 px screen.
        getButtonTable().padBottom(Gdx.graphics.getHeight() * 0.15f);

    }


    /**
     * Builds a new style on each call and keeps it in the matching field. Up and down use the same
     * sprite, so a pressed button looks the same. The sizes are set on the drawables, not the
     * sprites, and any name other than cancel or continue returns null.
     */
    public TextButton.TextButtonStyle getTextButtonStyle(String buttonName){

        if(buttonName.equals("cancel")){

            cancelButtonStyle = new TextButton.TextButtonStyle();

            cancelButtonStyle.font = Constants.getInstance().font;

            Sprite deathCancelSprite = AssetsManager.getInstance().deathCancelSprite;

            cancelButtonStyle.up = new SpriteDrawable(deathCancelSprite);

            Sprite deathCancelSpritePressed = AssetsManager.getInstance().deathCancelSprite;

            cancelButtonStyle.down = new SpriteDrawable(deathCancelSpritePressed);

            // Minimum size is 15% of screen width by 10% of height, e.g. 192 x 72 on 1280 x 720.
            cancelButtonStyle.up.setMinWidth(Gdx.graphics.getWidth() * 0.15f);

            cancelButtonStyle.up.setMinHeight(Gdx.graphics.getHeight() * 0.1f);

            cancelButtonStyle.down.setMinWidth(Gdx.graphics.getWidth() * 0.15f);

            cancelButtonStyle.down.setMinHeight(Gdx.graphics.getHeight() * 0.1f);


            return cancelButtonStyle;

        }

        if(buttonName.equals("continue")){

            continueButtonStyle = new TextButton.TextButtonStyle();

            continueButtonStyle.font = Constants.getInstance().font;

            Sprite deathContinueSprite = AssetsManager.getInstance().deathContinueSprite;

            continueButtonStyle.up = new SpriteDrawable(deathContinueSprite);

            Sprite deathContinueSpritePressed = AssetsManager.getInstance().deathContinueSprite;

            continueButtonStyle.down = new SpriteDrawable(deathContinueSpritePressed);

            continueButtonStyle.up.setMinWidth(Gdx.graphics.getWidth() * 0.15f);

            continueButtonStyle.up.setMinHeight(Gdx.graphics.getHeight() * 0.1f);

            continueButtonStyle.down.setMinWidth(Gdx.graphics.getWidth() * 0.15f);

            continueButtonStyle.down.setMinHeight(Gdx.graphics.getHeight() * 0.1f);

            return continueButtonStyle;
        }

        return null;

    }



    @Override
    public float getPrefHeight() {
        // Integer division of the int screen size, so an odd height of 721 gives 360.
        return Gdx.graphics.getHeight()/2;
    }

    @Override
    public float getPrefWidth() {
        return Gdx.graphics.getWidth()/2;
    }
}
