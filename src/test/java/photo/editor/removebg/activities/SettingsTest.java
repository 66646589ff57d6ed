/*
 * Robolectric tests of the rate dialog on the settings screen, reached through the home screen's
 * settings button. Each case taps the rate row, then one of the dialog's three buttons. It checks
 * what starts, what toasts and whether rateStatusHelper records the app as rated: rate now and
 * feedback both record it, close does not.
 */
package photo.editor.removebg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.HomeHelpers.follow;
import static testutil.HomeHelpers.startMain;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import photo.editor.remove.bg.erase.edit.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * follow returns the Settings screen that the tap on the home screen started.
     */
    private static Settings openSettings() {
        MainActivity main = startMain();
        main.findViewById(R.id.settingsButton).performClick();
        return follow(main, Settings.class);
    }

    @Test
    public void rateOpensTheStoreAndIsRemembered() {
        Settings settings = openSettings();
        settings.findViewById(R.id.rateRow).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rateNowButton).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + settings.getPackageName(),
                shadowOf(settings).getNextStartedActivity().getDataString());
        // Rating also dismisses the dialog as well as opening the store page.
        assertFalse(dialog.isShowing());
        assertTrue(settings.rateStatusHelper.isRated());
    }

    @Test
    public void feedbackThanksAndCountsAsRated() {
        Settings settings = openSettings();
        settings.findViewById(R.id.rateRow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.feedbackButton).performClick();
        assertEquals("Thank You For Your Honest Feedback!!", ShadowToast.getTextOfLatestToast());
        // Feedback starts no activity, yet it still marks the app as rated.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(settings.rateStatusHelper.isRated());
    }

    // MultiActionClickListener 5
    @Test
    public void closeLeavesItUnrated() {
        Settings settings = openSettings();
        settings.findViewById(R.id.rateRow).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Close only dismisses the dialog: nothing starts and the rated flag stays false.
        dialog.findViewById(R.id.closeButton).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(settings.rateStatusHelper.isRated());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
