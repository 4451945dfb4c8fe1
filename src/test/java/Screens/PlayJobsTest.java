/*
 * Drives a full PlayScreen frame by frame through the shared test helpers and checks driving,
 * speed control, tilt steering and traffic by reading the screen's fields and static state along
 * with the CarConstants, BoundingBoxes, LoadingManager and Constants singletons. Each test starts
 * its own play screen, then advances frames and simulates touch or tilt input. Its assertions
 * compare positions, speeds and on-screen text against those live values.
 */
package Screens;

import static Screens.GdxTestSupport.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import Models.Car;
import Utils.BoundingBoxes;
import Utils.CarConstants;
import Utils.Constants;
import Utils.LoadingManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;

import org.junit.Test;

public class PlayJobsTest {

    /**
     * The game changes this singleton's fields while it runs, so reads after frames see the
     * current speed.
     */
    private final CarConstants carConstants = CarConstants.getInstance();

    @Test
    public void playLoadsThenDrivesTheRecycledRoad() throws Exception {
        PlayScreen play = startPlay();
        // Loading must span more than one frame before play starts.
        assertTrue(loadingFrames > 1);
        assertEquals(20, BoundingBoxes.getInstance().roadBoundingBox.getWidth(), 0.01f);
        Car player = play.car.get(0);
        float start = player.getTranslation().z;
        frames(150);
        assertFalse(PlayScreen.collision);
        // Forward is toward negative z, so 150 frames must carry the car over 300 units that way.
        assertTrue(player.getTranslation().z < start - 300);
        // Each of the first three road segments is moved ahead instead of being left more than 110
        // units behind the car.
        for (int i = 0; i < 3; i++)
            assertTrue(play.road.get(i).getRoadTranslation().z < player.getTranslation().z + 110);
        float depth = BoundingBoxes.getInstance().roadBoundingBox.getDepth();
        // The sign board is kept within three road-segment depths ahead of the car.
        assertTrue(play.signBoard.getTranslation().z > player.getTranslation().z - depth * 3);
        assertEquals(0.5f, ((ColorAttribute) play.lights.get(ColorAttribute.Fog)).color.r, 0.01f);
        assertTrue(PlayScreen.score > 0);
        String shown = texts(PlayScreen.stage.getRoot());
        // The cast binds before the division, so this is integer division: a speed of 402.7
        // becomes 402 / 4 = 100, giving "100 KM/H|".
        assertTrue(shown, shown.contains((int) carConstants.carLinearSpeed / 4 + " KM/H|"));
        // The distance label is (score - 5) / 10 with two decimals, so a score of 125 shows
        // "12.00".
        assertTrue(shown, shown.contains(String.format("%.02f", (PlayScreen.score - 5) / 10.f)));
    }

    @Test
    public void acceleratorRaisesSpeedTowardBoostAndBrakeLowersIt() throws Exception {
        PlayScreen play = startPlay();
        float cruising = carConstants.carLinearSpeed;
        // Touch 10 pixels inside the accelerator pad's origin; y is flipped because touch
        // coordinates count down from the top.
        touch(Constants.getInstance().originPadleX + 10, Gdx.graphics.getHeight() - Constants.getInstance().originPadleY - 10);
        frames(150);
        assertTrue(carConstants.carLinearSpeed > cruising + 100);
        assertSame(PlayScreen.stage.getRoot(), LoadingManager.getInstance().getBoostBar().getParent());
        assertTrue(LoadingManager.getInstance().getKnobColorValue() > 0);
        // The multiplier label shows one more than the knob value, so a knob value of 2 reads
        // "X3|".
        assertTrue(texts(PlayScreen.stage.getRoot()).contains("X" + (LoadingManager.getInstance().getKnobColorValue() + 1) + "|"));
        // While boosting, the field of view widens past 42; braking brings it back to 41.
        assertTrue(play.camera.fieldOfView > 42);

        float boosted = carConstants.carLinearSpeed;
        touch(Constants.getInstance().originBreakX + 10, Gdx.graphics.getHeight() - Constants.getInstance().originBreakY - 10);
        frames(60);
        assertTrue(carConstants.carLinearSpeed < boosted - 100);
        assertEquals(41, play.camera.fieldOfView, 0.01f);
    }

    @Test
    public void tiltSteersUntilTheRoadEdgeWhereItBangsAndSlows() throws Exception {
        PlayScreen play = startPlay();
        // Accelerate for 60 frames before tilting.
        touch(Constants.getInstance().originPadleX + 10, Gdx.graphics.getHeight() - Constants.getInstance().originPadleY - 10);
        frames(60);
        // A negative accelerometer Y steers toward negative x.
        when(Gdx.input.getAccelerometerY()).thenReturn(-5f);
        frames(2);
        // After two frames the car has not yet reached the edge.
        assertFalse(play.car.get(0).bangingAgainstWall);
        frames(4);
        float x = play.car.get(0).getTranslation().x;
        assertTrue(x < -8);
        assertTrue(play.car.get(0).bangingAgainstWall);
        float speed = carConstants.carLinearSpeed;
        float direction = play.camera.direction.y;
        boolean shaken = false;
        // The camera's direction y changes within these ten frames, which shows the shake while
        // the car bangs against the wall.
        for (int i = 0; i < 10; i++) {
            frames(1);
            shaken |= direction != play.camera.direction.y;
        }
        assertTrue(shaken);
        // The car stays at its edge x while banging.
        assertEquals(x, play.car.get(0).getTranslation().x, 0.001f);
        assertTrue(carConstants.carLinearSpeed < speed - 20);
    }

    @Test
    public void trafficRunsTheEightPatternsThenRespawnsAhead() throws Exception {
        PlayScreen play = startPlay();
        Car player = play.car.get(0);
        Car enemy = play.car.get(1);
        // Play starts on pattern 1, with the first enemy more than 100 units ahead.
        assertEquals(1, play.carGenerationPattern.currentPattern);
        assertTrue(enemy.getTranslation().z < player.getTranslation().z - 100);
        // Placing all eight enemies (indices 1 to 8) 50 units behind the player moves the
        // generator to the next pattern after one frame.
        for (int pattern = 2; pattern <= 8; pattern++) {
            for (int i = 1; i < 9; i++)
                play.car.get(i).setToTranslation(0, 0, player.getTranslation().z + 50);
            frames(1);
            assertEquals(pattern, play.carGenerationPattern.currentPattern);
        }
        // After pattern 8, the same move respawns enemies 1 to 4 more than 100 units ahead.
        for (int i = 1; i < 9; i++)
            play.car.get(i).setToTranslation(0, 0, player.getTranslation().z + 50);
        frames(1);
        for (int i = 1; i < 5; i++)
            assertTrue(play.car.get(i).getTranslation().z < player.getTranslation().z - 100);

        frames(1);
        // The enemy chosen by enemyMovedCarNumber changes lane within ten frames with one
        // indicator lit.
        Car mover = play.car.get(carConstants.enemyMovedCarNumber);
        assertNotSame(player, mover);
        float x = mover.getTranslation().x;
        frames(10);
        assertNotEquals(x, mover.getTranslation().x, 0.01f);
        assertTrue(mover.getMaterial("leftIndicator").has(ColorAttribute.Diffuse) || mover.getMaterial("rightIndicator").has(ColorAttribute.Diffuse));
    }
}
