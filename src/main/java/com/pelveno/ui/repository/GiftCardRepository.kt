/*
 * Creates, updates and removes gift cards through the PaymentContext singleton, returning each
 * result as a Deferred and using the same createCard, updateCard and removeCard calls and outcome
 * rules as the bank card operations. Each method first fails fast with SessionExpiredException
 * when the singleton's session expiration has passed. It then completes from the PaymentContext
 * callback: status 1000, or a failure with both a non-blank uiTitle and uiMessage, completes
 * normally, and anything else fails with a generic Exception. The create and remove failure
 * messages match the bank card ones, so the message alone does not tell the two apart.
 */
package com.pelveno.ui.repository

import com.pelveno.core.models.PopsCreateCardRequest
import com.pelveno.core.models.PopsRemoveCardRequest
import com.pelveno.core.models.PopsUpdateCardRequest
import com.pelveno.core.models.PopsCreateCardResponse
import com.pelveno.core.models.PopsUpdateCardResponse
import com.pelveno.core.models.PopsRemoveCardResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import com.pelveno.internal.internal.PaymentContext
import com.pelveno.ui.common.SessionExpiredException
import java.util.Date

class GiftCardRepository {

    /**
     * The comparison is strictly before the current time, so an expiration exactly at now is not
     * yet expired.
     */
    fun checkIfSessionExpired(): Boolean {
        return PaymentContext.getInstance().sessionExpiration.before(Date(System.currentTimeMillis()))
    }

    fun addGiftCardAsync(popsCreateCardRequest: PopsCreateCardRequest, systemId:String): Deferred<PopsCreateCardResponse> {

        val completableResponse = CompletableDeferred<PopsCreateCardResponse>()
        if(checkIfSessionExpired()){
            completableResponse.completeExceptionally(SessionExpiredException("Error session is expired"))
            return completableResponse
        }
        PaymentContext.getInstance().createCard(systemId,popsCreateCardRequest) { response ->
            // A failed response that carries a displayable title and message is still delivered
            if (response.responseStatus != 1000 && (response.responseError?.uiTitle.isNullOrBlank() || response.responseError?.uiMessage.isNullOrBlank())) {
                // The generic Exception carries no response, so the error fields of a rejected add
                // are not passed on.
                completableResponse.completeExceptionally(Exception("Error occurred while adding card"))
            } else {
                completableResponse.complete(response)
            }
        }

        return completableResponse
    }

    fun updateGiftCardAsync(popsCreateCardRequest: PopsUpdateCardRequest, systemId:String): Deferred<PopsUpdateCardResponse> {

        val completableResponse = CompletableDeferred<PopsUpdateCardResponse>()
        if(checkIfSessionExpired()){
            completableResponse.completeExceptionally(SessionExpiredException("Error session is expired"))
            return completableResponse
        }
        // The update request is passed as it is, and the update response reports its status as
        // responseCode and its texts under error.
        PaymentContext.getInstance().updateCard(systemId,popsCreateCardRequest) { response ->
            if (response.responseCode != 1000 && (response.error?.uiTitle.isNullOrBlank() || response.error?.uiMessage.isNullOrBlank())) {
                completableResponse.completeExceptionally(Exception("Error occurred while updating card"))
            } else {
                completableResponse.complete(response)
            }
        }

        return completableResponse
    }

    /**
     * Despite the missing Async suffix, this returns a Deferred immediately, like the other
     * methods, without suspending.
     */
    fun deleteGiftCard(deleteCardRequest: PopsRemoveCardRequest, systemId:String): Deferred<PopsRemoveCardResponse> {

        val completableResponse = CompletableDeferred<PopsRemoveCardResponse>()
        if(checkIfSessionExpired()){
            completableResponse.completeExceptionally(SessionExpiredException("Error session is expired"))
            return completableResponse
        }
        PaymentContext.getInstance().removeCard(systemId,deleteCardRequest) { response ->
            if (response.responseCode != 1000 && (response.responseError?.uiTitle.isNullOrBlank() || response.responseError?.uiMessage.isNullOrBlank())) {
                // Example: responseCode 1002 with a null responseError makes both isNullOrBlank
                // checks true, so the Deferred fails here.
                completableResponse.completeExceptionally(Exception("Error occurred while removing card"))
            } else {
                completableResponse.complete(response)
            }
        }

        return completableResponse
    }
}
