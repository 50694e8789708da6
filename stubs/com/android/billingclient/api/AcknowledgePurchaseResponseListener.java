// Stand-in for Google Play Billing 3.x (com.android.billingclient.api) in this project,
// written from the app's calls, not from the library.

package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
