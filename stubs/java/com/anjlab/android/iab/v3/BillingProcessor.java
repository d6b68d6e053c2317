// Stand-in for the in-app billing library's BillingProcessor (not the real library).
// It always answers "unpaid": the service is unavailable, it never becomes initialised,
// lists nothing, owns nothing, and never reports a purchase on its own.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {

    /** Callbacks the app gives the processor. This stand-in never calls any of them. */
    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /** Kept only so a test can find the handler the app gave; never called here. */
    private final IBillingHandler handler;

    /**
     * The context, license key and merchant id are ignored here, unlike the library, which uses
     * the license key to verify purchase signatures.
     */
    public BillingProcessor(Context context, String licenseKey, String merchantId,
            IBillingHandler handler) {
        this.handler = handler;
    }

    /** There is no billing service here. */
    public static boolean isIabServiceAvailable(Context context) {
        return false;
    }

    /** No store listing is ever available. */
    public SkuDetails getPurchaseListingDetails(String productId) {
        return null;
    }

    /** Starts nothing; no purchase can happen. */
    public boolean purchase(Activity activity, String productId) {
        return false;
    }

    /** No result ever belongs to the billing flow. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Nothing is owned. */
    public List<String> listOwnedProducts() {
        return new ArrayList<String>();
    }

    /** Ends the processor; there is nothing to let go of here. */
    public void release() {
    }
}
