/*
 * Deprecated plain data holder with a transaction reference ID and a default-card flag, exposed
 * only through getters and setters.
 */
package com.pelveno.OnlinePayments.models;

/**
 * Deprecated Request object for add card endpoint
 */
@SuppressWarnings("ALL")
@Deprecated
public class AddCardRequest {

    /**
     * PelvenoPayments has no method taking this type.
     */
    @Deprecated
    private String transactionReferenceId;
    /**
     * The flag is a boxed Boolean, so it reads null rather than false until set.
     */
    @Deprecated
    private Boolean setAsDefaultFlag;

    @Deprecated
    public Boolean getSetAsDefaultFlag() {
        return setAsDefaultFlag;
    }

    @Deprecated
    public String getTransactionReferenceId() {
        return transactionReferenceId;
    }

    @Deprecated
    public void setSetAsDefaultFlag(Boolean setAsDefaultFlag) {
        this.setAsDefaultFlag = setAsDefaultFlag;
    }

    @Deprecated
    public void setTransactionReferenceId(String transactionReferenceId) {
        this.transactionReferenceId = transactionReferenceId;
    }
}
