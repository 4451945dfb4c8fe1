/*
 * A 3D car model instance used for the player car (number 0) and for enemy cars. On construction
 * it measures its model-space bounding box for a culling sphere and swaps in body, enemy and
 * indicator materials. Each frame, update or updateEnemy pushes it along -Z. moveCarLeft and
 * moveCarRight shift it sideways and tilt it, tracking the offset in bikePosition against a limit
 * taken from the road width in BoundingBoxes; they also turn the steering node of the player car
 * and raise the wall-bang flag, sound and speed cut. The indicator methods blink two materials on
 * one shared timer, and isVisible tests the bounding sphere against a camera frustum.
 */
package Models;

import Managers.AssetsManager;

import Screens.PlayScreen;

import Utils.BoundingBoxes;
import Utils.CarConstants;
import Utils.Constants;
import Utils.SoundManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Pool;

public class Car extends ModelInstance implements Json.Serializable, Pool.Poolable {


    /**
     * Node named steering, found by applyBikerTexture; the move methods rotate it for car number 0
     * without a null check, so the player model needs that node.
     */
    Node handle;

    /**
     * Materials with ids leftIndicator and rightIndicator; the indicator methods clear and refill
     * them, and they stay null if the model has no such materials.
     */
    Material indicatorLeft , indicatorRight;

    private ColorAttribute lightYellow;

    /**
     * Scratch vector reused by isVisible so each call avoids an allocation.
     */
    private Vector3 position = new Vector3();

    public final Vector3 center = new Vector3();

    public final Vector3 dimensions = new Vector3();

    public float radius = 0.0f;

    /**
     * Set while the sideways offset is within bangWallDistance of the road limit, and cleared once
     * the car moves back out past that margin.
     */
    public boolean bangingAgainstWall = false;

    private float carRotationValue  = 0.1f;


    float currentRotation = 0;

    /**
     * Shared scratch vector: getTranslation returns this same object, so its value changes on the
     * next call or the next sideways move.
     */
    Vector3 translation = new Vector3();

    /**
     * Accumulated sideways offset, grown by delta * carAngularSpeed * scale in both move methods
     * and compared with plus or minus distanceLimit; the x shift applied to the transform has the
     * opposite sign.
     */
    float bikePosition = 0;

    /**
     * Recomputed on each move call from the current road width.
     */
    float distanceLimit = 0;



    /**
     * Fixed 5 degree tilts about Z. The move methods build the transform from these components
     * with z multiplied by scale, which replaces the previous rotation rather than adding to it.
     */
    Quaternion rightQuaternion = new Quaternion(Vector3.Z , -5.0f);

    Quaternion leftQuaternion = new Quaternion(Vector3.Z , 5.0f);


    //Constructor
    public Car(Model model){

        super(model);

        // carBoundingBox is declared further down, but field initializers run right after super
        // returns, so it already exists here; the box is measured in model space, before any
        // transform.
        calculateBoundingBox(carBoundingBox);

        carBoundingBox.getCenter(center);

        carBoundingBox.getDimensions(dimensions);

        // Radius is half the box diagonal, e.g. dimensions (2, 1, 4) give length sqrt(21) ≈ 4.58
        // and radius ≈ 2.29.
        radius = dimensions.len() / 2f;

        applyBikerTexture();


    }



    /**
     * Copies the current world position out of the transform matrix into the shared translation
     * vector.
     */
    public Vector3 getTranslation(){
        transform.getTranslation(translation);
        return translation;
    }


    //---------------------------

    Quaternion bikeRotation = new Quaternion();

    private float indicatorTime = 0.0f;

    public void applyBikerTexture(){


        // Without a steering node, handle keeps its previous value, which is null on a fresh car.
        if(getNode("steering")!=null) {

            handle = getNode("steering");

        }


        // Random index into enemyCars for the 01 - Default material, so that array needs an entry
        // for every value the range call can return.
        int carTextureNumber = Constants.getInstance().getRandomNumberInRange(0 , 2);


        Material carMaterial = getMaterial("01 - Default");

        if(carMaterial!=null){

            carMaterial.set(TextureAttribute.createDiffuse(AssetsManager.getInstance().enemyCars[carTextureNumber]));

        }



        // change model texture

        for(int j=0; j<materials.size; j++) {


            // Each material is checked against all three ids, so one pass both sets the body
            // texture chosen by carNumberToUse and records the indicator materials.
            if (materials.get(j).id.equals("Material")) {
                materials.get(j).set(TextureAttribute.createDiffuse(AssetsManager.car1Texture[CarConstants.getInstance().carNumberToUse]));

            }

            if (materials.get(j).id.equals("leftIndicator")) {

                indicatorLeft = materials.get(j);

            }

            if (materials.get(j).id.equals("rightIndicator")) {

                indicatorRight = materials.get(j);

            }


        }

    }



    //-----------------------------------------------

    // For collision detection

    public BoundingBox carBoundingBox = new BoundingBox();

    float transVal = 0.0f;




    //---------------------------------------------------

    // Car movement



    public void moveCarLeft(float delta , float scale ,  PerspectiveCamera cam  ,int carNumber){


        if(carNumber==0){

            // Player cars may reach half the road width less one car width; enemy cars stop six
            // car widths earlier. E.g. road width 10 and car width 0.5 give a player limit of 4.5
            // and an enemy limit of 2.
            distanceLimit = BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 - carBoundingBox.getWidth(); // playercar
        }else{
            distanceLimit = BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2  - (carBoundingBox.getWidth() * 6f); // enemycar
        }



        // Move the car sideways only while the road bounding box is known,
        // and only until it reaches the left edge of the road.


        if(BoundingBoxes.getInstance().roadBoundingBox.getWidth()!=0) {


            // The left limit is -distanceLimit. bikePosition grows by delta*speed*scale while the
            // x shift takes the opposite sign, so the direction of travel comes from the sign of
            // scale passed in by the caller.
            if (bikePosition > -distanceLimit) {

                bikePosition += delta * CarConstants.getInstance().carAngularSpeed * scale;


                transform.getTranslation(translation);


                // transform.set rebuilds the whole matrix from the current translation and the
                // tilt quaternion, then trn adds the sideways step along world x.
                transform.set(translation.x, translation.y, translation.z, rightQuaternion.x, rightQuaternion.y, rightQuaternion.z * scale, rightQuaternion.w).trn(-delta * CarConstants.getInstance().carAngularSpeed * scale, 0, 0);


                if (carNumber == 0) { // steering movement
                    // No steering turn while PlayScreen.collision is set.
                    if (!PlayScreen.collision) {

                        steeringValue = steeringSpeed * scale * delta;


                        // The handle turns by steeringSpeed*scale*delta degrees about Y only while
                        // its rotation angle is under 270; e.g. scale 1 and delta 0.016 turn it
                        // 6.4 degrees.
                        if (handle.globalTransform.getRotation(steeringQuaternion).getAngle() < 270f) {

                            handle.globalTransform.rotate(Vector3.Y, -steeringSpeed * scale * delta);

                        }

                    }
                }

            }


            // The wall check runs on every call, even when no step was taken, so while the car
            // sits at the wall the bang sound and speed cut repeat each frame. With distanceLimit
            // 4.5 and bangWallDistance 0.6, a bikePosition below -3.9 counts as banging.
            if (-bikePosition > distanceLimit - bangWallDistance) {


                bangingAgainstWall = true;


                if(!PlayScreen.collision) {
                    SoundManager.getInstance().playBang();
                }
                // The speed cut applies even during a collision; only the sound is held back then.
                CarConstants.getInstance().adjustCarSpeedForBangWall();

            } else if (bikePosition < distanceLimit - bangWallDistance) {

                // Cleared only once bikePosition drops below the limit minus the margin.
                bangingAgainstWall = false;

                SoundManager.getInstance().stopBang();

            }


        }



    }





    // CAr moving right


    public void moveCarRight(float delta , float scale ,  PerspectiveCamera cam , int carNumber){


        if(carNumber==0){  // playercar
            distanceLimit = BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 - carBoundingBox.getWidth();

        }else {                                                             //enemycar
            distanceLimit = BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2  - (carBoundingBox.getWidth() * 6f);
        }



        // Move the car sideways only while the road bounding box is known,
        // and only until it reaches the right edge of the road.


        if(BoundingBoxes.getInstance().roadBoundingBox.getWidth()!=0) {

            // The right limit is +distanceLimit; the step and steering match moveCarLeft, but with
            // the opposite z tilt and a 90 degree angle check.
            if (bikePosition < distanceLimit) {

                transform.getTranslation(translation);

                bikePosition += delta * CarConstants.getInstance().carAngularSpeed * scale;


                transform.set(translation.x, translation.y, translation.z, leftQuaternion.x, leftQuaternion.y, -leftQuaternion.z * scale, leftQuaternion.w).trn(-delta * CarConstants.getInstance().carAngularSpeed * scale, 0, 0);


                if (carNumber == 0) {
                    if (!PlayScreen.collision) {

                        steeringValue = steeringSpeed * scale * delta;


                        // Steering stops once the handle's rotation angle falls to 90 or below.
                        if (handle.globalTransform.getRotation(steeringQuaternion).getAngle() > 90f) {

                            handle.globalTransform.rotate(Vector3.Y, -steeringSpeed * scale * delta);

                        }

                    }
                }

            }


            // E.g. with distanceLimit 4.5, a bikePosition above 3.9 counts as banging.
            if (bikePosition > distanceLimit - bangWallDistance) {

                bangingAgainstWall = true;


                if(!PlayScreen.collision) {
                    SoundManager.getInstance().playBang();
                }
                CarConstants.getInstance().adjustCarSpeedForBangWall();

            } else if (-bikePosition < distanceLimit - bangWallDistance) {
                SoundManager.getInstance().stopBang();
                bangingAgainstWall = false;

            }


        }

    }





    //---------------------------------------------------
    // changing variables


    float bangWallDistance = 0.6f;

    float steeringRotationMaxAngle = 90f;

    float steeringSpeed = 400f;

    float steeringAngleDelta = 2f;

    float steeringValue = 0.0f;

    private Quaternion steeringQuaternion = new Quaternion();



    // Move the player car forward

    public void update(float delta){


        // trn adds to the translation in world space, so the car moves along -Z by
        // carLinearSpeed*delta whatever its tilt.
        transform.trn(0 , 0, - CarConstants.getInstance().carLinearSpeed * delta);




    }


    // Move an enemy car forward with the speed belonging to its number
    public void updateEnemy(float delta , int carNumber){


        // Numbers 1 to 8 each select their own speed; any other number leaves the car where it is.
        if(carNumber ==1) {
            transform.trn(0, 0, -CarConstants.getInstance().enemyCar1LinearSpeed * delta);
        }
        if(carNumber ==2){
            transform.trn(0 , 0, - CarConstants.getInstance().enemyCar2LinearSpeed * delta);
        }
        if(carNumber ==3){
            transform.trn(0 , 0, - CarConstants.getInstance().enemyCar3LinearSpeed * delta);
        }
        if(carNumber ==4){
            transform.trn(0 , 0, - CarConstants.getInstance().enemyCar4LinearSpeed * delta);
        }
        if(carNumber ==5){
            transform.trn(0 , 0, - CarConstants.getInstance().enemyCar5LinearSpeed * delta);
        }
        if(carNumber ==6){
            transform.trn(0 , 0, - CarConstants.getInstance().enemyCar6LinearSpeed * delta);
        }
        if(carNumber ==7){
            transform.trn(0 , 0, - CarConstants.getInstance().enemyCar7LinearSpeed * delta);
        }
        if(carNumber ==8){
            transform.trn(0 , 0, - CarConstants.getInstance().enemyCar8LinearSpeed * delta);
        }


    }



    //--------------------------------------------------
//     car animation

    public void translate(float x , float y , float z){


        transform.trn(x , y ,z);
    }

    /**
     * Resets the whole matrix to a pure translation, dropping any tilt set by the move methods.
     */
    public void setToTranslation(float x , float y , float z){

        transform.setToTranslation(x ,  y ,  z);

    }



    //-----------------------------------------
    //   indicator

    public void showIndicatorLeft(){


        // Material.clear removes every attribute, so the other side's indicator goes dark.
        indicatorRight.clear();

        // indicatorTime is shared by both sides, so switching sides keeps the current blink phase.
        indicatorTime += Gdx.graphics.getDeltaTime();


        if(indicatorLeft.has(ColorAttribute.Diffuse)==false) {

            // On phase: between 0 and 0.5 s the material gets a red diffuse and full shininess;
            // between 0.5 and 1 s it is cleared; past 1 s the timer restarts. At 60 fps that is
            // about 30 frames on and 30 off, and exactly 0.5 or 1 hits neither branch.
            if(indicatorTime >0 && indicatorTime < 0.5) {

                indicatorLeft.set(ColorAttribute.createDiffuse(Color.RED));

                indicatorLeft.set(FloatAttribute.createShininess(255.0f));
            }

        }


        // indicator going off

        if(indicatorTime > 0.5 && indicatorTime < 1) {


            if (indicatorLeft.has(ColorAttribute.Diffuse)==true){
              indicatorLeft.clear();

            }

        }



        // After the indicator blinking , i am resetting the indicator time to 0

        if(indicatorTime > 1){

            indicatorTime = 0;

        }

    }



    /**
     * Mirror of showIndicatorLeft with the sides swapped.
     */
    public void showIndicatorRight(){

        indicatorLeft.clear();

        indicatorTime += Gdx.graphics.getDeltaTime();

                    // indicator coming on

            if(indicatorRight.has(ColorAttribute.Diffuse)==false) {

                if (indicatorTime > 0 && indicatorTime < 0.5) {
                    indicatorRight.set(ColorAttribute.createDiffuse(Color.RED));

                    indicatorRight.set(FloatAttribute.createShininess(255.0f));

                }

            }


            // indicator going off


            if (indicatorTime > 0.5 && indicatorTime < 1) {

                if (indicatorRight.has(ColorAttribute.Diffuse)==true) {
                    indicatorRight.clear();
                }


            }


            //After the indicator blinking , i am resetting the indicator time to 0

            if (indicatorTime > 1) {

                indicatorTime = 0;

            }

        }



     /**
      * Clears both indicators but leaves indicatorTime alone, so the next blink resumes mid-cycle.
      */
     public void offIndicator(){

            indicatorLeft.clear();
            indicatorRight.clear();

     }





    //------------------------------------------------
    private void setIndicatorMaterial(String id , int value) {

    }


    //-------------------------------------------------

    @Override
    public void write(Json json) {

    }

    @Override
    public void read(Json json, JsonValue jsonData) {

    }

    @Override
    public void reset() {

    }

    /**
     * Builds a car from an existing instance; here textures are applied before the bounding box is
     * measured.
     */
    public Car (Car enemyCar , int carNumber){

        super(enemyCar);

        // Blocks until the asset manager's queue is loaded, since applyBikerTexture reads its
        // textures from AssetsManager.
        AssetsManager.getInstance().assets.finishLoading();


        applyBikerTexture();

        calculateBoundingBox(carBoundingBox);

        carBoundingBox.getCenter(center);

        carBoundingBox.getDimensions(dimensions);

        radius = dimensions.len() / 2f;




    }



    // Frustrum culling

    public boolean isVisible(PerspectiveCamera cam) {

        // The sphere center is the world translation plus the local center, ignoring rotation;
        // e.g. translation (0, 0, -20) and center (0, 0.5, 0) test (0, 0.5, -20) with the bounding
        // radius.
        transform.getTranslation(position);

        position.add(center);

        return cam.frustum.sphereInFrustum(position, radius);

    }



    //getter
    public float getCarRotationValue() {
        return carRotationValue;
    }
}
