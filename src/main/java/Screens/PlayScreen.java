/*
 * Runs the in-game driving screen of a 3D endless-road car game built on libGDX. show() queues
 * assets, and render() draws a loading view until the asset manager reports full progress; it then
 * calls gameStarted() once to build the stage, camera, lights, models and HUD. Each later frame
 * draws the scene and HUD and polls the touch pedals in loadLightsAndCamera, then moves the world,
 * steers the player by accelerometer, respawns and steers the eight enemy cars and tests
 * collisions. State is shared through static fields here and through the CarConstants and
 * Constants singletons. After a crash the speed runs down, a DeathDialog appears, and ShowGameOver
 * saves coins, checks the top five and resets the statics before a screen reload.
 */
package Screens;

import Managers.AssetsManager;
import Managers.ScreenManager;

import Models.Board;
import Models.Car;
import Models.Coin;
import Models.Road;
import Models.SignBoard;
import Models.Sky;
import Models.TunnelModel;

import Shaders.TestShader;

import Utils.Animator;
import Utils.BoundingBoxes;
import Utils.CarConstants;
import Utils.Collider;
import Utils.Constants;
import Utils.GameActions;
import Utils.LoadingManager;
import Utils.Logger;
import Utils.MyTextInputListener;
import Utils.SoundManager;

import ai.CarGenerationPattern;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalShadowLight;
import com.badlogic.gdx.graphics.g3d.particles.ParticleSystem;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.graphics.g3d.utils.CameraInputController;
import com.badlogic.gdx.graphics.g3d.utils.DepthShaderProvider;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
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
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.regexsoft.beachmoto.MyGdxGame;

import java.util.HashMap;

public class PlayScreen implements ScreenInterface, InputProcessor {

	/**
	 * skin and stage are static, so the nested dialog classes reach the current stage through
	 * them; gameStarted disposes both and replaces them once loading is done.
	 */
	static Skin skin;
	static Stage stage;
	public static boolean firstInstall = false;

	/**
	 * Index (0 to 2) of the road segment that jumps ahead next. Because it is static it outlives
	 * the screen, and ShowGameOver.result sets it back to 0 before a new screen lays its roads at
	 * their start positions.
	 */
	public static int roadToMove = 0;
	
	//true tells game to show gameover dialog
	public 		 		static 		    boolean 		collision		=	false;
	/**
	 * totalCoins, Total and score are static and survive screen reloads until ShowGameOver.result
	 * zeroes them; score grows by 5 each frame in generateCars and is shown divided by 10.
	 */
	public 				static 			int 			totalCoins		=	0;
	public 				static 			int 			Total			=	0;
	public 				static 			int 			score			=	0;
	public 				static 			boolean 		assetsLoaded		=	false;
	static 					float 			angle				=	0;

	public 	static 	String 	str							=	"";
	public 	static 	String 	timeString					=	"TIME: 00:00:00";
	public 	static 	String 	closeCallString				=	"CLOSE CALL +10";
	public 	static 	String 	timeString1					=	"TIME: ";
	public 	static 	String 	zeroString					=	"0";
	public 	static 	String 	colonString					=	":";

	static 					boolean up 						= false;

	/**
	 * accelerating is set by a brake touch and braking by an accelerator touch; both stay set
	 * across frames until no finger is down, and accelerating is also passed to the collider.
	 */
	public static boolean accelerating = false;
	public static boolean braking 	   = false;
	
	private TextButton.TextButtonStyle textButtonStyle;
	private TextButton.TextButtonStyle textButtonStyleFor10;
	private TextButton.TextButtonStyle textButtonStyleForXgear;
	
	private TextButton XgearButton;
	
	private Array<ModelInstance> instances;

	private Viewport viewport;
	private BitmapFont font;
	private boolean actorFound=false;

	Animator 			animator;

	private TextButton  kmphButton;
	private TextButton  scoreButton;

	TextButton coinButton;
	TextButton distanceButton;
	TextButton coinButtonImage;
	Label close;

	Rectangle acceleratorBounds;
	Rectangle brakeBounds;
	Boolean blur1 = false;
	float accelerometerY;
	int fps;


	float[] vertices;


	/**
	 * Field of view in degrees: the camera opens at 41, widens toward 46 while the accelerator is
	 * held and snaps back to 41 on braking; fieldOfViewMin holds the widened value and is not
	 * lowered when the accelerator is released, so the next press resumes from it.
	 */
	private float fieldOfViewMinFixed = 41;
	private float fieldOfViewMin = fieldOfViewMinFixed ;
	private float fieldOfViewMax = 46;

	/**
	 * totalTime counts play seconds without a collision (advanced in drawKMPH) and decides when
	 * cars 5 to 8 start respawning; incrementing and decrementing drive the pulsing label scale in
	 * drawGreatJob.
	 */
	private float totalTime = 0;
	private boolean decrementing = false;
	private boolean incrementing = false;
	
	Sky     sky;
	Board 	board;
	TunnelModel 	tunnel;
	Collider collider;
	SignBoard signBoard;

	Vector3 tmp;

	/**
	 * Index 0 of car is the player and 1 to 8 are enemies; every loop, collision check and respawn
	 * block relies on exactly these nine entries in this order.
	 */
	Array<Road>   road 			= new Array<Road>();
	Array<Car>    car  			= new Array<Car>();
	Array<Coin>   coin			= new Array<Coin>();
	boolean renderSession 		= false;
	HashMap<Integer, Boolean> map= new HashMap<Integer, Boolean>();
	
	private GlyphLayout scoreLayout 	  = new GlyphLayout();
	private GlyphLayout coinLayout	    = new GlyphLayout();
	private GlyphLayout meterLayout 	  = new GlyphLayout();

	protected AnimationController controller;
	public PerspectiveCamera camera;
	protected CameraInputController camController;
	protected ModelBatch modelBatch;

	protected ModelBatch shadowBatch;
	protected DirectionalShadowLight shadowLight;
	protected ParticleSystem particleSystem;

	//Stuff for drawing textures
	protected SpriteBatch sprite;
	
	//lights of environment
	protected Environment lights;

	public boolean deathScreenShownWithCancel 	= false;
	public boolean deathScreenShownWithContinue	= false;

	private Label 	greatJobLabel;
	private boolean brakesAppliedEver 			= false;
	private boolean closeCallShowing 			= false;

	/**
	 * Frame-time accumulators: timeElapsed paces the camera shake, timeElapsedForBrakes the
	 * great-job window, timeElapsedForKMPH the speed readout, and closeCallTimeElapsed the
	 * one-second close-call display.
	 */
	float timeElapsed 					= 0;
	float timeElapsedForBrakes 			= 0;
	float timeElapsedForKMPH 	 		= 0;
	float timeElapsedToShowGameover 	= 0;
	float closeCallTimeElapsed 			= 0;
	float gameTotalTime;
	float gameTotalTimeForCarUpdate 	= 0;

	float scaleX = 0;
	float scaleY = 0;

	/**
	 * closeCallPosition is the close-call label's height as a fraction of screen height;
	 * distanceLimitForEnemyCar is how far sideways an enemy may shift in one lane change, and
	 * enemyDistanceCovered is how far the current change has gone.
	 */
	float closeCallPosition 		 = 0.55f;
	float distanceLimitForEnemyCar   = 0;
	float enemyDistanceCovered       = 0;

	private boolean gameOverShown 			 = false;
	private boolean showGreatJob 				= false;

	/**animation */
	private int animVal;

	Shader shader;

	Logger logging;

	/**
	 * The close-call total that the game-over dialog counts up in steps of 3.
	 */
	int scoreTotal = 0;

	float deltaTimeForScoreCounter = 0;
	boolean allowedResult          = false;
	CarGenerationPattern carGenerationPattern;

	GameActions gameActions;

	/**
	 * Camera offset from the player car: 6 units up and 7.5 units behind along +z, since the cars
	 * drive toward -z.
	 */
	float cameraY = 6;
	float cameraZ = 7.5f;

	/**
	 * Reused when reading enemy rotations, so steering fills one quaternion instead of making a
	 * new one each frame.
	 */
	Quaternion carRotationQuaternion = new Quaternion();
	float kmUpdateInterval = 0;

	@Override
	public void show() {

		// The stage, skin and sprite batch made below only serve the loading view; gameStarted
		// disposes and replaces them once every queued asset is loaded.
		AssetsManager.getInstance().disposeMenuScreen();

		AssetsManager.getInstance().loadModelAssets();
		AssetsManager.getInstance().loadPlayScreenAssets();

		viewport = new FitViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		stage = new Stage(viewport);

		skin = new Skin(Gdx.files.internal("skins/uiskin.json"));

		sprite           = new SpriteBatch();
		
		carGenerationPattern = new CarGenerationPattern();
		logging	= new Logger();

		gameActions = new GameActions(true);

	}

	/**
	 * sets environment
	 */

	private void setupEnvironment() {

		// Three identical road segments are laid end to end and leapfrogged in updateEnvironment
		// to make the road endless.
		road.add(new Road(AssetsManager.roadModel));
		road.add(new Road(AssetsManager.roadModel));
		road.add(new Road(AssetsManager.roadModel));
		sky 	= new Sky(AssetsManager.skyModel);
		signBoard = new SignBoard(AssetsManager.signBoardModel);
		tunnel     = new TunnelModel(AssetsManager.tunnelModel);

		// The second argument is the car's index in this array; enemy models 1 to 4 are reused for
		// cars 5 to 8.
		car.add(new Car(AssetsManager.carModel,0));
		car.add(new Car(AssetsManager.enemyCar1,1));//enemy car
		car.add(new Car(AssetsManager.enemyCar2, 2));
		car.add(new Car(AssetsManager.enemyCar3,3));
		car.add(new Car(AssetsManager.enemyCar4,4));
		car.add(new Car(AssetsManager.enemyCar1,5));//enemy car
		car.add(new Car(AssetsManager.enemyCar2, 6));
		car.add(new Car(AssetsManager.enemyCar3,7));
		car.add(new Car(AssetsManager.enemyCar4,8));

		// Placement must follow model creation, and addInstances needs the instances array that
		// gameStarted creates before calling this.
		placeEnvironmentObjects();
		createKMPH();
		addInstances();

	}

	private void addInstances() {

		
		// Render list for the model pass in loadLightsAndCamera: the roads, all nine cars, the sky
		// and the sign board.
		instances.add(road.get(0));
		instances.add(road.get(1));
		instances.add(road.get(2));

		instances.add(car.get(0));
		instances.add(car.get(1));
		instances.add(car.get(2));
		instances.add(car.get(3));
		instances.add(car.get(4));
		instances.add(car.get(5));
		instances.add(car.get(6));
		instances.add(car.get(7));
		instances.add(car.get(8));
		
		//add sky here
		instances.add(sky);
		instances.add(signBoard);
		
	}

	private void createKMPH() {

		// All three styles share the font from Constants, so each setScale call here changes that
		// one font for every style and label using it; only the km/h style gets a background sized
		// to a tenth of the screen.
		textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.font = Constants.getInstance().font;
		textButtonStyle.font.getData().setScale(Constants.getInstance().scaleFactor);
		textButtonStyle.fontColor = Color.WHITE;
		textButtonStyle.up = new SpriteDrawable(AssetsManager.getInstance().textButtonBackground);
		textButtonStyle.up.setMinWidth(Gdx.graphics.getWidth()*0.1f);
		textButtonStyle.up.setMinHeight(Gdx.graphics.getHeight()*0.1f);

		//for 10
		textButtonStyleFor10 = new TextButton.TextButtonStyle();
		textButtonStyleFor10.font = Constants.getInstance().font;
		textButtonStyleFor10.font.getData().setScale(Constants.getInstance().scaleFactor);
		textButtonStyleFor10.fontColor = Color.WHITE;

		//for X gear
		textButtonStyleForXgear = new TextButton.TextButtonStyle();
		textButtonStyleForXgear.font = Constants.getInstance().font;
		textButtonStyleForXgear.font.getData().setScale(Constants.getInstance().scaleFactor);
		textButtonStyleForXgear.fontColor = Color.CYAN;

		kmphButton            = new TextButton(timeString, textButtonStyle);
		kmphButton.getLabel().setColor(Color.WHITE);
		// The km/h readout sits centred on the top edge of the screen.
		kmphButton.setPosition( Gdx.graphics.getWidth() / 2 - kmphButton.getWidth() / 2, Gdx.graphics.getHeight() - kmphButton.getHeight());
		kmphButton.getLabel().setFontScale(Constants.getInstance().scaleFactorSmallText);

		scoreButton              = new TextButton(timeString, textButtonStyleFor10);
		scoreButton.getLabel().setColor(Color.WHITE);
		scoreButton.getLabel().setFontScale(Constants.getInstance().scaleFactor);
		// The "+10" button sits centred, one km/h-button height above the bottom, and is added to
		// the stage only while a close call is active.
		scoreButton.setPosition( Gdx.graphics.getWidth() / 2 - scoreButton.getWidth() / 2, kmphButton.getHeight());

		// The gear label stays hidden until the accelerator is first touched, and transform is on
		// so actions can scale it about its centre.
		XgearButton              = new TextButton(timeString, textButtonStyleForXgear);
		XgearButton.getLabel().setColor(Color.WHITE);
		XgearButton.getLabel().setFontScale(Constants.getInstance().scaleFactor);
		XgearButton.setOrigin(XgearButton.getWidth()/2,XgearButton.getHeight()/2);
		XgearButton.setTransform(true);
		XgearButton.setVisible(false);

		stage.addActor(kmphButton);
		stage.addActor(XgearButton);
	}

	private void placeEnvironmentObjects(){

		// Road 0 stays at z = 0 and roads 1 and 2 go one and two road depths ahead; with a depth D
		// of 100 they sit at 0, -100 and -200.
		road.get(1).transform.trn(0                       , 0, -BoundingBoxes.getInstance().roadBoundingBox.getDepth());
		road.get(2).transform.trn(0                       , 0, -BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 2);
		sky.translate(0
				, 0
				, -BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 1.7f);

		car.get(0).setToTranslation(0.5f,0,0);

		float dis1  = Constants.getInstance().getRandomFloatInRange(0,BoundingBoxes.getInstance().roadBoundingBox.getDepth());
		float dis2  = Constants.getInstance().getRandomFloatInRange(0,BoundingBoxes.getInstance().roadBoundingBox.getDepth());
		float dis3  = Constants.getInstance().getRandomFloatInRange(0,BoundingBoxes.getInstance().roadBoundingBox.getDepth());

		// park the enemy cars far behind the player until they are generated
		for (int i=1;i<9;i++)
		{
			car.get(i).transform.trn(0  , 0, 100);
		}
	}
	
	@Override
	public void render(float delta) {
				
		//don't allow lag when there is high delta
		if (delta>0.4f)
			return;
		
		//wait until all assets are loaded before calling render
		if(AssetsManager.getInstance().assets.getProgress()==1)
		{
			// gameStarted does its setup only on its first call and returns at once on every later
			// frame.
			gameStarted();
			// gameTotalTimeForCarUpdate is zeroed whenever applyAI refreshes the car settings;
			// gameTotalTime keeps running and holds back the close-call label for the first 5
			// seconds.
			gameTotalTimeForCarUpdate += delta;
			gameTotalTime += delta;
			
			if(delta>1)
				return;

			//load lights and camera before environment
			loadLightsAndCamera(delta);

			//make sure these methods run after load camera
			updateEnvironment(delta);
			moveCarLeftRight(delta);
			generateCars(delta);
			checkCollision();
			LoadingManager.getInstance().renderProgressBar(delta,sprite,stage,camera
					,XgearButton
					,kmphButton
					,gameActions);
			
		}
		else
		{
			// Until loading completes only the loading view is drawn, so nothing that gameStarted
			// builds is touched on this path.
			LoadingManager.getInstance().renderLoading(delta,sprite,stage);
		}

		logging.showRenderLogs();

	}

	private void checkCollision()
	{
		// Each enemy is tested against the player in turn. The collision == false guard lets only
		// the first hit play the crash sound; the flag then stays true until ShowGameOver.result
		// clears it, which hides the player car and starts the game-over run-down in
		// loadLightsAndCamera.
		if(collider.checkCar1Collision(car.get(0).getTranslation(), car.get(1).getTranslation()
				,car.get(0).carBoundingBox, car.get(1).carBoundingBox,accelerating) && collision == false)
		{
			SoundManager.getInstance().playCrash();
			deformPlayerCar();
			collision = true;
		
		}

		if(collider.checkCar1Collision(car.get(0).getTranslation(), car.get(2).getTranslation()
				,car.get(0).carBoundingBox, car.get(2).carBoundingBox,accelerating) && collision == false)
		{
			SoundManager.getInstance().playCrash();
			deformPlayerCar();
			collision = true;
			
		}

		if(collider.checkCar1Collision(car.get(0).getTranslation(), car.get(3).getTranslation()
				,car.get(0).carBoundingBox, car.get(3).carBoundingBox,accelerating) && collision == false)
		{
			SoundManager.getInstance().playCrash();
			deformPlayerCar();
			collision = true;
		}

		if(collider.checkCar1Collision(car.get(0).getTranslation(), car.get(4).getTranslation()
				,car.get(0).carBoundingBox, car.get(4).carBoundingBox,accelerating) && collision == false)
		{
			SoundManager.getInstance().playCrash();
			deformPlayerCar();
			collision = true;
			
		}

		if(collider.checkCar1Collision(car.get(0).getTranslation(), car.get(5).getTranslation()
				,car.get(0).carBoundingBox, car.get(5).carBoundingBox,accelerating) && collision == false)
		{
			SoundManager.getInstance().playCrash();
			deformPlayerCar();
			collision = true;
		}
		
		if(collider.checkCar1Collision(car.get(0).getTranslation(), car.get(6).getTranslation()
				,car.get(0).carBoundingBox, car.get(6).carBoundingBox,accelerating) && collision == false)
		{
			SoundManager.getInstance().playCrash();
			deformPlayerCar();
			collision = true;
		}

		if(collider.checkCar1Collision(car.get(0).getTranslation(), car.get(7).getTranslation()
				,car.get(0).carBoundingBox, car.get(7).carBoundingBox,accelerating) && collision == false)
		{
			SoundManager.getInstance().playCrash();
			deformPlayerCar();
			collision = true;
		}

		if(collider.checkCar1Collision(car.get(0).getTranslation(), car.get(8).getTranslation()
				,car.get(0).carBoundingBox, car.get(8).carBoundingBox,accelerating) && collision == false)
		{
			SoundManager.getInstance().playCrash();
			deformPlayerCar();
			collision = true;
		}
	
	}

	private void deformPlayerCar() {

		//play deform effect here
	}

	private void generateCars(float delta){

		// score rises by 5 per frame whatever delta is, so at 60 frames per second the shown
		// distance (score / 10) grows by 30 each second.
		score+=5;

		// A full new pattern is laid only when every enemy is far enough behind; pattern 8 instead
		// respawns each car on its own below.
		if (isAllowedToGenerateCars())
		{
			carGenerationPattern.generateCarPattern(delta,car);

			enemyDistanceCovered = 0;
		}
		
		//pattern for generic cars
		if(carGenerationPattern.currentPattern==8)
			generateGenericCarsPattern();

	}

	private void generateGenericCarsPattern(){

		// An enemy respawns once it is more than backDistanceToRegenerateCars car lengths behind
		// the player, which means a larger z since the cars drive toward -z. It is moved to the
		// player's z, then pushed ahead by a random amount between 0 and D plus a fixed lead; with
		// D = 100 and a draw of 40, car 1 lands 190 units ahead.
		if(car.get(1).getTranslation().z - car.get(1).carBoundingBox.getDepth()
				* CarConstants.getInstance().backDistanceToRegenerateCars
				> car.get(0).getTranslation().z)
		{
			// If this car was the one the generic AI was steering, its lane-change state is
			// cleared so applyAI picks a new car on a later frame.
			if(CarConstants.getInstance().enemyMovedCarNumber == 1)
			{
				CarConstants.getInstance().enemyMovedCarNumber = 0;
				CarConstants.getInstance().enemyMovingLeft = false;
				CarConstants.getInstance().enemyMovingRight = false;
				enemyDistanceCovered = 0;
				car.get(1).offIndicator();
			}
			car.get(1).setToTranslation(0, car.get(0).getTranslation().y, car.get(0).getTranslation().z);
			float rand1 = Constants.getInstance().getRandomFloatInRange(0,BoundingBoxes.getInstance().roadBoundingBox.getDepth());
			// Car 1 goes just left of the centre line, offset by half its own width.
			car.get(1).translate(-(car.get(1).carBoundingBox.getWidth() / 2), 0
					, -rand1 - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 1.5f);
		}

		if(car.get(2).getTranslation().z - car.get(2).carBoundingBox.getDepth()
				* CarConstants.getInstance().backDistanceToRegenerateCars
				> car.get(0).getTranslation().z)
		{
			if(CarConstants.getInstance().enemyMovedCarNumber == 2)
			{
				CarConstants.getInstance().enemyMovedCarNumber = 0;
				CarConstants.getInstance().enemyMovingLeft     = false;
				CarConstants.getInstance().enemyMovingRight    = false;
				enemyDistanceCovered = 0;
				car.get(2).offIndicator();
			}
			car.get(2).setToTranslation(0, car.get(0).getTranslation().y, car.get(0).getTranslation().z);
			float rand2 = Constants.getInstance().getRandomFloatInRange(0,BoundingBoxes.getInstance().roadBoundingBox.getDepth());
			// Car 2 goes near the left road edge, one car width in from it.
			car.get(2).translate(-(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2)
					+ car.get(2).carBoundingBox.getWidth(), 0
					, -rand2 - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 1.5f);
		}

		if(car.get(3).getTranslation().z - car.get(3).carBoundingBox.getDepth()
				* CarConstants.getInstance().backDistanceToRegenerateCars
				> car.get(0).getTranslation().z)
		{
			if(CarConstants.getInstance().enemyMovedCarNumber == 3)
			{
				CarConstants.getInstance().enemyMovedCarNumber = 0;
				CarConstants.getInstance().enemyMovingLeft 	   = false;
				CarConstants.getInstance().enemyMovingRight    = false;
				enemyDistanceCovered = 0;
				car.get(3).offIndicator();
			}
			car.get(3).setToTranslation(0, car.get(0).getTranslation().y, car.get(0).getTranslation().z);
			float rand3 = Constants.getInstance().getRandomFloatInRange(0,BoundingBoxes.getInstance().roadBoundingBox.getDepth());
			// Car 3 goes near the right road edge, one car-2 width in from it.
			car.get(3).translate(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2
					- car.get(2).carBoundingBox.getWidth(), 0
					, -rand3 - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 1.5f);
		}

		if(car.get(4).getTranslation().z - car.get(4).carBoundingBox.getDepth()
				* CarConstants.getInstance().backDistanceToRegenerateCars
				> car.get(0).getTranslation().z)
		{
			if(CarConstants.getInstance().enemyMovedCarNumber == 4)
			{
				CarConstants.getInstance().enemyMovedCarNumber = 0;
				CarConstants.getInstance().enemyMovingRight    = false;
				CarConstants.getInstance().enemyMovingLeft     = false;
				enemyDistanceCovered = 0;
				car.get(4).offIndicator();
			}
			car.get(4).setToTranslation(0, car.get(0).getTranslation().y, car.get(0).getTranslation().z);
			float rand1 = Constants.getInstance().getRandomFloatInRange(0,BoundingBoxes.getInstance().roadBoundingBox.getDepth());
			// Car 4 goes one car width right of centre, with a further road depth of lead: 2.5D to
			// 3.5D ahead.
			car.get(4).translate(car.get(4).carBoundingBox.getWidth(), 0
					, -rand1 - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 2.5f);
		}

		//for second set of cars
		if(totalTime>CarConstants.getInstance().generateCar5Time)
		{
			if(car.get(5).getTranslation().z - car.get(5).carBoundingBox.getDepth()
					* CarConstants.getInstance().backDistanceToRegenerateCars
					> car.get(0).getTranslation().z)
			{
				if(CarConstants.getInstance().enemyMovedCarNumber == 5)
				{
					CarConstants.getInstance().enemyMovedCarNumber = 0;
					CarConstants.getInstance().enemyMovingLeft = false;
					CarConstants.getInstance().enemyMovingRight = false;
					enemyDistanceCovered = 0;
					car.get(5).offIndicator();
				}
				car.get(5).setToTranslation(0, car.get(0).getTranslation().y, car.get(0).getTranslation().z);
				float rand1 = Constants.getInstance().getRandomFloatInRange(0,BoundingBoxes.getInstance().roadBoundingBox.getDepth());
				car.get(5).translate(car.get(5).carBoundingBox.getWidth() / 2, 0
						, -rand1 - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 2.5f);
			}
			if(totalTime>CarConstants.getInstance().generateCar6Time)
			{
				if(car.get(6).getTranslation().z - car.get(6).carBoundingBox.getDepth()
						* CarConstants.getInstance().backDistanceToRegenerateCars
						> car.get(0).getTranslation().z)
				{
					if(CarConstants.getInstance().enemyMovedCarNumber == 6)
					{
						CarConstants.getInstance().enemyMovedCarNumber = 0;
						CarConstants.getInstance().enemyMovingLeft = false;
						CarConstants.getInstance().enemyMovingRight = false;
						enemyDistanceCovered = 0;
						car.get(6).offIndicator();
					}
					car.get(6).setToTranslation(0, car.get(0).getTranslation().y, car.get(0).getTranslation().z);
					float rand2 = Constants.getInstance().getRandomFloatInRange(0,BoundingBoxes.getInstance().roadBoundingBox.getDepth());
					car.get(6).translate(-(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2)
							+ car.get(2).carBoundingBox.getWidth(), 0
							, -rand2 - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 2.5f);
				}
			}
			if(totalTime>CarConstants.getInstance().generateCar7Time)
			{
				if(car.get(7).getTranslation().z - car.get(7).carBoundingBox.getDepth()
						* CarConstants.getInstance().backDistanceToRegenerateCars
						> car.get(0).getTranslation().z)
				{
					if(CarConstants.getInstance().enemyMovedCarNumber == 7)
					{
						CarConstants.getInstance().enemyMovedCarNumber = 0;
						CarConstants.getInstance().enemyMovingLeft     = false;
						CarConstants.getInstance().enemyMovingRight    = false;
						enemyDistanceCovered = 0;
						car.get(7).offIndicator();
					}
					car.get(7).setToTranslation(0, car.get(0).getTranslation().y, car.get(0).getTranslation().z);
					float rand3 = Constants.getInstance().getRandomFloatInRange(0,BoundingBoxes.getInstance().roadBoundingBox.getDepth());
					car.get(7).translate(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2
							- car.get(2).carBoundingBox.getWidth(), 0
							, -rand3 - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 2.5f);
				}
			}
			if(totalTime>CarConstants.getInstance().generateCar8Time)
			{
				if(car.get(8).getTranslation().z - car.get(8).carBoundingBox.getDepth()
						* CarConstants.getInstance().backDistanceToRegenerateCars
						> car.get(0).getTranslation().z)
				{
					if(CarConstants.getInstance().enemyMovedCarNumber == 8)
					{
						CarConstants.getInstance().enemyMovedCarNumber = 0;
						CarConstants.getInstance().enemyMovingRight = false;
						CarConstants.getInstance().enemyMovingLeft = false;
						enemyDistanceCovered = 0;
						car.get(8).offIndicator();

					}
					car.get(8).setToTranslation(0, car.get(0).getTranslation().y, car.get(0).getTranslation().z);
					float rand1 = Constants.getInstance().getRandomFloatInRange(0,BoundingBoxes.getInstance().roadBoundingBox.getDepth());
					car.get(8).translate(-(car.get(8).carBoundingBox.getWidth() / 2), 0
							, -rand1 - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 3.5f);
				}
			}

		}

	}

	private boolean isAllowedToGenerateCars() {

		// True only when every enemy 1 to 8 is past the respawn distance behind the player. The
		// loop stops at the first car that is not, after switching off the indicators of the cars
		// checked before it; the result is also kept in allowedResult.
		for (int i=1;i<9;i++)
		{
			 if(!(car.get(i).getTranslation().z - car.get(i).carBoundingBox.getDepth()
					 * CarConstants.getInstance().backDistanceToRegenerateCars
					 > car.get(0).getTranslation().z))
			 {
				 allowedResult = false;
				 return false;
			 }
			 car.get(i).offIndicator();
			 allowedResult = true;
		}

		return allowedResult;
	}

	private void moveCarLeftRight(float delta)
	{
		// Tilt steers the player: a Y reading of -5 gives moveCarRight a step of 0.8, +5 gives
		// moveCarLeft -0.8, and exactly 0 moves nothing.
		accelerometerY  = Gdx.input.getAccelerometerY();

		if(accelerometerY<0)
		{
			car.get(0).moveCarRight(delta,-(accelerometerY/10)*1.6f,camera,0);
		}
		else if(accelerometerY>0)
		{
			car.get(0).moveCarLeft(delta,-(accelerometerY/10)*1.6f,camera,0);
		}

		//camera moves with car
		camera.position.set(car.get(0).getTranslation().x
				,cameraY+car.get(0).getTranslation().y
				, car.get(0).getTranslation().z + cameraZ);

	}

	private void updateEnvironment(float delta)
	{

		//track success level of the game
		showGreatJob(delta);

		car.get(0).update(delta);
		car.get(1).updateEnemy(delta,1);
		car.get(2).updateEnemy(delta,2);
		car.get(3).updateEnemy(delta,3);
		car.get(4).updateEnemy(delta,4);
		car.get(5).updateEnemy(delta,5);
		car.get(6).updateEnemy(delta,6);
		car.get(7).updateEnemy(delta,7);
		car.get(8).updateEnemy(delta,8);
		applyAI(delta,carGenerationPattern);

		//to move sky with at pos
		sky.update(delta);

		// Once the player is more than 1.1 road depths past a segment's origin, the segment at
		// roadToMove jumps three depths ahead. With D = 100, passing z = -110 moves road 0 from 0
		// to -300, and passing -210 moves road 1 to -400. The fixed index tested and roadToMove
		// name the same segment as long as roadToMove started at 0.
		if(car.get(0).getTranslation().z  <  road.get(0).getRoadTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth()*1.1f)
		{
			road.get(roadToMove).transform.trn(0
					,0
					,-BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 3.f);

			roadToMove++;
			if (roadToMove > 2)
				roadToMove=0;
		}

		if(car.get(0).getTranslation().z  <  road.get(1).getRoadTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth()*1.1f)
		{
			road.get(roadToMove).transform.trn(0
					,0
					,-BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 3.f);

			roadToMove++;
			if (roadToMove > 2)
				roadToMove=0;
		}

		if(car.get(0).getTranslation().z  <  road.get(2).getRoadTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth()*1.1f)
		{
			road.get(roadToMove).transform.trn(0
					,0
					,-BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 3.f);

			roadToMove++;
			if (roadToMove > 2)
				roadToMove=0;
		}

		// Once passed, the sign board is put 3 road depths ahead of the player: its shift is the
		// gap back to the player plus 3D.
		if(car.get(0).getTranslation().z  <  signBoard.getTranslation().z)
		{
			signBoard.transform.trn(0,0, car.get(0).getTranslation().z - signBoard.getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 3.f);
		}

		// The tunnel is moved to 6 road depths ahead once the player has cleared its whole depth.
		if(car.get(0).getTranslation().z  <  tunnel.getTranslation().z - tunnel.boundingBox.getDepth())
		{
			tunnel.transform.trn(0,0, car.get(0).getTranslation().z - tunnel.getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 6.f);
		}
		
	}

	private void showGreatJob(float delta) {

		// A close call stays active for one second of frame time; then it is cleared and, if the
		// player has not crashed, added to closeCallCounter, which the game-over total is built
		// from.
		if(CarConstants.getInstance().closeCall)
		{
			closeCallTimeElapsed+=Gdx.graphics.getDeltaTime();

			if(closeCallTimeElapsed >= 1)
			{
				closeCallTimeElapsed 				= 0;
				CarConstants.getInstance().closeCall = false;
				closeCallShowing 					= false;

				if(collision == false)
					CarConstants.getInstance().closeCallCounter++;

				closeCallPosition = 0.55f;
			}
			
		}

		timeElapsedForBrakes += delta;

		// After truckRunMission seconds with no braking and no crash, the great-job label shows
		// until 2.5 seconds later, when the window restarts with a new random text. With
		// truckRunMission = 20 it shows from 20 s to 22.5 s of the window.
		if(timeElapsedForBrakes > CarConstants.getInstance().truckRunMission && !brakesAppliedEver && collision == false)
		{
			showGreatJob = true;
		}

		if(timeElapsedForBrakes > CarConstants.getInstance().truckRunMission + 2.5f)
		{
			showGreatJob = false;
			animVal = Constants.getInstance().getRandomNumberInRange(0,6);
			timeElapsedForBrakes = 0;
			brakesAppliedEver = false;
			generateGreatJobText();
		}

	}



	private void generateGreatJobText() {

		// Picks one of four colours and one of the first four greatJob texts at random, with red
		// for any other number. The style is AssetsManager.labelStyleGreen, so changing its
		// fontColor or font scale affects every label that shares that style and font.
		Color color = Color.RED;
		int randcolor = Constants.getInstance().getRandomNumberInRange(0,3);
		switch (randcolor){
			case 0:color = new Color(Color.GREEN); break;
			case 1:color = new Color(Color.RED); break;
			case 2:color = new Color(Color.YELLOW); break;
			case 3:color = new Color(Color.WHITE); break;
		}
		greatJobLabel.getStyle().fontColor = color;
		greatJobLabel.getStyle().font.getData().setScale(Constants.getInstance().scaleFactor);
		greatJobLabel.setText(Constants.getInstance().greatJob[Constants.getInstance()
				.getRandomNumberInRange(0,3)]);
	}

	private void applyAI(float delta, CarGenerationPattern carGenerationPattern) {

		// Every timeToUpdateCarConfigs seconds of play the car settings are refreshed through
		// CarConstants.
		CarConstants.getInstance().updateEnemyCarsTranslation();


		if(gameTotalTimeForCarUpdate > CarConstants.getInstance().timeToUpdateCarConfigs)
		{
			CarConstants.getInstance().updateCarConfigWithTime();
			gameTotalTimeForCarUpdate = 0;

		}

		//generic pattern
		if(carGenerationPattern.currentPattern==8)
		{
			// In generic pattern 8 a random enemy is picked when none is. It is steered at once
			// only if it is nearer than the lower range and a random draw falls under
			// enemyProbabilityToMove. The pick stays, so later frames steer it through the else
			// branch until generateGenericCarsPattern clears it.
			if(CarConstants.getInstance().enemyMovedCarNumber == 0)
			{
				CarConstants.getInstance().enemyMovedCarNumber = Constants.getInstance().getRandomNumberInRange(1,4);
				if(car.get(CarConstants.getInstance().enemyMovedCarNumber).getTranslation().dst(car.get(0)
						.getTranslation()) < CarConstants.getInstance().enemyPlayerDistanceToActUpperRange)
				{
					if (car.get(CarConstants.getInstance().enemyMovedCarNumber).getTranslation().dst(car.get(0).getTranslation()
					) < CarConstants.getInstance().enemyPlayerDistanceToActLowerRange && Math.random() < CarConstants.getInstance().enemyProbabilityToMove)
					{
						moveEnemyCarLeftRight(CarConstants.getInstance().enemyMovedCarNumber, delta);
					}
				}

			}
			else
			{
				moveEnemyCarLeftRight(CarConstants.getInstance().enemyMovedCarNumber,delta);
			}
		}
		//# patterns #
		else{
			// Among the other patterns, only patterns 2, 3 and 7 steer an enemy, and that enemy is
			// car 1.
			if(carGenerationPattern.currentPattern-1 == 0)
			{
			}

			if(carGenerationPattern.currentPattern-1 == 1)
			{
				moveEnemyCarLeftRight(1,delta);
			}
			if(carGenerationPattern.currentPattern-1 == 2)
			{
				moveEnemyCarLeftRight(1,delta);
			}
			if(carGenerationPattern.currentPattern-1 == 3)
			{
			}
			if(carGenerationPattern.currentPattern-1 == 4)
			{
			}
			if(carGenerationPattern.currentPattern-1 == 5)
			{
			}
			if(carGenerationPattern.currentPattern-1 == 6)
			{
				moveEnemyCarLeftRight(1,delta);
			}
			if(carGenerationPattern.currentPattern-1 == 7)
			{
				moveEnemyCarLeftRight(1,delta);
			}

		}
	}

	/**
	 * Lane change for one enemy: each frame it shifts sideways by enemyCarAngularSpeed * delta and
	 * yaws by the car's rotation value, until enemyDistanceCovered reaches
	 * distanceLimitForEnemyCar (a quarter of the road width). After that it yaws back each frame
	 * while its rotation angle exceeds 1 degree. With a road 8 wide the limit is 2; at speed 4 and
	 * 60 frames per second each step is about 0.067, so the shift takes 30 frames.
	 */
	private void moveEnemyCarLeftRight(int carNumber, float delta) {
	
			// Below pattern 8, car 1 is moved whatever carNumber is; it heads toward the other
			// half of the road and moves only while its distance to the player lies between the
			// lower and upper ranges.
			if(carGenerationPattern.currentPattern < 8)
			{

				// car is on the left half of the road
				if(car.get(1).getTranslation().x
						< 0){
					car.get(1).showIndicatorRight();
					CarConstants.getInstance().enemyMovingRight = true;

					if(CarConstants.getInstance().enemyMovingRight
							&& car.get(1).getTranslation().dst(car.get(0).getTranslation())
							<
							CarConstants.getInstance().enemyPlayerDistanceToActUpperRange
							&& car.get(1).getTranslation().dst(car.get(0).getTranslation())
							>
							CarConstants.getInstance().enemyPlayerDistanceToActLowerRange)
					{
						if(enemyDistanceCovered<distanceLimitForEnemyCar)
						{
							car.get(1).transform.trn(CarConstants.getInstance().enemyCarAngularSpeed * delta,0,0);
							car.get(1).transform.rotate(Vector3.Y,-car.get(1).getCarRotationValue());
							enemyDistanceCovered+=CarConstants.getInstance().enemyCarAngularSpeed * delta;
						}
						else
						{
							System.out.println("angle -1 : "+car.get(1).transform.getRotation(carRotationQuaternion).getAngle());
							if(car.get(1).transform.getRotation(carRotationQuaternion).getAngle()>1)
							{
								System.out.println("rotation 1: "+car.get(1).transform.getRotation(carRotationQuaternion).getAngle());
								car.get(1).transform.rotate(Vector3.Y,car.get(1).getCarRotationValue());
							}
						}
					}
				}
				else
				{
					car.get(1).showIndicatorLeft();
					CarConstants.getInstance().enemyMovingLeft = true;

					if(CarConstants.getInstance().enemyMovingLeft
							&& car.get(1).getTranslation().dst(car.get(0).getTranslation())
							<
							CarConstants.getInstance().enemyPlayerDistanceToActUpperRange
							&& car.get(1).getTranslation().dst(car.get(0).getTranslation())
							>
							CarConstants.getInstance().enemyPlayerDistanceToActLowerRange)
					{
						if(enemyDistanceCovered<distanceLimitForEnemyCar)
						{
							car.get(1).transform.trn(-CarConstants.getInstance().enemyCarAngularSpeed * delta,0,0);
							car.get(1).transform.rotate(Vector3.Y,car.get(1).getCarRotationValue());
							enemyDistanceCovered+=CarConstants.getInstance().enemyCarAngularSpeed * delta;
						}
						else
						{
							if(car.get(1).transform.getRotation(carRotationQuaternion).getAngle()>1)
							{
								System.out.println("rotation : "+car.get(1).transform.getRotation(carRotationQuaternion).getAngle());
								car.get(1).transform.rotate(Vector3.Y,-car.get(1).getCarRotationValue());
							}
						}
					}
				}

			}
			else
			{
				// Generic pattern: the direction is latched in CarConstants on the first frame,
				// left when the car is right of centre and right otherwise. If the car then
				// crosses x = 0, the other branch finds its own flag unset and stops moving it;
				// only the indicator switches.
				System.out.println("enemy car generic pattern "+ carNumber);

				if(car.get(carNumber).getTranslation().x
						> 0){

					car.get(carNumber).showIndicatorLeft();

					if(!CarConstants.getInstance().enemyMovingRight && !CarConstants.getInstance().enemyMovingLeft)
					{
						CarConstants.getInstance().enemyMovingLeft = true;
					}

					if(CarConstants.getInstance().enemyMovingLeft)
					{
						if(enemyDistanceCovered<distanceLimitForEnemyCar)
						{
							car.get(carNumber).transform.trn(-CarConstants.getInstance().enemyCarAngularSpeed* delta,0,0);
							car.get(carNumber).transform.rotate(Vector3.Y,car.get(carNumber).getCarRotationValue());
							enemyDistanceCovered+=CarConstants.getInstance().enemyCarAngularSpeed * delta;
						}
						else
						{
							if(car.get(carNumber).transform.getRotation(carRotationQuaternion).getAngle()>1)
							{
								System.out.println("rotation 2: "+car.get(carNumber).transform.getRotation(carRotationQuaternion).getAngle());
								car.get(carNumber).transform.rotate(Vector3.Y,-car.get(carNumber).getCarRotationValue());
							}
						}
					}
				}
				else
				{
					car.get(carNumber).showIndicatorRight();

					if(!CarConstants.getInstance().enemyMovingLeft && !CarConstants.getInstance().enemyMovingRight)
					{
						CarConstants.getInstance().enemyMovingRight = true;
					}

					if(CarConstants.getInstance().enemyMovingRight)
					{
						if(enemyDistanceCovered<distanceLimitForEnemyCar)
						{
							car.get(carNumber).transform.trn(CarConstants.getInstance().enemyCarAngularSpeed* delta,0,0);
							car.get(carNumber).transform.rotate(Vector3.Y,-car.get(carNumber).getCarRotationValue());
							enemyDistanceCovered+=CarConstants.getInstance().enemyCarAngularSpeed * delta;
						}
						else
						{
							if(car.get(carNumber).transform.getRotation(carRotationQuaternion).getAngle()>1)
							{
								System.out.println("rotation 3: "+car.get(carNumber).transform.getRotation(carRotationQuaternion).getAngle());
								car.get(carNumber).transform.rotate(Vector3.Y,car.get(carNumber).getCarRotationValue());
							}
						}
					}
				}

			}
	}


	/**
	 * Nudges the view direction down and then up by 0.003 on alternate calls, so two calls cancel
	 * out; nothing happens after a collision.
	 */
	private void vibrateCamera(PerspectiveCamera camera) {

		if(collision==false)
		{
			if(up)
			{
				camera.direction.sub(0, 0.003f, 0);
				up = false;
			}
			else
			{
				camera.direction.add(0, 0.003f, 0);
				up = true;
			}
		}
	}

	/**
	 * Does both drawing passes and the pedal input each frame: an optional shadow map, the 3D
	 * model pass, then the 2D HUD and pedals in screen pixels. Because render calls it before
	 * updateEnvironment, each frame shows the positions from the previous update.
	 */
	private void loadLightsAndCamera(float delta) {

		camera.update();
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		// glClearColor set after glClear gives the colour used by the next frame's clear.
		Gdx.gl.glClearColor(1f,1f,1f, 1);
		Gdx.gl.glCullFace( GL20.GL_FRONT);
		
		// The three shadowEnabled blocks must keep their begin, render, end order; the shadow
		// camera follows the main camera's position and direction, and only the enemy cars and the
		// sign board go into the shadow map.
		if (Constants.getInstance().shadowEnabled)
		{
			
			shadowLight.begin(this.camera.position, this.camera.direction);
			shadowBatch.begin(shadowLight.getCamera());
			
		}

		if (Constants.getInstance().shadowEnabled)
		{
			
			shadowBatch.render(car.get(1));
			shadowBatch.render(car.get(2));
			shadowBatch.render(car.get(3));
			shadowBatch.render(car.get(4));
			shadowBatch.render(car.get(5));
			shadowBatch.render(car.get(6));
			shadowBatch.render(car.get(7));
			shadowBatch.render(car.get(8));
			shadowBatch.render(signBoard);
			
		
		}
		
		if (Constants.getInstance().shadowEnabled)
		{
			
			shadowBatch.end();
			shadowLight.end();
		}
		
		modelBatch.begin(camera);
		
		// Enemy cars use the lights environment and are drawn only when visible; everything else
		// uses the shared TestShader, and roads skip the visibility test so a segment stays drawn
		// when its origin leaves the view.
		for (ModelInstance instance : instances) {
		
		    
		    if (instance instanceof Car)
		    {
			    if(instance.equals(car.get(0)))
			    {
			    	//player car is hidden after a collision
				    	if(collision == false)
				    	{
					    	modelBatch.render(instance,shader);
				    	}
				    	continue;
			    }
			    else
				    if(isVisible(camera, instance))
					    modelBatch.render(instance,lights);
			    	continue;
		    }

			if(isVisible(camera, instance)||instance instanceof  Road)
		        modelBatch.render(instance,shader);
		}

		modelBatch.end();
		
		if(Gdx.input.getAccelerometerY()  < 0)
		{
			if(angle < 10)
				angle += 10*delta;
		}
		else
		{
			if(angle > -10)
				angle -= 10*delta;
		}
		
		// The HUD is drawn in the stage camera's pixel space, and touches are compared to
		// rectangles built in gameStarted with y flipped to match Gdx.input.
		sprite.setProjectionMatrix(stage.getCamera().combined);
		sprite.begin();
		
			if(collision == false)
			{
				coinButton.setText(str+totalCoins);
				// Distance shows score / 10 with two decimals: a score of 1235 reads 123.50.
				distanceButton.setText(str+String.format("%.02f",score/10.f));

				if(Gdx.input.isTouched())
				{
					
					removeBoostBar();
					
					// Touching the brake snaps speed to getBrakesSpeed, resets the field of view to
					// 41 and marks brakesAppliedEver, which cancels the pending great-job message.
					if(brakeBounds.contains(Gdx.input.getX(), Gdx.input.getY()))
					{
						
						camera.fieldOfView = fieldOfViewMinFixed;
						fieldOfViewMin = fieldOfViewMinFixed;
						CarConstants.getInstance().carLinearSpeed = CarConstants.getInstance().getBrakesSpeed();
						SoundManager.getInstance().playBrake();
						accelerating = true;
						brakesAppliedEver = true;
						
						PlayScreen.firstInstall = false;
						
						// The pressed pedal is drawn 1.5 times larger and shifted back by a
						// quarter of its size, so it grows evenly about the same centre: a
						// 100-pixel pedal at x = 300 covers 275 to 425.
						sprite.draw(AssetsManager.getInstance().breakTexture
								,Constants.getInstance().originBreakX-Constants.getInstance().breakWidth*0.25f
								,Constants.getInstance().originBreakY-Constants.getInstance().breakHeight*0.25f
								,Constants.getInstance().breakWidth*1.5f
								,Constants.getInstance().breakHeight*1.5f);
						
						sprite.draw(AssetsManager.getInstance().padleTexture
								,Constants.getInstance().originPadleX
								,Constants.getInstance().originPadleY
								,Constants.getInstance().padleWidth
								,Constants.getInstance().padleHeight);
					}
					else if(!braking)
					{
						//throttle padle

						sprite.draw(AssetsManager.getInstance().padleTexture
								,Constants.getInstance().originPadleX
								,Constants.getInstance().originPadleY
								,Constants.getInstance().padleWidth
								,Constants.getInstance().padleHeight);
						
						//throttle brake
						sprite.draw(AssetsManager.getInstance().breakTexture
								,Constants.getInstance().originBreakX
								,Constants.getInstance().originBreakY
								,Constants.getInstance().breakWidth
								,Constants.getInstance().breakHeight);	
					}


						
					// While the accelerator is held, the field of view widens by 0.02 per frame from
					// 41 up to 46, which takes 250 frames.
					if(acceleratorBounds.contains(Gdx.input.getX(), Gdx.input.getY()))
					{
						
						// The gear label appears on the first accelerator touch and is kept just
						// under the boost bar.
						if(!XgearButton.isVisible())
							XgearButton.setVisible(true);
						
						XgearButton.setPosition( Gdx.graphics.getWidth() / 2 - XgearButton.getWidth() / 2,
								LoadingManager.getInstance().getBarPositionY() - XgearButton.getHeight());
					
						// Adding an actor that is already on the stage moves it to the top of the
						// stage's actor list rather than adding a second copy.
						stage.addActor(LoadingManager.getInstance().getBoostBar());

						camera.fieldOfView = fieldOfViewMin;

						if(fieldOfViewMin<fieldOfViewMax)
							fieldOfViewMin+=0.02;

						SoundManager.getInstance().playAccelerate();

						// Speed moves toward carLinearSpeedBoost at
						// playerIncrementalOrDecrementalSpeed per second, whether it starts above
						// or below it.
						if(CarConstants.getInstance().carLinearSpeed
								< CarConstants.getInstance().carLinearSpeedBoost)
						{
							CarConstants.getInstance().carLinearSpeed
							+= CarConstants.getInstance().playerIncrementalOrDecrementalSpeed * delta;
						}
						else if(CarConstants.getInstance().carLinearSpeed
								> CarConstants.getInstance().carLinearSpeedBoost)
						{
							CarConstants.getInstance().carLinearSpeed
							-= CarConstants.getInstance().playerIncrementalOrDecrementalSpeed * delta;
						}
						
						braking = true;
						
						//throttle padle
						sprite.draw(AssetsManager.getInstance().padleTexture,
								Constants.getInstance().originPadleX-Constants.getInstance().padleWidth*0.25f,
								Constants.getInstance().originPadleY-Constants.getInstance().padleHeight*0.25f,
								Constants.getInstance().padleWidth*1.5f,
								Constants.getInstance().padleHeight*1.5f);	
						
						//throttle brake
						sprite.draw(AssetsManager.getInstance().breakTexture,
								Constants.getInstance().originBreakX,
								Constants.getInstance().originBreakY,
								Constants.getInstance().breakWidth,
								Constants.getInstance().breakHeight);	
					}
					else if(!accelerating)
					{
						//throttle padle
						sprite.draw(AssetsManager.getInstance().padleTexture,
								Constants.getInstance().originPadleX-Constants.getInstance().padleWidth*0.25f,
								Constants.getInstance().originPadleY-Constants.getInstance().padleHeight*0.25f,
								Constants.getInstance().padleWidth*1.5f,
								Constants.getInstance().padleHeight*1.5f);
						
						//throttle brake
						sprite.draw(AssetsManager.getInstance().breakTexture,
								Constants.getInstance().originBreakX,
								Constants.getInstance().originBreakY,
								Constants.getInstance().breakWidth,
								Constants.getInstance().breakHeight);	

						//throttle brake
						sprite.draw(AssetsManager.getInstance().breakTexture,
								Constants.getInstance().originBreakX,
								Constants.getInstance().originBreakY,
								Constants.getInstance().breakWidth,
								Constants.getInstance().breakHeight);	
					}
				}
				else
				{
					// With no finger down, speed drifts back to carLinearSpeedFixed, at the
					// slowing rate when above it and the normal rate when below it, and both pedal
					// flags clear.
					removeBoostBar();
					SoundManager.getInstance().stopAccelerate();
					if(CarConstants.getInstance().carLinearSpeed
							> CarConstants.getInstance().carLinearSpeedFixed)
					{
						CarConstants.getInstance().carLinearSpeed
						-= CarConstants.getInstance().playerIncrementalOrDecrementalSpeedToSlow * delta;
					}
					else if(CarConstants.getInstance().carLinearSpeed
							< CarConstants.getInstance().carLinearSpeedFixed)
					{
						CarConstants.getInstance().carLinearSpeed
						+= CarConstants.getInstance().playerIncrementalOrDecrementalSpeed * delta;
					}

					if(collision == false)
					{
						//throttle padle
						sprite.draw(AssetsManager.getInstance().padleTexture,
								Constants.getInstance().originPadleX,
								Constants.getInstance().originPadleY,
								Constants.getInstance().padleWidth,
								Constants.getInstance().padleHeight);

						//throttle brake
						sprite.draw(AssetsManager.getInstance().breakTexture,
								Constants.getInstance().originBreakX,
								Constants.getInstance().originBreakY,
								Constants.getInstance().breakWidth,
								Constants.getInstance().breakHeight);
					}
					accelerating = false;
					braking =  false;
				}
					// While the player car bangs against the wall, the two blur overlays alternate
					// each frame because blur1 flips every frame, and the camera shakes once every
					// 0.09 seconds.
					if (blur1)
					{
						if(car.get(0).bangingAgainstWall)
						{
							timeElapsed += delta;
							if(timeElapsed > 0.09f)
							{
								vibrateCamera(camera);
								timeElapsed=0;
							}
							sprite.draw(AssetsManager.getInstance().blur1, 0,0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
						}
						blur1= false;
					}
				else
				{
					if(car.get(0).bangingAgainstWall)
					{
						timeElapsed += delta;
						if(timeElapsed > 0.09f)
						{
							vibrateCamera(camera);
							timeElapsed=0;
						}
						sprite.draw(AssetsManager.getInstance().blur2, 0,0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
					}
					blur1= true;
				}
			}
			else
			{
				
				// After a crash speed falls by 100 per second; once it reaches zero the
				// DeathDialog is shown once, guarded by gameOverShown.
				SoundManager.getInstance().stopAccelerate();
				if(CarConstants.getInstance().carLinearSpeed > 0)
					CarConstants.getInstance().carLinearSpeed 
					-= 100*delta;
				else
				{
						
				    if(!gameOverShown)
				    {
				    	
				    	timeElapsedToShowGameover+=delta;
					    //these lines should be executed until game over dialog does not appear
					    if(timeElapsedToShowGameover >0)
					    {
							gameOverShown = true;

				            DeathDialog dialog = new DeathDialog("",Constants.getInstance().skin,PlayScreen.this, stage);
				            dialog.show(stage);
							timeElapsedToShowGameover = 0;
					    } 
					}
				    // Each of the two public flags creates a ShowGameOver, whose constructor shows
				    // either itself or the rate-us popup, so no show call is needed here.
				    if (deathScreenShownWithCancel)
				    {
				    	deathScreenShownWithCancel = false;
				        new ShowGameOver(str,skin,true,false);
				    }
				    if (deathScreenShownWithContinue)
				    {
				    	deathScreenShownWithContinue = false;
				        new ShowGameOver(str,skin,false,true);
				    }
				}
				
				// During game over the +10 button is taken off the stage every frame.
				for(Actor actor: stage.getActors())
				{
					if(actor==scoreButton)
					{
						actor.remove();
					}
				}
				
			}


			//show score on screen
			drawKMPH(delta);
			drawGreatJob(sprite);

			// The close-call label rises 0.01 screen heights per frame from 0.55, so after 30
			// frames it sits at 0.85; showGreatJob sets it back to 0.55 when the close call ends.
			if(gameTotalTime>5)
			{
				if (closeCallShowing)
				{
					if(collision==false)
					{
						closeCallShowing = true;
						greatJobLabel.setText(closeCallString);
						greatJobLabel.getStyle().fontColor = Color.RED;
						closeCallPosition = closeCallPosition + 0.01f;
						greatJobLabel.setFontScaleX(scaleX * Constants.getInstance().scaleFactorSmallText);
						greatJobLabel.setFontScaleY(scaleY * Constants.getInstance().scaleFactorSmallText);
						greatJobLabel.setPosition(Gdx.graphics.getWidth() * 0.50f - greatJobLabel.getWidth() * 1.5f,
								Gdx.graphics.getHeight() * closeCallPosition);
						greatJobLabel.draw(sprite, 1f);
					}
				}
			}


		sprite.end();

		sprite.begin();
		stage.act();
		stage.draw();
		
		// On the game-over screen the close-call total counts up by 3 every 0.12 seconds, then
		// settles on the exact value. With closeCallCounter = 2 it reads 3, 6 and so on to 21,
		// then 20 on the eighth tick. close is null until ShowGameOver has built it.
		if (gameOverShown)
		{
			deltaTimeForScoreCounter += Gdx.graphics.getDeltaTime();
			
			if(deltaTimeForScoreCounter > 0.12f)
			{
				deltaTimeForScoreCounter = 0;
				if (close != null)
				{
					if(scoreTotal <= CarConstants.getInstance().closeCallCounter*10)
					{
						scoreTotal+= 3;
						close.setText("\n\n"+" # CLOSE CALLS "+"\n "+CarConstants.getInstance().closeCallCounter+" X 10 = "+scoreTotal+str);
						SoundManager.getInstance().playTick();
					}
					else
					{
						close.setText("\n\n"+" # CLOSE CALLS "+"\n "+CarConstants.getInstance().closeCallCounter+" X 10 = "+CarConstants.getInstance().closeCallCounter*10+str);
					}
				}
			}
		}
		
		sprite.end();
		
		// A close call pays 10 coins once. canAddcoins lets only its first frame add the coins,
		// play the sound and scale the coin counter; it then stays false until closeCall ends and
		// is set true again. The +10 button is added if missing and its action sequence restarted.
		if (CarConstants.getInstance().closeCall)
		{
			
			for(Actor actor: stage.getActors())
			{
				if(actor==scoreButton)
				{
					actorFound=true;
					break;
				}
				else
					actorFound=false;
			}
			if(!actorFound)
			{
				stage.addActor(scoreButton);
				scoreButton.setPosition( Gdx.graphics.getWidth() / 2 - scoreButton.getWidth() / 2, kmphButton.getHeight());
				XgearButton.setOrigin(XgearButton.getWidth()/2,XgearButton.getHeight()/2);
				scoreButton.addAction(gameActions.getSequence());
				gameActions.getSequence().restart();
			}
			else if(Constants.getInstance().canAddcoins)
			{
				scoreButton.setPosition( Gdx.graphics.getWidth() / 2 - scoreButton.getWidth() / 2, kmphButton.getHeight());
				XgearButton.setOrigin(XgearButton.getWidth()/2,XgearButton.getHeight()/2);
				gameActions.getSequence().restart();
			}

			closeCallShowing = true;

			if(Constants.getInstance().canAddcoins)
			{
				totalCoins +=  10;
				coinButton.addAction(gameActions.getScaleUpDownForScore());
				SoundManager.getInstance().playScoreup();
			}
			
			Constants.getInstance().canAddcoins = false;

		}
		else
		{
			Constants.getInstance().canAddcoins = true;
		}

	}

	private void drawGreatJob(SpriteBatch batch) {

		// The label scale climbs 0.08 per frame from 1, reaching 3 after 25 frames, then swings
		// between about 3.0 and 3.3; the great-job text is drawn only while no close-call message
		// is showing.
		if(scaleX>3.3f)
		{
			incrementing = false;
			decrementing = true;
		}
		if(scaleX<3.f)
		{
			decrementing = false;
			incrementing = true;
		}

		if(incrementing)
		{
			scaleX = scaleY = scaleX + 0.08f;
		}
		else
			scaleX = scaleY = scaleX - 0.08f;

		if(showGreatJob)
		{
			if(!closeCallShowing)
			{
				greatJobLabel.setFontScaleX(scaleX * Constants.getInstance().scaleFactorSmallText);
				greatJobLabel.setFontScaleY(scaleY * Constants.getInstance().scaleFactorSmallText);
				greatJobLabel.setPosition(Gdx.graphics.getWidth() *0.50f - greatJobLabel.getWidth() * 1.f
						,Gdx.graphics.getHeight()*0.7f);
				greatJobLabel.draw(batch, 1f);
			}
		}

	}

	private void drawCloseCall(SpriteBatch batch) {

		CarConstants.getInstance().closeCall = false;
		
		closeCallPosition = 0.55f;
	}

	private void drawKMPH(float delta) {

		// HUD texts update only while there is no collision; the gear label shows the knob value
		// plus one.
		if(!collision)
		{
			kmUpdateInterval+=delta;
			totalTime+=Gdx.graphics.getDeltaTime();
			scoreButton.setText("+10");
			XgearButton.setText("X"+(LoadingManager.getInstance().getKnobColorValue()+1));
			timeElapsedForKMPH += delta;

			// The km/h text refreshes about every 0.3 seconds. The cast applies before the
			// division, so a speed of 250.9 shows (int) 250.9 / 4 = 62 KM/H.
			if(timeElapsedForKMPH > 0.04f)
			{
				timeElapsedForKMPH = 0;

				if(kmUpdateInterval>0.3)
				{
					kmphButton.setText((int) CarConstants.getInstance().carLinearSpeed/4 + " KM/H");
					kmUpdateInterval = 0;
				}
				
			}
			
		}
	

	}

	@Override
	public void resize(int width, int height) {
	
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

	@Override
	public void dispose() {

		// Frees what gameStarted made; the shadow batch and light exist only when shadowEnabled is
		// set, which the guard mirrors.
		stage.dispose();
		sprite.dispose();
		skin.dispose();
		shader.dispose();

		modelBatch.dispose();
		if (Constants.getInstance().shadowEnabled)
		{
			shadowBatch.dispose();
			shadowLight.dispose();
		}

		System.gc();
		
	}

	/**
	 * These InputProcessor callbacks consume nothing: pedal touches are polled through Gdx.input
	 * in loadLightsAndCamera, and ShowGameOver later hands input to the stage so its buttons work.
	 */
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	void addScoreButtons() {

		// Builds the top-right HUD: a coin counter sized 14% by 10% of the screen and anchored to
		// the top-right corner, a coin image half overlapping its left edge, and the distance
		// counter anchored to the same corner.
		TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
		buttonStyle.font = Constants.getInstance().font;
		
		buttonStyle.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().coinCollectorBase));

		TextButton.TextButtonStyle coinImageStyle = new TextButton.TextButtonStyle();
		coinImageStyle.font = Constants.getInstance().font;
		coinImageStyle.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().coinCollectorBase));
		
		distanceButton = new TextButton("", buttonStyle);

		distanceButton.setBackground(new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().coinCollectorBase)));
		distanceButton.setPosition(Gdx.graphics.getWidth() - distanceButton.getWidth(), Gdx.graphics.getHeight() - distanceButton.getHeight() );
		distanceButton.getLabel().setFontScale(Constants.getInstance().scaleFactor);
		
		// The click listeners only pass events on to ClickListener.
		distanceButton.addListener(new ClickListener(){
	    	@Override
	    	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	    	{
	   	 	return super.touchDown(event, x, y, pointer, button);
	    	}
	    	@Override
	    	public void touchUp(InputEvent event, float x, float y, int pointer, int button)
	    	{
				super.touchUp(event, x, y, pointer, button);
	    	}
		});
		
		coinButton  = new TextButton("", textButtonStyle);
		coinButton.setSize(Gdx.graphics.getWidth()*0.14f, Gdx.graphics.getHeight()*0.1f);
		coinButton.setPosition(Gdx.graphics.getWidth() - coinButton.getWidth(), Gdx.graphics.getHeight() - coinButton.getHeight());
		coinButton.setBackground(new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().coinCollectorBase)));
		coinButton.getLabel().setFontScale(Constants.getInstance().scaleFactor);
		coinButton.setTransform(true);

		stage.addActor(coinButton);
		
		coinButtonImage  = new TextButton("", coinImageStyle);
		
		coinButtonImage.setPosition(Gdx.graphics.getWidth() - coinButton.getWidth()-(coinButtonImage.getWidth()/2)
				,Gdx.graphics.getHeight()-(coinButton.getHeight()-(coinButtonImage.getHeight()/2)));
		coinButtonImage.setBackground(new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().coinCollectorBase)));
		coinButtonImage.getLabel().setFontScale(Constants.getInstance().scaleFactor);
		
		stage.addActor(coinButtonImage);
		stage.addActor(distanceButton);
		
		coinButton.addListener(new ClickListener(){
	    	@Override
	    	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	    	{
	   	 	return super.touchDown(event, x, y, pointer, button);
	    	}
	    	@Override
	    	public void touchUp(InputEvent event, float x, float y, int pointer, int button)
	    	{
				super.touchUp(event, x, y, pointer, button);
	    	}
		});
	}

	private void addRateUsButton() {

		TextButton.TextButtonStyle rateus = new TextButton.TextButtonStyle();
		
		rateus.font = Constants.getInstance().font;
		rateus.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().rateuspopupButtonTexture));
		rateus.down = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().rateuspopupButtonTexture));
		
		TextButton.TextButtonStyle close = new TextButton.TextButtonStyle();
		
		close.font = Constants.getInstance().font;
		close.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().crossTexture));
		close.down = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().crossTexture));
		
		Table popUpTable = new Table(Constants.getInstance().skin);

		TextButton rate = new TextButton("", rateus);
		TextButton closeButton = new TextButton("", close);

		closeButton.addListener(new ActorGestureListener(){

			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				super.tap(event, x, y, count, button);
				SoundManager.getInstance().playButtonClicked();
			}
		});
		
		popUpTable.add(rate);
		popUpTable.row();
		popUpTable.add(closeButton);
		
		stage.addActor(popUpTable);

	}

	private Vector3 position = new Vector3();

	private boolean isVisible(PerspectiveCamera cam, ModelInstance instance)
	{
		instance.transform.getTranslation(position);
		return cam.frustum.pointInFrustum(position.add(0.0f, 0.0f, -10));
	}

	boolean loaded = false;
	
	public void gameStarted(){

		// Runs once per PlayScreen instance. It disposes and replaces the stage, skin and sprite
		// batch made in show(), so actors added to the old stage are not carried over.
		if(loaded==false)
		{
			loaded = true;

			// instances must exist before setupEnvironment fills it.
			instances  = new Array<ModelInstance>();

			viewport = new FitViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

			SoundManager.getInstance().stopGameMusic();
			SoundManager.getInstance().playGameMusic();
			stage.dispose();
			stage = new Stage(viewport);
			
			skin.dispose();
			skin = new Skin(Gdx.files.internal("skins/uiskin.json"));
			assetsLoaded = true;
			
			AssetsManager.getInstance().loadPlayScreenAtlases();
			AssetsManager.getInstance().applyTextures();
			AssetsManager.getInstance().loadPlayScreenAssets();
			
			// setupEnvironment adds the km/h and gear buttons, so it must come after the stage is
			// replaced.
			setupEnvironment();

			modelBatch 		 = new ModelBatch();
			sprite.dispose();
			sprite           = new SpriteBatch();
			
			// The camera is built before the shadow light, which takes its viewport width.
			camera = new PerspectiveCamera(fieldOfViewMinFixed, viewport.getScreenWidth(), viewport.getScreenHeight());
			
			camera.position.set(0f, 4f, 7f);
			
			camera.lookAt(0, 2f, -15.3f);
			camera.near = 0.5f;
			camera.far = 1000f;
			
			camController = new CameraInputController(camera);
			
			lights = new Environment();
			
			lights.set(new ColorAttribute(ColorAttribute.AmbientLight, 1f, 1f, 1f, 1f));
			lights.add(new DirectionalLight().set(1f, 1f, 1f, 5f, -10f, -15f));
			lights.set(new ColorAttribute(ColorAttribute.Fog, 0.5f, 0.5f, 0.5f, 0f));
			
			if(Constants.getInstance().shadowEnabled)
			{
				// Shadow map as large as the screen, covering a square area camera.viewportWidth
				// wide and a depth of 15 to 750, lit from the same direction as the main light.
				shadowLight = new DirectionalShadowLight(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()
						, camera.viewportWidth, camera.viewportWidth, 15f, 750f);
				
				shadowLight.set(1f, 1f, 1f, 5f, -10f, -15f);
				lights.add(shadowLight);
				lights.shadowMap = shadowLight;
				shadowBatch = new ModelBatch(new DepthShaderProvider());
			}
			
			Gdx.input.setInputProcessor(this);
			this.font 				   = Constants.getInstance().font;
			this.font.getData().setScale(Constants.getInstance().scaleFactor);
			this.font.setColor(Color.RED);
			
			addScoreButtons();

			shader            	= new TestShader();
			shader.init();
		    
			collider          	= new Collider();

			// touch areas in screen coordinates (y axis pointing down)
			acceleratorBounds = new Rectangle( Constants.getInstance().originPadleX
					,Gdx.graphics.getHeight()-Constants.getInstance().originPadleY
					- Constants.getInstance().padleHeight
					,Constants.getInstance().padleWidth
					,Constants.getInstance().padleHeight);
			
			// With a 1080-pixel screen, originBreakY = 50 and breakHeight = 200, the rectangle
			// runs from y = 830 to 1030 in touch coordinates, matching 50 to 250 measured from the
			// bottom.
			brakeBounds = new Rectangle(Constants.getInstance().originBreakX
					,Gdx.graphics.getHeight() - Constants.getInstance().originBreakY
					- Constants.getInstance().breakHeight
					,Constants.getInstance().breakWidth
					,Constants.getInstance().breakHeight);

			distanceLimitForEnemyCar = BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 4f;
			
			CarConstants.getInstance().applyTruckConfig(CarConstants.getInstance().carNumberToUse);

			AssetsManager.labelStyleGreen.font.getData().setScale(Constants.getInstance().scaleFactor * 3);
			AssetsManager.labelStyleGreen.fontColor = Color.RED;

			// The great-job label uses the shared style after its font is scaled by three and
			// coloured red; scaleX starts at 1 for the pulse in drawGreatJob.
			greatJobLabel = new Label(Constants.getInstance().greatJob[0],AssetsManager.labelStyleGreen);
			greatJobLabel.addAction(Actions.forever(Actions.alpha(0f, 0.2f)));
			scaleX = scaleY = 1;
			
			MyGdxGame.nativeInterface.LoadInterstitial();

		}

	}



	public void removeBoostBar() {
		for(Actor actor : stage.getActors())
		{
			if (actor instanceof ProgressBar)
				;
		}
	}

	/**
	 * Shown in place of the game-over dialog every so many game overs. Any button opens the
	 * game-over dialog it was given and removes this one; "rate" first opens the rating address
	 * held in Constants.
	 */
	private class ShowRateUsPopup extends Dialog{

		 ShowGameOver gameOver;

		public ShowRateUsPopup(String title, Skin skin, ShowGameOver dialog) {

			super(title, skin);

			this.gameOver = dialog;

			TextButton.TextButtonStyle rateus = new TextButton.TextButtonStyle();

			rateus.font = Constants.getInstance().font;

			rateus.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().rateuspopupButtonTexture));
			rateus.down = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().rateuspopupButtonTexture));
			rateus.font.getData().setScale(Constants.getInstance().scaleFactor);
			
			TextButton.TextButtonStyle close = new TextButton.TextButtonStyle();
			
			close.font = Constants.getInstance().font;
			close.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().crossTexture));
			close.down = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().crossTexture));
			
			TextButton rate = new TextButton("", rateus);
			
			
			rate.getStyle().up.setMinWidth(Gdx.graphics.getWidth()/2);
			rate.getStyle().up.setMinHeight(Gdx.graphics.getHeight()/3);
			rate.getStyle().down.setMinWidth(Gdx.graphics.getWidth()/2);
			rate.getStyle().down.setMinHeight(Gdx.graphics.getHeight()/3);
			
			row();
			button("", "rate", rateus);
			row();
			button("", "close", close);

		}

		@Override
		protected void result(Object object)
		{
			
			SoundManager.getInstance().playButtonClicked();
			
			if(object.toString().equals("rate"))
			{
				Gdx.net.openURI(Constants.getInstance().rateUSURL);
			}

			gameOver.show(stage);

			remove();
			super.result(object);

		}


	}

	/**
	 * Game-over summary dialog. The constructor builds the score labels, adds the run's coins to
	 * the stored coin total, asks for a name when the total reaches the top five, and shows either
	 * itself or, once gameOverCounter passes its limit, the rate-us popup.
	 */
	public class ShowGameOver  extends Dialog {

		public ShowGameOver(String title, Skin skin, boolean interstitial, boolean video) {
			
			super(title, skin);
			
			padBottom(Gdx.graphics.getHeight()*0.15f);
			
			SoundManager.getInstance().stopAllMusic();
			SoundManager.getInstance().playGameMusic();
			
			Preferences prefs = Gdx.app.getPreferences(Constants.getInstance().preferencesString);
			
			BitmapFont bfont = Constants.getInstance().font;
	        Label.LabelStyle labelStyle = new Label.LabelStyle();
	        labelStyle.font = bfont;
	        labelStyle.fontColor = Color.YELLOW;
	        bfont.getData().setScale(Constants.getInstance().scaleFactor);
			
			setOrigin(super.getWidth()/2,super.getHeight()/2);
			setPosition(Gdx.graphics.getWidth()/2- getWidth()/2,Gdx.graphics.getHeight()/2- getHeight()/2);

			labelStyle =new Label.LabelStyle();
			labelStyle.font = bfont;
			
			labelStyle.fontColor = Color.WHITE;
			
			labelStyle.font.getData().setScale(Constants.getInstance().scaleFactor);
			// Total earned comes from close calls alone: 10 for each one counted in
			// closeCallCounter.
			int totalScore = CarConstants.getInstance().closeCallCounter*10;
			
			Label distanceScore = new Label(str, labelStyle);
			// Integer division here, so a score of 1235 shows 123.
			distanceScore.setText("\n\n\n\n\n\n\n"+"DISTANCE SCORE"+"\n"+score/10+str);
			distanceScore.setFontScale(Constants.getInstance().scaleFactor);
			
			Label coinScore = new Label(str, labelStyle);
			coinScore.setText("# COINS"+"\n "+totalCoins+str);
			coinScore.setFontScale(Constants.getInstance().scaleFactor);
			
			
			// Assigns the screen's close field, which render's count-up then fills in.
			close = new Label(str, labelStyle);
			close.setFontScale(Constants.getInstance().scaleFactorSmallText);
			
			Label totalEarned = new Label(str, labelStyle);
			totalEarned.setText("TOTAL EARNED"+"\n"+totalScore+str);
			totalEarned.setFontScale(Constants.getInstance().scaleFactorSmallText);
			
			Label highscore = new Label(str, labelStyle);
			highscore.setText("HIGH SCORE"+"\n"+prefs.getInteger("p1score")+str);
			highscore.setFontScale(Constants.getInstance().scaleFactorSmallText);
			
			bfont.getData().setScale(Constants.getInstance().scaleFactor);
			
			getSkin().add("defaultfont", bfont);
			
			Table table = getContentTable();
			table.row();
			table.add(distanceScore);
			table.row();
			table.add(close);
			table.row();
			table.add(totalEarned);
			table.row();
			table.add(highscore);
			table.row();
			
			background(new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas
					.createSprite(Constants.getInstance().transparentBackground)));
			
			TextButton.TextButtonStyle menutextButtonStyle = new TextButton.TextButtonStyle();
			
			menutextButtonStyle.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas
					.createSprite(Constants.getInstance().menuTexture));
			menutextButtonStyle.down = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas
					.createSprite(Constants.getInstance().menuTexture));
			
			menutextButtonStyle.checked = Constants.getInstance().skin.newDrawable("white", Color.WHITE);
			menutextButtonStyle.over = Constants.getInstance().skin.newDrawable("white", Color.LIGHT_GRAY);
			menutextButtonStyle.font = bfont;
			menutextButtonStyle.font.getData().setScale(Constants.getInstance().scaleFactor);
					
		    menutextButtonStyle.up.setMinWidth(Gdx.graphics.getWidth()*0.15f);
			menutextButtonStyle.up.setMinHeight(Gdx.graphics.getWidth()*0.15f);
			menutextButtonStyle.down.setMinWidth(Gdx.graphics.getWidth()*0.15f);
			menutextButtonStyle.down.setMinHeight(Gdx.graphics.getWidth()*0.15f);
			
			button("", "menu", menutextButtonStyle);
			
			TextButton.TextButtonStyle playtextButtonStyle = new TextButton.TextButtonStyle();
			
			playtextButtonStyle.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas
					.createSprite(Constants.getInstance().playTexture));
			playtextButtonStyle.down = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas
					.createSprite(Constants.getInstance().playTexture));
			
			playtextButtonStyle.checked = Constants.getInstance().skin.newDrawable("white", Color.WHITE);
			playtextButtonStyle.over = Constants.getInstance().skin.newDrawable("white", Color.LIGHT_GRAY);
			playtextButtonStyle.font = bfont;
			playtextButtonStyle.font.getData().setScale(Constants.getInstance().scaleFactor);
					
		    playtextButtonStyle.up.setMinWidth(Gdx.graphics.getWidth()*0.15f);
			playtextButtonStyle.up.setMinHeight(Gdx.graphics.getWidth()*0.15f);
			playtextButtonStyle.down.setMinWidth(Gdx.graphics.getWidth()*0.15f);
			playtextButtonStyle.down.setMinHeight(Gdx.graphics.getWidth()*0.15f);
			
			button("", "play", playtextButtonStyle);
			
			getContentTable().row();
			int coin = prefs.getInteger(Constants.getInstance().preferencesCoinKey);
		
		    // This run's coins are added to the stored total and flushed at once; a missing key
		    // reads as 0.
		    prefs.putInteger(Constants.getInstance().preferencesCoinKey,coin + totalCoins);
		    
		    prefs.flush();
		    
			Total = totalScore;
			// An index below 5 is the top-five place the total would take, and the name prompt
			// passes it with the total to MyTextInputListener.
			int lastGreaterIndex = checkTotalInTop();
			
			if(lastGreaterIndex<5)
			{
				MyTextInputListener listener = new MyTextInputListener(totalScore,lastGreaterIndex);
				Gdx.input.getTextInput(listener, "Enter Name for High Score", "", "Player");
			}
			
			Constants.getInstance().gameOverCounter++;

			if(Constants.getInstance().gameOverCounter
					>
					Constants.getInstance().gameOverCounterLimitForRateUs)
			{
				Constants.getInstance().gameOverCounter = 0;
				ShowRateUsPopup rateusPopup = new ShowRateUsPopup(str, Constants.getInstance().skin,this);
				rateusPopup.show(stage);
			}
			else
			{
				show(stage);
			}
		
			// Input moves from the screen to the stage so the dialog buttons receive touches.
			Gdx.input.setInputProcessor(stage);
			
			MyGdxGame.nativeInterface.showOrLoadInterstital();
			
		}
		
		/** returns the index the total score would take in the top five list, or 5 if it is not high enough
		 * @return*/
		
		private int checkTotalInTop() {
			
			Preferences prefs = Gdx.app.getPreferences(Constants.getInstance().preferencesString);
			
			int p1score  = prefs.getInteger("p1score");
			int p2score  = prefs.getInteger("p2score");
			int p3score  = prefs.getInteger("p3score");
			int p4score  = prefs.getInteger("p4score");
			int p5score  = prefs.getInteger("p5score");
			
			int peak[] = new int[] {p1score,p2score,p3score,p4score,p5score};
			
			// Treats the five stored scores as first to fifth place and walks up from fifth,
			// stopping at the first one Total does not beat, so a tie does not qualify. With 100,
			// 80, 60, 40, 20 stored and Total 70 the result is 2; missing keys read as 0.
			int lastGreaterIndex = 5;
			
			if(Total>peak[4])
			{
				lastGreaterIndex = 4;
				if(Total>peak[3])
				{
					lastGreaterIndex = 3;
					if(Total>peak[2])
					{
						lastGreaterIndex = 2;
						if(Total>peak[1])
						{
							lastGreaterIndex = 1;
							if(Total>peak[0])
							{
								lastGreaterIndex = 0;
							}
						}
					}
				}
			}
			return lastGreaterIndex;
		}

		@Override
		protected void result(Object object)
		{
			SoundManager.getInstance().playButtonClicked();
			if(object==null)
			{
				super.result(object);
			}
			else
			{
				// The statics are cleared because they carry over into the next PlayScreen; "play"
				// clears them before loading the screen, "menu" right after.
				if(object.toString().equals("menu"))
				{
					collision = false;
					ScreenManager.getInstance().loadScreen(ScreenManager.MENU_SCREEN);
					CarConstants.getInstance().startAnyTranslation();
					
					totalCoins = 0;
					score = 0;
					Total = 0;
					roadToMove = 0;
					scoreTotal = 0;
					CarConstants.getInstance().closeCallCounter = 0;
				}
				if(object.toString().equals("empty"))
				{
					
				}
				if (object.toString().equals("play"))
				{
					
					collision = false;
					totalCoins = 0;
					score = 0;
					Total = 0;
					roadToMove = 0;
					scoreTotal = 0;
					CarConstants.getInstance().closeCallCounter = 0;
					
					ScreenManager.getInstance().loadScreen(ScreenManager.PLAY_SCREEN);
					CarConstants.getInstance().startAnyTranslation();
				}
			}
		}
		
		@Override
		public float getPrefWidth() {
			// The dialog asks for the full screen size in both directions.
			return Gdx.graphics.getWidth();
		}
		
		@Override
		public float getPrefHeight() {
			return Gdx.graphics.getHeight();
		}
		
	}

}
