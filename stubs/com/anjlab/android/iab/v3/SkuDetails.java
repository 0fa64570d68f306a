/* Plain stand-in for com.anjlab.android.iab.v3 (see BillingProcessor): a product's listing. */
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public final String currency;
    public final Double priceValue;

    public SkuDetails(String currency, Double priceValue) {
        this.currency = currency;
        this.priceValue = priceValue;
    }
}
