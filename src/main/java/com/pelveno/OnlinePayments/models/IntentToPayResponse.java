/*
 * Builds the result handed to IntentToPayCallback: a transaction reference ID plus a flat list of
 * MetaCardData. The array constructor converts core BankCards and GiftCards records, bank cards
 * first and then gift cards, each in array order. The no-argument constructor leaves both fields
 * null so they can be filled by the setters.
 */
package com.pelveno.OnlinePayments.models;

import com.pelveno.core.models.BankCards;
import com.pelveno.core.models.GiftCards;
import com.pelveno.internal.internal.CardValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Successful IntentToPayResponse with transaction reference ID and list of cards meta data
 */
public class IntentToPayResponse extends SuccessResponse {
    private String transactionReferenceId;
    private List<MetaCardData> cards;

    public IntentToPayResponse() {

    }

    /**
     * Either array may be null and is then skipped, so two nulls give an empty, non-null list.
     * Unlike the rules processor, no drawable ID, expiry, FSA or validation flag is set, so those
     * keep MetaCardData's defaults.
     */
    public IntentToPayResponse(BankCards bankCards[], GiftCards giftCards[],
                               String transactionReferenceId) {
        cards = new ArrayList<>();

        //add bank cards
        if(null != bankCards) {
            for (BankCards card : bankCards) {
                MetaCardData metaCardData = new MetaCardData();
                // The reference ID comes from CardId here, whereas the list-based rules processor
                // uses the account's one-time token.
                metaCardData.setCardReferenceId(card.CardId);
                metaCardData.setCardDescription(card.CardDescription);
                metaCardData.setIsDefault(card.DefaultAccountFlag);
                metaCardData.setBrand(CardValidator.detectCardBrandCode(card.CardBrand));
                metaCardData.setLastFour(card.CardLastFour);
                cards.add(metaCardData);
            }
        }

        //add gift cards
        if(null != giftCards) {
            for (GiftCards card : giftCards) {
                MetaCardData metaCardData = new MetaCardData();
                metaCardData.setBalance(card.GiftCardBalance);
                metaCardData.setBalanceUpdateTimestamp(card.BalanceLastUpdated);
                metaCardData.setCardReferenceId(card.CardId);
                metaCardData.setCardDescription(card.CardDescription);
                metaCardData.setIsDefault(card.DefaultAccountFlag);
                // The brand is looked up only when non-null and otherwise stays null; bank card
                // brands are passed to the detector without this check.
                if (null != card.CardBrand) {
                    metaCardData.setBrand(CardValidator.detectCardBrandCode(card.CardBrand));
                }
                metaCardData.setLastFour(card.CardLastFour);
                metaCardData.setIsDigital(card.IsDigital);
                // Bank card entries never call setIsGiftCard and rely on the false default.
                metaCardData.setIsGiftCard(true);
                cards.add(metaCardData);
            }
        }

        this.transactionReferenceId = transactionReferenceId;
    }

    public List<MetaCardData> getCards() {
        return cards;
    }

    public String getTransactionReferenceId() {
        return transactionReferenceId;
    }

    public void setCards(List<MetaCardData> cards) {
        this.cards = cards;
    }

    public void setTransactionReferenceId(String transactionReferenceId) {
        this.transactionReferenceId = transactionReferenceId;
    }
}
