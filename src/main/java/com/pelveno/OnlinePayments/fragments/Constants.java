/*
 * Shared constants for the fragments package: integer request and result codes, country names and
 * codes, two-letter card brand system IDs, and fixed mask strings.
 */
package com.pelveno.OnlinePayments.fragments;

/**
 * Constants used for fragments
 */
public class Constants {

    /**
     * ADD_CARD_REQUEST and ADD_CARD_RESULT both equal 1, so a bare code value cannot tell them
     * apart and must be compared against its own kind.
     */
    public static final  int ADD_CARD_REQUEST = 1;
    public static final  int EDIT_CARD_REQUEST = 2;
    public static final  int ADD_CARD_RESULT = 1;
    public static final  int PAY_CARD_RESULT = 3;

    public static final String UNITED_STATES = "United States";
    public static final String CANADA = "Canada";

    /**
     * BankCard info constants
     */
    public static final String ACTION = "Action";
    /**
     * The public entry point documents VS, MC, AX and DS as bank card brands and PG and EC as gift
     * card brands.
     */
    public static final String CA = "CA";
    public static final String US = "US";
    public static final String MC = "MC";
    public static final String AX = "AX";
    public static final String VS = "VS";
    public static final String DS = "DS";
    public static final String PG = "PG";
    public static final String EC = "EC";

    /**
     * Each mask repeats one escaped character: four in a row, three space-separated groups of
     * four, or groups of five, six and one.
     */
    public static String FOUR_DOTS = "\u2022\u2022\u2022\u2022";
    public static String VISA_DOTS = "\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022";
    public static String AMEX_DOTS = "\u2022\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022\u2022\u2022 \u2022";
    public static String AMERICANEXPRESS = "americanexpress";
}
