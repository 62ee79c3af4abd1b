package com.pelveno.core.config;

import androidx.annotation.RestrictTo;

/**
 * Class represents all validation expression used by POPS library
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ValidationExpressions {

    /**
     * The pattern is letter, digit, letter, optional spaces, then digit, letter, digit, e.g. "K1A
     * 0B1". The first letter may not be D, F, I, O, Q, U, W or Z, in either case.
     */
    public static final String RREGEX_POSTAL_CODE_ISO = "(^[ABCEGHJKLMNPRSTVXYabceghjklmnprstvxy]{1}\\d{1}[A-Za-z]{1} *\\d{1}[A-Za-z]{1}\\d{1}$)";
    public static final String REGEX_POSTAL_CODE = "(^[0-9]{5}$)|" +
            "(^[0-9]{9}$)|" +
            "(^[0-9]{5}\\-[0-9]{4}$)"; // Defines a pattern for validating postal code.

    // Defines a pattern for validating phone number.
    public static final String REGEX_PHONE_NUMBER = "^(\\d{10})$";

    // Defines a pattern for validating last name.
    public static final String REGEX_LAST_NAME = "^[a-zA-Z][a-zA-Z&. ()+:',/?!-]{1,59}$";

    // Defines a pattern for validating first name.
    public static final String REGEX_FIRST_NAME = "^[a-zA-Z][a-zA-Z&. ()+:',/?!-]{1,59}$";

    // Defines a pattern for validating address one
    public static final String REGEX_ADDRESS_LINE_1 = "^.{1,60}$";

    // Defines a pattern for validating address two
    public static final String REGEX_ADDRESS_LINE_2 = "^.{0,60}$";

    // Defines a pattern for validating city
    public static final String REGEX_CITY = "^(?!.*([']{2}|[’]{2}|[-]{2}|[.]{2}|\\s\\.|\\s\\'|\\'\\s|\\s\\’|\\’\\s|\\s\\-|\\-\\s|\\'\\’|\\'\\-|\\'\\.|\\’\\'|\\’\\-|\\’\\.|\\-\\'|\\-\\’|\\-\\.|\\.\\'|\\.\\’|\\.\\-|^[\\'\\’\\-\\.]|[\\'\\’\\-\\.]$|\\.(?!\\s)))[a-zA-ZæœçëïüÿâêôûîàèùáéíóúüñåÆŒÇËÏÜŸÂÊÔÛÎÀÈÙÁÉÍÓÚÜÑÅ\\'\\’\\-\\.\\s]{1,50}$";

    // Defines a pattern for validating state.
    public static final String REGEX_STATE = "^.{1,10}$";

    // Defines a pattern for validating ISO 3166-2 state.
    public static final String REGEX_STATE_ISO = "^[A-Z]{2}$";

    // Defines a pattern for validating card number.
    public static final String REGEX_CARD_NUMBER = "^\\d{6,20}$";

    // Defines a pattern for validating card security code.
    public static final String REGEX_SECURITY_CARD = "^\\d{3,4}$";
    /**
     * Under Matcher.matches() these accept 1 to 40 ASCII letters or digits.
     */
    public static  String REGEX_AUTHENTICATION_TOKEN = "^[0-9A-Za-z]{1,40}?";
    public static  String REGEX_ORDER_ID = "^[0-9A-Za-z]{1,40}?";
    /**
     * Under matches() this requires exactly eight characters: "S0" followed by six letters or
     * digits, e.g. "S0AB12CD".
     */
    public static  String REGEX_SYSTEM_ID = "^S0[0-9A-Za-z]{6}?";
    /**
     * Under matches() this accepts 1 to 8 letters or digits.
     */
    public static  final String REGEX_PRODUCT_LINE_ID = "^[0-9A-Za-z]{1,8}?";

    public static final String REGEX_ONE_TIME_TOKEN = "^[0-9A-Za-z]{1,40}?";
}
