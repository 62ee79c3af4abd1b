/*
 * Starts the add-card, edit-card and card-revalidation checkout activities, passing requests and
 * configs as Gson JSON strings in Intent extras. Each launch stores the caller's callback in a
 * shared field and replaces any earlier one, and notifyResult reports to whichever callback the
 * most recent launch stored. The add and edit launches first check the CheckoutRequest and report
 * a failure straight to the callback without starting anything. Revalidation skips that check.
 */
package com.pelveno.internal.internal;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.pelveno.OnlinePayments.interfaces.IntentToPayCallback;
import com.pelveno.OnlinePayments.mobilesdk.R;
import com.pelveno.OnlinePayments.models.CheckoutRequest;
import com.pelveno.OnlinePayments.models.IntentToPayResponse;
import com.pelveno.OnlinePayments.models.UiType;
import com.pelveno.OnlinePayments.models.ValidateAndPayRequest;
import com.pelveno.core.models.PopsCreateSessionRequest;
import com.pelveno.core.models.ErrorType;
import com.pelveno.ui.views.PelvenoPayAddCardCheckOutActivity;
import com.pelveno.ui.views.PelvenoPayEditCardCheckOutActivity;
import com.pelveno.ui.views.PelvenoPayRevalidateCardActivity;

import java.util.Map;

class PaymentActivityLauncher {

    private Context context;
    private IntentToPayCallback callback;

    PaymentActivityLauncher(Context ctx) {
        this.context = ctx;
    }

    /**
     * The response starts as a success and each failing check turns it into a Configuration error.
     * Only a null request stops early, so the last failing check sets the message: a blank system
     * id plus no order yields "No Order Object Provided."
     */
    private IntentToPayResponse validateRequest(CheckoutRequest request) {
        IntentToPayResponse response = new IntentToPayResponse();
        response.setSuccess(true);
        if (request == null) {
            response.setErrorType(ErrorType.Configuration);
            response.setMessage("ERROR: No SessionRequest Provided.");
            response.setSuccess(false);
            return response;
        }

        String systemId = request.getSystemId();
        if (systemId == null || systemId.isEmpty()) {
            response.setErrorType(ErrorType.Configuration);
            response.setMessage("ERROR: System Id not valid.");
            response.setSuccess(false);
        }

        String productType = request.getProductType();
        // matches needs the whole string to fit, so one to eight ASCII letters or digits pass.
        // "AB12" passes, while "", "AB-12" or a nine-character value fail.
        if (productType == null || !productType.matches("^[0-9A-Za-z]{1,8}?")) {
            response.setErrorType(ErrorType.Configuration);
            response.setMessage("ERROR: ProductType not valid");
            response.setSuccess(false);
        }

        if (request.getOrder() != null) {
            if (request.getOrder().getOrderId() == null || request.getOrder().getOrderId().isEmpty()) {
                response.setErrorType(ErrorType.Configuration);
                response.setMessage("ERROR: No OrderId Provided.");
                response.setSuccess(false);
            }
        } else {
            response.setErrorType(ErrorType.Configuration);
            response.setMessage("ERROR: No Order Object Provided.");
            response.setSuccess(false);
        }

        return response;
    }

    /**
     * Does nothing until a launch has stored a callback, or when revalidation stored null.
     */
    public void notifyResult(IntentToPayResponse response) {
        if (this.callback != null) {
            this.callback.onPaymentResult(response);
        }
    }

    public void launchRevalidateCard(ValidateAndPayRequest request, Map configs, boolean appendList, IntentToPayCallback callback) {
        // Unlike the other launches, no validation or null check runs here: the callback is stored
        // as given, and the activity starts from the stored context itself.
        this.callback = callback;
        Intent intent = new Intent(this.context, PelvenoPayRevalidateCardActivity.class);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
        // activity from a context that is not an activity.
        intent.addFlags(268435456);
        intent.putExtra("UI-Code", UiType.RevalidateCardCheckout.ordinal());
        intent.putExtra("ValidateAndPayRequest", new Gson().toJson(request));
        intent.putExtra("Configurations", new Gson().toJson(configs));
        intent.putExtra("isExpired", request.getCardData().getIsExpired());
        intent.putExtra("appendList", appendList);
        this.context.startActivity(intent);
    }

    public void launchEditCard(String sessionId, String cardReferenceId, CheckoutRequest request, IntentToPayCallback callback) {
        // Validation runs before the callback check, but its result is used only once a callback
        // exists. A null callback only logs an error, and nothing launches.
        IntentToPayResponse validation = this.validateRequest(request);
        PopsCreateSessionRequest sessionReq = new PopsCreateSessionRequest();
        if (callback == null) {
            Log.e("OnlinePayments", "No SessionResultCallback provided for ECommerce");
            return;
        }

        this.callback = callback;
        if (!validation.getSuccess()) {
            callback.onPaymentResult(validation);
            return;
        }

        // The session request is filled only after validation passes, and it goes out as JSON
        // alongside the checkout request.
        sessionReq.setSdkVersion(this.context.getResources().getString(R.string.POPS_VERSION));
        sessionReq.setSessionType("TXN");
        sessionReq.setChannel("Mobile");

        Gson gson = new Gson();
        Intent intent = new Intent(this.context, PelvenoPayEditCardCheckOutActivity.class);
        intent.setFlags(268435456);
        intent.putExtra("UI-Code", UiType.EditCardCheckout.ordinal());
        intent.putExtra("checkoutRequest", gson.toJson(request));
        intent.putExtra("sessionRequest", gson.toJson(sessionReq));
        intent.putExtra("cardReferenceId", cardReferenceId);
        intent.putExtra("SessionId", sessionId);
        intent.putExtra("systemid", request.getSystemId());
        // Starting from the application context relies on the new-task flag set above.
        this.context.getApplicationContext().startActivity(intent);
    }

    public void launchAddCard(String sessionId, boolean isInitialTranx, boolean withToken, CheckoutRequest request, IntentToPayCallback callback) {
        // Same checks in the same order as launchEditCard. This launch adds the first-card and
        // token flags instead of a card reference id.
        IntentToPayResponse validation = this.validateRequest(request);
        PopsCreateSessionRequest sessionReq = new PopsCreateSessionRequest();
        if (callback == null) {
            Log.e("OnlinePayments", "No SessionResultCallback provided for ECommerce");
            return;
        }

        this.callback = callback;
        if (!validation.getSuccess()) {
            callback.onPaymentResult(validation);
            return;
        }

        sessionReq.setSdkVersion(this.context.getResources().getString(R.string.POPS_VERSION));
        sessionReq.setSessionType("TXN");
        sessionReq.setChannel("Mobile");

        Gson gson = new Gson();
        Intent intent = new Intent(this.context, PelvenoPayAddCardCheckOutActivity.class);
        intent.setFlags(268435456);
        intent.putExtra("UI-Code", UiType.AddCardCheckout.ordinal());
        intent.putExtra("checkoutRequest", gson.toJson(request));
        intent.putExtra("sessionRequest", gson.toJson(sessionReq));
        intent.putExtra("SessionId", sessionId);
        intent.putExtra("systemid", request.getSystemId());
        intent.putExtra("isFirstCard", isInitialTranx);
        intent.putExtra("isAddEnabled", withToken);
        this.context.getApplicationContext().startActivity(intent);
    }
}
