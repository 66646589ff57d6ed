/*
 * Checks the screen reached by pressing back on home, and its two buttons. open() starts the home
 * activity, presses back, requires the home screen itself to finish and then follows the screen it
 * started. The test calls open() twice because each button finishes the screen it was clicked on.
 */
package photo.editor.removebg.FPEHomeProductsAsAds.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.HomeHelpers.follow;
import static testutil.HomeHelpers.startMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ExitAdAppsActivityTest {

    /** Back on the home screen. */
    private static ExitAdAppsActivity open() {
        MainActivity main = startMain();
        main.onBackPressed();
        // Back has to finish the home screen itself as well as start the exit screen.
        assertTrue(main.isFinishing());
        return follow(main, ExitAdAppsActivity.class);
    }

    // MenuClickListener 1, ToolClickListener 1
    @Test
    public void exitClosesAndStayGoesHome() {
        ExitAdAppsActivity exit = open();
        exit.findViewById(R.id.exitButton).performClick();
        assertTrue(exit.isFinishing());
        // Exit finishes and starts nothing, so no screen is left open.
        assertNull(shadowOf(exit).getNextStartedActivity());

        // A fresh exit screen is needed because the first one is already finishing.
        exit = open();
        exit.findViewById(R.id.stayButton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }
}
