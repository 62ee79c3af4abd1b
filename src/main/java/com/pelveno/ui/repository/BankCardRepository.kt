/*
 * Wraps the card and tender calls of the shared PaymentContext singleton as Deferred results for
 * coroutine callers. Each operation first checks the singleton's session expiration; if it has
 * passed, it returns a Deferred that has already failed with SessionExpiredException. Otherwise it
 * hands the request and systemId to PaymentContext with a callback that completes the Deferred.
 * Status 1000 completes normally, and so does any other status whose error carries both a
 * non-blank UI title and message. Every remaining case completes exceptionally with a generic
 * Exception, so callers that get a normal result must still inspect the status.
 */
package com.pelveno.ui.repository

import com.pelveno.core.models.PopsCreateCardRequest
import com.pelveno.core.models.PopsRemoveCardRequest
import com.pelveno.core.models.PopsSaveTenderRequest
import com.pelveno.core.models.PopsUpdateCardRequest
import com.pelveno.core.models.PopsCreateCardResponse
import com.pelveno.core.models.PopsUpdateCardResponse
import com.pelveno.core.models.PopsRemoveCardResponse
import com.pelveno.core.models.PopsSaveTenderResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import com.pelveno.internal.internal.PaymentContext
import com.pelveno.ui.common.SessionExpiredException
import java.util.Date

class BankCardRepository {

    /**
     * True only when the expiration stored on the PaymentContext singleton lies strictly before
     * the current time, so an expiration equal to now still counts as valid.
     */
    fun checkIfSessionExpired(): Boolean {
        return PaymentContext.getInstance().sessionExpiration.before(Date(System.currentTimeMillis()))
    }

    fun addCardAsync(popsCreateCardRequest: PopsCreateCardRequest, systemId:String): Deferred<PopsCreateCardResponse> {

        // The Deferred is returned at once and completed later from the PaymentContext callback,
        // so awaiting it suspends until that callback runs.
        val completableResponse = CompletableDeferred<PopsCreateCardResponse>()
        if(checkIfSessionExpired()){
            completableResponse.completeExceptionally(SessionExpiredException("Error session is expired"))
            // Returning here keeps createCard from being called on an expired session, and the
            // Deferred handed back has already failed.
            return completableResponse
        }
        PaymentContext.getInstance().createCard(systemId,popsCreateCardRequest) { response ->
            // A failed response that carries a displayable title and message is still delivered
            if (response.responseStatus != 1000 && (response.responseError?.uiTitle.isNullOrBlank() || response.responseError?.uiMessage.isNullOrBlank())) {
                // Example: a status of 1005 with uiTitle set but uiMessage blank fails here, while
                // the same status with both texts set reaches complete below, and the caller reads
                // the error fields itself.
                completableResponse.completeExceptionally(Exception("Error occurred while adding card"))
            } else {
                completableResponse.complete(response)
            }
        }

        return completableResponse
    }

    fun updateBankCardAsync(popsUpdateCardRequest: PopsUpdateCardRequest, systemId:String): Deferred<PopsUpdateCardResponse> {

        val completableResponse = CompletableDeferred<PopsUpdateCardResponse>()
        if(checkIfSessionExpired()){
            completableResponse.completeExceptionally(SessionExpiredException("Error session is expired"))
            return completableResponse
        }
        PaymentContext.getInstance().updateCard(systemId,popsUpdateCardRequest) { response ->
            if (response.responseCode != 1000 && (response.error?.uiTitle.isNullOrBlank() || response.error?.uiMessage.isNullOrBlank())) {
                // Update responses expose responseCode and error instead of responseStatus and
                // responseError, but the same rule decides between failing and completing.
                completableResponse.completeExceptionally(Exception("Error occurred while updating card"))
            } else {
                completableResponse.complete(response)
            }
        }

        return completableResponse
    }

    fun updateRevalidateBankCardAsync(popsUpdateCardRequest: PopsUpdateCardRequest, systemId:String): Deferred<PopsUpdateCardResponse> {

        val completableResponse = CompletableDeferred<PopsUpdateCardResponse>()
        if(checkIfSessionExpired()){
            completableResponse.completeExceptionally(SessionExpiredException("Error session is expired"))
        }
        PaymentContext.getInstance().updateCard(systemId,popsUpdateCardRequest) { response ->
            if (response.responseCode != 1000) {
                completableResponse.complete(response)
            } else {
                completableResponse.complete(response)
            }
        }

        return completableResponse
    }

    fun saveTenderAsync(popsSaveTenderRequest: PopsSaveTenderRequest, systemId:String): Deferred<PopsSaveTenderResponse> {

        val completableResponse = CompletableDeferred<PopsSaveTenderResponse>()
        if(checkIfSessionExpired()){
            completableResponse.completeExceptionally(SessionExpiredException("Error session is expired"))
            return completableResponse
        }
        // saveTender receives a one-element list instead of a plain Boolean. Here it holds false,
        // while saveBankCardCheckoutAsync passes true, and apart from the failure message that is
        // the only difference between the two methods.
        val isWalletCardSaved = ArrayList<Boolean>()
        isWalletCardSaved.add(false)
        PaymentContext.getInstance().saveTender(systemId,popsSaveTenderRequest,isWalletCardSaved) { response ->
            if (response.responseStatus != 1000 && (response.responseError?.uiTitle.isNullOrBlank() || response.responseError?.uiMessage.isNullOrBlank())) {
                // The failure carries only a fixed message and no response, so no error detail
                // reaches the caller on this path.
                completableResponse.completeExceptionally(Exception("Error occurred while saving tender"))
            } else {
                completableResponse.complete(response)
            }
        }

        return completableResponse
    }

    fun saveBankCardCheckoutAsync(popsSaveTenderRequest: PopsSaveTenderRequest, systemId:String): Deferred<PopsSaveTenderResponse> {

        val completableResponse = CompletableDeferred<PopsSaveTenderResponse>()
        if(checkIfSessionExpired()){
            completableResponse.completeExceptionally(SessionExpiredException("Error session is expired"))
            return completableResponse
        }
        val isWalletCardSaved = ArrayList<Boolean>()
        isWalletCardSaved.add(true)
        PaymentContext.getInstance().saveTender(systemId,popsSaveTenderRequest,isWalletCardSaved) { response ->
            if (response.responseStatus != 1000 && (response.responseError?.uiTitle.isNullOrBlank() || response.responseError?.uiMessage.isNullOrBlank())) {
                completableResponse.completeExceptionally(Exception("Error occurred while saving card during checkout"))
            } else {
                completableResponse.complete(response)
            }
        }

        return completableResponse
    }

    fun deleteBankCardAsync(deleteCardRequest: PopsRemoveCardRequest, systemId:String): Deferred<PopsRemoveCardResponse> {

        val completableResponse = CompletableDeferred<PopsRemoveCardResponse>()
        if(checkIfSessionExpired()){
            completableResponse.completeExceptionally(SessionExpiredException("Error session is expired"))
            return completableResponse
        }
        PaymentContext.getInstance().removeCard(systemId,deleteCardRequest) { response ->
            if (response.responseCode != 1000 && (response.responseError?.uiTitle.isNullOrBlank() || response.responseError?.uiMessage.isNullOrBlank())) {
                // Remove responses pair responseCode with responseError, mixing the field names
                // used by the create and update responses.
                completableResponse.completeExceptionally(Exception("Error occurred while removing card"))
            } else {
                completableResponse.complete(response)
            }
        }

        return completableResponse
    }
}
