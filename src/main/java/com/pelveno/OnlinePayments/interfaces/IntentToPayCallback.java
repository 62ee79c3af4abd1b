/*
 * Callback passed to payment and checkout calls to receive an IntentToPayResponse.
 */
package com.pelveno.OnlinePayments.interfaces;

import com.pelveno.OnlinePayments.models.IntentToPayResponse;

public interface IntentToPayCallback {

    void onPaymentResult(IntentToPayResponse response);
}
