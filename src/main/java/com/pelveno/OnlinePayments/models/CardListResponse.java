/*
 * A SuccessResponse that also carries a list of MetaCardData describing stored cards.
 */
package com.pelveno.OnlinePayments.models;

import java.util.List;

/**
 * List of cards and their associated metadata
 */
public class CardListResponse extends SuccessResponse {
    /**
     * Null until setCards runs; the getter returns the same list reference the setter stored.
     */
    private List<MetaCardData> StoredCards;

    public List<MetaCardData> getCards() {
        return StoredCards;
    }


    public void setCards(List<MetaCardData> cards) {
        this.StoredCards = cards;
    }

}
