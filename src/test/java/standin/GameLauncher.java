package standin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start: runs the game under Robolectric as Android would, against the server stand-in, and
 * plays the Unity engine's and the device's part from lines on standard input (see README.md and
 * {@link GameDevice}). Not a test: surefire skips it by its name.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GameLauncher {

    @Test
    public void run() throws Exception {
        GameDevice device = GameDevice.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            device.run(line);
        }
        device.server.stop();
    }
}
