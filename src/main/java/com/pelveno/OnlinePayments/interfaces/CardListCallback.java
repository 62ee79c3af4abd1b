/*
 * Single-method callback that receives the CardListResponse from card operations.
 */
package com.pelveno.OnlinePayments.interfaces;

import com.pelveno.OnlinePayments.models.CardListResponse;

public interface CardListCallback {

    void onGetCardsComplete(CardListResponse response);
}
