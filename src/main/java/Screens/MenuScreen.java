/*
 * Runs the main menu screen: it loads the menu assets and shows a pulsing loading wheel, a random
 * tip and a progress bar until the asset manager reports full progress, then hosts the coin
 * counter, the menu buttons and a prize wheel that costs coins to spin. show builds the batch,
 * stage, bar and coin display and turns the loading overlay on, and render then draws, in order,
 * the background and wheel, the stage actors, and the loading overlay on top. addMenus must run
 * before showUIButtons or hideUIButtons, because those two only attach or detach the buttons it
 * creates. Coins live in preferences: getScore reads them and updateScore changes them. A paid
 * spin slows the wheel down frame by frame in renderSpinner and then opens one win dialog for the
 * segment it stops on.
 */
package Screens;

import Managers.AssetsManager;
import Managers.PreferencesManager;
import Managers.ScreenManager;

import Utils.Constants;
import Utils.DailyBonusDialog;
import Utils.GameActions;
import Utils.SoundManager;
import Utils.WinSpinner;
import Utils.YouHaveLessCoin;
import Utils.YouWinDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.profiling.GLProfiler;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.regexsoft.beachmoto.MyGdxGame;

/**
 * Used for one show-to-dispose cycle; render, resize and dispose all use objects that show
 * creates, so none of them may run before show.
 */
public class MenuScreen implements Screen {



    GameActions gameActions;
    TextButton coinButtonImage;
    /**
     * Coin counter in the top-right corner; its text is rewritten every frame from the saved coin
     * count and again after each updateScore.
     */
    private TextButton coinButton;




    public Stage stage;

    private Viewport viewport;


    public OrthographicCamera camera;
    public SpriteBatch batch;
    private BitmapFont loadingFont;
    private GlyphLayout loadingGlyph;
    private Sprite loadingWheelSprite;
    /**
     * render calls this only while it is non-null.
     */
    private static ScrollSelection scroller;
    private TextButton.TextButtonStyle textButtonStyle;
    private  Label tip;
    Skin skinBar;

    /**
     * Direction flags for the loading-wheel pulse; both start false, so the first frame shrinks
     * the wheel slightly before it starts growing.
     */
    private boolean incrementing = false;
    private boolean decrementing = false;

    /**
     * Scale of the loading wheel; the two values are always assigned together, so the wheel keeps
     * its proportions.
     */
    float scaleX = 0, scaleY = 0;


    /**
     * Static so that code outside this screen can reach the same bar instance; it is replaced on
     * every show.
     */
    public static ProgressBar bar;
    ProgressBar.ProgressBarStyle barStyle;



    /**
     * Loading-wheel angle in degrees; it rises by 2 each frame and wraps at 360, so one full turn
     * takes about 180 frames.
     */
    float rotation = 0;
    float deltaT = 0;

    /**
     * The menu buttons are static so that the anonymous listeners and other screens can reach
     * them; they stay null until addMenus runs, which is why render checks startButton for null.
     */
    public static TextButton soundButton;
    public static TextButton startButton;
    public static TextButton rateUsButton;
    TextButton rewardedCoinButton;
    public static TextButton scoreButton;
    public static TextButton spinButton;

    /**
     * While true, render draws the loading wheel and tip over the stage; render turns it off once
     * the asset manager's progress reaches exactly 1.
     */
    public static boolean showLoading = false;

    /**
     * Null until the first paid spin; drawUI and renderSpinner leave the wheel alone while it is
     * null.
     */
    public WinSpinner winSpinner;

    /**
     * Ensures that only one win dialog opens per spin once the wheel stops; each new spin resets
     * it.
     */
    public boolean spinnerDialogShown = false;

    /**
     * Degrees added to the wheel's rotation on each frame of a spin; it starts between 90 and 180,
     * and renderSpinner decreases it toward zero.
     */
    float angle = Constants.getInstance().getRandomFloatInRange(90f, 180f);


    @Override
    public void show()
    {

        // Menu assets are queued first, because the sprites created below come from the menu
        // atlas.
        AssetsManager.getInstance().loadMenuScreenAssets();

        loadingFont = Constants.getInstance().font;

        loadingGlyph = new GlyphLayout() ;
        loadingGlyph.setText(loadingFont, "Loading  ");

        // Cleared here and set again by startLoading below, so the loading overlay is on whenever
        // show runs.
        showLoading = false;

        SoundManager.getInstance().playGameMusic();

        batch = new SpriteBatch();

        // Sized in pixels at startup, so one world unit equals one screen pixel, and every layout
        // below uses Gdx.graphics sizes directly.
        viewport = new FillViewport(Gdx.graphics.getWidth() , Gdx.graphics.getHeight()  );

        stage = new Stage(viewport);

        // The stage's camera is reused, so the stage and the loading overlay share one projection.
        camera = (OrthographicCamera)stage.getCamera();

        Gdx.input.setInputProcessor(stage);
        // Catching the back key keeps the system back button from leaving the app by default while
        // this stage has input.
        Gdx.input.setCatchBackKey(true);
        camera.update();

        AssetsManager.getInstance().background.setSize(Gdx.graphics.getWidth() , Gdx.graphics.getHeight() );
        AssetsManager.getInstance().background.setPosition(0 ,0);



        skinBar = new Skin();
        // A solid-colour strip, the full screen width and 7% of its height, that becomes the bar's
        // background texture.
        Pixmap pixmap = new Pixmap( Gdx.graphics.getWidth(), (int) (Gdx.graphics.getHeight()*0.07f) , Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.BLUE);
        pixmap.fill();
        // skinBar owns the texture made from the pixmap and releases it in dispose; the pixmap
        // itself can be freed at once, because the texture holds its own copy of the pixels.
        skinBar.add("white", new Texture(pixmap));
        pixmap.dispose();

        // Background is the strip tinted dark gray; the knob is a sprite from the menu atlas.
        barStyle = new ProgressBar.ProgressBarStyle(skinBar.newDrawable("white", Color.DARK_GRAY),new SpriteDrawable( AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().spriteBar)));


        // Range 0 to 100 in steps of 1, horizontal.
        bar = new ProgressBar(0,100,1,false, barStyle);
        bar.setSize(Gdx.graphics.getWidth()/3, Gdx.graphics.getHeight() * 0.07f);
        // Centred horizontally: a third of the screen wide, with its bottom edge at 42% of the
        // screen height.
        bar.setPosition(Gdx.graphics.getWidth()/2 - bar.getWidth()/2 ,Gdx.graphics.getHeight() * 0.42f );
        // Any change to the bar's value is animated over 20 seconds, not shown at once.
        bar.setAnimateDuration(20);




        Preferences prefs =  Gdx.app.getPreferences(Constants.getInstance().preferencesString);

        // Caches the saved coin count; if the key is absent, libGDX returns 0.
        Constants.getInstance().prefCoins = prefs.getInteger(Constants.getInstance().preferencesCoinKey);

        int checkFirstInstall = prefs.getInteger("p1score",0);

        // A missing or zero top score counts as a first install, which PlayScreen reads through
        // its static flag.
        if(checkFirstInstall ==0)
        {
            PlayScreen.firstInstall = true;
        }

        // Must come after the stage and the bar exist, because it adds the bar to the stage.
        startLoading();



        loadingWheelSprite = AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().wheelTexture);
        // The wheel is centred on the screen, with its origin as set when the atlas sprite was
        // created.
        loadingWheelSprite.setCenter(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);


        // Also sets the wheel scale to 1 before the first render, so the pulse starts from 1.
        createCoinOnMainMenu();

        DailyBonusDialog dailyDialog = new DailyBonusDialog("" ,Constants.getInstance().skin , this);
        stage.addActor(dailyDialog);


        gameActions = new GameActions(false);





        // Turns on libGDX's GL call profiling for the graphics context.
        new GLProfiler(Gdx.graphics).enable();


    }


    /**
     * Builds the coin counter, a second coin-styled button beside it, and the tip label for the
     * loading overlay.
     */
    private void createCoinOnMainMenu()
    {


        TextButton.TextButtonStyle textButtonStyleCoin = new TextButton.TextButtonStyle();
        textButtonStyleCoin.font = Constants.getInstance().font;
        textButtonStyleCoin.up = new SpriteDrawable(  AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().coinCollectorBase) );

        textButtonStyleCoin.fontColor = Color.YELLOW;

       textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = Constants.getInstance().font;
        // This font object is shared through Constants, so scaling it here also rescales every
        // other style that uses it.
        textButtonStyle.font.getData().setScale(Constants.getInstance().scaleFactor);
        textButtonStyle.fontColor = Color.WHITE;


        coinButton = new TextButton("",textButtonStyle);
        coinButton.setSize(Gdx.graphics.getWidth() * 0.15f , Gdx.graphics.getHeight() * 0.1f );
        // Pinned to the top-right corner: 15% of the screen wide and 10% high.
        coinButton.setPosition(Gdx.graphics.getWidth() - coinButton.getWidth() , Gdx.graphics.getHeight() - coinButton.getHeight() );
        coinButton.setBackground(new SpriteDrawable(  AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().coinCollectorBase)));
        coinButton.getLabel().setFontScale(Constants.getInstance().scaleFactor );
        stage.addActor(coinButton);


        coinButtonImage = new TextButton("",textButtonStyleCoin);
        // Placed to the left of the counter, overlapping it by half its own width, with its
        // vertical offset derived from the counter's height.
        coinButtonImage.setPosition(Gdx.graphics.getWidth() - coinButton.getWidth() - coinButtonImage.getWidth()/2, Gdx.graphics.getHeight()- (coinButton.getHeight() - coinButtonImage.getHeight()/2));
        coinButtonImage.setBackground(new SpriteDrawable(  AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().coinCollectorBase)));
        coinButtonImage.getLabel().setFontScale(Constants.getInstance().scaleFactor );
        stage.addActor(coinButtonImage);



        //define our labelstyle
        BitmapFont bfont = Constants.getInstance().font;
        Label.LabelStyle labelStyle = new Label.LabelStyle();

        labelStyle.font = bfont;
        // Copies BLACK first, so the shared Color.BLACK constant is not changed; the result is a
        // green with an alpha of 1.
        labelStyle.fontColor = new Color(Color.BLACK).set(34 / 255f, 129 / 255f, 43 / 255f, 1);
        bfont.getData().setScale(Constants.getInstance().scaleFactor );

        // tips must hold an entry for every index that getRandomNumberInRange(0, 3) can return.
        tip = new Label(Constants.getInstance().tips[Constants.getInstance().getRandomNumberInRange(0,3)], labelStyle);
        tip.setFontScale(Constants.getInstance().scaleFactor);
        // The width is multiplied by scaleFactor, so the centring reflects the scaled text; the
        // label sits at a quarter of the screen height.
        tip.setPosition(Gdx.graphics.getWidth() /2 - tip.getWidth()*Constants.getInstance().scaleFactor/2, Gdx.graphics.getHeight() *0.25f - tip.getHeight()/2 );


        // Starting the pulse at exactly 1 makes the first frame's checks choose shrinking (see the
        // direction flags).
        scaleX = scaleY = 1.f;



    }

    /**
     * Turns the overlay on and shows the progress bar; showUIButtons later takes the bar off.
     */
    private void startLoading()  {

        showLoading = true;

        stage.addActor(bar);

    }


    /**
     * Per frame: clear, advance the actors, draw the background and wheel, draw the stage, draw
     * the loading overlay, then update the coin text, the start-button pulse, the scroller and the
     * spinner.
     */
    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0,0,0,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        // Actions, such as the spin button's scale loop, advance here before anything is drawn.
        stage.act(delta);

        batch.begin();

        // Drawn before stage.draw, so the background and the wheel sit under every stage actor.
        drawUI(batch) ;
        batch.end();

        batch.begin();
        stage.draw();
        batch.end();

        // Drawn after the stage, so the wheel and tip cover the buttons while loading.
        if(showLoading) {
            batch.setProjectionMatrix(stage.getCamera().combined);
            batch.begin();

            if (rotation < 360)
                rotation += 2;
            else
                rotation = 0;

            // Trace from 1.0 with both flags false: 1.0 is neither above 1.3 nor below 1.0, so it
            // shrinks to 0.99; next frame 0.99 < 1.0 sets incrementing, and it grows to about 1.31
            // before turning back.
            if (scaleX > 1.3f) {

                incrementing = false;
                decrementing = true;

            }

            if (scaleX < 1.0f) {
                decrementing = false;
                incrementing = true;
            }


            if (incrementing) scaleX = scaleY += 0.01f;
            else scaleX = scaleY -= 0.01f;

//Circle Sprite Renering..
            loadingWheelSprite.setRotation(rotation);
            loadingWheelSprite.setScale(scaleX, scaleY);
            loadingWheelSprite.draw(batch);

            // The tip is drawn here, not through the stage, so it appears only while loading.
            tip.draw(batch, 1f);

            batch.end();

            // An exact comparison: the overlay stays up until progress reports exactly 1, and then
            // PlayScreen is told the assets are ready.
            if (AssetsManager.getInstance().assets.getProgress() == 1f) {
                showLoading = false;
                PlayScreen.assetsLoaded = true;
            }
        }


        // renderSpinner later in this frame overwrites this text with getScore, so the displayed
        // count comes from preferences.
        coinButton.setText(""+Constants.getInstance().prefCoins);


        if(startButton !=null)
        {
            // The button grows or shrinks by this step each frame according to the shared
            // Constants flags; its position moves the opposite way by the same amount.
            float value = Constants.getInstance().getScalingValue() - 1;

            if(Constants.getInstance().increasing) {

                startButton.setWidth(startButton.getWidth() + value );
                startButton.setHeight(startButton.getHeight() + value );
                startButton.setPosition(startButton.getX() - value, startButton.getY() - value );
            }

            if(Constants.getInstance().decreasing) {

                startButton.setWidth(startButton.getWidth() - value );
                startButton.setHeight(startButton.getHeight() - value );
                startButton.setPosition(startButton.getX() + value, startButton.getY() + value );
            }

        }


        if(scroller!=null)
            scroller.render();

        // Runs every frame even without a spin, because it also refreshes the coin label.
        renderSpinner(delta);
    }

    /**
     * Turns the wheel while a spin is active and, once the step reaches zero, picks the winning
     * segment and opens the win dialog.
     */
    private void renderSpinner(float delta)
    {
        if(winSpinner !=null) {


            if(winSpinner.rotateSpinner)
            {
                // Each frame adds the current step to the rotation and reduces it by 24 degrees
                // per second; for example, a step of 120 at 60 fps falls by 0.4 per frame, so the
                // wheel turns for about 300 frames.
                if(angle > 0) {
                    System.out.println(  "angle value : " +angle);

                    AssetsManager.getInstance().spinnerSprite.rotate(angle);
                    SoundManager.getInstance().playSpinner();
                    angle -= 24*delta;
                } else
                {
                    System.out.println(  "total rotation " +AssetsManager.getInstance().spinnerSprite.getRotation());
                    System.out.println(  "total rotation remainder " +AssetsManager.getInstance().spinnerSprite.getRotation()%360);

                    // maps the final wheel rotation to a wheel segment
                    double winValue =  Math.ceil((AssetsManager.getInstance().spinnerSprite.getRotation()%360)/22);
                    System.out.println(  "current angle of main sprite " +winValue);


                    if(!spinnerDialogShown) {
                        spinnerDialogShown = true;
                        SoundManager.getInstance().stopSpinner();
                        SoundManager.getInstance().playWinSound();
                        // The segment is ceil((rotation mod 360) / 22): a rotation of 725 gives 5,
                        // then 0.23, then 1, while 355 gives 16.1, then 17, which this check maps
                        // back to 1; a rotation of exactly 0 gives 0.
                        if (winValue > 15) {
                               winValue = 1;
                           }


                        // The dialog receives the segment number and this screen, so it can act on
                        // the menu.
                        YouWinDialog youWin = new YouWinDialog("",Constants.getInstance().skin, winValue ,this);
                        stage.addActor(youWin);
                    }
                }

            }

        }

        // Reads the saved coin count on every frame.
        coinButton.setText(""+getScore());

    }


    @Override
    public void resize(int width, int height)
    {
        // The stage was built on this same viewport, so both calls update one object.
        viewport.update(width, height);
        stage.getViewport().update(width, height);
    }

    @Override
    public void pause() {


    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {


    }

    /**
     * Releases the batch and the stage, and through skinBar the bar's background texture; the
     * atlas sprites belong to AssetsManager and are not freed here.
     */
    @Override
    public void dispose() {


        batch.dispose();
        stage.dispose();
        skinBar.dispose();
        // Only a hint to the JVM to collect garbage.
        System.gc();

    }

    //Add the play buttons, score buttons etc
    public void addMenus()
    {


        // Each button gets its own style with an atlas sprite as its up image; the shared
        // Constants font is used for the text.
        TextButton.TextButtonStyle textButtonStyleSpin = new TextButton.TextButtonStyle();
        textButtonStyleSpin.font = Constants.getInstance().font;
        textButtonStyleSpin.up = new SpriteDrawable(  AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().spinButton) );

        TextButton.TextButtonStyle textButtonStyleRateUs = new TextButton.TextButtonStyle();
        textButtonStyleRateUs.font = Constants.getInstance().font;
        textButtonStyleRateUs.up = new SpriteDrawable(  AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().rateusButtonTexture) );

        TextButton.TextButtonStyle textButtonStyleCoin = new TextButton.TextButtonStyle();
        textButtonStyleCoin.font = Constants.getInstance().font;
        textButtonStyleCoin.up = new SpriteDrawable(  AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().playButtonTexture) );

        TextButton.TextButtonStyle textButtonStylePlay = new TextButton.TextButtonStyle();
        textButtonStylePlay.font = Constants.getInstance().font;
        textButtonStylePlay.up = new SpriteDrawable(  AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().playButtonTexture) );

        TextButton.TextButtonStyle textButtonStyleScore = new TextButton.TextButtonStyle();
        textButtonStyleScore.font = Constants.getInstance().font;
        textButtonStyleScore.up = new SpriteDrawable(  AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().scoreButtonTexture) );

        TextButton.TextButtonStyle textButtonStyleSound = new TextButton.TextButtonStyle();
        textButtonStyleSound.font = Constants.getInstance().font;
        textButtonStyleSound.up = new SpriteDrawable(  AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().soundOffButtonTexture) );

        TextButton.TextButtonStyle  textButtonStyleSoundOn = new TextButton.TextButtonStyle();
        textButtonStyleSoundOn.font = Constants.getInstance().font;
        textButtonStyleSoundOn.up = new SpriteDrawable(  AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().soundOnButtonTexture) );





        // Centred horizontally at 20% of the screen height: 20% of the screen wide and 10% high.
        startButton = new TextButton("" ,textButtonStylePlay);
        startButton.setSize(Gdx.graphics.getWidth()*0.2f, Gdx.graphics.getHeight() * 0.1f);
        startButton.setBackground(new SpriteDrawable(  AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().playButtonTexture)));
        startButton.setPosition(Gdx.graphics.getWidth()*0.5f - startButton.getWidth()/2 , Gdx.graphics.getHeight()*0.2f );
        startButton.getLabel().setFontScale(1.1f);
        // A centred origin, so any scaling of the button is anchored at its middle.
        startButton.setOrigin(startButton.getWidth()/2, startButton.getHeight()/2);



        startButton.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {


                // The other menu buttons are hidden before the play screen loads; spinButton and
                // rewardedCoinButton stay as they are.
                startButton.setVisible(false);
                scoreButton.setVisible(false);
                rateUsButton.setVisible(false);
                soundButton.setVisible(false);
                SoundManager.getInstance().playButtonClicked();
                ScreenManager.getInstance().loadScreen(ScreenManager.PLAY_SCREEN);

                SoundManager.getInstance().playButtonClicked();

                return super.touchDown(event, x, y, pointer, button);

            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {

                super.touchUp(event, x, y, pointer, button);
            }



        });


        // Placed at the right edge at 20% height; showUIButtons does not add it, so it appears
        // only if some other code puts it on the stage.
        rewardedCoinButton = new TextButton("" ,textButtonStyleCoin);
        rewardedCoinButton.setSize(Gdx.graphics.getWidth()*0.2f, Gdx.graphics.getHeight() * 0.1f);
        rewardedCoinButton.setBackground(new SpriteDrawable(  AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().playButtonTexture)));
        rewardedCoinButton.setPosition(Gdx.graphics.getWidth() -  rewardedCoinButton.getWidth(), Gdx.graphics.getHeight()*0.2f );
        rewardedCoinButton.getLabel().setFontScale(1.1f);



        rewardedCoinButton.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {

                SoundManager.getInstance().playButtonClicked();

                // Offers the rewarded video or close; ShowRewardedPopup.result handles the choice.
                ShowRewardedPopup rewardedPopup = new ShowRewardedPopup("Get Coin", Constants.getInstance().skin);
                rewardedPopup.show(stage);

                return super.touchDown(event, x, y, pointer, button);

            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {

                super.touchUp(event, x, y, pointer, button);
            }



        });


        scoreButton = new TextButton("",textButtonStyleScore);
        scoreButton.setSize(Gdx.graphics.getWidth() * 0.2f, Gdx.graphics.getHeight() * 0.1f);
        scoreButton.setPosition(Gdx.graphics.getWidth()*0.2f - scoreButton.getWidth()/2, 0 );
        scoreButton.setBackground(new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().scoreButtonTexture) ));
        scoreButton.getLabel().setFontScale(1.1f);


        // The click sound plays on press, but the score dialog opens only on release.
        scoreButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                SoundManager.getInstance().playButtonClicked();



                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

                // Reads the top-five table from preferences when it is built, so every release
                // shows the current scores.
                ShowScore score = new ShowScore("", Constants.getInstance().skin);

                score.show(stage);

            }
        });

        rateUsButton = new TextButton("",textButtonStyleRateUs);
        rateUsButton.setSize(Gdx.graphics.getWidth()* 0.2f, Gdx.graphics.getHeight() * 0.1f);
        rateUsButton.setPosition(Gdx.graphics.getWidth()*0.75f - rateUsButton.getWidth()/2, 0 );
        rateUsButton.setBackground(new SpriteDrawable(  AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().rateusButtonTexture)));
        rateUsButton.getLabel().setFontScale(1.1f);


        rateUsButton.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                SoundManager.getInstance().playButtonClicked();

                return super.touchDown(event, x, y, pointer, button);
            }


            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {

                // Opens the rating address held in Constants through the platform's URI handler on
                // release.
                Gdx.net.openURI(Constants.getInstance().rateUSURL);

                super.touchUp(event, x, y, pointer, button);
            }

        });


        soundButton = new TextButton("", textButtonStyleSound);
        soundButton.setSize(Gdx.graphics.getWidth() * 0.1f, Gdx.graphics.getHeight() * 0.1f);
        // Its horizontal position is derived from rateUsButton's width, not its own.
        soundButton.setPosition(Gdx.graphics.getWidth()*0.25f - rateUsButton.getWidth()/2, Gdx.graphics.getHeight()*0.25f);
        soundButton.getLabel().setFontScale(1.1f);


        soundButton.addListener(new ClickListener() {


            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {

                SoundManager.getInstance().playButtonClicked();


                // When sound is on, a tap switches to the style built from soundOnButtonTexture,
                // stops all music and clears the flag; otherwise it restores the first style, sets
                // the flag and restarts the game music.
                if(SoundManager.getInstance().sound)
                {
                    soundButton.setStyle(textButtonStyleSoundOn);

                    SoundManager.getInstance().stopAllMusic();
                    SoundManager.getInstance().sound = false;

                } else
                {
                    soundButton.setStyle(textButtonStyleSound);
                    SoundManager.getInstance().sound = true;
                    SoundManager.getInstance().playGameMusic();

                }

                return super.touchDown(event, x, y, pointer, button);
            }


            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchUp(event, x, y, pointer, button);
            }

        });


        spinButton = new TextButton("",textButtonStyleSpin);
        // Square, with both sides 7% of the screen width.
        spinButton.setSize(Gdx.graphics.getWidth() * 0.07f, Gdx.graphics.getWidth() * 0.07f);
        spinButton.setOrigin(spinButton.getWidth()/2 , spinButton.getHeight()/2);
        spinButton.setPosition(Gdx.graphics.getWidth() - spinButton.getWidth()*2, Gdx.graphics.getHeight()*0.4f);

        // Transform must be on, or the scale actions below would not change how the button is
        // drawn.
        spinButton.setTransform(true);

        // Pulses from 1 up to 1.5 and back over 4 seconds, 20 times (about 80 seconds), then stays
        // at scale 1.
        spinButton.addAction(Actions.repeat(20, Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 2) ,Actions.scaleTo(1.0f,1.0f, 2f)   )));




        spinButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                super.tap(event, x, y, count, button);

                // Strictly greater: a player whose coins exactly equal spinCost gets the
                // not-enough-coins dialog, not a spin.
                if(getScore() > Constants.spinCost)
                {
                    // A new WinSpinner on each paid spin; the reset flag and a new random step let
                    // the next stop open a fresh win dialog.
                    winSpinner  = new WinSpinner(MenuScreen.this, batch);
                    spinnerDialogShown = false;
                    angle = Constants.getInstance().getRandomFloatInRange(90f, 180f);
                    // The cost is written to preferences at once, before the wheel stops.
                    updateScore(Constants.spinCost,false);
                }
                else
                {

                    YouHaveLessCoin youNeedtoBuyCoin = new YouHaveLessCoin("", Constants.getInstance().skin, 1, MenuScreen.this);

                    stage.addActor(youNeedtoBuyCoin);


                }

                SoundManager.getInstance().playButtonClicked();
            }

        });




    }


    /**
     * Puts the menu buttons on the stage and takes the loading bar off. rewardedCoinButton is not
     * added here.
     */
    public void showUIButtons()
    {
        stage.addActor(startButton);
        stage.addActor(soundButton);
        stage.addActor(scoreButton);
        stage.addActor(rateUsButton);
        stage.addActor(spinButton);

        // Taking the bar off here means it disappears as soon as the buttons appear.
        bar.remove();


    }
    /**
     * Removes every menu button, including rewardedCoinButton, and the bar; removing an actor that
     * is not on the stage does nothing.
     */
    public void hideUIButtons()
    {
        startButton.remove();
        soundButton.remove();
        scoreButton.remove();
        rateUsButton.remove();
        spinButton.remove();
        rewardedCoinButton.remove();

        bar.remove();

    }

    //Draw Background etc
    void drawUI(SpriteBatch batch)
    {
        // Expects the batch to be between begin and end; the background fills the screen as sized
        // in show.
        AssetsManager.getInstance().background.draw(batch, 1f);

        // Each sprite is drawn before it is resized and placed, so new geometry takes effect on
        // the following frame.
        if(winSpinner !=null) {
            if (winSpinner.showSpinner) {
               AssetsManager.getInstance().spinnerSprite.draw(batch, 1f);
                // The wheel is a square half the screen width, placed at a quarter of the width,
                // so it is centred horizontally; its origin is at its middle, so it spins in
                // place.
                AssetsManager.getInstance().spinnerSprite.setSize(Gdx.graphics.getWidth() / 2 , Gdx.graphics.getWidth() / 2);
                AssetsManager.getInstance().spinnerSprite.setOrigin(AssetsManager.getInstance().spinnerSprite.getWidth()/2, AssetsManager.getInstance().spinnerSprite.getHeight()/2);
                AssetsManager.getInstance().spinnerSprite.setPosition(Gdx.graphics.getWidth() /4, Gdx.graphics.getHeight() /8);


                AssetsManager.getInstance().spinnerArrow.draw(batch, 1f);
                AssetsManager.getInstance().spinnerArrow.setSize(Gdx.graphics.getWidth() * 0.07f , Gdx.graphics.getWidth() * 0.07f);
                // The arrow is centred horizontally, with its bottom edge 1.5 arrow heights below
                // the top of the screen.
                AssetsManager.getInstance().spinnerArrow.setPosition(Gdx.graphics.getWidth()/2 - AssetsManager.getInstance().spinnerArrow.getWidth()/2 ,Gdx.graphics.getHeight() - AssetsManager.getInstance().spinnerArrow.getHeight()*1.5f);

            }
        }
    }

    /**
     * Adds score to the saved coins when add is true and subtracts it otherwise, flushes the
     * preferences so the change is written at once, then refreshes the label; for example, 100
     * coins minus a cost of 30 saves 70.
     */
    public void updateScore(int score, boolean add)
    {



        if(add) {
            int coin = PreferencesManager.getInstance().prefs.getInteger(Constants.getInstance().preferencesCoinKey);
            PreferencesManager.getInstance().prefs.putInteger(Constants.getInstance().preferencesCoinKey, coin + score);
            PreferencesManager.getInstance().prefs.flush();
            coinButton.setText(""+getScore());
        }
        else
        {
            int coin = PreferencesManager.getInstance().prefs.getInteger(Constants.getInstance().preferencesCoinKey);
            PreferencesManager.getInstance().prefs.putInteger(Constants.getInstance().preferencesCoinKey, coin-score);
            PreferencesManager.getInstance().prefs.flush();
            coinButton.setText(""+getScore());
        }
    }

    /**
     * Reads the coin count straight from preferences, so it reflects every updateScore at once; an
     * absent key returns 0.
     */
    public int getScore()
    {
        return PreferencesManager.getInstance().prefs.getInteger(Constants.getInstance().preferencesCoinKey);
    }

    /**
     * Two-button dialog: a large video tile that requests a rewarded ad, and a close cross.
     */
    private class ShowRewardedPopup extends Dialog {

        PlayScreen.ShowGameOver gameOver;

        public ShowRewardedPopup(String title, Skin skin) {
            super(title, skin);

            background(new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().truckSelectionCell)));


            TextButton.TextButtonStyle textButtonStyleVideo = new TextButton.TextButtonStyle();
            textButtonStyleVideo.font = Constants.getInstance().font;
            textButtonStyleVideo.up = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().rewardedBgTexture));
            textButtonStyleVideo.down = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().rewardedBgTexture));
            // Rescales the shared Constants font as well.
            textButtonStyleVideo.font.getData().setScale(Constants.getInstance().scaleFactor);

            TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
            textButtonStyle.font = Constants.getInstance().font;
            textButtonStyle.up = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().crossTexture));
            textButtonStyle.down = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().crossTexture));

            // Sets minimum sizes on the drawables, making the video tile at least half the screen
            // wide and a third of its height.
            textButtonStyleVideo.up.setMinWidth(Gdx.graphics.getWidth() /2 );
            textButtonStyleVideo.up.setMinHeight(Gdx.graphics.getHeight() /3 );


            textButtonStyleVideo.down.setMinWidth(Gdx.graphics.getWidth() /2 );
            textButtonStyleVideo.down.setMinHeight(Gdx.graphics.getHeight() /3 );


            this.row();
            // The strings "video" and "close" are the objects passed to result, which compares
            // them by text.
            this.button("","video",textButtonStyleVideo);
            this.row();
            this.button("","close",textButtonStyle);

        }

        @Override
        protected void result(Object object) {
            SoundManager.getInstance().playButtonClicked();

            // Only "video" calls the native ad interface; any other choice just closes the dialog.
            if (object.toString().equals("video")) {

                MyGdxGame.nativeInterface.showRewardedAd();
            }


            // Removed from the stage explicitly before the base result runs.
            remove();

            super.result(object);
        }
    }



    /**
     * High-score dialog listing up to five entries from preferences, closed by a back button.
     */
    public static class ShowScore extends Dialog
    {


        public ShowScore(String title, Skin skin)
        {
            super(title, skin);



            // Reads the same preferences file, named in Constants, that show reads at startup.
            Preferences prefs =  Gdx.app.getPreferences(Constants.getInstance().preferencesString);



            // Bottom padding of 15% of the screen height keeps the back button off the bottom
            // edge.
            padBottom(Gdx.graphics.getHeight()*0.15f);

            BitmapFont bfont = Constants.getInstance().font;
            bfont.getData().setScale(Constants.getInstance().scaleFactor);

            Label.LabelStyle labelStyleGreen = new Label.LabelStyle();
            labelStyleGreen.font = bfont;
            labelStyleGreen.fontColor = Color.WHITE;
            labelStyleGreen.font.getData().setScale(Constants.getInstance().scaleFactor );

            Label.LabelStyle labelStyleWhite = new Label.LabelStyle();
            labelStyleWhite.font = Constants.getInstance().font;
            labelStyleWhite.font.getData().setScale(Constants.getInstance().scaleFactor);

            TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
            textButtonStyle.up = new SpriteDrawable(  AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().backButtonTexture) );
            textButtonStyle.down = new SpriteDrawable(  AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().backButtonTexture) );
            // The checked and over drawables come from the shared skin's "white" drawable, tinted
            // white and light gray.
            textButtonStyle.checked = Constants.getInstance().skin.newDrawable("white", Color.WHITE);
            textButtonStyle.over = Constants.getInstance().skin.newDrawable("white", Color.LIGHT_GRAY);

            textButtonStyle.font = bfont;
            textButtonStyle.font.getData().setScale(Constants.getInstance().scaleFactor);




            background(new SpriteDrawable(  AssetsManager.getInstance().menuScreenAtlas.createSprite("highScorebg") ));


             bfont.getData().setScale(Constants.getInstance().scaleFactor );
            // Registered in the dialog's skin under fixed names; each new ShowScore registers them
            // again under the same names.
            getSkin().add("defaultfont", bfont);


            Table contentTable = getContentTable();
            // Three blank text lines push the score rows down inside the background image.
            text("\n\n\n");

            getContentTable().row();

            getSkin().add("labelBackground", labelStyleGreen);


            Label p1 = new Label("", labelStyleGreen);


            // Each row reads "rank. name score", with "No name" and 0 used when an entry is
            // missing.
            p1.setText("1. "+ prefs.getString("p1name","No name") + " " + prefs.getInteger("p1score",0) );
            p1.setFontScale(Constants.getInstance().scaleFactorSmallText);

            Label p2 = new Label("", labelStyleGreen);
            p2.setText("2. "+ prefs.getString("p2name","No name") + " " + prefs.getInteger("p2score",0) );
            p2.setFontScale(Constants.getInstance().scaleFactorSmallText);


            Label p3 = new Label("", labelStyleGreen);
            p3.setText("3. "+ prefs.getString("p3name","No name") + " " + prefs.getInteger("p3score",0) );
            p3.setFontScale(Constants.getInstance().scaleFactorSmallText);

            Label p4 = new Label("", labelStyleGreen);
            p4.setText("4. "+ prefs.getString("p4name","No name") + " " +prefs.getInteger("p4score",0));
            p4.setFontScale(Constants.getInstance().scaleFactorSmallText);

            Label p5 = new Label("", labelStyleGreen);
            p5.setText("5. "+ prefs.getString("p5name","No name") + " " +prefs.getInteger("p5score",0));
            p5.setFontScale(Constants.getInstance().scaleFactorSmallText);




            textButtonStyle.font.getData().setScale(Constants.getInstance().scaleFactor);

            textButtonStyle.up.setMinWidth(Gdx.graphics.getWidth() * 0.15f);
            textButtonStyle.up.setMinHeight(Gdx.graphics.getHeight() * 0.1f);



            textButtonStyle.down.setMinWidth(Gdx.graphics.getWidth() * 0.15f);
            textButtonStyle.down.setMinHeight(Gdx.graphics.getHeight() * 0.1f);



            // Row 1 is always shown, even with a score of 0; rows 2 to 5 appear only for nonzero
            // scores, so scores of 120, 0 and 50 in slots 1 to 3 show rows 1 and 3.
            contentTable.add(p1);
            contentTable.row();
            if (prefs.getInteger("p2score",0) != 0) {
                contentTable.add(p2);
                contentTable.row();
            }

            if (prefs.getInteger("p3score",0) != 0) {
                contentTable.add(p3);
                contentTable.row();
            }

            if (prefs.getInteger("p4score",0) != 0) {
                contentTable.add(p4);
                contentTable.row();
            }

            if (prefs.getInteger("p5score",0) != 0) {
                contentTable.add(p5);
                contentTable.row();
            }






            // The back button passes null to result, which closes the dialog whatever the value.
            this.button("", null, textButtonStyle);

        }


        /**
         * Fixed at half the screen width, whatever the content.
         */
        @Override
        public float getPrefWidth()
        {
            return Gdx.graphics.getWidth() * 0.5f;
        }

        /**
         * Takes the full screen height.
         */
        @Override
        public float getPrefHeight () {

            return  Gdx.graphics.getHeight();

        }



        /**
         * Plays the click sound and removes the dialog from the stage before the base handling.
         */
        @Override
        protected void result(Object object) {

            SoundManager.getInstance().playButtonClicked();

            remove();
            super.result(object);
        }


    }


}
