/*
 * Tests the purchase screen reached from the home screen's pro button, with billing giving no
 * product and billing setup failing. The price text and toasts show what the user sees, and
 * ActivityFlags.isPremium must stay false.
 */
package photo.editor.removebg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testutil.HomeHelpers.follow;
import static testutil.HomeHelpers.idle;
import static testutil.HomeHelpers.startMain;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.BillingPurchaseListener;
import com.android.billingclient.api.BillingResult;
import photo.editor.remove.bg.erase.edit.R;
import state.ActivityFlags;

@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {

    @Test
    public void billingFindsNoProductSoProStaysUnpaid() throws InterruptedException {
        MainActivity main = startMain();
        main.findViewById(R.id.proButton).performClick();
        BuyActivity buy = follow(main, BuyActivity.class);
        TextView price = buy.findViewById(R.id.priceText);
        // Polls up to 100 times, 20 ms apart, so for about two seconds, while the price still
        // shows the loading text; billing answers on another thread.
        for (int n = 0; n < 100 && price.getText().toString().equals(buy.getString(R.string.pro_price_loading)); n++) {
            Thread.sleep(20);
            idle(0);
        }
        assertEquals(buy.getString(R.string.pro_unavailable), price.getText().toString());

        // With no product, the buy button is expected to show a dialog whose positive button only
        // dismisses it.
        buy.findViewById(R.id.buyButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(ActivityFlags.isPremium);
    }

    @Test
    public void billingErrorsAreShown() {
        MainActivity main = startMain();
        main.findViewById(R.id.proButton).performClick();
        BuyActivity buy = follow(main, BuyActivity.class);
        // A listener is built directly on the open purchase screen so that setup results can be
        // fed in by hand.
        BillingPurchaseListener listener = new BillingPurchaseListener(buy);
        // A result code of 3 is expected to give the BILLING_UNAVAILABLE toast.
        listener.onSetupFinished(new BillingResult(3));
        idle(0);
        assertEquals("BILLING_UNAVAILABLE!", ShadowToast.getTextOfLatestToast());
        // The client's connection is ended before a result code of 0 is fed in, and the generic
        // failure toast is expected.
        buy.billingClient.endConnection();
        listener.onSetupFinished(new BillingResult(0));
        idle(0);
        assertEquals("Something Went Wrong! Please Try After Sometime!", ShadowToast.getTextOfLatestToast());
    }
}
