/*
 * Reacts to the end of billing client setup for the purchase screen. Result code 0 builds a
 * product details query for one fixed in-app product and hands it to the client with a
 * ProductDetailsListener. Codes 2, 3, 4 and 5 each show a matching message through the activity.
 * Any other code does nothing.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.internal.play_billing.e4_2;
import com.google.android.gms.internal.play_billing.w_2;

import java.util.ArrayList;
import java.util.HashSet;

import billing.EventLogger;
import billing.ProductDetailsQuery;
import billing.ProductDetailsTimeout;
import billing.SetupListener;
import collect.ItemIterator;
import collect.ListBase;
import collect.SingleItemIterator;
import collect.SingleItemList;
import logs.LogEvents;
import photo.editor.removebg.activities.BuyActivity;
import purchase.ProductDetailsListener;

public final  class BillingPurchaseListener implements SetupListener {
    public final BuyActivity activity;


    public final void onSetupFinished(@NonNull BillingResult result) {

        if (result.a == 0) {
           // If this check on the client fails right after a successful setup, the user only sees
           // a generic retry message.
           if (activity.billingClient.a()) {
               // Query the details of the single in-app product
               QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
               QueryProductDetailsParams.Product.Builder productBuilder = new QueryProductDetailsParams.Product.Builder();
               // The product id and the "inapp" type go straight into the builder fields, so they
               // must match the product as it is configured in the Play Console.
               productBuilder.a = "remove.bg.erase.edit.rs108";
               productBuilder.b = "inapp";
               QueryProductDetailsParams.Product product = new QueryProductDetailsParams.Product(productBuilder);
               int marker = ListBase.marker;
               SingleItemList productList = new SingleItemList<>(product);
               // The list holds exactly the one product built above, so this check passes as the
               // code stands. It only matters if more products or a different list source are
               // added.
               if (productList.isEmpty()) {
                   throw new IllegalArgumentException("Product list cannot be empty.");
               }
               HashSet set = new HashSet<>();
               ItemIterator items = productList.itemIterator();
               while (true) {
                   SingleItemIterator iterator = (SingleItemIterator) items;
                   if (iterator.done) {
                       break;
                   }
                   QueryProductDetailsParams.Product item = (QueryProductDetailsParams.Product) iterator.next();
                   // "play_pass_subs" products are left out of the type set. Here the only product
                   // is "inapp", so the set ends as {"inapp"}, size 1, and the check below passes.
                   if (!"play_pass_subs".equals(item.b)) {
                       set.add(item.b);
                   }
               }
               if (set.size() > 1) {
                   throw new IllegalArgumentException("All products should be of the same product type.");
               }
               paramsBuilder.a = e4_2.k(productList);
               QueryProductDetailsParams params = new QueryProductDetailsParams(paramsBuilder);

               com.android.billingclient.api.a_2 client = activity.billingClient;
               ProductDetailsListener listener = new ProductDetailsListener(activity);
               // Each failing branch logs an event and still calls the listener with an empty
               // list, so the listener gets exactly one answer however the query ends.
               if (!client.a()) {
                   EventLogger logger = client.f;
                   BillingResult disconnected = com.android.billingclient.api.f_2.j;
                   logger.log(LogEvents.create(2, 7, disconnected));
                   listener.onProductDetails(disconnected, new ArrayList<>());
               } else if (!client.p) {
                   w_2.e("BillingClient", "Querying product details is not supported.");
                   EventLogger logger = client.f;
                   BillingResult unsupported = com.android.billingclient.api.f_2.o;
                   logger.log(LogEvents.create(20, 7, unsupported));
                   listener.onProductDetails(unsupported, new ArrayList<>());
               } else if (client.f(new ProductDetailsQuery(client, params, listener), 30000L,
                       new ProductDetailsTimeout(client, listener), client.b()) == null) {
                   BillingResult failure = client.d();
                   client.f.log(LogEvents.create(25, 7, failure));
                   listener.onProductDetails(failure, new ArrayList<>());
               }
            }else{
                activity.showMessage("Something Went Wrong! Please Try After Sometime!");
            }
        }
        // These codes are tested in separate ifs rather than else-ifs, but a result has only one
        // code, so at most one branch runs.
        if (result.a == 3) {
            int i = BuyActivity.i;
            activity.showMessage("BILLING_UNAVAILABLE!");
        }
        if (result.a == 4) {
            int i = BuyActivity.i;
            activity.showMessage("ITEM_UNAVAILABLE!");
        }
        if (result.a == 5) {
            int i = BuyActivity.i;
            activity.showMessage("DEVELOPER_ERROR!");
        }

        if (result.a == 2) {
            int i = BuyActivity.i;
            activity.showMessage("SERVICE_UNAVAILABLE!");
        }
    }

    public BillingPurchaseListener(BuyActivity activity) {

        this.activity = activity;
    }
}
