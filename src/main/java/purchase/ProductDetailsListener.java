package purchase;

import com.android.billingclient.api.BillingResult;

import java.util.List;

import photo.editor.removebg.activities.BuyActivity;

/** Hands the details of the Pro product to the purchase screen, on its UI thread. */
public class ProductDetailsListener {
    private final BuyActivity activity;

    public ProductDetailsListener(BuyActivity activity) {
        this.activity = activity;
    }

    public void onProductDetails(BillingResult result, List<?> products) {
        activity.runOnUiThread(() -> activity.showProducts(result, products));
    }
}
