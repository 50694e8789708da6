// Stand-in for Google Play Billing 3.x (com.android.billingclient.api) in this project,
// written from the app's calls, not from the library.

package com.android.billingclient.api;

public class AcknowledgePurchaseParams {

    private String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * No check here; the library's build() throws when no token was set.
         */
        public AcknowledgePurchaseParams build() {
            return params;
        }
    }
}
