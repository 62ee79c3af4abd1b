/*
 * Stored card record that extends EncryptedCard with last four, description, a one-time token and
 * default, expired, CVD, last-used and last-added flags. The constructors set the same flags and
 * differ only in where the token comes from. Two factories build cards from an incoming encrypted
 * card or from test metadata. toAccount produces the BankCardAccount view returned to callers, and
 * generateStorageKey supplies the key used to detect duplicates.
 */
package com.pelveno.core.cardstore;

import com.pelveno.OnlinePayments.models.MetaCardData;
import com.pelveno.OnlinePayments.models.ShortCardBrandType;
import com.pelveno.core.models.BankCardAccount;
import com.pelveno.core.models.EncryptedCard;
import com.pelveno.core.security.Auth;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class CardStoreCard extends EncryptedCard {


    private static final long ONE_MINUTE_IN_MILLIS = 60000L;

    public String getOneTimeToken() {
        return oneTimeToken;
    }

    private void setOneTimeToken(String oneTimeToken) {
        this.oneTimeToken = oneTimeToken;
    }

    public String getLastFour() {
        return lastFour;
    }

    public void setLastFour(String lastFour) {
        this.lastFour = lastFour;
    }

    private String lastFour;

    private String getCardDescription() {
        return cardDescription;
    }

    public void setCardDescription(String cardDescription) {
        this.cardDescription = cardDescription;
    }

    private String cardDescription;

    public Boolean getDefault() {
        return isDefault;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    /**
     * Boxed; it must stay non-null because the store unboxes it in if tests, and every constructor
     * starts it at false.
     */
    private Boolean isDefault;

    private String oneTimeToken;

    CardStoreCard(){
        super();
        cvdRequired = false;
        cardIsExpired = false;
        isDefault = false;
        lastCardUsedFlag = false;
        lastCardAddedFlag = false;
        // A random UUID with hyphens removed, which gives 32 hex characters.
        setOneTimeToken(UUID.randomUUID().toString().replace("-", ""));
    }

    private CardStoreCard(MetaCardData card){
        super();
        cvdRequired = false;
        cardIsExpired = false;
        isDefault = false;
        lastCardUsedFlag = false;
        lastCardAddedFlag = false;
        // Throws if the reference id is shorter than 39 characters; createFromMetaCardData later
        // replaces this token with the full reference id.
        setOneTimeToken(card.getCardReferenceId().substring(0, 39));
    }

    private CardStoreCard(String seed){
        super();
        cvdRequired = false;
        cardIsExpired = false;
        isDefault = false;
        lastCardUsedFlag = false;
        lastCardAddedFlag = false;
        try {
            // If hashing throws, or the hash is under 39 characters, the trace is printed and the
            // token stays null.
            setOneTimeToken(Auth.getHash(seed).substring(0, 39));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins token, brand and last four with underscores, e.g. "abc", "VS", "1234" gives
     * "abc_VS_1234". Only brand and last four are checked; a null userToken appears as the text
     * "null".
     */
    public String generateStorageKey(String userToken) throws IllegalArgumentException {
        StringBuilder key = new StringBuilder();
        if (getCardBrand() != null && getLastFour()!=null) {
            key.append(userToken).append("_").append(getCardBrand()).append("_").append(getLastFour());
        }else{
            throw new IllegalArgumentException("Missing key fields");
        }
        return key.toString();
    }

    private Boolean cvdRequired;

    private Boolean getCvdRequired() {
        return cvdRequired;
    }

    public void setCvdRequired(Boolean cvdRequired) {
        this.cvdRequired = cvdRequired;
    }

    private Boolean cardIsExpired;

    private Boolean getCardIsExpired() {
        return cardIsExpired;
    }

    public void setCardIsExpired(Boolean cardIsExpired) {
        this.cardIsExpired = cardIsExpired;
    }

    public Boolean getLastCardUsedFlag() {
        return lastCardUsedFlag;
    }

    public void setLastCardUsedFlag(Boolean lastCardUsedFlag) {
        this.lastCardUsedFlag = lastCardUsedFlag;
    }

    private Boolean lastCardUsedFlag;

    public Boolean getLastCardAddedFlag() {
        return lastCardAddedFlag;
    }

    public void setLastCardAddedFlag(Boolean lastCardAddedFlag) {
        this.lastCardAddedFlag = lastCardAddedFlag;
    }

    private Boolean lastCardAddedFlag;

    /**
     * Builds the response view, reading description, expired and CVD flags through their private
     * getters.
     */
    public BankCardAccount toAccount(){
        BankCardAccount outside = new BankCardAccount();
        outside.setBillingAddress(this.getBillingAddress());
        outside.setCardBrand(this.getCardBrand());
        outside.setCardDescription(this.getCardDescription());
        outside.setCardLastFour(this.getLastFour());
        outside.setDefaultAccountFlag(this.getDefault());
        outside.setExpirationDate(this.getExpirationDate());
        outside.setFirstName(this.getFirstName());
        outside.setLastName(this.getLastName());
        outside.setOneTimeToken(this.getOneTimeToken());
        outside.setExpired(this.getCardIsExpired());
        outside.setVerifyCvdFlag(this.getCvdRequired());
        return outside;
    }

    /**
     * The default flag is not copied, so the new card starts non-default until the store sets it.
     */
    public static CardStoreCard createFromEncryptedCard(String lastFour, String cardDescription, EncryptedCard internal){
        CardStoreCard mycard = new CardStoreCard(internal.getEncryptedCardNumber());
        mycard.setLastFour(lastFour);
        mycard.setCardDescription(cardDescription);
        mycard.setEncryptedCardMetadata(internal.getEncryptedCardMetadata());
        mycard.setEncryptedCardNumber(internal.getEncryptedCardNumber());
        mycard.setEncryptedCvd(internal.getEncryptedCvd());
        mycard.setBillingAddress(internal.getBillingAddress());
        mycard.setCardBrand(internal.getCardBrand());
        mycard.setExpirationDate(internal.getExpirationDate());
        mycard.setFirstName(internal.getFirstName());
        mycard.setLastName(internal.getLastName());
        return mycard;
    }

    public static CardStoreCard createFromMetaCardData(MetaCardData card){
        CardStoreCard mycard = new CardStoreCard(card);
        mycard.setLastFour(card.getLastFour());
        mycard.setCardDescription(card.getCardDescription());
        mycard.setDefault(card.getIsDefault());
        mycard.setCardIsExpired(card.getIsExpired());
        mycard.setCvdRequired(card.getRequiresValidation());
        // Replaces the 39-character token set by the constructor with the full reference id.
        mycard.setOneTimeToken(card.getCardReferenceId());
        Date myDate = Calendar.getInstance().getTime();
        // Expiration is set 60 days in the past or in the future
        if(card.getIsExpired()){
            // 60 × 60000 × 1440 is 5,184,000,000 ms, or 60 days. The long constant keeps the
            // product from overflowing int. The date is formatted in the device's default time
            // zone.
            myDate.setTime(myDate.getTime()-60*ONE_MINUTE_IN_MILLIS*1440);
            mycard.setExpirationDate(new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(myDate));
        }else{
            myDate.setTime(myDate.getTime()+60*ONE_MINUTE_IN_MILLIS*1440);
            mycard.setExpirationDate(new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(myDate));
        }
        // Brands outside these five cases leave the brand null, which later makes
        // generateStorageKey throw.
        switch(card.getBrand())
        {
            case Visa:
                mycard.setCardBrand(ShortCardBrandType.VS.name());
                break;
            case MasterCard:
                mycard.setCardBrand(ShortCardBrandType.MC.name());
                break;
            case AmericanExpress:
                mycard.setCardBrand(ShortCardBrandType.AX.name());
                break;
            case Discover:
                mycard.setCardBrand(ShortCardBrandType.DS.name());
                break;
            case GiftCard:
                mycard.setCardBrand(ShortCardBrandType.PG.name());
                break;
        }
        return mycard;
    }
}
