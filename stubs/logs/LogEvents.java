// Stand-in for Google Play Billing's internals: a billing event for its logger.
package logs;

import com.android.billingclient.api.BillingResult;

public class LogEvents {
    public static Object create(int reason, int operation, BillingResult result) {
        return "reason=" + reason + " operation=" + operation + " code=" + result.a;
    }
}
