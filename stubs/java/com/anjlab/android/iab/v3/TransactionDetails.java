// Stand-in for the billing library's TransactionDetails (not the real library).
// The billing stand-in never makes one; only a test may hand one to the app's handler.
package com.anjlab.android.iab.v3;

public class TransactionDetails {

    public final String productId;

    public TransactionDetails(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "TransactionDetails(" + productId + ")";
    }
}
