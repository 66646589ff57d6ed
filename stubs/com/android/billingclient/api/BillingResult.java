// Stand-in for Google Play Billing: the result of a billing call; a is the response code (0 OK).
package com.android.billingclient.api;

public class BillingResult {
    public final int a;

    public BillingResult(int responseCode) {
        this.a = responseCode;
    }

    @Override
    public String toString() {
        return "BillingResult{code=" + a + "}";
    }
}
