package com.pelveno.internal.internal;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.pelveno.OnlinePayments.interfaces.CardListCallback;
import com.pelveno.OnlinePayments.interfaces.SuccessResultCallback;
import com.pelveno.OnlinePayments.mobilesdk.CardBusinessRulesProcessor;
import com.pelveno.OnlinePayments.mobilesdk.R;
import com.pelveno.OnlinePayments.models.CardListResponse;
import com.pelveno.OnlinePayments.models.MetaCardData;
import com.pelveno.OnlinePayments.models.SessionRequest;
import com.pelveno.OnlinePayments.models.SuccessResponse;
import com.pelveno.OnlinePayments.models.UiType;
import com.pelveno.core.models.BankCardAccount;
import com.pelveno.core.models.PopsCreateCardResponse;
import com.pelveno.core.models.PopsCreateSessionRequest;
import com.pelveno.core.models.PopsCreateSessionResponse;
import com.pelveno.core.models.PopsGetCardsRequest;
import com.pelveno.core.models.PopsGetCardsResponse;
import com.pelveno.core.models.ErrorType;
import com.pelveno.ui.views.CardMgmtViewActivity;
import com.pelveno.ui.views.PelvenoPayAddCardActivity;
import com.pelveno.ui.views.PelvenoPayAddGiftCardActivity;
import com.pelveno.ui.views.PelvenoPayEditCardActivity;
import com.pelveno.ui.views.PelvenoPayEditGiftCardActivity;
import com.pelveno.ui.views.PelvenoPayRevalidateCardActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds at most one session callback and one card list callback. Each launch that stores a
 * callback replaces the earlier one, so results still pending from an earlier launch go to the
 * newest callback.
 */
class CardManagementLauncher {
    private final Context context;
    private CardListCallback cardListCallback;
    private SuccessResultCallback successCallback;

    CardManagementLauncher(Context context) {
        this.context = context;
    }

    /**
     * Checks the card id before the session id, so when both are bad only the card id message is
     * returned. On success the response has success true and ErrorType.None but no cards.
     */
    private CardListResponse validateReferenceIds(String sessionId, String cardId) {

        CardListResponse successResponse = new CardListResponse();
        successResponse.setSuccess(true);
        successResponse.setErrorType(ErrorType.None);
        // matches() tests the whole string, so each id must be 1 to 40 letters, digits or hyphens.
        // For example "ab-12" passes, while "ab_12", null or a 41-character id fails.
        String regex = "^[0-9A-Za-z-]{1,40}";

        if (cardId == null || !cardId.matches(regex)) {
            successResponse.setSuccess(false);
            successResponse.setErrorType(ErrorType.Validation);
            successResponse.setMessage("CardReferenceId is invalid");

            return  successResponse;
        }

        if (sessionId == null || !sessionId.matches(regex)) {
            successResponse.setSuccess(false);
            successResponse.setErrorType(ErrorType.Validation);
            successResponse.setMessage("TransactionReferenceId is invalid");

            return  successResponse;
        }

        return successResponse;
    }

    /**
     * Processes provided request into a viable format, launches CardManagement intent
     * @param request Session request
     * @param sessionResultCallback callback for application
     */
    void startCardManagement(SessionRequest request, SuccessResultCallback sessionResultCallback) {
        // Control flow Check - Callback
        SuccessResponse controlResponse = new SuccessResponse();
        PopsCreateSessionRequest internalRequest = new PopsCreateSessionRequest();

        // Without a callback no error can be reported, so the request is only logged and dropped.
        if (sessionResultCallback != null) {
            this.successCallback = sessionResultCallback;
        } else {
            Log.e("OnlinePayments", "No SessionResultCallback provided for CardManagement");
            return;
        }

        // Control flow Check - System Id
        String systemId = request.getSystemId();
        // request must be non-null because its getters are called unchecked. The system id is
        // checked before the product line, so only the first missing value is reported.
        if (systemId != null) {
            internalRequest.setSystemId(systemId);
        } else {
            controlResponse.setSuccess(false);
            controlResponse.setErrorType(ErrorType.Configuration);
            controlResponse.setMessage("ERROR: No System Id Provided.");

            this.successCallback.onSuccessResult(controlResponse);
            return;
        }

        // Control flow Check - ProductLine
        String productLine = request.getProductType();
        if (productLine != null) {
            internalRequest.setProductType(productLine);
        } else {
            controlResponse.setSuccess(false);
            controlResponse.setErrorType(ErrorType.Configuration);
            controlResponse.setMessage("ERROR: No ProductLine Id Provided.");

            this.successCallback.onSuccessResult(controlResponse);
            return;
        }

        // Internal properties set by the SDK
        internalRequest.setSdkVersion(context.getResources().getString(R.string.POPS_VERSION));
        // All of these sessions are CardMgmt
        internalRequest.setSessionType("CARD_MGMT");
        internalRequest.setChannel("Mobile");

        // Serialized only after the SDK version, session type and channel are set, so the JSON
        // carries them.
        String serializedRequest = new Gson().toJson(internalRequest);

        // Open CardMgmt activity
        Intent cardMgmtViewActivity = new Intent(context, CardMgmtViewActivity.class);
        // The activity is started from the application context, which is not an Activity, so
        // Android requires FLAG_ACTIVITY_NEW_TASK.
        cardMgmtViewActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cardMgmtViewActivity.putExtra("UI-Code", 1);
        cardMgmtViewActivity.putExtra("request", serializedRequest);
        // The system id and product line travel both inside the JSON and as separate extras.
        cardMgmtViewActivity.putExtra("systemid", systemId);
        cardMgmtViewActivity.putExtra("Productline", productLine);

        context.getApplicationContext().startActivity(cardMgmtViewActivity);
    }

    /**
     * Used when a user completes Card Management and is sent back to the host application.
     */
    void onSessionCompleted() {
        // Reports success only when startCardManagement stored a callback. The callback stays
        // stored, so each call reports again.
        if (successCallback != null) {
            SuccessResponse response = new SuccessResponse();
            response.setSuccess(true);
            response.setErrorType(ErrorType.None);
            response.setMessage("Card Management session completed.");
            successCallback.onSuccessResult(response);
        }
    }

    /**
     * Passes the session's own result to the stored callback, if any.
     */
    void onSessionResponse(SuccessResponse response) {
        if (successCallback != null) {
            successCallback.onSuccessResult(response);
        }
    }

    /**
     * Passes a card list result to the stored callback, if any.
     * @param response card list result
     */
    void onCardListResult(CardListResponse response) {
        // Read once into a local so the null check and the call use the same reference.
        CardListCallback callback = this.cardListCallback;
        if (callback != null) {
            callback.onGetCardsComplete(response);
        }
    }

    /**
     * Processes a card response and returns the card list to the stored callback
     * @param response results of Card Management activity
     */
    void handleCardsResponse(PopsCreateCardResponse response) {
        // Does nothing when no card list callback is stored. response must be non-null.
        if (cardListCallback != null) {
            CardBusinessRulesProcessor businessRulesProcessor = new CardBusinessRulesProcessor();
            List<MetaCardData> metaCardData = new ArrayList<>();

            // Bank cards are added before gift cards. A null array is skipped, so the list may be
            // empty but is never null.
            if (response.getBankCards() != null) {
                metaCardData.addAll(businessRulesProcessor.applyOutboundBankCardBusinessRules(Arrays.asList(response.getBankCards())));
            }

            if (response.getGiftCards() != null) {
                metaCardData.addAll(businessRulesProcessor.applyOutboundGiftCardBusinessRules(Arrays.asList(response.getGiftCards())));
            }

            CardListResponse activityResponse = new CardListResponse();
            activityResponse.setCards(metaCardData);

            // Only status 1000 counts as success. The error type is taken from the response when
            // its name matches an ErrorType constant. A missing error, a null type or an unknown
            // name falls back to None here and to General below. For example, a failed status with
            // type "Validation" yields success false and ErrorType.Validation.
            if (response.getResponseStatus() == 1000) {
                activityResponse.setSuccess(true);

                // Attempt to retrieve an error type. If not present, set to none.
                try {
                    // Enum.valueOf throws NullPointerException for a null name and
                    // IllegalArgumentException for an unknown one. A null getResponseError() also
                    // throws NullPointerException, and all of these are caught below.
                    ErrorType error = ErrorType.valueOf(response.getResponseError().getType());
                    activityResponse.setErrorType(error);
                } catch (IllegalArgumentException | NullPointerException exception) {
                    activityResponse.setErrorType(ErrorType.None);
                }
            } else {
                activityResponse.setSuccess(false);

                // Attempt to retrieve an error type. If not present, set to general.
                try {
                    ErrorType error = ErrorType.valueOf(response.getResponseError().getType());
                    activityResponse.setErrorType(error);
                } catch (IllegalArgumentException | NullPointerException exception) {
                    activityResponse.setErrorType(ErrorType.General);
                }
            }

            cardListCallback.onGetCardsComplete(activityResponse);
        }
    }

    /**
     * Launches RevalidateCard activity and stores return callback for card list
     * @param session Session response data
     * @param systemId Id of the system
     * @param callback CardListCallback return method
     */
    void startRevalidateCard (PopsCreateSessionResponse session, BankCardAccount bankCardAccount ,String systemId, CardListCallback callback) {
        // A null callback returns before storing, so the previously stored callback stays in
        // place. session must be non-null.
        if (callback == null) {
            return;
        }

        // Store callback for Add/Edit Card results
        cardListCallback = callback;

        // Prepare dataObject for launch
        Intent revalidate = new Intent(context, PelvenoPayRevalidateCardActivity.class);
        revalidate.putExtra("UI-Code", UiType.RevalidateCard.ordinal());
        // The account and the session configurations are passed as Gson JSON strings.
        revalidate.putExtra("EC", new Gson().toJson(bankCardAccount));
        revalidate.putExtra("SessionId", session.getSessionId());
        revalidate.putExtra("returnActionCallback", true);
        revalidate.putExtra("systemid", systemId);
        revalidate.putExtra("Configurations", new Gson().toJson(session.getConfigurations()));
        revalidate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Unlike startCardManagement, this uses the given context directly. FLAG_ACTIVITY_NEW_TASK
        // lets a non-Activity context start it.
        context.startActivity(revalidate);
    }

    /**
     * Launches EditCard activity and stores return callback for card list
     * @param systemId System id for API request
     * @param sessionId Session id for API request
     * @param cardId Card to be edited
     * @param callback Callback used to return results.
     */
    void editCard(String systemId, String sessionId, String cardId, CardListCallback callback) {
        // Validation runs first, but the callback is stored before it is checked, so a null
        // callback clears the stored one and nothing is reported.
        CardListResponse validation = validateReferenceIds(sessionId, cardId);

        // Store callback for Add/Edit Card results
        cardListCallback = callback;

        if (cardListCallback == null) {
            return;
        }

        // Invalid ids are reported at once, without a GetCards request.
        if (!validation.getSuccess()) {
            callback.onGetCardsComplete(validation);
            return;
        }

        // Request card information for SessionId
        PopsGetCardsRequest request = new PopsGetCardsRequest();
        request.setSessionId(sessionId);
        // The screen opens only after GetCards answers. The ids are captured by the lambda, while
        // a failure goes to whichever callback is stored when the answer arrives.
        PaymentContext.getInstance().getCards(systemId, request, (PopsGetCardsResponse getCardResponse) -> openEditCardScreen(cardId, sessionId, systemId, getCardResponse));
    }

    /**
     * Creates and launches intents for EditCard Activity via callback result.
     * @param cardId Card to be edited
     * @param sessionId Session ID returned for initialization
     * @param systemId system id for API request
     * @param getCardResponse response object from GetCards call
     */
    private void openEditCardScreen(String cardId, String sessionId, String systemId, PopsGetCardsResponse getCardResponse) {
        // Only response code 1000 opens the screen. Any other code reports a Configuration error
        // instead.
        if (getCardResponse.getResponseCode() == 1000) {
            Intent editCard = new Intent(context, PelvenoPayEditCardActivity.class);
            editCard.putExtra("cardReferenceId", cardId);
            editCard.putExtra("UI-Code", UiType.EditCard.ordinal());
            editCard.putExtra("SessionId", sessionId);
            editCard.putExtra("returnToPelvenoPay", true);
            editCard.putExtra("systemid", systemId);
            editCard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The edit screen receives the whole GetCards response as JSON along with the card id.
            editCard.putExtra("getCardsResponse", new Gson().toJson(getCardResponse));

            context.startActivity(editCard);
        } else {
            CardListResponse controlResponse = new CardListResponse();
            controlResponse.setSuccess(false);
            controlResponse.setErrorType(ErrorType.Configuration);
            controlResponse.setMessage("ERROR: Cards could not be retrieved");

            cardListCallback.onGetCardsComplete(controlResponse);
        }
    }

    /**
     * Launches AddCard activity and stores return callback for card list
     * @param sessionId Session id for API request
     * @param systemId System id for API request
     * @param isFirstCard Flag for first use
     * @param callback Callback used to return results.
     */
    void startAddCard(String sessionId, String systemId, boolean isFirstCard, CardListCallback callback) {
        // A null callback returns before storing, so the previous callback is kept rather than
        // cleared as in startAddGiftCard.
        if (callback == null) {
            return;
        }

        // Store callback for Add/Edit Card results
        cardListCallback = callback;

        // Build intent for activity
        Intent addCard = new Intent(context, PelvenoPayAddCardActivity.class);
        addCard.putExtra("UI-Code", UiType.AddCard.ordinal());
        addCard.putExtra("SessionId", sessionId);
        addCard.putExtra("returnToPelvenoPay", true);
        addCard.putExtra("systemid", systemId);
        addCard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        addCard.putExtra("isFirstCard", isFirstCard);

        context.startActivity(addCard);
    }

    /**
     * Launches EditGiftCard activity and stores return callback for card list
     * @param systemId System id for API request
     * @param sessionId Session id for API request
     * @param cardId Card id to be edited
     * @param callback Callback used to return results.
     */
    void editGiftCard(String systemId, String sessionId, String cardId, CardListCallback callback) {
        // Validate parameters
        CardListResponse validation = validateReferenceIds(sessionId, cardId);

        // Store callback for Add/Edit Card results
        cardListCallback = callback;

        // As in editCard, a null callback has already replaced the stored one.
        if (cardListCallback == null) {
            return;
        }

        if (!validation.getSuccess()) {
            callback.onGetCardsComplete(validation);
            return;
        }

        // Request card information for SessionId
        PopsGetCardsRequest request = new PopsGetCardsRequest();
        request.setSessionId(sessionId);
        // Same flow as editCard, ending in openEditGiftCardScreen.
        PaymentContext.getInstance().getCards(systemId, request, (PopsGetCardsResponse getCardResponse) -> openEditGiftCardScreen(cardId, sessionId, systemId, getCardResponse));
    }

    /**
     * Creates and launches intents for EditGiftCard Activity via callback result.
     * @param cardId Card to be edited
     * @param sessionId Session ID returned for initialization
     * @param systemId system id for API request
     * @param getCardResponse response object from GetCards call
     */
    private void openEditGiftCardScreen(String cardId, String sessionId, String systemId, PopsGetCardsResponse getCardResponse) {
        // Mirrors openEditCardScreen: code 1000 opens the gift card screen, and anything else
        // reports a Configuration error.
        if (getCardResponse.getResponseCode() == 1000) {
            Intent editGiftCard = new Intent(context, PelvenoPayEditGiftCardActivity.class);
            editGiftCard.putExtra("cardReferenceId", cardId);
            editGiftCard.putExtra("UI-Code", UiType.EditGiftCard.ordinal());
            editGiftCard.putExtra("SessionId", sessionId);
            editGiftCard.putExtra("returnToPelvenoPay", true);
            editGiftCard.putExtra("systemid", systemId);
            editGiftCard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            editGiftCard.putExtra("getCardsResponse", new Gson().toJson(getCardResponse));

            context.startActivity(editGiftCard);
        } else {
            CardListResponse controlResponse = new CardListResponse();
            controlResponse.setSuccess(false);
            controlResponse.setErrorType(ErrorType.Configuration);
            controlResponse.setMessage("ERROR: Cards could not be retrieved");

            cardListCallback.onGetCardsComplete(controlResponse);
        }
    }

    /**
     * Launches AddGiftCard activity and stores return callback for card list
     * @param sessionId Session id for API request
     * @param systemId System id for API request
     * @param isFirstCard Flag for first use
     * @param callback Callback used to return results.
     */
    void startAddGiftCard(String sessionId, String systemId, boolean isFirstCard, CardListCallback callback) {
        // Store callback for AddCard/EditCard results
        cardListCallback = callback;

        // The callback is stored before the null check, so a null callback clears the stored one
        // and no screen opens.
        if (cardListCallback == null) {
            return;
        }

        // Build intent for activity
        Intent addGiftCard = new Intent(context, PelvenoPayAddGiftCardActivity.class);
        addGiftCard.putExtra("UI-Code", UiType.AddGiftCard.ordinal());
        addGiftCard.putExtra("SessionId", sessionId);
        addGiftCard.putExtra("returnToPelvenoPay", true);
        addGiftCard.putExtra("systemid", systemId);
        addGiftCard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        addGiftCard.putExtra("isFirstCard", isFirstCard);

        context.startActivity(addGiftCard);
    }
}
