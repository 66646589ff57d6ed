/*
 * Opens a billing connection in onCreate and closes it in onDestroy. BillingPurchaseListener,
 * which is given this activity, reports back through showMessage and showProducts. The buy button
 * only opens a dialog saying Pro is unavailable, and the price text switches between the available
 * and unavailable strings.
 */
package photo.editor.removebg.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.a_2;

import java.util.List;

import app.callbacks.BillingPurchaseListener;
import app.callbacks.CancelableClickListener;
import app.callbacks.ToastRunnable;
import photo.editor.remove.bg.erase.edit.R;

/** The Pro screen: connects to billing and asks for the Pro product ("remove.bg.erase.edit.rs108"). */
public class BuyActivity extends AppCompatActivity {
    public static int i;

    public a_2 billingClient;
    private TextView priceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        priceText = findViewById(R.id.priceText);
        findViewById(R.id.closeButton).setOnClickListener(v -> finish());
        findViewById(R.id.buyButton).setOnClickListener(v -> showUnavailableDialog());
        billingClient = new a_2(this);
        billingClient.startConnection(new BillingPurchaseListener(this));
    }

    @Override
    protected void onDestroy() {
        // The connection is ended before super.onDestroy so billing work stops while the activity
        // still exists.
        billingClient.endConnection();
        super.onDestroy();
    }

    /** Billing answers on its own threads: the message is shown on the UI thread. */
    public void showMessage(String message) {
        runOnUiThread(new ToastRunnable(this, message));
    }

    public void showProducts(BillingResult result, List<?> products) {
        // The available text is shown only when result.a is 0 and at least one product came back;
        // any other value, or an empty list, shows the unavailable text.
        priceText.setText(result.a == 0 && !products.isEmpty() ? R.string.pro_available : R.string.pro_unavailable);
    }

    private void showUnavailableDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Because the dialog is not cancelable, back presses and outside taps leave it open, and
        // the OK button closes it.
        builder.setTitle(R.string.pro_title).setMessage(R.string.pro_unavailable_message).setCancelable(false);
        builder.setPositiveButton(R.string.ok, new CancelableClickListener(builder));
        builder.show();
    }
}
