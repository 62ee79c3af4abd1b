/*
 * One card entry in a multi-card intent to pay: brand, card reference ID, last four digits, a
 * one-time-payment flag and a default-card flag, held as plain fields.
 */
package com.pelveno.OnlinePayments.models;

public class Intent {

    private CardBrandType brandType;
    private String cardReferenceId;
    private String CardLastFour;
    /**
     * OneTimePayment is a primitive and reads false by default, while setAsDefaultFlag is a
     * Boolean that stays null until set, so code that unboxes it must handle null first.
     */
    private boolean OneTimePayment;
    private Boolean setAsDefaultFlag;

    public CardBrandType getBrandType(){
        return brandType;
    }

    public void setBrandType(CardBrandType brandType){
        this.brandType = brandType;
    }

    public String getCardLastFour() {
        return CardLastFour;
    }

    public void setCardLastFour(String cardLastFour){
        CardLastFour = cardLastFour;
    }

    public String getCardReferenceId(){
        return cardReferenceId;
    }

    public void setCardReferenceId(String cardReferenceId){
        this.cardReferenceId = cardReferenceId;
    }

    public boolean getOneTimePayment(){
        return OneTimePayment;
    }

    public void setOneTimePayment(boolean oneTimePayment){
        OneTimePayment = oneTimePayment;
    }

    public Boolean getSetAsDefaultFlag() {
        return setAsDefaultFlag;
    }

    public void setSetAsDefaultFlag(Boolean setAsDefaultFlag){
        this.setAsDefaultFlag = setAsDefaultFlag;
    }
}
