/*
 * A Robolectric test of the splash screen's store button: it opens the app's Play Store page, and
 * when no activity can take that intent it shows a toast instead.
 */
package photo.editor.removebg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testutil.HomeHelpers.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import photo.editor.remove.bg.erase.edit.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivity2Test {

    // PromptClickListener 5
    @Test
    public void storeButtonOpensThePlayStorePageElseSaysWhy() {
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        splash.findViewById(R.id.storeButton).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + splash.getPackageName(),
                shadowOf(splash).getNextStartedActivity().getDataString());
        // Turns on activity resolution checks. With no store app present, the same tap now toasts
        // and nothing is started.
        shadowOf(app()).checkActivities(true);
        splash.findViewById(R.id.storeButton).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
