// Stand-in for Google Play Billing's internals: reports a product-details query that timed out.
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.a_2;

import java.util.ArrayList;

import logs.LogEvents;
import purchase.ProductDetailsListener;

public class ProductDetailsTimeout implements Runnable {
    private final a_2 client;
    private final ProductDetailsListener listener;

    public ProductDetailsTimeout(a_2 client, ProductDetailsListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        BillingResult timeout = new BillingResult(-3);
        client.f.log(LogEvents.create(24, 7, timeout));
        listener.onProductDetails(timeout, new ArrayList<>());
    }
}
