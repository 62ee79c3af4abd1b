/*
 * Implements the card-wallet operations of PaymentService by calling PopsServiceClient on the
 * calling thread, then posting each result to the main looper so callbacks run on the Android main
 * thread. createSession generates the sessionId field and builds a session response with fixed
 * configuration values and per-vendor feature flags. removeCard, createCard, updateCard and
 * saveTender read that field when they build requests, so calling them before createSession sends
 * a null session id. Create, update and remove each attach a card list read after their change, so
 * callers see the wallet as it stands afterward.
 */
package com.pelveno.internal.internal;

import android.os.Handler;
import android.os.Looper;

import com.pelveno.core.models.BankCardAccount;
import com.pelveno.core.models.EncryptedCard;
import com.pelveno.core.models.GiftCardAccount;
import com.pelveno.core.models.PopsCreateCardRequest;
import com.pelveno.core.models.PopsCreateCardResponse;
import com.pelveno.core.models.PopsCreateSessionRequest;
import com.pelveno.core.models.PopsCreateSessionResponse;
import com.pelveno.core.models.PopsGetCardsRequest;
import com.pelveno.core.models.PopsGetCardsResponse;
import com.pelveno.core.models.PopsIntentRequest;
import com.pelveno.core.models.PopsRemoveCardRequest;
import com.pelveno.core.models.PopsRemoveCardResponse;
import com.pelveno.core.models.PopsSaveTenderRequest;
import com.pelveno.core.models.PopsSaveTenderResponse;
import com.pelveno.core.models.PopsUpdateCardRequest;
import com.pelveno.core.models.PopsUpdateCardResponse;
import com.pelveno.core.models.Tender;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class PopsCardServiceImpl implements PaymentService {

    /**
     * Set only by createSession and overwritten on each new session; read by removeCard,
     * createCard, updateCard and saveTender. The field is not synchronized, so concurrent calls
     * see whichever value was last written.
     */
    private String sessionId;

    /**
     * Package-private, so instances are made only from within this package; no state exists until
     * createSession runs.
     */
    PopsCardServiceImpl() { }

    //region Public Methods
    @Override
    public void removeCard(String tenantId, String deviceId, String userId, String vendorId, String accessToken, final PopsRemoveCardRequest removeCardRequest, final RemoveCardCallback callback){
        // Removes the card first, then re-reads the list, so the response carries the cards left
        // after removal. Both calls return their results directly, so this method blocks its
        // caller until PopsServiceClient is done.
        final PopsRemoveCardResponse removeCard = PopsServiceClient.removeCard(vendorId,removeCardRequest);

        PopsGetCardsRequest getCardsRequest = new PopsGetCardsRequest();
        getCardsRequest.setSessionId(sessionId);
        final PopsGetCardsResponse getCardResponse = PopsServiceClient.getCards(vendorId,getCardsRequest);
        // toArray with a zero-length array lets the list size the result; an empty list yields an
        // empty array.
        BankCardAccount[] bankAccount = getCardResponse.getBankCards().toArray(new BankCardAccount[0]);
        GiftCardAccount[] giftAccount = getCardResponse.getGiftCards().toArray(new GiftCardAccount[0]);
        removeCard.setBankCards(bankAccount);
        removeCard.setGiftCards(giftAccount);
        // A Handler on the main looper makes the callback fire on the main thread whichever thread
        // called this method; the captured response is final so the lambda may use it.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> notifyRemoveCard(callback,removeCard));
    }

    @Override
    public void createCard(String tenantId, String deviceId, String userId, String vendorId, String accessToken,final PopsCreateCardRequest createCardRequest, final CreateCardCallback callback){

        PopsGetCardsRequest getCardsRequest = new PopsGetCardsRequest();
        getCardsRequest.setSessionId(sessionId);
        // When no description is given, one is built from the current card count: with 2 bank
        // cards and 1 gift card the new card is named "CARD 4". A null description throws
        // NullPointerException here, since isEmpty is called on it.
        if(createCardRequest.getCardDescription().isEmpty()) {
            final PopsGetCardsResponse getCardResponse = PopsServiceClient.getCards(vendorId, getCardsRequest);
            BankCardAccount[] bankAccount = getCardResponse.getBankCards().toArray(new BankCardAccount[0]);
            GiftCardAccount[] giftAccount = getCardResponse.getGiftCards().toArray(new GiftCardAccount[0]);
            // Written into the caller's request object, so the generated name is also visible to
            // the caller after this returns.
            createCardRequest.setCardDescription("CARD " + (bankAccount.length+ giftAccount.length + 1));
        }

        // The same getCardsRequest is reused below, so the list attached to the response is read
        // after the create call, under the current session id.
        final PopsCreateCardResponse createCard = PopsServiceClient.createCard(vendorId, createCardRequest);

        final PopsGetCardsResponse getCardsResponse = PopsServiceClient.getCards(vendorId,getCardsRequest);
        BankCardAccount[] bankCards = getCardsResponse.getBankCards().toArray(new BankCardAccount[0]);
        GiftCardAccount[] giftCards = getCardsResponse.getGiftCards().toArray(new GiftCardAccount[0]);
        createCard.setBankCards(bankCards);
        createCard.setGiftCards(giftCards);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> notifyCreateCard(callback,createCard));

    }

    @Override
    public void getCards(String tenantId, String deviceId, String userId, final String vendorId, String accessToken, PopsGetCardsRequest popsGetCardsRequest, final GetCardsCallback callback) {
        // Unlike the other methods, passes the caller's request through unchanged instead of
        // building one from sessionId.
        final PopsGetCardsResponse getCardsResponse = PopsServiceClient.getCards(vendorId,popsGetCardsRequest);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> notifyGetCards(callback,getCardsResponse));
    }

    @Override
    public void createSession(String tenantId, String deviceId, String userId, String vendorId, PopsCreateSessionRequest createSessionRequest, final CreateSessionCallback2 callback) {
        // A random UUID string has four hyphens; the loop removes them one at a time, leaving 32
        // hex characters. For example 123e4567-e89b-12d3-a456-426614174000 becomes
        // 123e4567e89b12d3a456426614174000.
        sessionId = UUID.randomUUID().toString();
        int start = (sessionId).indexOf('-');
        String subString = sessionId;
        while (start != -1){
            subString = subString.substring(0,start) + subString.substring(start+1);
            start = subString.indexOf('-');
        }
        sessionId = subString;
        PopsGetCardsRequest getCardsRequest = new PopsGetCardsRequest();
        getCardsRequest.setSessionId(sessionId);
        // The list is read with the new id so the session response starts out holding the wallet's
        // current cards.
        final PopsGetCardsResponse getCardsResponse = PopsServiceClient.getCards(vendorId,getCardsRequest);
        final PopsCreateSessionResponse createSessionResponse = new PopsCreateSessionResponse();
        createSessionResponse.setSessionId(sessionId);
        // Status 1000 is set here and in saveTender regardless of what the card lookup returned.
        createSessionResponse.setResponseStatus(1000);

        createSessionResponse.setBankCards(getCardsResponse.getBankCards().toArray(new BankCardAccount[0]));
        createSessionResponse.setGiftCards(getCardsResponse.getGiftCards().toArray(new GiftCardAccount[0]));

        HashMap<String, Object> sessionConfigs = new HashMap<>();
        sessionConfigs.put("productLineColor","#2F880F");
        sessionConfigs.put("CVVLimit","99999.99");
        sessionConfigs.put("performInAuthFingerprint",true);
        sessionConfigs.put("MaxAmount","0.01");
        // A second put on the same key replaces the first, so the map holds "5000.00" for
        // MaxAmount.
        sessionConfigs.put("MaxAmount","5000.00");
        sessionConfigs.put("GiftCardMaximumAmount","500.00");
        sessionConfigs.put("GiftCardOrderMaximumAmount","5000.00");
        sessionConfigs.put("BinFileUpdatedTimestamps","2021-01-21T17:05:39.727");
        sessionConfigs.put("EnablePurchaseCardAdd",false);
        sessionConfigs.put("MaxCardsAllowed",8);
        sessionConfigs.put("ZipAutoPopulateFeatureEnabled",true);
        sessionConfigs.put("TimestepSeconds",10000L);
        // For product type INSTORE, in any letter case, ", EPGC, TKPGC" is appended, so those two
        // codes then appear twice; other types keep the base list. A null product type throws
        // here.
        sessionConfigs.put("TenderType","EC, EPGC, TK, TKPGC, AP" +
                (createSessionRequest.getProductType().equalsIgnoreCase("INSTORE") ? ", EPGC, TKPGC" : ""));

        createSessionResponse.setConfigurations(sessionConfigs);
        // Expiration is one hour from now in epoch milliseconds: adding one HOUR adds 3,600,000
        // ms, so a session created at 1,000,000 ms expires at 4,600,000 ms.
        long now = System.currentTimeMillis();
        Date currentDateTime = new Date(now);

        Calendar c = Calendar.getInstance();
        c.setTime(currentDateTime);
        c.add(Calendar.HOUR,1);
        Date currentDateTimePlusOneHour = c.getTime();
        long expirationTime = currentDateTimePlusOneHour.getTime();
        createSessionResponse.setSessionExpiration(expirationTime);


        // The vendor id picks the feature-flag map. Unlisted ids leave userFeatures unset on the
        // response, while 3333 sets an empty map. The default label sits before case 1111, but
        // switch matching is by value, so 1111 still reaches its own branch.
        switch (vendorId){
            case "8000":
            case "8001":
            case "8002":
            case "9000":
            case "7788":
            case "7799":
            case "7072":
            case "1200":
                HashMap<String, Boolean> userFeatures = new HashMap<>();
                userFeatures.put("GIFT_CARDS",true);
                userFeatures.put("BARCODE_SCAN",true);
                createSessionResponse.setUserFeatures(userFeatures);
                break;
            case "2222":
                HashMap<String, Boolean> userFeatures2 = new HashMap<>();
                userFeatures2.put("GIFT_CARDS",false);
                createSessionResponse.setUserFeatures(userFeatures2);
                break;
            case "3333":
                createSessionResponse.setUserFeatures(new HashMap<>());
                break;
            case "7070":
                HashMap<String, Boolean> userFeatures3 = new HashMap<>();
                userFeatures3.put("GIFT_CARDS",true);
                createSessionResponse.setUserFeatures(userFeatures3);
                break;
            case "7071":
                HashMap<String, Boolean> userFeatures4 = new HashMap<>();
                userFeatures4.put("GIFT_CARDS",true);
                userFeatures4.put("BARCODE_SCAN",false);
                createSessionResponse.setUserFeatures(userFeatures4);
                break;
            default:
                break;
            case "1111":
                HashMap<String, Boolean> userFeatures5 = new HashMap<>();
                userFeatures5.put("GIFT_CARDS",false);
                createSessionResponse.setUserFeatures(userFeatures5);
                break;
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> notifyCreateSession(callback,createSessionResponse));
    }

    @Override
    public void updateCard(String tenantId, String deviceId, String userId, String vendorId, String accessToken, PopsUpdateCardRequest popsUpdateCardRequest, final UpdateCardCallback callback) {
        // Follows the removeCard pattern: apply the change, then refresh the card list into the
        // response.
        final PopsUpdateCardResponse updateCard = PopsServiceClient.updateCard(vendorId, popsUpdateCardRequest);

        PopsGetCardsRequest getCardsRequest = new PopsGetCardsRequest();
        getCardsRequest.setSessionId(sessionId);
        final PopsGetCardsResponse getCardResponse = PopsServiceClient.getCards(vendorId,getCardsRequest);
        // A presized array is passed here; toArray fills and returns it, giving the same result as
        // the zero-length form.
        BankCardAccount[] bankAccount = getCardResponse.getBankCards().toArray(new BankCardAccount[getCardResponse.getBankCards().size()]);
        GiftCardAccount[] giftAccount = getCardResponse.getGiftCards().toArray(new GiftCardAccount[getCardResponse.getGiftCards().size()]);
        updateCard.setBankCards(bankAccount);
        updateCard.setGiftCards(giftAccount);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> notifyUpdateCard(callback,updateCard));
    }

    @Override
    public void saveTender(String tenantId, String deviceId, String userId, String vendorId, String accessToken, PopsSaveTenderRequest popsSaveTenderRequest, final SaveTenderCallback callback) {
        PopsUpdateCardResponse updateCardResponse;
        PopsCreateCardRequest createCardRequest;
        PopsUpdateCardRequest updateCardRequest;
        EncryptedCard encryptedCard;

        // Only intents with the save flag set and a tender type other than TK are stored; all
        // others are skipped. Each stored intent is first tried as a new card.
        for (PopsIntentRequest intent : popsSaveTenderRequest.getIntents()) {
            if(intent.getSaveAccountFlag()) {
                if (Tender.TK != intent.getTenderType()) {
                    createCardRequest = new PopsCreateCardRequest();
                    createCardRequest.setSessionId(sessionId);
                    createCardRequest.setCardDescription(intent.getCardDescription());
                    encryptedCard = new EncryptedCard();
                    encryptedCard.setEncryptedCardMetadata(intent.getEncryptedCardMetaData());
                    encryptedCard.setEncryptedCardNumber(intent.getEncryptedCardNumber());
                    encryptedCard.setEncryptedCvd(intent.getEncryptedCvd());
                    encryptedCard.setBillingAddress(intent.getBillingAddress());
                    encryptedCard.setCardBrand(intent.getCardBrand());
                    encryptedCard.setExpirationDate(intent.getExpirationDate());
                    encryptedCard.setFirstName(intent.getFirstName());
                    encryptedCard.setLastName(intent.getLastName());
                    createCardRequest.setEncryptedCard(encryptedCard);
                    createCardRequest.setDefaultAccountFlag(intent.getDefaultAccountFlag());
                    try {
                        // A NullPointerException from createCard sends this intent to the update
                        // path below; any other exception propagates out of saveTender and no
                        // callback is posted.
                        PopsServiceClient.createCard(vendorId, createCardRequest);
                    } catch (NullPointerException exception) {
                        // Card could not be created; fall back to updating the existing one
                        updateCardRequest = new PopsUpdateCardRequest();
                        // The fallback update reuses the values already copied into encryptedCard,
                        // plus the one-time token, which only the intent carries; card number and
                        // brand are not sent.
                        updateCardRequest.setSessionId(sessionId);
                        updateCardRequest.setCardDescription(intent.getCardDescription());
                        updateCardRequest.setBillingAddress(encryptedCard.getBillingAddress());
                        updateCardRequest.setOneTimeToken(intent.getOneTimeToken());
                        updateCardRequest.setEncryptedCardMetaData(encryptedCard.getEncryptedCardMetadata());
                        updateCardRequest.setFirstName(encryptedCard.getFirstName());
                        updateCardRequest.setLastName(encryptedCard.getLastName());
                        updateCardRequest.setExpirationDate(encryptedCard.getExpirationDate());
                        updateCardRequest.setEncryptedCvd(encryptedCard.getEncryptedCvd());
                        updateCardRequest.setIsDefaultAccount(intent.getDefaultAccountFlag());
                        updateCardResponse = PopsServiceClient.updateCard(vendorId, updateCardRequest);
                        updateCardResponse.setResponseCode(2324);

                    }
                }
            }
        }

        // Built the same way whatever happened per intent: the session id as transaction reference
        // and status 1000.
        PopsSaveTenderResponse saveTenderResponse = new PopsSaveTenderResponse();
        saveTenderResponse.setTransactionReferenceId(sessionId);
        saveTenderResponse.setResponseStatus(1000);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> notifySaveTender(callback,saveTenderResponse));
    }
    //endregion

    //region Callback helper methods
    private static void notifyGetCards(GetCardsCallback callback, PopsGetCardsResponse popsGetCardsResponse) {
        // Each notify helper forwards its response unchanged to the callback; they are invoked
        // from the posted Runnables, so they run on the main thread.
        callback.onGetCardsFinished(popsGetCardsResponse);
    }

    private static void notifyRemoveCard(RemoveCardCallback callback, PopsRemoveCardResponse popsRemoveCardResponse) {
        callback.onRemoveCardFinished(popsRemoveCardResponse);
    }

    private static void notifyCreateSession(CreateSessionCallback2 callback, PopsCreateSessionResponse createSessionResponse) {
        callback.onCreateSessionFinished(createSessionResponse);
    }

    private static void notifySaveTender(SaveTenderCallback callback, PopsSaveTenderResponse saveTenderResponse) {
        callback.onSaveTenderFinished(saveTenderResponse);
    }

    private static void notifyCreateCard(CreateCardCallback callback, PopsCreateCardResponse createCardResponse) {
        callback.onCreateCardFinished(createCardResponse);
    }

    private static void notifyUpdateCard(UpdateCardCallback callback, PopsUpdateCardResponse popsUpdateCardResponse) {
        callback.onUpdateCardFinished(popsUpdateCardResponse);
    }
    //endregion


}
