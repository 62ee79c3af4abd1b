/*
 * Single-method callback that receives an UpdateCardResponse when an update completes.
 */
package com.pelveno.OnlinePayments.interfaces;

import com.pelveno.OnlinePayments.models.UpdateCardResponse;

public interface UpdateCardResultCallback {
    void onUpdateCallComplete(UpdateCardResponse response);
}
