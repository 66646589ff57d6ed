// Stand-in for Google Play Billing: hears that the client has connected (or not).
package billing;

import com.android.billingclient.api.BillingResult;

public interface SetupListener {
    void onSetupFinished(BillingResult result);
}
