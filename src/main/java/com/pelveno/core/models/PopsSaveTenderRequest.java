/*
 * Bundles a list of PopsIntentRequest card entries with an order id, a transaction reference id
 * and two flags that start false. PopsSaveTenderResponse has a matching TransactionReferenceId
 * field and returns its cards as a PopsIntents.
 */
package com.pelveno.core.models;

import java.util.List;

public class PopsSaveTenderRequest {
    private List<PopsIntentRequest> Intents;
    private String OrderId;
    private boolean SendAccertifyFingerprint = false; // default is false
    private String TransactionReferenceId;
    private boolean AppendList = false;

    public boolean getAppendList() {
        return AppendList;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * request. It returns null when never set.
     */
    public List<PopsIntentRequest> getIntents() {
        return Intents;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getTransactionReferenceId() {
        return TransactionReferenceId;
    }

    public boolean isSendAccertifyFingerprint() {
        return SendAccertifyFingerprint;
    }

    public void setAppendList(boolean appendList) {
        AppendList = appendList;
    }

    public void setIntents(List<PopsIntentRequest> intents) {
        Intents = intents;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public void setSendAccertifyFingerprint(boolean sendAccertifyFingerprint) {
        SendAccertifyFingerprint = sendAccertifyFingerprint;
    }

    public void setTransactionReferenceId(String transactionReferenceId) {
        TransactionReferenceId = transactionReferenceId;
    }
}
