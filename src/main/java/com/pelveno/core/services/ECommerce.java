/*
 * Starts the checkout screens for payments and hands their result back through one stored
 * IntentToPayCallback. The four checkout launchers follow the same order: validate the
 * CheckoutRequest, log and return if no callback was given, store the callback, report a failed
 * validation synchronously, and otherwise build a TXN session request and start the matching
 * activity in a new task with both requests as JSON extras. CheckOutFinished later sends the
 * activity's result to the callback stored last, so a newer launch replaces the receiver of an
 * older one.
 */
package com.pelveno.core.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.pelveno.OnlinePayments.activities.AddCardCheckoutActivity;
import com.pelveno.OnlinePayments.activities.CardDialogPrompt;
import com.pelveno.OnlinePayments.activities.CheckoutActivity;
import com.pelveno.OnlinePayments.activities.EditCardCheckoutActivity;
import com.pelveno.OnlinePayments.interfaces.IntentToPayCallback;
import com.pelveno.OnlinePayments.mobilesdk.R;
import com.pelveno.OnlinePayments.models.CheckoutRequest;
import com.pelveno.OnlinePayments.models.IntentToPayResponse;
import com.pelveno.OnlinePayments.models.ValidateAndPayRequest;
import com.pelveno.core.models.PopsCreateSessionRequest;
import com.pelveno.core.models.ErrorType;

import java.util.Map;

/**
 * Service object to deliver ECommerce related services
 */

class ECommerce {

    private Context mContext;
    /**
     * Holds the latest payment callback; every launcher and displayCardPrompt overwrite it, and
     * only CheckOutFinished reads it.
     */
    private IntentToPayCallback mPaymentresultCallback;

    ECommerce(Context context) {
        mContext = context;
    }

    void Checkout(CheckoutRequest request, IntentToPayCallback paymentResultCallback) {
        // Validation runs before the callback check, so it also runs for a null callback and its
        // result is then discarded.
        IntentToPayResponse callbackResponse = validateConfiguration(request);
        PopsCreateSessionRequest sessionRequest = new PopsCreateSessionRequest();

        // A missing callback is only logged; no result can be reported and no screen opens.
        if (paymentResultCallback == null) {
            Log.e("OnlinePayments", "No SessionResultCallback provided for ECommerce");
            return;
        }

        mPaymentresultCallback = paymentResultCallback;

        // Configuration errors go straight back through the callback before any activity starts; a
        // null request ends here, so the request is non-null on the lines below.
        if (callbackResponse.getSuccess() == false) {
            paymentResultCallback.onPaymentResult(callbackResponse);
            return;
        }

        sessionRequest.setSdkVersion(mContext.getResources().getString(R.string.POPS_VERSION));
        sessionRequest.setSessionType("TXN");
        sessionRequest.setChannel("Mobile");
        // Product type and system id are copied into the session request only by Checkout and
        // CheckoutWithSessionId.
        sessionRequest.setProductType(request.getProductType());
        sessionRequest.setSystemId(request.getSystemId());

        Gson gson = new Gson();
        Intent ccIntent = new Intent(mContext, CheckoutActivity.class);
        // setFlags replaces all existing flags, leaving NEW_TASK as the only one; it is needed to
        // start from the application context.
        ccIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ccIntent.putExtra("checkoutRequest", gson.toJson(request));
        ccIntent.putExtra("sessionRequest", gson.toJson(sessionRequest));
        ccIntent.putExtra("systemid", request.getSystemId());
        mContext.getApplicationContext().startActivity(ccIntent);
    }

    public void CheckoutWithSessionId(String sessionId, CheckoutRequest request, IntentToPayCallback paymentResultCallback) {
        IntentToPayResponse callbackResponse = validateConfiguration(request);
        PopsCreateSessionRequest sessionRequest = new PopsCreateSessionRequest();

        if (paymentResultCallback == null) {
            Log.e("OnlinePayments", "No SessionResultCallback provided for ECommerce");
            return;
        }

        mPaymentresultCallback = paymentResultCallback;

        if (callbackResponse.getSuccess() == false) {
            mPaymentresultCallback.onPaymentResult(callbackResponse);
            return;
        }

        sessionRequest.setSdkVersion(mContext.getResources().getString(R.string.POPS_VERSION));
        sessionRequest.setSessionType("TXN");
        sessionRequest.setChannel("Mobile");
        sessionRequest.setProductType(request.getProductType());
        sessionRequest.setSystemId(request.getSystemId());

        Gson gson = new Gson();
        Intent ccIntent = new Intent(mContext, CheckoutActivity.class);
        ccIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ccIntent.putExtra("checkoutRequest", gson.toJson(request));
        ccIntent.putExtra("sessionRequest", gson.toJson(sessionRequest));
        ccIntent.putExtra("systemid", request.getSystemId());
        // The existing session id extra is the only difference from Checkout.
        ccIntent.putExtra("SessionId", sessionId);
        mContext.getApplicationContext().startActivity(ccIntent);
    }

    public void AddCardandCheckout(String sessionId, boolean isFirstCard, CheckoutRequest request, IntentToPayCallback paymentResultCallback) {
        IntentToPayResponse callbackResponse = validateConfiguration(request);
        PopsCreateSessionRequest sessionRequest = new PopsCreateSessionRequest();

        if (paymentResultCallback == null) {
            Log.e("OnlinePayments", "No SessionResultCallback provided for ECommerce");
            return;
        }

        mPaymentresultCallback = paymentResultCallback;
        if (callbackResponse.getSuccess() == false) {
            paymentResultCallback.onPaymentResult(callbackResponse);
            return;
        }

        sessionRequest.setSdkVersion(mContext.getResources().getString(R.string.POPS_VERSION));
        sessionRequest.setSessionType("TXN");
        sessionRequest.setChannel("Mobile");

        Gson gson = new Gson();
        // Unlike Checkout, the session request here carries only version, type and channel; the
        // activity also gets isUnmanaged set to true and the caller's isFirstCard flag.
        Intent ccIntent = new Intent(mContext, AddCardCheckoutActivity.class);
        ccIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ccIntent.putExtra("checkoutRequest", gson.toJson(request));
        ccIntent.putExtra("sessionRequest", gson.toJson(sessionRequest));
        ccIntent.putExtra("isUnmanaged", true);
        ccIntent.putExtra("SessionId", sessionId);
        ccIntent.putExtra("systemid", request.getSystemId());
        ccIntent.putExtra("isFirstCard", isFirstCard);

        mContext.getApplicationContext().startActivity(ccIntent);
    }

    public void EditCardandCheckout(String sessionId, String cardReferenceId, CheckoutRequest request, IntentToPayCallback paymentResultCallback) {
        IntentToPayResponse callbackResponse = validateConfiguration(request);
        PopsCreateSessionRequest sessionRequest = new PopsCreateSessionRequest();

        if (paymentResultCallback == null) {
            Log.e("OnlinePayments", "No SessionResultCallback provided for ECommerce");
            return;
        }

        mPaymentresultCallback = paymentResultCallback;
        if (callbackResponse.getSuccess() == false) {
            mPaymentresultCallback.onPaymentResult(callbackResponse);
            return;
        }

        sessionRequest.setSdkVersion(mContext.getResources().getString(R.string.POPS_VERSION));
        sessionRequest.setSessionType("TXN");
        sessionRequest.setChannel("Mobile");

        Gson gson = new Gson();
        // Mirrors AddCardandCheckout, but opens the edit activity with the card reference id to
        // edit and no isFirstCard flag.
        Intent ccIntent = new Intent(mContext, EditCardCheckoutActivity.class);
        ccIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ccIntent.putExtra("checkoutRequest", gson.toJson(request));
        ccIntent.putExtra("sessionRequest", gson.toJson(sessionRequest));
        ccIntent.putExtra("isUnmanaged", true);
        ccIntent.putExtra("cardReferenceId", cardReferenceId);
        ccIntent.putExtra("SessionId", sessionId);
        ccIntent.putExtra("systemid", request.getSystemId());
        mContext.getApplicationContext().startActivity(ccIntent);
    }

    /**
     * Called when the checkout activity finishes; if no launcher has stored a callback, the result
     * is dropped.
     */
    public void CheckOutFinished(IntentToPayResponse response) {
        if (mPaymentresultCallback != null) {
            mPaymentresultCallback.onPaymentResult(response);
        }
    }

    /**
     * Opens the card prompt for a validate-and-pay request without configuration checks, and
     * stores the callback so CheckOutFinished can report back. The session must carry card data,
     * since its expired flag is read; Gson writes a null configurations map as the string "null".
     */
    public void displayCardPrompt(@NonNull ValidateAndPayRequest session, @Nullable Map<String, Object> configurations, @NonNull IntentToPayCallback callback) {
        this.mPaymentresultCallback = callback;
        final Intent checkoutIntent = new Intent(mContext, CardDialogPrompt.class);
        checkoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        checkoutIntent.putExtra("ValidateAndPayRequest", new Gson().toJson(session));
        checkoutIntent.putExtra("Configurations", new Gson().toJson(configurations));
        checkoutIntent.putExtra("isExpired", session.getCardData().getIsExpired());
        mContext.startActivity(checkoutIntent);

    }

    /**
     * Checks run in sequence without returning, except for a null request; each failing check
     * overwrites the error type and message, so the last failure wins. Example: an empty system id
     * plus no order gives success false with "No Order Object Provided."
     */
    private IntentToPayResponse validateConfiguration(CheckoutRequest request) {
        IntentToPayResponse callbackResponse = new IntentToPayResponse();
        callbackResponse.setSuccess(true);

        if (request == null) {
            callbackResponse.setErrorType(ErrorType.Configuration);
            callbackResponse.setMessage("ERROR: No SessionRequest Provided.");
            callbackResponse.setSuccess(false);
            return callbackResponse;
        }

        String systemId = request.getSystemId();
        // Both null and empty system ids fail here.
        if (systemId == null || systemId.isEmpty()) {
            callbackResponse.setErrorType(ErrorType.Configuration);
            callbackResponse.setMessage("ERROR: System Id not valid.");
            callbackResponse.setSuccess(false);
        }

        String productType=request.getProductType();
        // matches needs the whole string to match, so the product type must be 1 to 8 ASCII
        // letters or digits: "RETAIL1" passes, while "RETAIL123" (9 characters) and "AB-1" fail.
        if(productType == null ||  !productType.matches("^[0-9A-Za-z]{1,8}?") ){
            callbackResponse.setErrorType(ErrorType.Configuration);
            callbackResponse.setMessage("ERROR: ProductType not valid");
            callbackResponse.setSuccess(false);
        }

        // An order is required and must carry a non-empty order id.
        if (request.getOrder() != null) {
            String orderId = request.getOrder().getOrderId();
            if (orderId == null || orderId.isEmpty()) {
                callbackResponse.setErrorType(ErrorType.Configuration);
                callbackResponse.setMessage("ERROR: No OrderId Provided.");
                callbackResponse.setSuccess(false);
            }
        } else {
            callbackResponse.setErrorType(ErrorType.Configuration);
            callbackResponse.setMessage("ERROR: No Order Object Provided.");
            callbackResponse.setSuccess(false);
        }

        return callbackResponse;
    }

}
