/*
 * Holds the outcome of saving tenders: the cards grouped in a PopsIntents, a transaction reference
 * id, an int status and an error object.
 */
package com.pelveno.core.models;

public class PopsSaveTenderResponse {
    private PopsIntents Intents;
    private Error ResponseError;
    private int ResponseStatus;
    private String TransactionReferenceId;

    /**
     * The PopsIntents arrays hold BankCards and GiftCards objects, not the BankCardAccount and
     * GiftCardAccount types the other responses use.
     */
    public PopsIntents getIntents() {
        return Intents;
    }

    public Error getResponseError() {
        return ResponseError;
    }

    public int getResponseStatus() {
        return ResponseStatus;
    }

    public String getTransactionReferenceId() {
        return TransactionReferenceId;
    }

    public void setIntents(PopsIntents intents) {
        Intents = intents;
    }

    public void setResponseError(Error responseError) {
        ResponseError = responseError;
    }

    public void setResponseStatus(int responseStatus) {
        ResponseStatus = responseStatus;
    }

    public void setTransactionReferenceId(String transactionReferenceId) {
        TransactionReferenceId = transactionReferenceId;
    }
}
