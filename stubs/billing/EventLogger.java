// Stand-in for Google Play Billing's internals: logs billing events.
package billing;

import android.util.Log;

public class EventLogger {
    public void log(Object event) {
        Log.d("BillingClient", String.valueOf(event));
    }
}
