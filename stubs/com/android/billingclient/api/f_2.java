// Stand-in for Google Play Billing: the results it reports without asking the store.
package com.android.billingclient.api;

public class f_2 {
    /** The client is not connected. */
    public static final BillingResult j = new BillingResult(-1);
    /** The feature is not supported. */
    public static final BillingResult o = new BillingResult(-2);
}
