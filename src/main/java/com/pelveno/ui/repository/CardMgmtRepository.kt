/*
 * Requests card-management sessions and card lists from the PaymentContext singleton and returns
 * each result as a Deferred. A session is either requested with a fixed session type and channel
 * or rebuilt from a JSON string the caller already holds. Cards are then fetched with a system id
 * and a reference placed in the request's sessionId. These methods skip the expiration check used
 * elsewhere, and any status other than 1000 fails the Deferred whatever error text comes back.
 */
package com.pelveno.ui.repository

import com.google.gson.Gson
import com.pelveno.core.models.PopsCreateSessionRequest
import com.pelveno.core.models.PopsCreateSessionResponse
import com.pelveno.core.models.PopsGetCardsRequest
import com.pelveno.core.models.PopsGetCardsResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import com.pelveno.internal.internal.PaymentContext
import java.util.Date

class CardMgmtRepository {

    fun checkIfSessionExpired(): Boolean {
        return PaymentContext.getInstance().sessionExpiration.before(Date(System.currentTimeMillis()))
    }

    fun getCreateSessionAsync(systemId: String, productType: String): Deferred<PopsCreateSessionResponse>{

        val completableResponse = CompletableDeferred<PopsCreateSessionResponse>()

        val request = PopsCreateSessionRequest().apply {
            this.systemId = systemId
            this.productType = productType
            sdkVersion = "4.2.0"
            sessionType = "CARD_MGMT"
            channel = "Mobile"
        }

        PaymentContext.getInstance().sendSessionRequest(request) { response ->
            if (response.responseStatus != 1000) {
                completableResponse.completeExceptionally(Exception("Error occurred while refreshing cards"))
            } else {
                completableResponse.complete(response)
            }
        }

        return completableResponse
    }

    fun fetchDataAsync(sessionResponseJson:String): Deferred<PopsCreateSessionResponse>{

        val completableResponse = CompletableDeferred<PopsCreateSessionResponse>()

        val gson = Gson()
        val sessionResponse = gson.fromJson(sessionResponseJson,PopsCreateSessionResponse::class.java)

        // Parsing uses a fresh Gson and completes at once, so the Deferred is already done when
        // returned. The !! makes a null parse result throw a NullPointerException from this call
        // instead of failing the Deferred.
        completableResponse.complete(sessionResponse!!)

        return completableResponse
    }

    fun getCardsAsync(transactionSystemId: String, transactionReferenceID:String): Deferred<PopsGetCardsResponse> {

        val completableResponse = CompletableDeferred<PopsGetCardsResponse>()

        val request = PopsGetCardsRequest().apply {
            // The transactionReferenceID argument becomes the request's sessionId, and no other
            // request field is set here.
            this.sessionId = transactionReferenceID
        }

        PaymentContext.getInstance().getCards(transactionSystemId, request) { response ->
            if (response.responseCode != 1000) {
                completableResponse.completeExceptionally(Exception("Error occurred while refreshing cards"))
            } else {
                completableResponse.complete(response)
            }
        }

        return completableResponse
    }
}
