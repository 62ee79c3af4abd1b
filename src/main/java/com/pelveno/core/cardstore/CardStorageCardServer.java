/*
 * Keeps payment cards in memory, grouped per authorization token and then by each card's one-time
 * token, behind one eagerly created singleton that seeds test cards from CardHelper when built.
 * Public static methods take a shared lock and delegate to private create, list, edit and remove
 * methods. Each response starts with status 1000 and switches to 500 with an Error on validation
 * or business-rule failures. setDefaultCard keeps at most one default per user, and create and
 * delete pick a new default when none is left.
 */
package com.pelveno.core.cardstore;

import androidx.annotation.NonNull;

import com.pelveno.OnlinePayments.mobilesdk.CardHelper;
import com.pelveno.OnlinePayments.models.MetaCardData;
import com.pelveno.core.models.BankCardAccount;
import com.pelveno.core.models.Address;
import com.pelveno.core.models.Error;
import com.pelveno.core.models.PopsCreateCardRequest;
import com.pelveno.core.models.PopsCreateCardResponse;
import com.pelveno.core.models.PopsGetCardsRequest;
import com.pelveno.core.models.PopsGetCardsResponse;
import com.pelveno.core.models.PopsRemoveCardRequest;
import com.pelveno.core.models.PopsRemoveCardResponse;
import com.pelveno.core.models.PopsUpdateCardRequest;
import com.pelveno.core.models.PopsUpdateCardResponse;
import com.pelveno.core.models.ErrorType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardStorageCardServer {

    /**
     * Static, so it stays the same monitor even after ResetInstance swaps in a new instance.
     */
    private static final Object lock = new Object();
    /**
     * Outer key is the authorization token; the inner map goes from one-time token to card.
     */
    private Map<String, Map<String, CardStoreCard>> cardStore;

    private static CardStorageCardServer instance = new CardStorageCardServer();
    private CardStorageCardServer() {
        super();
        cardStore = new HashMap<String, Map<String, CardStoreCard>>();
        // Seeding runs in the constructor, so every fresh instance, including one made by
        // ResetInstance, starts with the test cards.
        generateKnownTestData();
    }

    /**
     * Detects duplicates by storage key (token, brand and last four), not by one-time token,
     * scanning every stored card; a null or empty map means no duplicate. A stored card lacking
     * brand or last four makes generateStorageKey throw here.
     */
    private Boolean doesCardExist(String authorizationTK, String storageKey, Map<String, CardStoreCard> storedUserCards) {
        if(storedUserCards==null||storedUserCards.size()<=0){
            return false;
        }
        List<CardStoreCard> userCards = new ArrayList<CardStoreCard>(storedUserCards.values());
        CardStoreCard card;
        for(int i=0;i<userCards.size();i++){
            card = userCards.get(i);
            if(storageKey.equals(card.generateStorageKey(authorizationTK))){
                return true;
            }
        }
        return false;
    }

    private PopsCreateCardResponse addCardToStore(String authorizationTK, PopsCreateCardRequest request){
        PopsCreateCardResponse result= new PopsCreateCardResponse();
            String keyHash = null;
            String bullShitHash = request.getEncryptedCard().getEncryptedCardNumber();
        // The last four characters of the encrypted number become the card's last four; a value
        // under four characters long makes substring throw.
        String lastFour = bullShitHash.substring(bullShitHash.length()-4, bullShitHash.length());

        // Passes in the encrypted number, from which the card's one-time token is hashed.
        CardStoreCard card = CardStoreCard.createFromEncryptedCard(lastFour, request.getCardDescription(), request.getEncryptedCard());
            result.setResponseStatus(1000);
            try {
                if (authorizationTK == null) {
                    throw new IllegalArgumentException("Authorization TK is required.");
                }
                // Throws when brand or last four is missing; keyHash then stays null, so the card
                // is neither checked nor stored.
                keyHash = card.generateStorageKey(authorizationTK);
            } catch (IllegalArgumentException e) {
                Error e1 = new Error();
                e1.setMessage(e.getMessage());
                e1.setType(ErrorType.Validation.toString());
                e1.setCode("500");
                result.setResponseStatus(500);
                result.setResponseError(e1);
            }
            if(keyHash!=null) {
                // Creates the user's bucket the first time this token adds a card.
                if(!cardStore.containsKey(authorizationTK)){
                    cardStore.put(authorizationTK, new HashMap<String, CardStoreCard>());
                }
                // For example, if user "u1" already holds a VS card ending 1234, a new VS card
                // ending 1234 gives the same key "u1_VS_1234", so the result is 500 "EC Exists"
                // and nothing is stored.
                if (doesCardExist(authorizationTK, keyHash, cardStore.get(authorizationTK))){
                    Error e2 = new Error();
                    e2.setMessage("EC Exists");
                    e2.setType(ErrorType.BusinessRule.toString());
                    e2.setCode("500");
                    result.setResponseStatus(500);
                    result.setResponseError(e2);
                } else {
                    String oneTimeTK = card.getOneTimeToken();
                    cardStore.get(authorizationTK).put(oneTimeTK, card);
                    if(request.getDefaultAccountFlag()) {
                        setDefaultCard(authorizationTK, oneTimeTK);
                    }
                }
            }
                // The card list is returned whenever the user has a bucket, even when the response
                // carries an error.
                if(cardStore.containsKey(authorizationTK)) {
                    Map<String, CardStoreCard> storedUserCards = cardStore.get(authorizationTK);
                    List<String>  keys = new ArrayList<String>(storedUserCards.keySet());
                    String key;
                    List<BankCardAccount> accounts = new ArrayList<BankCardAccount>();
                    Boolean hasDefault = false;
                    for (int i = 0; i < keys.size(); i++) {
                        key = keys.get(i);
                        CardStoreCard c = cardStore.get(authorizationTK).get(key);
                        if(c.getDefault()){
                            hasDefault=true;
                        }
                        accounts.add(c.toAccount());
                    }
                    // If no card is default, the new card is made default. The list is then
                    // rebuilt because toAccount captured the old flags. If the new card was not
                    // stored, setDefaultCard finds no match and changes nothing.
                    if(!hasDefault){
                        setDefaultCard(authorizationTK, card.getOneTimeToken());
                        accounts.clear();
                        for (int i = 0; i < keys.size(); i++) {
                            accounts.add(storedUserCards.get(keys.get(i)).toAccount());
                        }
                    }
                    result.setBankCards(accounts.toArray(new BankCardAccount[0]));
                }
        return result;
    }

    /**
     * Removes a card by one-time token and then makes sure some remaining card is default. When
     * both the null-token check and the lookup fail, the second Error replaces the first.
     */
    private PopsRemoveCardResponse deleteCard(String authorizationTK, PopsRemoveCardRequest request) {
        PopsRemoveCardResponse result = new PopsRemoveCardResponse();
        String oneTimeTK = request.getOneTimeToken();
        result.setResponseCode(1000);
        try {
            if (authorizationTK == null) {
                throw new IllegalArgumentException("Authorization TK is required.");
            }
        } catch (IllegalArgumentException e) {
            Error e1 = new Error();
            e1.setMessage(e.getMessage());
            e1.setType(ErrorType.Validation.toString());
            e1.setCode("500");
            result.setResponseCode(500);
            result.setResponseError(e1);
        }
        if (cardStore.containsKey(authorizationTK) && cardStore.get(authorizationTK).containsKey(oneTimeTK)) {
            cardStore.get(authorizationTK).remove(oneTimeTK);
        } else {
            Error e = new Error();
            e.setMessage("EC was not found");
            e.setType(ErrorType.BusinessRule.toString());
            e.setCode("500");
            result.setResponseCode(500);
            result.setResponseError(e);
        }
        // Null when this token never had a bucket; there is then no default to repair.
        Map<String, CardStoreCard> storedUserCards = cardStore.get(authorizationTK);
        if (storedUserCards == null) {
            return result;
        }
        List<String> keys = new ArrayList<String>(storedUserCards.keySet());
        String key;
        Boolean hasDefault = false;
        for (int i = 0; i < keys.size(); i++) {
            key = keys.get(i);
            CardStoreCard c = cardStore.get(authorizationTK).get(key);
            if (c.getDefault()) {
                hasDefault = true;
            }
        }
        // After the default card is removed, the first key in HashMap iteration order is promoted,
        // so which card gets promoted is not defined. An emptied bucket stays in place with no
        // default.
        if (!hasDefault&&keys.size()>=1) {
            key = keys.get(0);
            CardStoreCard c = cardStore.get(authorizationTK).get(key);
            setDefaultCard(authorizationTK, c.getOneTimeToken());
        }
        return result;
    }

    /**
     * Overwrites description, billing address, names, CVD flag and expiration on the stored
     * object, and always clears the expired flag. A request with the default flag set makes this
     * card default; an unset flag leaves every card's default state as it was.
     */
    private PopsUpdateCardResponse editCard(String authorizationTK, PopsUpdateCardRequest request) {
        PopsUpdateCardResponse result = new PopsUpdateCardResponse();
        String oneTimeTK = request.getOneTimeToken();
        result.setResponseCode(1000);
        try {
            if (authorizationTK == null) {
                throw new IllegalArgumentException("Authorization TK is required.");
            }
        } catch (IllegalArgumentException e) {
            Error e1 = new Error();
            e1.setMessage(e.getMessage());
            e1.setType(ErrorType.Validation.toString());
            e1.setCode("500");
            result.setResponseCode(500);
            result.setError(e1);
        }
        if (cardStore.containsKey(authorizationTK)&&cardStore.get(authorizationTK).containsKey(oneTimeTK)) {
            CardStoreCard card = cardStore.get(authorizationTK).get(oneTimeTK);
            card.setCardDescription(request.getCardDescription());
            card.setBillingAddress(request.getBillingAddress());
            card.setFirstName(request.getFirstName());
            card.setLastName(request.getLastName());
            card.setCvdRequired(request.getVerifyCvdFlag());
            card.setCardIsExpired(false);
            card.setExpirationDate(request.getExpirationDate());
            cardStore.get(authorizationTK).put(oneTimeTK, card);
            if(request.getIsDefaultAccount()) {
                setDefaultCard(authorizationTK, oneTimeTK);
            }
        } else {
            Error e = new Error();
            e.setMessage("EC was not found");
            e.setType(ErrorType.BusinessRule.toString());
            e.setCode("500");
            result.setResponseCode(500);
            result.setError(e);
        }
        return result;
    }

    /**
     * Returns every card for the token as BankCardAccount entries in HashMap order. An unknown
     * token gives an empty list with status 1000. A null request records a validation error, but
     * the list is still filled.
     */
    private PopsGetCardsResponse getUserCardList(@NonNull String authorizationTK, PopsGetCardsRequest request) {
        PopsGetCardsResponse response = new PopsGetCardsResponse();
        response.setBankCards(new ArrayList<BankCardAccount>());
        response.setResponseCode(1000);
        try {
            if (request == null) {
                throw new IllegalArgumentException("Authorization TK is required.");
            }
        } catch (IllegalArgumentException e) {
            Error e1 = new Error();
            e1.setMessage(e.getMessage());
            e1.setType(ErrorType.Validation.toString());
            e1.setCode("500");
            response.setResponseCode(500);
            response.setResponseError(e1);
        }
        if (authorizationTK.equals("4444")||
            authorizationTK.equals("5555")||
            authorizationTK.equals("6666")||
            authorizationTK.equals("7777"))
        {
            // Only the four listed tokens pass through toLowerCase; every other token is looked up
            // unchanged.
            authorizationTK = authorizationTK.toLowerCase();
        }
        if(cardStore.containsKey(authorizationTK)) {
            Map<String, CardStoreCard> storedUserCards = cardStore.get(authorizationTK);
            List<String>  keys = new ArrayList<String>(storedUserCards.keySet());
            String key;
            for (int i = 0; i < keys.size(); i++) {
                key = keys.get(i);
                CardStoreCard card = cardStore.get(authorizationTK).get(key);
                response.getBankCards().add(card.toAccount());
            }
        }
        return response;
    }

    /**
     * Does nothing unless both the user and the card exist. Otherwise it clears the flag on every
     * card and then sets it on one. For example, with cards A (default) and B, setDefaultCard(B)
     * leaves A false and B true.
     */
    private void setDefaultCard(String authorizationTK, String oneTimeTK) {
        if(cardStore.containsKey(authorizationTK) && cardStore.get(authorizationTK).containsKey(oneTimeTK)) {
            Map<String, CardStoreCard> storedUserCards = cardStore.get(authorizationTK);
            List<String>  keys = new ArrayList<String>(storedUserCards.keySet());
            String key;
            for (int i = 0; i < keys.size(); i++) {
                key = keys.get(i);
                cardStore.get(authorizationTK).get(key).setDefault(false);
            }
            cardStore.get(authorizationTK).get(oneTimeTK).setDefault(true);
        }
    }

    /**
     * Each public entry point holds the same static lock, so store reads and writes never overlap
     * with each other.
     */
    public static PopsCreateCardResponse createCard(String authorizationTK, PopsCreateCardRequest request){
        synchronized(lock){
            return instance.addCardToStore(authorizationTK, request);
        }
    }

    public static PopsGetCardsResponse getCards(String authorizationTK, PopsGetCardsRequest request){
        synchronized(lock){
            return instance.getUserCardList(authorizationTK, request);
        }
    }

    public static PopsRemoveCardResponse removeCard(String authorizationTK, PopsRemoveCardRequest request){
        synchronized(lock){
            return instance.deleteCard(authorizationTK, request);
        }
    }

    public static PopsUpdateCardResponse updateCard(String authorizationTK, PopsUpdateCardRequest request){
        synchronized(lock){
            return instance.editCard(authorizationTK, request);
        }
    }

    /**
     * Same result as getCards: a full card list for the token.
     */
    public static PopsGetCardsResponse CreateSession(String authorizationTK, PopsGetCardsRequest request){
        synchronized(lock){
            return instance.getUserCardList(authorizationTK, request);
        }
    }

    public static void ResetInstance(){
        // Drops every card added at run time; the new instance is reseeded with test data only.
        CardStorageCardServer.instance = new CardStorageCardServer();
    }

    /**
     * Every known token gets a bucket, even one with no test cards. Each seeded card gets the same
     * fixed billing address and a name from CardHelper. Calling setDefaultCard as each flagged
     * card is added clears the earlier cards' flags, so the last flagged card wins.
     */
    private void generateKnownTestData(){
        List<String> keys = CardHelper.getKnownAuthorizationTokens();
        String key;
        List<MetaCardData> Cards ;
        CardStoreCard card;
        Address billingAddress;
        for(int i=0;i<keys.size();i++){
            key = keys.get(i);
            Cards = CardHelper.generateTestCards(key);
            cardStore.put(key,new HashMap<String, CardStoreCard>());
            if(Cards!=null&&Cards.size()>0){
                for(int j=0;j<Cards.size();j++){
                    billingAddress= new Address();
                    billingAddress.setAddressLine1("666 Mocking Bird Ln");
                    billingAddress.setCity("Pittsburg");
                    billingAddress.setCountry("US");
                    billingAddress.setPostalCode("10023");
                    billingAddress.setState("PA");
                    card = CardStoreCard.createFromMetaCardData(Cards.get(j));
                    card.setBillingAddress(billingAddress);
                    card.setFirstName(CardHelper.gimeaFirstName());
                    card.setLastName(CardHelper.gimeaLastName());
                    String oTT = card.getOneTimeToken();
                    cardStore.get(key).put(oTT, card);
                    if(card.getDefault()){
                        setDefaultCard(key, oTT);
                    }
                }
            }
        }
    }
}
