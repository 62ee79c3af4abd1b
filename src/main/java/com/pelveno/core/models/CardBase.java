/*
 * Shared base for bank and gift card accounts, holding brand, description, ID, last four digits,
 * one-time token, a resource ID, and default and last-saved flags.
 */
package com.pelveno.core.models;

import java.io.Serializable;

public class CardBase implements Serializable {

    private String CardBrand;
    private String CardDescription;
    private String CardId;

    private String CardLastFour;
    private String OneTimeToken;

    /**
     * Primitive int, read as 0 until setResourceId is called.
     */
    private int ResourceId;

    /**
     * Both flags start as false rather than null, though the setters accept null.
     */
    private Boolean DefaultAccountFlag = Boolean.valueOf(false);
    private Boolean IsLastSavedCard = Boolean.valueOf(false);

    public String getCardBrand() {
        return CardBrand;
    }

    public String getCardDescription() {
        return CardDescription;
    }

    public String getCardLastFour() {
        return CardLastFour;
    }

    public Boolean getDefaultAccountFlag() {
        return DefaultAccountFlag;
    }

    public Boolean getLastSavedCard() { return IsLastSavedCard; }

    public String getOneTimeToken() {
        return OneTimeToken;
    }

    public int getResourceId() {
        return ResourceId;
    }

    public void setCardBrand(String cardBrand) {
        this.CardBrand = cardBrand;
    }

    public void setCardDescription(String cardDescription) {
        this.CardDescription = cardDescription;
    }

    public void setCardLastFour(String cardLastFour) {
        this.CardLastFour = cardLastFour;
    }


    public void setDefaultAccountFlag(Boolean defaultAccountFlag) {
        this.DefaultAccountFlag = defaultAccountFlag;
    }

    public void setLastSavedCard(Boolean lastSavedCard) { this.IsLastSavedCard = lastSavedCard; }


    /**
     * Writing the token also overwrites CardId. This is the only place CardId is set here, so the
     * two match after this call and there is no separate CardId setter.
     */
    public void setOneTimeToken(String oneTimeToken) {
        this.OneTimeToken = oneTimeToken;
        this.CardId = oneTimeToken;
    }

    public void setResourceId(int resourceId) {
        this.ResourceId = resourceId;
    }
}
