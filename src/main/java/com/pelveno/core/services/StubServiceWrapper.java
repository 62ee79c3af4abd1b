/*
 * Implements OpsService against CardStorageCardServer and delivers every result by posting to the
 * main looper with a Handler. CreateSession generates the session id that the other card calls
 * copy into their requests, so session is null until it has run. Create, remove and update perform
 * the change and then re-read the card list, so each response carries the cards stored afterwards.
 * Storage calls run synchronously on the caller's thread; only the callback is posted.
 */
package com.pelveno.core.services;

import android.os.Handler;
import android.os.Looper;

import com.pelveno.core.cardstore.CardStorageCardServer;
import com.pelveno.core.interfaces.CreateCardCallback;
import com.pelveno.core.interfaces.GetCardsCallback;
import com.pelveno.core.interfaces.GetConfigCallback;
import com.pelveno.core.interfaces.OpsService;
import com.pelveno.core.interfaces.RemoveCardCallback;
import com.pelveno.core.interfaces.SessionCreateCallback;
import com.pelveno.core.interfaces.TenderCreateCallback;
import com.pelveno.core.interfaces.UpdateCardCallback;
import com.pelveno.core.models.BankCardAccount;
import com.pelveno.core.models.EncryptedCard;
import com.pelveno.core.models.PopsCreateCardRequest;
import com.pelveno.core.models.PopsCreateCardResponse;
import com.pelveno.core.models.PopsCreateSessionRequest;
import com.pelveno.core.models.PopsCreateSessionResponse;
import com.pelveno.core.models.PopsGetCardsRequest;
import com.pelveno.core.models.PopsGetCardsResponse;
import com.pelveno.core.models.PopsGetConfigResponse;
import com.pelveno.core.models.PopsRemoveCardRequest;
import com.pelveno.core.models.PopsRemoveCardResponse;
import com.pelveno.core.models.PopsSaveTenderRequest;
import com.pelveno.core.models.PopsSaveTenderResponse;
import com.pelveno.core.models.PopsUpdateCardRequest;
import com.pelveno.core.models.PopsUpdateCardResponse;
import com.pelveno.core.models.Tender;

import java.util.HashMap;
import java.util.UUID;

public class StubServiceWrapper implements OpsService {

    /**
     * Holds the id from the latest CreateSession; replaced on each call and null until the first
     * one.
     */
    private String session;

    /**
     * Package-private, so only classes in this package, such as OpsFactory, can construct it.
     */
    StubServiceWrapper() {
    }

    /**
     * Only the first intent is read, so an empty intents list throws IndexOutOfBoundsException.
     * When no exception escapes, the callback receives a response whose transaction reference is
     * the current session and whose status is 1000, whether or not a card was stored.
     */
    @Override
    public void SaveTender(String l2Uuid, String destinationId, String storeViewId, String popsToken, String language, final PopsSaveTenderRequest saveTenderRequest,
                           final TenderCreateCallback callback) {

        // A card is stored only when the save-account flag is set and the tender type is not
        // Tender.TK; otherwise only the response below is sent.
        if(saveTenderRequest.getIntents().get(0).getSaveAccountFlag() && Tender.TK != saveTenderRequest.getIntents().get(0).getTenderType()) {
            PopsCreateCardRequest createCardRequest = new PopsCreateCardRequest();
            createCardRequest.setSessionId(session);
            createCardRequest.setCardDescription(saveTenderRequest.getIntents().get(0).getCardDescription());
            EncryptedCard card = new EncryptedCard();
            card.setEncryptedCardMetadata(saveTenderRequest.getIntents().get(0).getEncryptedCardMetaData());
            card.setEncryptedCardNumber(saveTenderRequest.getIntents().get(0).getEncryptedCardNumber());
            card.setEncryptedCvd(saveTenderRequest.getIntents().get(0).getEncryptedCvd());
            card.setBillingAddress(saveTenderRequest.getIntents().get(0).getBillingAddress());
            card.setCardBrand(saveTenderRequest.getIntents().get(0).getCardBrand());
            card.setExpirationDate(saveTenderRequest.getIntents().get(0).getExpirationDate());
            card.setFirstName(saveTenderRequest.getIntents().get(0).getFirstName());
            card.setLastName(saveTenderRequest.getIntents().get(0).getLastName());

            createCardRequest.setEncryptedCard(card);
            createCardRequest.setDefaultAccountFlag(saveTenderRequest.getIntents().get(0).getDefaultAccountFlag());

            // A NullPointerException from createCard switches to updating the card with the same
            // intent data plus its one-time token; any other exception propagates to the caller.
            try {
                CardStorageCardServer.createCard(popsToken, createCardRequest);
            } catch (NullPointerException token) {
                PopsUpdateCardRequest updateCardRequest = new PopsUpdateCardRequest();
                updateCardRequest.setSessionId(session);
                updateCardRequest.setCardDescription(saveTenderRequest.getIntents().get(0).getCardDescription());
                updateCardRequest.setBillingAddress(card.getBillingAddress());
                updateCardRequest.setOneTimeToken(saveTenderRequest.getIntents().get(0).getOneTimeToken());
                updateCardRequest.setEncryptedCardMetaData(card.getEncryptedCardMetadata());
                updateCardRequest.setFirstName(card.getFirstName());
                updateCardRequest.setLastName(card.getLastName());
                updateCardRequest.setExpirationDate(card.getExpirationDate());
                updateCardRequest.setEncryptedCvd(card.getEncryptedCvd());
                updateCardRequest.setIsDefaultAccount(saveTenderRequest.getIntents().get(0).getDefaultAccountFlag());

                PopsUpdateCardResponse updateCardResponse = CardStorageCardServer.updateCard(popsToken, updateCardRequest);
                updateCardResponse.setResponseCode(2324);
            }
        }

        final PopsSaveTenderResponse response = new PopsSaveTenderResponse();
        response.setTransactionReferenceId(session);
        response.setResponseStatus(1000);
        // Posting to the main looper means the callback runs after this method returns, even when
        // it is called on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> callback.onTenderCreateResponse(response));
    }

        @Override
        public void CreateSession (String l2Uuid,String destinationId, String storeViewId, String popsToken
                ,PopsCreateSessionRequest sessionRequest,final SessionCreateCallback callback){

            // Removing the four dashes from a random UUID gives a 32-character hex id; for
            // example, 123e4567-e89b-12d3-a456-426614174000 becomes
            // 123e4567e89b12d3a456426614174000.
            this.session = UUID.randomUUID().toString();
            session = session.replaceAll("-", "");



            final PopsGetCardsRequest request = new PopsGetCardsRequest();
            request.setSessionId(session);
            // The new session's cards are fetched at once so the session response already lists
            // them.
            PopsGetCardsResponse cardResponse = CardStorageCardServer.getCards(popsToken, request);

            PopsCreateSessionResponse sessionResponse = new PopsCreateSessionResponse();
            sessionResponse.setSessionId(this.session);
            sessionResponse.setResponseStatus(1000);
            sessionResponse.setBankCards(cardResponse.getBankCards().toArray(new BankCardAccount[0]));

            new Handler(Looper.getMainLooper()).post(() -> callback.onSessionCreateSuccess(sessionResponse));

        }

        @Override
        public void CreateCard(String l2Uuid,String destinationId, String storeViewId, String popsToken,
                               String locale, final PopsCreateCardRequest cardRequest,final CreateCardCallback callback){
            final PopsGetCardsRequest getCardsRequest = new PopsGetCardsRequest();
            getCardsRequest.setSessionId(session);

            // getCardDescription must not be null. An empty description becomes CARD followed by
            // one more than the number of stored cards; for example, two stored cards give CARD 3.
            if (cardRequest.getCardDescription().isEmpty()) {
                PopsGetCardsResponse getCardsResponse = CardStorageCardServer.getCards(popsToken,getCardsRequest);
                BankCardAccount[] accounts = getCardsResponse.getBankCards().toArray(new BankCardAccount[0]);
                cardRequest.setCardDescription("CARD " + (accounts.length+1));
            }

            // The list is re-read after creation so the response includes the new card.
            PopsCreateCardResponse createCardResponse = CardStorageCardServer.createCard(popsToken, cardRequest);
            PopsGetCardsResponse cardsResponse = CardStorageCardServer.getCards(popsToken, getCardsRequest);

            createCardResponse.setBankCards(cardsResponse.getBankCards().toArray(new BankCardAccount[0]));

            new Handler(Looper.getMainLooper()).post(() -> callback.onCreateCardComplete(createCardResponse));

        }

        @Override
        public void GetCards(String l2Uuid,String destinationId, String storeViewId, String popsToken,
                             String locale, final PopsGetCardsRequest cardsRequest, final GetCardsCallback callback){
            // The caller's request, including its session id, is passed to storage unchanged.
            PopsGetCardsResponse cardsResponse = CardStorageCardServer.getCards(popsToken, cardsRequest);
            new Handler(Looper.getMainLooper()).post(() -> callback.onGetCardsComplete(cardsResponse));

        }

        @Override
        public void GetConfig(String l2Uuid,String destinationId,String storeViewId, String popsToken,
                              String locale,String productLineId,final GetConfigCallback callback){

            // Fixed configuration: status 1000 and a single productLineColor entry; productLineId
            // and the other arguments are ignored.
            PopsGetConfigResponse response = new PopsGetConfigResponse();
            response.setResponseStatus(1000);
            HashMap<String,Object> config = new HashMap<>();
            config.put("productLineColor", "#2F880F");

            response.setConfigurations(config);


            new Handler(Looper.getMainLooper()).post(() -> callback.onGetConfigComplete(response));

        }

        @Override
        public void RemoveCard(String l2Uuid,String destinationId, String storeViewId, String popsToken,
                               String locale, final PopsRemoveCardRequest cardRequest, final RemoveCardCallback callback){

            // The removal runs before the re-read so the returned list reflects it.
            PopsRemoveCardResponse removeCardResponse = CardStorageCardServer.removeCard(popsToken, cardRequest);
            final PopsGetCardsRequest getCardsRequest = new PopsGetCardsRequest();
            getCardsRequest.setSessionId(session);
            PopsGetCardsResponse cardsResponse = CardStorageCardServer.getCards(popsToken, getCardsRequest);

            removeCardResponse.setBankCards(cardsResponse.getBankCards().toArray(new BankCardAccount[0]));

            new Handler(Looper.getMainLooper()).post(() -> callback.onRemoveCardComplete(removeCardResponse));

        }

        @Override
        public void UpdateCard(String l2Uuid,String destinationId,String storeViewId, String popsToken,
                               String locale, final PopsUpdateCardRequest cardRequest, final UpdateCardCallback callback){
            PopsUpdateCardResponse updateCardResponse = CardStorageCardServer.updateCard(popsToken, cardRequest);
            final PopsGetCardsRequest getCardsRequest = new PopsGetCardsRequest();
            getCardsRequest.setSessionId(session);
            PopsGetCardsResponse cardsResponse = CardStorageCardServer.getCards(popsToken, getCardsRequest);
            // Sizing the array from the list gives the same result as the zero-length form used in
            // the other methods.
            updateCardResponse.setBankCards(cardsResponse.getBankCards().toArray(new BankCardAccount[cardsResponse.getBankCards().size()]));

            new Handler(Looper.getMainLooper()).post(() -> callback.onUpdateCardComplete(updateCardResponse));
        }
}
