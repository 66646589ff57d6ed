// Stand-in for Google Play Billing's internals: its warning log.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public class w_2 {
    public static void e(String tag, String message) {
        Log.w(tag, message);
    }
}
