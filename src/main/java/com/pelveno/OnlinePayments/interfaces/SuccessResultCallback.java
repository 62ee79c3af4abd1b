/*
 * Callback that delivers a SuccessResponse; the manage-cards entry point takes one.
 */
package com.pelveno.OnlinePayments.interfaces;

import com.pelveno.OnlinePayments.models.SuccessResponse;

public interface SuccessResultCallback {

    void onSuccessResult(SuccessResponse response);
}
