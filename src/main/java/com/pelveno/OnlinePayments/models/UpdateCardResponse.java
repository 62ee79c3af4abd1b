/*
 * Carries the stored-card list after a card update; the getter swaps a null list for a new empty
 * ArrayList, so it never returns null.
 */
package com.pelveno.OnlinePayments.models;

import java.util.ArrayList;
import java.util.List;

public class UpdateCardResponse extends SuccessResponse {
    private List<MetaCardData> StoredCards = null;

    public List<MetaCardData> getStoredCards() {
        if (this.StoredCards == null) {
            this.StoredCards = new ArrayList<>();
        }
        return this.StoredCards;
    }

    public void setStoredCards(List<MetaCardData> storedCards) {
        StoredCards = storedCards;
    }
}
