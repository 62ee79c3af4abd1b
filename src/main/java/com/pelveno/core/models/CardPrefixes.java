/*
 * Wraps the list of CardSchema entries; the getter returns the stored list itself, which is null
 * until set.
 */
package com.pelveno.core.models;

import java.util.ArrayList;

public class CardPrefixes {
    private ArrayList<CardSchema> CardPrefixes;

    public ArrayList<CardSchema> getmCardPrefixes() {
        return CardPrefixes;
    }


    public void setmCardPrefixes(ArrayList<CardSchema> mSchemaPrefixes) {
        this.CardPrefixes = mSchemaPrefixes;
    }
}
