/*
 * Plain stand-in for the Android In-App Billing library (com.anjlab.android.iab.v3). The registry
 * serves the library, but it talks to the Play Store's billing service, which no machine here has,
 * so it never initializes. This one initializes at once and answers as a store would for a user
 * who owns nothing: nothing is purchased or subscribed, no listing details are known, and a
 * purchase or subscription reports that billing is unavailable. It takes no money and records no
 * purchase.
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class BillingProcessor {
    /** Billing response code: the store's billing is unavailable. */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    /** The products the user owns; always empty outside the tests. */
    private static final Set<String> owned = new HashSet<>();
    private final IBillingHandler handler;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private boolean initialized;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    public void initialize() {
        initialized = true;
        if (handler != null) mainThread.post(handler::onBillingInitialized);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isPurchased(String productId) {
        return owned.contains(productId);
    }

    public boolean isSubscribed(String productId) {
        return owned.contains(productId);
    }

    public SkuDetails getPurchaseListingDetails(String productId) {
        return null;
    }

    public SkuDetails getSubscriptionListingDetails(String productId) {
        return null;
    }

    public boolean purchase(Activity activity, String productId) {
        return unavailable();
    }

    public boolean subscribe(Activity activity, String productId) {
        return unavailable();
    }

    private boolean unavailable() {
        if (handler != null) mainThread.post(() -> handler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null));
        return false;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
    }

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }
}
