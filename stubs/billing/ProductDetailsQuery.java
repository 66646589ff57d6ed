// Stand-in for Google Play Billing's internals: the product-details query; the stand-in store sells nothing, so it answers OK with no product.
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.a_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import purchase.ProductDetailsListener;

public class ProductDetailsQuery implements Callable<Void> {
    private final a_2 client;
    private final QueryProductDetailsParams params;
    private final ProductDetailsListener listener;

    public ProductDetailsQuery(a_2 client, QueryProductDetailsParams params, ProductDetailsListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        client.f.log("query " + params.productList.size() + " product(s)");
        listener.onProductDetails(new BillingResult(0), new ArrayList<>());
        return null;
    }
}
