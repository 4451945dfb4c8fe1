/*
 * Loads and hands out the game's textures, atlases, fonts and 3D models through one shared
 * instance that keeps a second AssetsManager in its assets field and routes every load, get and
 * unload through it. loadMenuScreenAssets must run first: it creates that inner manager, loads the
 * menu atlases and enemy-car textures synchronously, then cuts sprites and builds label styles.
 * loadPlayScreenAssets and loadModelAssets only queue the play-screen atlases and models, so the
 * caller has to finish loading before calling loadPlayScreenAtlases, applyTextures or getModel.
 * Results land mostly in public static fields that screens read directly, and the dispose methods
 * release each phase's atlases.
 */
package Managers;

import Models.Board;
import Models.Car;
import Models.Coin;
import Models.Road;
import Models.SignBoard;
import Models.Sky;
import Models.TunnelModel;

import Utils.Constants;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

/**
 * Class Name: AssetsManager
 * Description: The class extends asset manager and it is used for loading assets in the game
 */
public class AssetsManager extends AssetManager {
    /**
     * Created eagerly when the class is initialised; the private constructor runs again only when
     * loadMenuScreenAssets builds the inner assets manager.
     */
    private static AssetsManager ourInstance = new AssetsManager();
    /**
     * Model wrappers filled by applyTextures, each matched against a path in Constants; a field
     * stays null if its path is not in modelArrayPlayScreen.
     */
    public static Car carModel, enemyCar1, enemyCar2, enemyCar3, enemyCar4;
    public static Coin coinModel;
    public static Road roadModel;
    public static SignBoard signBoardModel;
    public static Board boardModel;
    public static Sky skyModel;
    public static TunnelModel tunnelModel;
    public static Sprite arrowTexture, crashTexture, padleTexture, breakTexture, blur1, blur2, spinButton,
    spinnerArrow, spinnerSprite, spinnerPopup, dailyBonusBackground,  textButtonBackground, deathDialogBackgroundSprite, deathCancelSprite,
            deathContinueSprite, transparentBackgroundSprite;
    public static TextureRegion boostTextureRegion;
    /**
     * Standard alpha blending (source alpha, one minus source alpha) at full opacity, set on the
     * board material so its texture's transparency shows.
     */
    public static BlendingAttribute attribute = new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, 1f);
    /**
     * Cull-face attribute built without an explicit value; this same instance is set on the board
     * and on every coin node part.
     */
    public static IntAttribute cullFace = new IntAttribute(IntAttribute.CullFace);
    public static SpriteDrawable mysteryLock, truckSelectionBG;
    /**
     * Seven slots, sized in the constructor and filled from the menu atlas by
     * loadMenuScreenAtlases.
     */
    public static Sprite[] dailybonus;
    public Sprite background, textureBar;

    // atlases
    public TextureAtlas colorsAtlas;
    public TextureAtlas enemyCarsAtlas;
    public TextureAtlas menuScreenAtlas;
    public TextureAtlas playScreenAtlas;
    public TextureAtlas spritesAtlas;

    //texture
    public Sprite[] bikes = new Sprite[4];
    public static Sprite[] car1Texture;
    /**
     * enemyCars holds the three textures queued in loadMenuScreenAssets and fetched in
     * loadPlayScreenAtlases.
     */
    public Texture yellowTexture, enemyCars[] = new Texture[3];

    // label styles
    public static LabelStyle labelStyleWhite, labelStyleGreen, labelStyleRed, labelStyleYellow;

    // fonts
    BitmapFont bfont = Constants.getInstance().font;

    /**
     * Inner manager that actually holds the loaded assets; it is null until loadMenuScreenAssets
     * runs, so every other method here depends on that call.
     */
    public AssetManager assets;
    /**
     * Method Name: prepareFontAndLabels
     * Description: The method is used to prepare the font and the labels for the game
     */
    private void prepareFontAndLabels() {
        // All four styles share this one font object, so setting the scale again on each style
        // changes nothing further; only fontColor tells them apart.
        bfont.getData().setScale(Constants.getInstance().scaleFactor);
        labelStyleGreen = new LabelStyle();
        labelStyleGreen.font = bfont;
        labelStyleGreen.fontColor = Color.GREEN;
        labelStyleGreen.font.getData().setScale(Constants.getInstance().scaleFactor);

        labelStyleWhite = new LabelStyle();
        labelStyleWhite.font = bfont;
        labelStyleWhite.fontColor = Color.WHITE;
        labelStyleWhite.font.getData().setScale(Constants.getInstance().scaleFactor);

        labelStyleRed = new LabelStyle();
        labelStyleRed.font = bfont;
        labelStyleRed.fontColor = Color.RED;
        labelStyleRed.font.getData().setScale(Constants.getInstance().scaleFactor);

        labelStyleYellow = new LabelStyle();
        labelStyleYellow.font = bfont;
        labelStyleYellow.fontColor = Color.YELLOW;
        labelStyleYellow.font.getData().setScale(Constants.getInstance().scaleFactor);
    }

    /**
     * Returns the eagerly created instance; its assets field stays null until loadMenuScreenAssets
     * is called on it.
     */
    public static AssetsManager getInstance() {
        return ourInstance;
    }

    /**
     * Constructor Name: AssetsManager
     * Description: The method initialises the sprite arrays for the assets in the game
     */
    private AssetsManager() {
        // These static arrays are replaced each time the constructor runs, including when
        // loadMenuScreenAssets builds the inner manager, which is why they are filled only after
        // that point.
        dailybonus  = new Sprite[7];
        car1Texture = new Sprite[4];
    }

    /**
     * Method Name: loadMenuScreenAssets
     */
    public void loadMenuScreenAssets() {
        // The guard makes repeat calls reuse the same inner manager and the assets it has already
        // loaded.
        if (assets == null)
            assets = new AssetsManager();

        // The menu atlas read later by loadMenuScreenAtlases must be one of these paths, because
        // AssetManager.get throws for an asset that is not loaded.
        for (int i = 0; i < Constants.getInstance().textureArrayMenuScreen.size; i++) {
            this.assets.load(Constants.getInstance().textureArrayMenuScreen.get(i), TextureAtlas.class);
        }

        // The enemy car textures are loaded with the menu so that loadPlayScreenAtlases can fetch
        // them without queuing them again.
        assets.load(Constants.getInstance().enemyCars1TextureString, Texture.class);
        assets.load(Constants.getInstance().enemyCars2TextureString, Texture.class);
        assets.load(Constants.getInstance().enemyCars3TextureString, Texture.class);

        // Blocks until every queued asset is loaded, so the sprite cutting and font setup below
        // can read them at once.
        assets.finishLoading();

        loadMenuScreenAtlases();

        prepareFontAndLabels();
    }

    /**
     * Only queues the play atlases and does not wait, so the caller must drive assets.update or
     * finishLoading before calling loadPlayScreenAtlases.
     */
    public void loadPlayScreenAssets() {
        for (int i = 0; i < Constants.getInstance().textureArrayPlayScreen.size; i++) {
            assets.load(Constants.getInstance().textureArrayPlayScreen.get(i), TextureAtlas.class);
        }
    }

    public void applyTextures() {
        for (int i = 0; i < Constants.getInstance().modelArrayPlayScreen.size; i++) {
            // Each model path is checked against every named model in Constants, so a path equal
            // to two of them fills both fields; paths that match none are loaded but left
            // unwrapped.
            Model model = assets.get(Constants.getInstance().modelArrayPlayScreen.get(i));

            // assign road
            if(Constants.getInstance().modelArrayPlayScreen.get(i).equals(Constants.getInstance().roadModel)) {
                roadModel = new Road(model);
            }

            // assign board
            if(Constants.getInstance().modelArrayPlayScreen.get(i).equals(Constants.getInstance().boardModel)) {
                boardModel = new Board(model);
                // Blending and culling go on only the first part of the first node, so any other
                // parts of the board model keep their own material.
                NodePart blockPart = boardModel.nodes.get(0).parts.get(0);
                blockPart.material.set(attribute);
                blockPart.material.set(cullFace);
            }

            // assign sky
            if(Constants.getInstance().modelArrayPlayScreen.get(i).equals(Constants.getInstance().skyModel)) {
                skyModel = new Sky(model);
            }

            // assign sign board
            if(Constants.getInstance().modelArrayPlayScreen.get(i).equals(Constants.getInstance().signBoardModel)) {
                signBoardModel = new SignBoard(model);
            }

            // assign tunnel
            if(Constants.getInstance().modelArrayPlayScreen.get(i).equals(Constants.getInstance().tunnelModel)) {
                tunnelModel = new TunnelModel(model);
            }

            // assign car
            if(Constants.getInstance().modelArrayPlayScreen.get(i).equals(Constants.getInstance().carModel)) {
                carModel = new Car(model);
            }

            // assign enemy car
            if(Constants.getInstance().modelArrayPlayScreen.get(i).equals(Constants.getInstance().enemyCarModel1)) {
                enemyCar1 = new Car(model);
            }
            if(Constants.getInstance().modelArrayPlayScreen.get(i).equals(Constants.getInstance().enemyCarModel2)) {
                enemyCar2 = new Car(model);
            }
            if(Constants.getInstance().modelArrayPlayScreen.get(i).equals(Constants.getInstance().enemyCarModel3)) {
                enemyCar3 = new Car(model);
            }
            if(Constants.getInstance().modelArrayPlayScreen.get(i).equals(Constants.getInstance().enemyCarModel4)) {
                enemyCar4 = new Car(model);
            }

            // assign coin
            if(Constants.getInstance().modelArrayPlayScreen.get(i).equals(Constants.getInstance().coinModel)) {
                coinModel = new Coin(model);

                // The coin texture must already be loaded under this path; repeat wrapping makes
                // UVs outside 0 to 1 tile the texture across the coin mesh.
                Texture texture = assets.get(Constants.getInstance().coinTexture);
                texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
                // Each node's first part gets the same diffuse texture and cull face, and the
                // change is made on the loaded Model itself.
                for(int j = 0; j < model.nodes.size  ; j++) {
                    NodePart blockPart = model.nodes.get(j).parts.get(0);
                    blockPart.material.set(TextureAttribute.createDiffuse(texture));
                    blockPart.material.set(cullFace);

                }
            }
        }
    }

    /**
     * Returns the loaded model for this path; the model must have been queued by loadModelAssets
     * and its loading finished first.
     */
    public Model getModel(String modelName) {
        return this.assets.get(modelName);
    }

    /**
     * Method Name: loadMenuScreenAtlases
     */
    private void loadMenuScreenAtlases() {
        // createSprite returns null for a region name that is not in this atlas, so a mistyped
        // name in Constants shows up later as a null sprite rather than here.
        menuScreenAtlas = assets.get(Constants.getInstance().menuAtlasString);
        background = menuScreenAtlas.createSprite("background");
        textureBar = menuScreenAtlas.createSprite("bar");
        mysteryLock = new SpriteDrawable(menuScreenAtlas.createSprite(Constants.getInstance().mysteryLock));
        truckSelectionBG = new SpriteDrawable(menuScreenAtlas.createSprite(Constants.getInstance().truckSelectionBG));
        spinButton = menuScreenAtlas.createSprite(Constants.getInstance().spinButton);
        spinnerArrow = menuScreenAtlas.createSprite(Constants.getInstance().spinnerArrow);
        spinnerSprite = menuScreenAtlas.createSprite(Constants.getInstance().spinnerSprite);
        dailyBonusBackground = menuScreenAtlas.createSprite(Constants.getInstance().dailyBonusBackground);
        spinnerPopup = menuScreenAtlas.createSprite(Constants.getInstance().spinnerPopup);

        System.out.println("load menu screen atlases");
        // Constants dailyBonus needs a name for each slot, and createSprite returns null for a name
        // missing from the atlas.
        for (int i = 0; i < dailybonus.length; i++) {
            System.out.println("assigning daily bonus values " + Constants.getInstance().dailyBonus[i]);
            dailybonus[i] = menuScreenAtlas.createSprite(Constants.getInstance().dailyBonus[i]);
        }
    }

    /**
     * Method Name: loadPlayScreenAtlases
     */
    public void loadPlayScreenAtlases() {
        // atlas
        colorsAtlas = assets.get(Constants.getInstance().colorsAtlasString);

        // Both atlases must be among textureArrayPlayScreen and finished loading, while the enemy
        // car textures come from the menu-phase load.
        playScreenAtlas = assets.get(Constants.getInstance().playAtlasString);
        enemyCars[0] = assets.get(Constants.getInstance().enemyCars1TextureString);
        enemyCars[1] = assets.get(Constants.getInstance().enemyCars2TextureString);
        enemyCars[2] = assets.get(Constants.getInstance().enemyCars3TextureString);

        //region
        boostTextureRegion = playScreenAtlas.findRegion(Constants.getInstance().boostTexture);

        //sprite
        arrowTexture = playScreenAtlas.createSprite(Constants.getInstance().arrowTexture);
        crashTexture = playScreenAtlas.createSprite(Constants.getInstance().crashScreen);
        padleTexture = playScreenAtlas.createSprite(Constants.getInstance().padleTexture);
        breakTexture = playScreenAtlas.createSprite(Constants.getInstance().breakTexture);
        blur1 = playScreenAtlas.createSprite(Constants.getInstance().blur1Texture);
        blur2 = playScreenAtlas.createSprite(Constants.getInstance().blur2Texture);
        textButtonBackground = playScreenAtlas.createSprite(Constants.getInstance().textButtonBackground);
        deathDialogBackgroundSprite = playScreenAtlas.createSprite(Constants.getInstance().deathDialogBackground);
        deathCancelSprite = playScreenAtlas.createSprite(Constants.getInstance().deathCancel);
        deathContinueSprite = playScreenAtlas.createSprite(Constants.getInstance().deathContinue);
        transparentBackgroundSprite = playScreenAtlas.createSprite(Constants.getInstance().transparentBackground);

        //texture
        boostTextureRegion.getTexture().bind(0);

        // Fills the four slots from regions named car1 to car4 (for example, i = 0 reads "car1"),
        // so the colors atlas needs all four names.
        for (int i = 0; i < car1Texture.length; i++)
            car1Texture[i] = colorsAtlas.createSprite("car" + (i+1));
    }

    public void disposeMenuScreen() {
        // Must follow loadMenuScreenAssets, since menuScreenAtlas is null until then;
        // Constants.menuAtlasString is the same static key that loadMenuScreenAtlases read through
        // getInstance.
        menuScreenAtlas.dispose();

        if (assets.isLoaded(Constants.menuAtlasString))
            assets.unload(Constants.menuAtlasString);
    }

    public void disposePlayScreen() {
        // colorsAtlas is non-null only after loadPlayScreenAtlases, which sets playScreenAtlas
        // right after it, so this one check covers both atlases and makes the call do nothing
        // before the play screen has loaded.
        if (colorsAtlas != null) {
            colorsAtlas.dispose();
            playScreenAtlas.dispose();
            // Nothing loads the sprites atlas, so it is disposed only if it was ever set.
            if (spritesAtlas != null)
                spritesAtlas.dispose();

            // The isLoaded checks skip paths that were never loaded, so unload is called only on
            // assets the manager holds.
            if (assets.isLoaded(Constants.colorsAtlasString))
                assets.unload(Constants.colorsAtlasString);
            if (assets.isLoaded(Constants.playAtlasString))
                assets.unload(Constants.playAtlasString);
        }
    }

    public void loadModelAssets() {
        // Queues the models only; applyTextures and getModel need this loading to be finished
        // first.
        for (int i = 0; i < Constants.getInstance().modelArrayPlayScreen.size; i++) {
            assets.load(Constants.getInstance().modelArrayPlayScreen.get(i), Model.class);
        }
    }

    public void disposeModelAssets() {
        for (int i = 0; i < Constants.getInstance().modelArrayPlayScreen.size; i++) {
            // Unlike the other dispose methods, this loop has no isLoaded check, so every model
            // path must have been loaded before it runs.
            assets.unload(Constants.getInstance().modelArrayPlayScreen.get(i));
        }
    }
}
