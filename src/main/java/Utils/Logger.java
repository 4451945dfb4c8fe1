package Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.TimeUtils;

public class Logger {

    private long lastLogTime = 0;

    /**
     * Called every frame; logs the frame rate at most once a second.
     */
    public void showRenderLogs() {
        if (TimeUtils.timeSinceMillis(lastLogTime) >= 1000) {
            lastLogTime = TimeUtils.millis();
            Gdx.app.log("PlayScreen", "fps: " + Gdx.graphics.getFramesPerSecond());
        }
    }
}
