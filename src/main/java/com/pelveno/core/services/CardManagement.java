/*
 * Launches the card screens of the payments flow and routes their results back to the caller's
 * callbacks. Each launch method stores its callback in a field, packs session and system data into
 * Intent extras (objects as Gson JSON strings) and starts an activity in a new task. The activity
 * later reports back through addCardFinished, manageCardsFinished or manageCardsSessionResponse,
 * which read those same fields. Each field holds only the latest callback, so a result goes to
 * whichever launch ran last. A null-checked finish call made before any launch delivers nothing.
 */
package com.pelveno.core.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.pelveno.OnlinePayments.activities.AddCardActivity;
import com.pelveno.OnlinePayments.activities.CardDialogPrompt;
import com.pelveno.OnlinePayments.activities.CardManagementActivity;
import com.pelveno.OnlinePayments.interfaces.CardListCallback;
import com.pelveno.OnlinePayments.interfaces.SuccessResultCallback;
import com.pelveno.OnlinePayments.mobilesdk.CardBusinessRulesProcessor;
import com.pelveno.OnlinePayments.mobilesdk.R;
import com.pelveno.OnlinePayments.models.CardListResponse;
import com.pelveno.OnlinePayments.models.SessionRequest;
import com.pelveno.OnlinePayments.models.SuccessResponse;
import com.pelveno.OnlinePayments.models.UiType;
import com.pelveno.core.models.Account;
import com.pelveno.core.models.PopsCreateCardResponse;
import com.pelveno.core.models.PopsCreateSessionRequest;
import com.pelveno.core.models.PopsCreateSessionResponse;
import com.pelveno.core.models.PopsGetCardsRequest;
import com.pelveno.core.models.ErrorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Service Object to deliver Card Management
 */
class CardManagement {

    /**
     * Used to build each Intent and, for the card screens, to start it; both ManageCards overloads
     * start through its application context instead.
     */
    private Context mContext;
    /**
     * Set only by the two-argument ManageCards; read by manageCardsFinished() and
     * manageCardsSessionResponse.
     */
    private SuccessResultCallback mSuccessResultCallback;
    /**
     * Shared by addCard, validateCard, editCard and the three-argument ManageCards, each of which
     * overwrites it; addCardFinished and manageCardsFinished(CardListResponse) deliver to
     * whichever was stored last.
     */
    private CardListCallback mUpdateCardResultCallback;

    CardManagement(Context context) {
        mContext = context;
    }

    /**
     * Method to launch the Add Card screen
     *
     * @param sessionId     Session to add the card in
     * @param addCardResult Receives the resulting card list
     *
     */
    void addCard(String sessionId, String systemId, boolean isFirstCard, CardListCallback addCardResult) {

        // The callback is stored before the null check, so a null argument also clears any earlier
        // callback and then nothing is launched.
        mUpdateCardResultCallback = addCardResult;
        if (mUpdateCardResultCallback == null) {
            return;
        }

        final Intent addCardIntent = new Intent(mContext, AddCardActivity.class);
        addCardIntent.putExtra("UI-Code",UiType.AddCard.toString());
        addCardIntent.putExtra("SessionId", sessionId);
        addCardIntent.putExtra("returnToPelvenoPay", true);
        addCardIntent.putExtra("systemid", systemId);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity; Android
        // rejects such a start without it.
        addCardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        addCardIntent.putExtra("isFirstCard", isFirstCard);

        mContext.startActivity(addCardIntent);
    }

    void validateCard(@NonNull PopsCreateSessionResponse sessionResponse, @NonNull Account account, @NonNull String systemId,@NonNull CardListCallback callback){
        mUpdateCardResultCallback = callback;
        if (mUpdateCardResultCallback == null) {
            return;
        }

        // Opens the card prompt dialog in edit mode; the account and the session configurations
        // travel as Gson JSON strings, so the receiving activity must parse them back into
        // matching types.
        final Intent editCardIntent = new Intent(mContext, CardDialogPrompt.class);
        editCardIntent.putExtra("UI-Code",UiType.EditCard.toString());
        Gson gson = new Gson();
        String encryptedCard = gson.toJson(account);
        String configurations = gson.toJson(sessionResponse.getConfigurations());
        editCardIntent.putExtra("EC", encryptedCard);
        // The session response's transaction reference id goes under the same SessionId key that
        // the other launchers use for a plain session id.
        editCardIntent.putExtra("SessionId", sessionResponse.getTransactionReferenceId());
        editCardIntent.putExtra("returnActionCallback",true);
        editCardIntent.putExtra("systemid", systemId);
        editCardIntent.putExtra("Configurations", configurations);
        editCardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mContext.startActivity(editCardIntent);
    }

    /**
     * Method to launch Edit Card dialog
     *
     * @param sessionId       Session to edit the card in
     * @param cardReferenceId To be used to identify record to be edited
     * @param editCardResult  Receives the validation error or the resulting card list
     */
    void editCard(String systemId, @NonNull String sessionId, @NonNull String cardReferenceId, CardListCallback editCardResult) {
        // Validation runs first, but its result is reported only after the callback check: with a
        // null callback nothing is reported or launched, even for bad ids.
        CardListResponse validateResult = validateEditCardParameters(sessionId, cardReferenceId);
        mUpdateCardResultCallback = editCardResult;
        if (mUpdateCardResultCallback == null) {
            return;
        }

        // Invalid ids are reported synchronously through the callback before any screen opens, and
        // that callback stays stored for later finish calls.
        if (validateResult.getSuccess() == false) {
            editCardResult.onGetCardsComplete(validateResult);
            return;
        }

        PopsGetCardsRequest editCard = new PopsGetCardsRequest();
        editCard.setSessionId(sessionId);

        // Editing reuses AddCardActivity; the EditCard UI code and the cardReferenceId extra tell
        // it apart from adding.
        final Intent editCardIntent = new Intent(mContext, AddCardActivity.class);
        editCardIntent.putExtra("cardReferenceId", cardReferenceId);
        editCardIntent.putExtra("UI-Code",UiType.EditCard.toString());
        editCardIntent.putExtra("SessionId", sessionId);
        editCardIntent.putExtra("returnToPelvenoPay", true);
        editCardIntent.putExtra("systemid", systemId);
        editCardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        mContext.startActivity(editCardIntent);
    }


    /**
     * Method to validate Edit Card Parameters and Session Id
     *
     * @param sessionId       Session to edit the card in
     * @param cardReferenceId To be used to identify record to be edited
     */
    private CardListResponse validateEditCardParameters(@NonNull String sessionId, @NonNull String cardReferenceId) {
        // Starts as a success with ErrorType.None and is downgraded by the first failing check;
        // the card reference is checked before the session id, so when both are bad only the card
        // reference message is returned.
        CardListResponse validateResponse = new CardListResponse();
        validateResponse.setSuccess(true);
        validateResponse.setErrorType(ErrorType.None);

        // String.matches needs the whole string to match, so despite the lazy quantifier this
        // means 1 to 40 ASCII letters or digits: "ab12" passes, while "ab-12", an empty string or
        // 41 characters fail.
        if (cardReferenceId == null || !cardReferenceId.matches("^[0-9A-Za-z]{1,40}?")) {
            validateResponse.setSuccess(false);
            validateResponse.setErrorType(ErrorType.Validation);
            validateResponse.setMessage("CardReferenceId is invalid");
        } else if (sessionId == null || !sessionId.matches("^[0-9A-Za-z]{1,40}?")) {
            validateResponse.setSuccess(false);
            validateResponse.setErrorType(ErrorType.Validation);
            validateResponse.setMessage("TransactionReferenceId is invalid");
        }
        return validateResponse;
    }

    /**
     * Method to process api response and update UI
     *
     * @param response API Response object
     */
    void addCardFinished(PopsCreateCardResponse response) {
        // With no stored callback the response is dropped and nothing is built.
        if (mUpdateCardResultCallback != null) {
            CardBusinessRulesProcessor cbrProcessor = new CardBusinessRulesProcessor();

            List responseList;
            // Stored accounts pass through the outbound business rules before reaching the caller;
            // a null array gives an empty card list rather than null.
            if (response.getStoredAccounts() != null) {
                responseList = cbrProcessor.applyOutboundBusinessRules(Arrays.asList(response.getStoredAccounts()));
            } else {
                responseList = new ArrayList<>();
            }

            CardListResponse cardListResponse = new CardListResponse();
            cardListResponse.setCards(responseList);
            // Response status 1000 alone decides success; the error type is parsed in both
            // branches.
            if (response.getResponseStatus() == 1000) {
                cardListResponse.setSuccess(true);
                try {
                    // ErrorType.valueOf throws NullPointerException when the error or its type is
                    // null and IllegalArgumentException for a name with no matching constant; on
                    // success both fall back to None, e.g. status 1000 with no error object gives
                    // success with ErrorType.None.
                    ErrorType errorType = ErrorType.valueOf(response.getResponseError().getType());
                    cardListResponse.setErrorType(errorType);
                } catch (IllegalArgumentException | NullPointerException e) {
                    cardListResponse.setErrorType(ErrorType.None);
                }
            } else {
                cardListResponse.setSuccess(false);
                try {
                    ErrorType errorType = ErrorType.valueOf(response.getResponseError().getType());
                    cardListResponse.setErrorType(errorType);
                } catch (IllegalArgumentException | NullPointerException e) {
                    // On failure the fallback is General instead: status 2000 with no error object
                    // gives success false and ErrorType.General, while a known type name such as
                    // Validation is kept.
                    cardListResponse.setErrorType(ErrorType.General);
                }
            }

            mUpdateCardResultCallback.onGetCardsComplete(cardListResponse);
        }
    }

    /**
     * Starts a card management session from scratch: it checks the system id and product type,
     * builds the CARD_MGMT session request and opens CardManagementActivity with UI code 1.
     */
    void ManageCards(SessionRequest request, SuccessResultCallback sessionCallback) {
        SuccessResponse callbackResponse = new SuccessResponse();
        PopsCreateSessionRequest sessionRequest = new PopsCreateSessionRequest();

        if (sessionCallback != null) {
            mSuccessResultCallback = sessionCallback;
            String systemId = request.getSystemId();
            // Only null is rejected here, so an empty system id or product type is passed on; each
            // configuration error is reported synchronously and stops the launch.
            if (systemId != null) {
                sessionRequest.setSystemId(systemId);
            } else {
                callbackResponse.setSuccess(false);
                callbackResponse.setErrorType(ErrorType.Configuration);
                callbackResponse.setMessage("ERROR: No System Id Provided.");
                sessionCallback.onSuccessResult(callbackResponse);
                return;
            }

            String productline = request.getProductType();
            if (productline != null) {
                sessionRequest.setProductType(productline);
            } else {
                callbackResponse.setSuccess(false);
                callbackResponse.setErrorType(ErrorType.Configuration);
                callbackResponse.setMessage("ERROR: No ProductLine Id Provided.");
                sessionCallback.onSuccessResult(callbackResponse);
                return;
            }

            sessionRequest.setSdkVersion(mContext.getResources().getString(R.string.POPS_VERSION));
            sessionRequest.setSessionType("CARD_MGMT");
            sessionRequest.setChannel("Mobile");

            Intent ccIntent = new Intent(mContext, CardManagementActivity.class);
            ccIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ccIntent.putExtra("UI-Code",1);
            Gson gson = new Gson();
            ccIntent.putExtra("request", gson.toJson(sessionRequest));
            ccIntent.putExtra("systemid", systemId);
            mContext.getApplicationContext().startActivity(ccIntent);


        } else {
            Log.e("OnlinePayments", "No SessionResultCallback provided for CardManagement");
        }
    }

    /**
     * Same checks and request as the two-argument overload, but for an existing session: it uses
     * UI code 2, also passes the session response as JSON and the product line, and sends results
     * to the card list callback.
     */
    void ManageCards(SessionRequest request, PopsCreateSessionResponse sessionResponse, CardListCallback cardListCallback) {
        PopsCreateSessionRequest sessionRequest = new PopsCreateSessionRequest();
        CardListResponse callbackResponse = new CardListResponse();

        if (cardListCallback != null) {
            mUpdateCardResultCallback = cardListCallback;
            String systemId = request.getSystemId();
            if (systemId != null) {
                sessionRequest.setSystemId(systemId);
            } else {
                callbackResponse.setSuccess(false);
                callbackResponse.setErrorType(ErrorType.Configuration);
                callbackResponse.setMessage("ERROR: No System Id Provided.");
                cardListCallback.onGetCardsComplete(callbackResponse);
                return;
            }

            String productline = request.getProductType();
            if (productline != null) {
                sessionRequest.setProductType(productline);
            } else {
                callbackResponse.setSuccess(false);
                callbackResponse.setErrorType(ErrorType.Configuration);
                callbackResponse.setMessage("ERROR: No ProductLine Id Provided.");
                cardListCallback.onGetCardsComplete(callbackResponse);
                return;
            }

            sessionRequest.setSdkVersion(mContext.getResources().getString(R.string.POPS_VERSION));
            sessionRequest.setSessionType("CARD_MGMT");
            sessionRequest.setChannel("Mobile");

            Intent ccIntent = new Intent(mContext, CardManagementActivity.class);
            ccIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ccIntent.putExtra("UI-Code", 2);
            Gson gson = new Gson();
            ccIntent.putExtra("request", gson.toJson(sessionRequest));
            ccIntent.putExtra("SessionResponse", gson.toJson(sessionResponse));
            ccIntent.putExtra("systemid", request.getSystemId());
            ccIntent.putExtra("Productline", request.getProductType());
            mContext.getApplicationContext().startActivity(ccIntent);
        } else {
            Log.e("OnlinePayments", "No CardListCallback provided for CardManagement");
        }

    }


    /**
     * Reports a fixed success to the session callback, and does nothing if the two-argument
     * ManageCards never stored one.
     */
    void manageCardsFinished() {
        if (mSuccessResultCallback != null) {
            SuccessResponse response = new SuccessResponse();
            response.setSuccess(true);
            response.setErrorType(ErrorType.None);
            response.setMessage("Card Management session completed.");
            mSuccessResultCallback.onSuccessResult(response);
        }
    }

    /**
     * Passes the activity's card list result on unchanged to the latest stored card list callback.
     */
    void manageCardsFinished(CardListResponse response) {
        if (mUpdateCardResultCallback != null) {
            mUpdateCardResultCallback.onGetCardsComplete(response);
        }
    }

    /**
     * Precondition: the two-argument ManageCards must already have stored a non-null callback,
     * because this method reads the field directly.
     */
    void manageCardsSessionResponse(SuccessResponse response){
        mSuccessResultCallback.onSuccessResult(response);
    }
}
