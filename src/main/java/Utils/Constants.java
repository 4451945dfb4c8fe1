/*
 * Central singleton of asset paths, atlas region names, UI text and screen-derived sizes, plus
 * shared helpers for random numbers and pulsing scale values. The single instance is built in a
 * static initializer. Its field initializers load a font and skin and read the screen size through
 * Gdx, so the class must first be touched once the libGDX application is running. The constructor
 * fills the text and name arrays, computes the scale factors, applies the main factor to the
 * shared font and gathers the atlas and model paths into the screen arrays.
 */
package Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class Constants {
	public static String menuAtlasString = "menuScreen/menuScreen.pack";
	public static String playAtlasString = "playScreen/UI/playScreen/playScreen.pack";
	public static String colorsAtlasString = "playScreen/UI/colors/colors.pack";
	public static String enemyCars1TextureString = "playScreen/car/1.jpg";
	public static String enemyCars2TextureString = "playScreen/car/2.jpg";
	public static String enemyCars3TextureString = "playScreen/car/3.jpg";

	public static String spritesAtlasString = "playScreen/UI/sprites/sprites.pack";
	private static Constants ourInstance = new Constants();
	public static int spinCost = 200;

	public int prefCoins;
	public boolean isHighEnd =  true;
	public boolean shadowEnabled =  true;
	public boolean canAddcoins =  false;
	public String [] tips = new String[4];
	public String [] greatJob = new String[4];

	/**
	 * Stays zero until setScaleFactor runs in the constructor.
	 */
	public float scaleFactor =  0;
	public float scaleFactorSmallText =  0;
	public float scaleFactorScroller =  0;
	public String rateUSURL = "https://play.google.com/store/apps/details?id=com.example.app";
	public int gameOverCounter=1;
	public int gameOverCounterLimitForRateUs=3;
	// Constants of preferences :
	public	String preferencesString ="cityMoto";
	public  String preferencesCoinKey ="coins";
	/**
	 * This one Random backs all three random helpers.
	 */
	public Random random = new  Random();
	public Vector3 carTranslation = new Vector3();
	public  String roadModel = "playScreen/city/road.g3db";
	public  String enemyCarModel1 = "playScreen/car/enemyCar1.g3db";
	public  String enemyCarModel2 = "playScreen/car/enemyCar1.g3db";
	public  String enemyCarModel3 = "playScreen/car/enemyCar1.g3db";
	public  String enemyCarModel4 = "playScreen/car/enemyCar1.g3db";
	public  String coinModel = "beach/coin/coin.obj";
	public  String boardModel = "playScreen/city/board.g3db";
	public  String carModel = "playScreen/car/car.g3db";
	public  String skyModel = "playScreen/city/sky.g3db";
	public  String signBoardModel = "playScreen/city/signBoard.g3db";
	public  String tunnelModel = "playScreen/city/tunnel.g3db";

	public  String spriteBar = "bar";
	public  String background = "background";
	public String exitButtonTexture = "exit";
	public String playButtonTexture = "play";
	public String coinButtonTexture = "getcoin";
	public String scoreButtonTexture = "score";
	public String soundOnButtonTexture = "sound-on";
	public String soundOffButtonTexture  = "sound-off";
	public String coinCollectorBase  = "coin-collector-base";
	public String dollarCollectorBase = "dollar-collector-base";
	public String coinBackground  = "coinbg";
	public String truckSelectionBG  = "truckSelectionbg";
	public String truckSelectionCell  = "truckCell";
	public String mysteryLock  = "mysteryLock";
	public String greenButton  = "greenButton";
	public String greenButtonPressed  = "greenButtonPressed";
	public String rateusButtonTexture = "rateus";
	public String rateuspopupButtonTexture = "rateuspopup";
	public String crossTexture = "cross";


	public String arrowTexture = "arrow";
	public String wheelTexture = "wheel";
	public String skyTexture = "sky";
	public String menuTexture = "menu";
	public String playTexture = "play_btn";
	public String scrollerPlayTexture = "scrollerPlay";
	public String rewardedButtonTexture = "getcoin";
	public String rewardedBgTexture = "watchVideo";
	public String boostTexture = "Boost";
	public String blur1Texture = "1";
	public String blur2Texture = "2";
	public String backButtonTexture = "back";
	public String coinTexture = "coin";
	public String padleTexture = "padle";
	public String breakTexture = "break";
	public String crashScreen = "crash";
	public String scrollClose = "cross";
	public String bgpause = "bgpause";
	public String textButtonBackground = "textButtonBackground";
	public String yellowTexture = "playScreen/car/yellow.jpg";



	// progress bar
	public String progressBoostBarBig = "loadingFrame";
	public String[] progressBoostBarSmall;
	// Daily Bonus
	public String spinButton = "spinButton";
	public String spinnerArrow = "spinnerArrow";
	public String spinnerSprite = "spinnerSprite";
	public String dailyBonusBackground = "Daily_Bonus_BG";
	public String spinnerPopup = "spinnerPopup";
	public String deathDialogBackground = "deathDialogBackground";
	public String deathCancel = "deathCancel";
	public String deathContinue = "deathContinue";

	public String transparentBackground = "transparentBackground";

	public String[] car1Texture = new String[10];
	public String[] biker1Texture = new String[10];
	public String [] dailyBonus = new String[7];


	public Array<String> textureArrayMenuScreen = new Array<String>();
	public Array<String> textureArrayPlayScreen = new Array<String>();
	public Array<String> modelArrayPlayScreen = new Array<String>();
	/**
	 * There is one font object, so a scale set on it by any user applies wherever it is drawn.
	 */
	public BitmapFont font = new BitmapFont(Gdx.files.internal("data/litho.fnt"), Gdx.files.internal("data/litho.png"), false);
	public Skin skin = new Skin(Gdx.files.internal("skins/uiskin.json"));
	Stage stage = new Stage();
	/**
	 * The brake and pedal sizes and positions are fractions of the screen size, taken once at
	 * construction, so later resizes do not change them. On a 1920 by 1080 screen the brake is
	 * about 134 by 292.
	 */
	public float breakWidth = Gdx.graphics.getWidth()*0.07f;
	public float breakHeight = Gdx.graphics.getHeight()*0.27f;
	public float originBreakX = Gdx.graphics.getWidth()*0.08f;
	public float originBreakY = Gdx.graphics.getHeight()*0.15f;
	public float padleWidth = Gdx.graphics.getWidth()*0.13f;
	public float padleHeight = Gdx.graphics.getHeight()*0.17f;
	/**
	 * The pedal starts at 80% of the width, leaving a fifth of the screen to its right side.
	 */
	public float originPadleX = Gdx.graphics.getWidth()-Gdx.graphics.getWidth()*0.2f;
	public float originPadleY = Gdx.graphics.getHeight()*0.15f;
	/**
	 * State for getScalingValue. The public flags give its direction and can also be changed from
	 * outside.
	 */
	private float scalingValue =1;
	public boolean increasing = true;
	public boolean decreasing = false;
	private float scalingValueBoost =1;
	public boolean increasingBoost = true;
	public boolean decreasingBoost = false;
	/**
	 * Indexed by spinner slot and filled in the constructor.
	 */
	public int []spin = new int[16];


	private Constants() {
		tips[0] = "Press boost to enjoy speed more than normal speed.";
		tips[1] = "Drive Safe. Have Fun.";
		tips[2] = "Use brakes to slow down";
		// truckRunMission is a float, so the tip reads "5.0 seconds". The value is read only once,
		// here, so a later change does not update the text.
		tips[3] = "Mission : Run truck without using\n brakes for "+CarConstants.getInstance().truckRunMission+" seconds";
		greatJob[0] = "Perfect !!";
		greatJob[1] = "Amazing !!";
		greatJob[2] = "Nice Driving !!";
		greatJob[3] = "Awesome !!";
		// Region names loading0 to loading4.
		progressBoostBarSmall = new String[5];
		for(int i =0;i<progressBoostBarSmall.length;i++){
			progressBoostBarSmall[i] = "loading"+i;
		}
		for(int i =0;i<dailyBonus.length;i++){
			// Names "1" to "7", one for each of the seven daily bonus images.
			dailyBonus[i] = ""+(i+1);
		}
		// coin rewards per spinner slot
		for(int i =0;i<spin.length;i++){
			// Each index from 0 to 15 matches exactly one branch. Index 5 is set to 0 explicitly
			// rather than left at the default.
			if(i == 0){
				spin[i] = 40;
			}
			if(i == 1){
				spin[i] = 300;
			}
			if(i == 2){
				spin[i] = 45;
			}
			if(i == 3){
				spin[i] = 500;
			}
			if(i == 4){
				spin[i] = 50;
			}
			if(i == 5){
				spin[i] = 0;
			}
			if(i == 6){
				spin[i] = 60;
			}
			if(i == 7){
				spin[i] = 10;
			}
			if(i == 8){
				spin[i] = 100;
			}
			if(i == 9){
				spin[i] = 150;
			}
			if(i == 10){
				spin[i] = 100;
			}
			if(i == 11){
				spin[i] = 200;
			}
			if(i == 12){
				spin[i] = 250;
			}
			if(i == 13){
				spin[i] = 20;
			}
			if(i == 14){
				spin[i] = 300;
			}
			if(i == 15){
				spin[i] = 350;
			}
		}
		// Must run before the font scale is set, or the font would be scaled to 0.
		setScaleFactor();
		font.getData().setScale(scaleFactor);
		textureArrayPlayScreen.add(colorsAtlasString);
		textureArrayPlayScreen.add(playAtlasString);
		textureArrayMenuScreen.add(menuAtlasString);
		modelArrayPlayScreen.add(roadModel);
		modelArrayPlayScreen.add(enemyCarModel1);
		modelArrayPlayScreen.add(enemyCarModel2);
		modelArrayPlayScreen.add(enemyCarModel3);
		modelArrayPlayScreen.add(enemyCarModel4);
		modelArrayPlayScreen.add(carModel);
		modelArrayPlayScreen.add(skyModel);
		modelArrayPlayScreen.add(signBoardModel);
		modelArrayPlayScreen.add(tunnelModel);


	}

	public static Constants getInstance() {
		return ourInstance;
	}
	private void setScaleFactor(){
		float virtualWidth = 2732;		// resolution width is virtual width of any resolution in absolute pixels
		float virtualScale = 3f;          //got by requiremnt for a width against above resolution ..this no can be anything as per requirement
		float virtualScaleSmallText = 1.5f;
		float virtualScaleScroller = 2f;

		// Only the width is used. On a 1366 pixel wide screen, half the virtual width, the factors
		// are 1.5, 0.75 and 1.0.
		scaleFactor =  (virtualScale*Gdx.graphics.getWidth())/virtualWidth;
		scaleFactorSmallText =  (virtualScaleSmallText*Gdx.graphics.getWidth())/virtualWidth;
		scaleFactorScroller =  (virtualScaleScroller*Gdx.graphics.getWidth())/virtualWidth;


	}
	/**
	 * Inclusive at both ends: min 1 and max 6 gives nextInt(6) + 1, so 1 to 6. max must be at
	 * least min, or nextInt throws for a non-positive bound.
	 */
	public int getRandomNumberInRange(int min, int max) {
		return random.nextInt((max - min) + 1) + min;
	}
	/**
	 * Returns a value from min up to but not including max, because nextFloat stays below 1.
	 */
	public float getRandomFloatInRange(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}
	public Boolean getRandomBoolean() {
		return random.nextBoolean();
	}

	/**
	 * Moves 0.01 per call between about 1 and 1.9 and turns when it passes either bound. That is
	 * about 90 calls each way, so its speed depends on the call rate. The first call returns 1.01.
	 */
	public float getScalingValue() {
		if(scalingValue>1.9f){
			decreasing =true;
			increasing =false;
		}
		if(scalingValue<1f){
			decreasing =false;
			increasing =true;
		}
		if(increasing){
			scalingValue+=0.01f;
		}
		if(decreasing){
			scalingValue-=0.01f;
		}
		return scalingValue;
	}
	/**
	 * The same back-and-forth as getScalingValue, but between 1 and 1.4 (about 40 calls each way),
	 * with its own state and flags.
	 */
	public float getScalingValueBoost() {
		if(scalingValueBoost>1.4f){
			decreasingBoost =true;
			increasingBoost =false;
		}
		if(scalingValueBoost<1f){
			decreasingBoost =false;
			increasingBoost =true;
		}
		if(increasingBoost){
			scalingValueBoost+=0.01f;
		}
		if(decreasingBoost){
			scalingValueBoost-=0.01f;
		}
		return scalingValueBoost;
	}

}
