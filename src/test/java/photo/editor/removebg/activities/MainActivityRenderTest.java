/*
 * Launches the app through StartApp on a 360x640 dp xhdpi screen with native graphics. It checks
 * that the first screen is MainActivity and that its view tree holds "Edit Photo". It then decodes
 * a screenshot and samples it to confirm that real drawing, not a blank frame, was captured.
 */
package photo.editor.removebg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import photo.editor.removebg.StartApp;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityRenderTest {

    @Test
    public void theStartedAppShowsTheHomeScreen() throws Exception {
        Activity activity = StartApp.launch();
        assertTrue(activity instanceof MainActivity);
        assertTrue(StartApp.texts(activity.getWindow().getDecorView()).contains("Edit Photo"));

        BufferedImage png = ImageIO.read(StartApp.screenshot(activity));
        // 360 dp at xhdpi density, which is 2x, gives an image 720 pixels wide.
        assertEquals(720, png.getWidth());
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < png.getHeight(); y += 4) {
            for (int x = 0; x < png.getWidth(); x += 4) colours.add(png.getRGB(x, y));
        }
        // Sampling every fourth pixel in each direction keeps the set small. More than 20 distinct
        // colours, plus one fixed opaque colour, show that the layout was actually painted.
        assertTrue(colours.size() > 20);
        assertTrue(colours.contains(0xFFFFF3E0));
    }
}
