/*
 * Describes one card number rule: a prefix, the card code and FSA code it maps to, and the
 * required length. The four-argument constructor fills every field. The empty one leaves the
 * strings null and Length at 0 for the setters to fill.
 */
package com.pelveno.core.models;

public class CardSchema {

    public CardSchema() {

    }

    public CardSchema(String prefix, String cardCode, String FSACode, int length) {
        this.Prefix = prefix;
        this.CardCode = cardCode;
        this.FSACode = FSACode;
        this.Length = length;
    }


    private String CardCode;
    private String FSACode;
    private int Length;
    private String Prefix;

    public String getCardCode() {
        return CardCode;
    }

    public String getFSACode() {
        return FSACode;
    }

    public int getLength() {
        return Length;
    }

    public String getPrefix() {
        return Prefix;
    }

    public void setCardCode(String cardCode) {
        this.CardCode = cardCode;
    }

    public void setFSACode(String FSACode) {
        this.FSACode = FSACode;
    }

    public void setLength(int length) {
        this.Length = length;
    }

    public void setPrefix(String prefix) {
        this.Prefix = prefix;
    }
}
