/*
 * Holds mutable driving settings for the player truck and eight enemy cars, shared through one
 * eagerly created instance. A caller picks a truck with applyTruckConfig. updateCarConfigWithTime
 * is called repeatedly to ramp speeds and ranges upward, and updateEnemyCarsTranslation ties enemy
 * speeds to the current player speed. getBrakesSpeed and adjustCarSpeedForBangWall lower
 * carLinearSpeed by the frame delta, so how much they slow the truck depends on elapsed time.
 */
package Utils;

import com.badlogic.gdx.Gdx;

public class CarConstants {
    private static CarConstants ourInstance = new CarConstants();
    public int carNumberToUse = 0;
    public  String preferencesUnlockKey1 = "unlocked";
    public  String preferencesPurchasedkKey1 = "purchased";

    public float enemyCar1LinearSpeed = 60;
    public float enemyCar2LinearSpeed = 60;
    public float enemyCar3LinearSpeed = 60;
    public float enemyCar4LinearSpeed = 60;
    public float enemyCar5LinearSpeed = 60;
    public float enemyCar6LinearSpeed = 60;
    public float enemyCar7LinearSpeed = 60;
    public float enemyCar8LinearSpeed = 60;
    public float carLinearSpeed = 120;
    public float carLinearSpeedFixed = 120;
    public float carLinearSpeedFixedForBrake = 25;
    public float carLinearSpeedBoost = 400;
    public float carAngularSpeed = 150;
    public float enemyCarAngularSpeed = 10;
    public float truckRunMission = 5;
    public float playerIncrementalOrDecrementalSpeed = 70;
    public boolean closeCall=false;
    public int closeCallCounter=0;
    public float enemyPlayerDistanceToActUpperRange =300;
    public float enemyPlayerDistanceToActLowerRange =50;
    public float enemyProbabilityToMove=1;
    public float playerSpeedUpperRange =18;
    public float playerSpeedLowerRange =10;
    public boolean enemyMovingLeft =false;
    public boolean enemyMovingRight =false;
    public int enemyMovedCarNumber=0;
    public int[] purchaseAmounte = new int[10];
    public int purchaseAmount=1000;
    public float generateCar5Time=30;
    public float generateCar6Time=60;
    public float generateCar7Time=90;
    public float generateCar8Time=120;
    public float backDistanceToRegenerateCars =4;
    public float playerIncrementalOrDecrementalSpeedToSlow =100;
    public float timeToUpdateCarConfigs=1;
    private CarConstants() {

    }

    public static CarConstants getInstance() {
        return ourInstance;
    }

    /**
     * Sets the speed to 100, below the default fixed cruising speed of 120.
     */
    public void startAnyTranslation() {
        carLinearSpeed = 100;
        carAngularSpeed = 150;
    }
    /**
     * Every value is derived from the base numbers, not the current ones, so repeated calls do not
     * compound. Truck 3 gives a factor of 1.5: speed and fixed speed 180, boost 600, turn speed
     * 225.
     */
    public void applyTruckConfig(int truckNumber) {
        carLinearSpeed = 120*(1.2f + 0.1f*truckNumber);
        carLinearSpeedFixed=120*(1.2f + 0.1f*truckNumber);
        carLinearSpeedBoost = 400*(1.2f + 0.1f*truckNumber);
        carAngularSpeed = 150*(1.2f + 0.1f*truckNumber);
    }
    /**
     * Each call adds a fixed step whatever the elapsed time, so the ramp rate depends on how often
     * it is called. The double 0.01 is added to float fields through the implicit cast of compound
     * assignment.
     */
    public void updateCarConfigWithTime() {

        carLinearSpeed += 0.1f   ;
        enemyPlayerDistanceToActLowerRange += 0.01;
        carLinearSpeedFixed +=0.1f;
        playerSpeedLowerRange +=0.1f;
        playerSpeedUpperRange +=0.1f;
        if(enemyProbabilityToMove < 0.85f){
            enemyProbabilityToMove +=0.01;
        }
        updateEnemyCarConfigs();
    }

    private void updateEnemyCarConfigs() {
        enemyCar1LinearSpeed += 0.1f ;
        enemyCar2LinearSpeed += 0.1f ;
        enemyCar3LinearSpeed += 0.1f ;
        enemyCar4LinearSpeed += 0.1f ;
        enemyCar5LinearSpeed += 0.1f ;
        enemyCar6LinearSpeed += 0.1f ;
        enemyCar7LinearSpeed += 0.1f ;
        enemyCar8LinearSpeed += 0.1f ;
    }

    /**
     * Slows by 140 units per second only while the speed's magnitude exceeds 25. At 60 frames a
     * second one call removes about 2.33, so the last step can leave the speed slightly under 25.
     */
    public float getBrakesSpeed(){
        if(Math.abs(carLinearSpeed)>carLinearSpeedFixedForBrake) {
            carLinearSpeed -= playerIncrementalOrDecrementalSpeedToSlow *1.4* Gdx.graphics.getDeltaTime();
        }
        return carLinearSpeed;
    }

    /**
     * Overwrites whatever updateEnemyCarConfigs added. Each car is 2 faster than the one before,
     * so at speed 120 car 1 gets 86 and car 8 gets 100.
     */
    public void updateEnemyCarsTranslation() {
        enemyCar1LinearSpeed = 0.7f*carLinearSpeed+ 2;
        enemyCar2LinearSpeed = 0.7f*carLinearSpeed+ 4;
        enemyCar3LinearSpeed = 0.7f*carLinearSpeed+ 6;
        enemyCar4LinearSpeed = 0.7f*carLinearSpeed+ 8;
        enemyCar5LinearSpeed = 0.7f*carLinearSpeed+ 10;
        enemyCar6LinearSpeed = 0.7f*carLinearSpeed+ 12;
        enemyCar7LinearSpeed = 0.7f*carLinearSpeed+ 14;
        enemyCar8LinearSpeed = 0.7f*carLinearSpeed+ 16;

    }

    /**
     * Slows at 300 units per second, and only while the speed is above the fixed speed, for
     * example after a boost.
     */
    public void adjustCarSpeedForBangWall(){
        if(carLinearSpeed>carLinearSpeedFixed) {
            carLinearSpeed -= playerIncrementalOrDecrementalSpeedToSlow * 3* Gdx.graphics.getDeltaTime();
        }
    }
}
