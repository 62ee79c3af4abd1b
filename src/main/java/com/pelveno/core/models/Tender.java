/*
 * Lists the four tender kinds that a PopsIntentRequest can carry in its TenderType field.
 */
package com.pelveno.core.models;

public enum Tender {
    EC,
    TK,
    TKPGC,
    EPGC
}
