/*
 * Input to saveMultiIntentToPay: one order, system and transaction reference shared by a list of
 * Intent entries, each naming a card and how it is used.
 */
package com.pelveno.OnlinePayments.models;

import java.util.List;

public class MultiIntentToPayRequest {
    private String orderId;
    private String systemId;
    private String transactionReferenceId;
    /**
     * A primitive, so false unless set. Its getter is isAppendList, whereas CheckoutRequest names
     * the same flag getAppendList.
     */
    private boolean appendList;
    /**
     * Holds the caller's list reference as given and is null until setIntents runs.
     */
    private List<Intent> intents;

    public List<Intent> getIntents() {
        return intents;
    }

    public void setIntents(List<Intent> intents) {
        this.intents = intents;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isAppendList(){
        return appendList;
    }

    public void setAppendList(boolean appendList){
        this.appendList = appendList;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getTransactionReferenceId() {
        return transactionReferenceId;
    }

    public void setTransactionReferenceId(String transactionReferenceId) {
        this.transactionReferenceId = transactionReferenceId;
    }

}
