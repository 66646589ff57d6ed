/*
 * Checks that the back button of the video player, opened on a file URI in the cache directory,
 * finishes the activity.
 */
package photo.editor.removebg.WpStatusSaver;

import static org.junit.Assert.assertTrue;
import static testutil.HomeHelpers.app;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import photo.editor.remove.bg.erase.edit.R;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    // MenuClickListener 4
    @Test
    public void backLeavesThePlayer() {
        // The player is started directly with the video URI as the intent data.
        Intent intent = new Intent(app(), PlayVideoActivity.class).setData(Uri.fromFile(new File(app().getCacheDir(), "status.mp4")));
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        player.findViewById(R.id.backButton).performClick();
        assertTrue(player.isFinishing());
    }
}
