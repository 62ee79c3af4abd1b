/*
 * Plain holder for a card's brand, description, ID, last four digits, default flag and tender
 * type. The fields are public as well as exposed through getters and setters, so a value written
 * either way is the one both read. Nothing is defaulted, so every field is null until set.
 */
package com.pelveno.core.models;

public class BankCards {

    public String CardBrand;
    public String CardDescription;
    public String CardId;
    public String CardLastFour;
    public Boolean DefaultAccountFlag;
    public String TenderType;

    public String getCardBrand() {
        return this.CardBrand;
    }

    public String getCardDescription() {
        return this.CardDescription;
    }

    public String getCardId() {
        return this.CardId;
    }

    public String getCardLastFour() {
        return this.CardLastFour;
    }

    public Boolean getDefaultAccountFlag() {
        return this.DefaultAccountFlag;
    }

    public String getTenderType() {
        return this.TenderType;
    }

    public void setCardBrand(String value) {
        this.CardBrand = value;
    }

    public void setCardDescription(String value) {
        this.CardDescription = value;
    }

    public void setCardId(String value) {
        this.CardId = value;
    }

    public void setCardLastFour(String value) {
        this.CardLastFour = value;
    }

    public void setDefaultAccountFlag(Boolean value) {
        this.DefaultAccountFlag = value;
    }

    public void setTenderType(String value) {
        this.TenderType = value;
    }
}
