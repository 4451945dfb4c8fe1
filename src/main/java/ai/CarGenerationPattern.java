/*
 * Positions the cars at indices 1 and 2 of a shared array relative to the car at index 0,
 * following a fixed order of eight layouts. generateCarPattern reads currentPattern and runs the
 * matching private generator. That generator increments currentPattern and then moves cars, so
 * successive calls step through patterns 0 to 7 in order. Each generator picks a side with a
 * random boolean and sets x from the road bounding box width and a car width, y from car 0, and z
 * from car 0's z minus multiples of the road depth. The array must hold at least three cars; once
 * currentPattern reaches 8, later calls change nothing until a caller writes it back into 0 to 7.
 */
package ai;

import Models.Car;

import Utils.BoundingBoxes;
import Utils.Constants;

import com.badlogic.gdx.utils.Array;

public class CarGenerationPattern
{

    /**
     * Index of the next layout to run, public so callers can read or reset it; values 0 to 7
     * select a generator, and any other value makes generateCarPattern do nothing.
     */
    public int currentPattern = 0;

    /**
     * Multiplier on the road bounding box depth that sets how far below car 0's z the nearer
     * placed car goes; with a road depth of 100, the offset is 120.
     */
    private float generateCarDistanceFromPlayer = 1.2f;

    /**
     * Needs no setup, since the pattern index starts at 0 from its field initializer.
     */
    public CarGenerationPattern(){}

    /**
     * Runs exactly one generator per call, and that generator advances currentPattern, so the next
     * call uses the following layout.
     */
    public void generateCarPattern(float timeElapsed, Array<Car> cars)
    {
        // The tests run in order, and a value outside 0 to 7 falls through every one of them,
        // leaving all cars where they are.
        if(currentPattern == 0)
            generateSequence1(cars);
        else if(currentPattern == 1)
            generateSequence2(cars);
        else if(currentPattern == 2)
            generateSequence3(cars);
        else if(currentPattern == 3)
            generateSequence4(cars);
        else if(currentPattern == 4)
            generateSequence5(cars);
        else if(currentPattern == 5)
            generateSequence6(cars);
        else if(currentPattern == 6)
            generateSequence7(cars);
        else if(currentPattern == 7)
            generateSequence8(cars);
    }

    /**
     * Moves only car 1, placing it at one road edge inset by car 2's width, at car 0's y, and at
     * car 0's z minus road depth times generateCarDistanceFromPlayer.
     */
    private void generateSequence1(Array<Car> cars)
    {
        // 2 Cars in a line, even spacing in front of player
        currentPattern++;
        //don't block both lanes, so choose one of the lanes to clear to start
        if(Constants.getInstance().random.nextBoolean())
        {
            // Left side: x = -roadWidth/2 + carWidth, so a road width of 10 and a car width of 2
            // give x = -3; with road depth 100 and car 0 at z = 0, z = -120.
            cars.get(1).transform.setToTranslation(-BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2f + cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);
        }
        else
        {
            // Mirror of the left case: x = roadWidth/2 - carWidth, so the same numbers give 5 - 2
            // = 3.
            cars.get(1).transform.setToTranslation(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2f - cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);
        }
    }

    /**
     * Same placement of car 1 as generateSequence1, with car 2 left where it was.
     */
    private void generateSequence2(Array<Car> cars)
    {
        // 1 car in front of player
        currentPattern++;
        //don't block both lanes, so choose one of the lanes to clear to start
        if(Constants.getInstance().random.nextBoolean())
        {
            cars.get(1).transform.setToTranslation(-BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2f + cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);
        }
        else
        {
            cars.get(1).transform.setToTranslation(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2f - cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);
        }
    }

    /**
     * Places car 1 close to x = 0 rather than at an edge, and at twice the road depth below car
     * 0's z instead of generateCarDistanceFromPlayer road depths.
     */
    private void generateSequence3(Array<Car> cars)
    {
        // 1 car blocking far lane
        currentPattern++;
        //choose left or right blocking lane
        if(Constants.getInstance().random.nextBoolean())
        {
            // Here the offset is half of car 1's own width: a width of 2 gives x = -1, and road
            // depth 100 with car 0 at z = 0 gives z = -200.
            cars.get(1).transform.setToTranslation(-cars.get(1).carBoundingBox.getWidth() / 2f, cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 2f);
        }
        else
        {
            // Positive mirror, so the same width gives x = 1.
            cars.get(1).transform.setToTranslation(cars.get(1).carBoundingBox.getWidth() / 2f, cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 2f);
        }
    }

    /**
     * The code matches generateSequence3, so this near-centre layout runs twice in a row in the
     * sequence.
     */
    private void generateSequence4(Array<Car> cars)
    {
        // 1 car blocking far lane (same as generateSequence3())
        currentPattern++;
        //choose left or right blocking lane
        if(Constants.getInstance().random.nextBoolean())
        {
            cars.get(1).transform.setToTranslation(-cars.get(1).carBoundingBox.getWidth() / 2f, cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 2f);
        }
        else
        {
            cars.get(1).transform.setToTranslation(cars.get(1).carBoundingBox.getWidth() / 2f, cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 2f);
        }
    }

    /**
     * Moves cars 1 and 2 onto the same edge, car 2 at the usual distance and car 1 half a road
     * depth further, forming a staggered pair on one side.
     */
    private void generateSequence5(Array<Car> cars)
    {
        // 3 Cars in a line, even spacing in front of player
        currentPattern++;
        //don't block both lanes, so choose one of the lanes to clear to start
        if(Constants.getInstance().random.nextBoolean())
        {
            // Car 1's z subtracts an extra half road depth: with depth 100 and car 0 at z = 0, z =
            // -120 - 50 = -170.
            cars.get(1).transform.setToTranslation(-BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2f + cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer - BoundingBoxes.getInstance().roadBoundingBox.getDepth() / 2f);
            // Car 2 shares car 1's x but sits at z = -120, 50 units nearer car 0 than car 1.
            cars.get(2).transform.setToTranslation(-BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2f + cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);
        }
        else
        {
            // Same staggering on the right edge, with x = roadWidth/2 - carWidth for both cars.
            cars.get(1).transform.setToTranslation(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2f - cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer - BoundingBoxes.getInstance().roadBoundingBox.getDepth() / 2f);
            cars.get(2).transform.setToTranslation(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2f - cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);
        }
    }

    /**
     * Puts cars 1 and 2 on opposite edges, with car 1 half a road depth further than car 2, so
     * each side gets one car at a different distance.
     */
    private void generateSequence6(Array<Car> cars)
    {
        currentPattern++;
        //don't block both lanes, so choose one of the lanes to clear to start
        if(Constants.getInstance().random.nextBoolean())
        {
            // Car 1 goes on the left at the farther distance, z = -170 in the depth-100 example.
            cars.get(1).transform.setToTranslation(-BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2f + cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer - BoundingBoxes.getInstance().roadBoundingBox.getDepth() / 2f);
            // Car 2 goes on the right at the nearer distance, z = -120, so the two cars never
            // share an x in this layout.
            cars.get(2).transform.setToTranslation(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2f - cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);
        }
        else
        {
            // Sides swapped: car 1 is on the right and farther, car 2 on the left and nearer.
            cars.get(1).transform.setToTranslation(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2f - cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer - BoundingBoxes.getInstance().roadBoundingBox.getDepth() / 2f);
            cars.get(2).transform.setToTranslation(-BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2f + cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);
        }
    }

    /**
     * The code matches generateSequence6: opposite edges, with car 1 farther than car 2.
     */
    private void generateSequence7(Array<Car> cars)
    {
        currentPattern++;
        //don't block both lanes, so choose one of the lanes to clear to start
        if(Constants.getInstance().random.nextBoolean())
        {
            cars.get(1).transform.setToTranslation(-BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2f + cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer - BoundingBoxes.getInstance().roadBoundingBox.getDepth() / 2f);
            cars.get(2).transform.setToTranslation(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2f - cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);
        }
        else
        {
            cars.get(1).transform.setToTranslation(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2f - cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer - BoundingBoxes.getInstance().roadBoundingBox.getDepth() / 2f);
            cars.get(2).transform.setToTranslation(-BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2f + cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);
        }
    }

    /**
     * Same placement as generateSequence5, with both cars on one edge and car 1 half a road depth
     * further; this is the last layout in the sequence.
     */
    private void generateSequence8(Array<Car> cars)
    {
        // After this increment currentPattern is 8, which no branch in generateCarPattern handles,
        // so the sequence stops here unless reset.
        currentPattern++;
        //don't block both lanes, so choose one of the lanes to clear to start
        if(Constants.getInstance().random.nextBoolean())
        {
            cars.get(1).transform.setToTranslation(-BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2f + cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer - BoundingBoxes.getInstance().roadBoundingBox.getDepth() / 2f);
            cars.get(2).transform.setToTranslation(-BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2f + cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);
        }
        else
        {
            cars.get(1).transform.setToTranslation(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2f - cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer - BoundingBoxes.getInstance().roadBoundingBox.getDepth() / 2f);
            cars.get(2).transform.setToTranslation(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2f - cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);
        }
    }
}
