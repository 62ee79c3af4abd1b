/*
 * Validates payment-form input and maps card brands to tender types, using only static checks.
 * Card numbers are stripped of whitespace, matched to a brand by prefix, and passed to a Luhn
 * check run by the shared gatewayClient. isValidCardNumberForSchemas adds schema length and prefix
 * filtering, a list of rejected prefixes and the issuer-range test. The address, name, postal,
 * state, phone, CVV and expiry checks are independent regex or arithmetic tests with no shared
 * state. isInIssuerRange reads the lifecycle from PaymentContext on each call and treats a missing
 * context as production.
 */
package com.pelveno.internal.internal;

import com.hpe.securedatamobile.sdw.VPProtect;

import com.pelveno.OnlinePayments.config.LifecycleType;
import com.pelveno.OnlinePayments.models.CardBrandType;
import com.pelveno.core.models.CardSchema;
import com.pelveno.core.models.Tender;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The class is abstract and holds only static members, so callers use it without an instance.
 */
public abstract class CardValidator {
    /**
     * Created once when the class loads and shared by every Luhn check here:
     * isValidCardNumberForSchemas, isInIssuerRange and isValidCardNumber.
     */
    private static final VPProtect gatewayClient = new VPProtect("gateway-stg.payments.example", "examplemart");

    public enum CardNetwork {
        Visa,
        MasterCard,
        AmericanExpress,
        Discover,
        /**
         * detectCardBrand returns this when no prefix pattern matches, and isValidCardNumber
         * rejects that result.
         */
        none
    }

    public static CardBrandType toCardBrandType(CardNetwork cardBrand) {
        switch (cardBrand) {
            case MasterCard:
                return CardBrandType.MasterCard;
            case AmericanExpress:
                return CardBrandType.AmericanExpress;
            case Discover:
                return CardBrandType.Discover;
            // none, Visa and any other value all fall through to Visa.
            case none:
            default:
                return CardBrandType.Visa;
        }
    }

    /**
     * Matches two-letter codes ignoring case. Null and unrecognised codes both yield Visa, and PG
     * is the only route to GiftCard.
     */
    public static CardBrandType detectCardBrandCode(String cardBrandCode) {
        if (cardBrandCode == null) {
            return CardBrandType.Visa;
        }

        if (cardBrandCode.equalsIgnoreCase("VS")) {
            return CardBrandType.Visa;
        } else if (cardBrandCode.equalsIgnoreCase("MC")) {
            return CardBrandType.MasterCard;
        } else if (cardBrandCode.equalsIgnoreCase("AX")) {
            return CardBrandType.AmericanExpress;
        } else if (cardBrandCode.equalsIgnoreCase("DS")) {
            return CardBrandType.Discover;
        } else if (cardBrandCode.equalsIgnoreCase("PG")) {
            return CardBrandType.GiftCard;
        } else {
            return CardBrandType.Visa;
        }
    }

    /**
     * GiftCard gets the EPGC/TKPGC pair and every other brand gets EC/TK; iscvv true picks the
     * first of each pair.
     */
    public static Tender toTender(CardBrandType brand, boolean iscvv) {
        switch (brand) {
            case GiftCard:
                return iscvv ? Tender.EPGC : Tender.TKPGC;
            default:
                return iscvv ? Tender.EC : Tender.TK;
        }
    }

    /**
     * Same mapping keyed by an exact, case-sensitive name; a null name makes the String switch
     * throw NullPointerException.
     */
    public static Tender tenderFromBrandName(String brandName, boolean iscvv) {
        switch (brandName) {
            case "GiftCard":
                return iscvv ? Tender.EPGC : Tender.TKPGC;
            default:
                return iscvv ? Tender.EC : Tender.TK;
        }
    }

    public static boolean isValidState(String state, String country) {
        if (state == null || country == null) {
            return false;
        }

        // For the US, 1 to 10 characters of any kind except line terminators are accepted, as long
        // as they are not all whitespace; e.g. "New York" passes.
        if (country.contentEquals("US")) {
            return state.matches("^.{1,10}$") && !state.matches("^\\s+$");
        }

        // For Canada the value must be exactly two uppercase letters, so "on" or "ONT" fail; every
        // other country returns false.
        if (country.contentEquals("CA") && !state.matches("^\\s+$")) {
            return state.matches("^[A-Z]{2}$");
        }

        return false;
    }

    public static boolean isValidCardNumberForSchemas(String cardNumber, ArrayList cardSchemas) {
        if (cardSchemas == null || cardNumber == null) {
            return false;
        }

        // Items of the raw list are cast to CardSchema, so a foreign element throws
        // ClassCastException. A schema length of -1 matches any length. The number is compared
        // without stripping, so spaces count toward its length.
        ArrayList<CardSchema> matchingSchemas = new ArrayList<>();
        for (Object item : cardSchemas) {
            CardSchema schema = (CardSchema) item;
            if (cardNumber.length() == schema.getLength() || schema.getLength() == -1) {
                matchingSchemas.add(schema);
            }
        }

        // The second pass keeps only length-matching schemas whose prefix starts the number; e.g.
        // a 16-character number starting with 4 survives a schema with length 16 and prefix "4".
        ArrayList<CardSchema> refinedSchemas = new ArrayList<>();
        for (CardSchema schema : matchingSchemas) {
            if (cardNumber.startsWith(schema.getPrefix())) {
                refinedSchemas.add(schema);
            }
        }

        // A rejected prefix returns false before any schema or checksum result is considered.
        if (hasTestPrefix(cardNumber)) {
            return false;
        }
        // The number is valid only with at least one surviving schema, a passing Luhn check and a
        // position outside the issuer ranges.
        return refinedSchemas.size() > 0 && gatewayClient.isValidLuhnChecksumForPAN(cardNumber) && !isInIssuerRange(cardNumber);
    }

    public static CardNetwork detectCardBrand(String cardNumberEntered) {
        // Null input throws NullPointerException. Checks run in the order Visa, American Express,
        // Discover, MasterCard, each needing its leading digits followed only by digits; e.g.
        // "6011 1234" becomes "60111234" and matches Discover's 60. Any non-digit left after
        // stripping yields none.
        String numericalInputString = cardNumberEntered.replaceAll("\\s", "");
        if (numericalInputString.matches("^(4)\\d*$")) {
            return CardNetwork.Visa;
        } else if (numericalInputString.matches("^(34|37)\\d*$")) {
            return CardNetwork.AmericanExpress;
        } else if (numericalInputString.matches("^(300|301|302|303|304|305|308[8-9]|309|310[0-2]|311[2-9]|3120|315[8-9]|333[7-9]|334|35|36|38|39|60|64|65|62|81[0-6]|817[0-1])\\d*$")) {
            return CardNetwork.Discover;
        } else if (numericalInputString.matches("^(51|52|53|54|55|22|23|24|25|26|27)\\d*$")) {
            return CardNetwork.MasterCard;
        }
        return CardNetwork.none;
    }

    public static boolean isValidPostalCode(String postalCode, String countryCode) {
        if (postalCode == null || countryCode == null) {
            return false;
        }

        if (countryCode.contentEquals("US")) {
            // The pattern's last, empty alternative matches "", so the isEmpty test is what
            // rejects it. Accepted forms are 5 digits, 9 digits, or 5 digits, a hyphen and 4
            // digits.
            return postalCode.matches("(^[0-9]{5}$)|(^[0-9]{9}$)|(^[0-9]{5}\\-[0-9]{4}$)|") && !postalCode.isEmpty();
        }

        if (countryCode.contentEquals("CA") && !postalCode.isEmpty()) {
            // The pattern is letter-digit-letter, optional spaces, then digit-letter-digit, in
            // either case. Only the first letter is limited to the listed set; e.g. "K1A 0B1" and
            // "k1a0b1" both pass.
            return postalCode.matches("(^[ABCEGHJKLMNPRSTVXYabceghjklmnprstvxy]{1}\\d{1}[A-Za-z]{1} *\\d{1}[A-Za-z]{1}\\d{1}$)");
        }

        return false;
    }

    public static boolean isValidOptionalAddressLine(String address) {
        // Null means the line was omitted and counts as valid. An empty string also passes, while
        // whitespace-only text or more than 60 characters fails.
        if (address == null) {
            return true;
        }
        return address.matches("^.{0,60}$") && !address.matches("^\\s+$");
    }

    public static boolean isValidAddressLine(String address) {
        // Unlike the optional variant, null and empty fail: the line needs 1 to 60 characters that
        // are not all whitespace.
        return address != null && address.matches("^.{1,60}$") && !address.matches("^\\s+$");
    }

    public static boolean isValidCvv(String cvvValue) {
        // Exactly 3 or 4 ASCII digits with nothing else, so " 123" fails.
        return cvvValue != null && cvvValue.matches("^\\d{3,4}$");
    }

    public static boolean hasAtMostFourDigits(String value) {
        // Null or blank input returns true. Otherwise digits anywhere in the text are counted, so
        // "Apt 12B" has 2 and passes, while "12345 Main" has 5 and fails.
        if (value != null && value.trim().length() > 0) {
            Pattern pattern = Pattern.compile("\\d");
            Matcher matcher = pattern.matcher(value);

            int numberOfDigits = 0;

            while (matcher.find()) {
                numberOfDigits++;
            }

            return numberOfDigits <= 4;
        }

        return true;
    }

    public static boolean isValidName(String name) {
        if (name == null) {
            return false;
        }
        // Allows 1 to 50 characters from ASCII letters, the listed accented letters, apostrophe,
        // U+2019, hyphen, period and whitespace. The leading negative lookahead rejects doubled
        // punctuation, punctuation beside whitespace (except whitespace after a period), adjacent
        // mixed punctuation, punctuation at either end, and a period not followed by whitespace.
        // E.g. "J. O'Neil" passes, while "J.Smith" and "Ann -Lee" fail.
        return name.matches("^(?!.*([']{2}|[\u2019]{2}|[-]{2}|[.]{2}|\\s\\.|\\s\\'|\\'\\s|\\s\\\u2019|\\\u2019\\s|\\s\\-|\\-\\s|\\'\\\u2019|\\'\\-|\\'\\.|\\\u2019\\'|\\\u2019\\-|\\\u2019\\.|\\-\\'|\\-\\\u2019|\\-\\.|\\.\\'|\\.\\\u2019|\\.\\-|^[\\'\\\u2019\\-\\.]|[\\'\\\u2019\\-\\.]$|\\.(?!\\s)))[a-zA-Z\u00e6\u0153\u00e7\u00eb\u00ef\u00fc\u00ff\u00e2\u00ea\u00f4\u00fb\u00ee\u00e0\u00e8\u00f9\u00e1\u00e9\u00ed\u00f3\u00fa\u00fc\u00f1\u00e5\u00c6\u0152\u00c7\u00cb\u00cf\u00dc\u0178\u00c2\u00ca\u00d4\u00db\u00ce\u00c0\u00c8\u00d9\u00c1\u00c9\u00cd\u00d3\u00da\u00dc\u00d1\u00c5\\'\\\u2019\\-\\.\\s]{1,50}$")
                && !name.matches("^\\s+$");
    }

    public static boolean isValidExpiryDate(String expiry) {
        if (expiry == null) {
            return false;
        }

        // Expects MM/YY, so anything shorter than 5 characters fails.
        if (expiry.length() < 5) {
            return false;
        }

        String[] dateComponents = expiry.split("/");

        // A missing slash leaves a single component and fails here.
        if (dateComponents.length < 2) {
            return false;
        }

        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        int currentMonth = c.get(Calendar.MONTH) + 1;

        // The year is taken as 20YY. A non-numeric part makes parseInt throw
        // NumberFormatException, which is not caught here.
        int expirationYear = Integer.parseInt("20" + dateComponents[1]);
        int expirationMonth = Integer.parseInt(dateComponents[0]);

        // A card stays valid through its expiry month. If the current month is 3 of the expiry
        // year, months 3 to 12 pass and 1 to 2 fail; any later year passes for months 1 to 12, and
        // any earlier year fails.
        return expirationMonth >= 1 && expirationMonth <= 12 &&
                (currentYear != expirationYear || currentMonth <= expirationMonth) &&
                currentYear <= expirationYear;
    }

    // Checks the first 15 digits of a 19+ digit number against fixed ranges; the ranges differ for production.
    public static boolean isInIssuerRange(String cardNumber) {
        // The lifecycle defaults to PROD when no PaymentContext exists, and it is read on every
        // call before the null check.
        PaymentContext paymentContext = PaymentContext.getInstance();
        LifecycleType lifecycle = LifecycleType.PROD;
        if (paymentContext != null) {
            lifecycle = paymentContext.getLifecycle();
        }

        if (cardNumber == null) {
            return false;
        }

        String numericalInputString = cardNumber.replaceAll("\\s", "");
        if (numericalInputString.length() < 19) {
            return false;
        }

        // Fifteen digits stay below 2^53, so parsing them as a double is exact and the range
        // comparisons below behave as integer comparisons; a non-digit among them gives
        // NumberFormatException and false.
        double firstCardChars;
        try {
            firstCardChars = Double.parseDouble(numericalInputString.substring(0, 15));
        } catch (NumberFormatException e) {
            return false;
        }

        // The Luhn check runs on the whole stripped number, not just on its first 15 digits.
        if (!gatewayClient.isValidLuhnChecksumForPAN(numericalInputString)) {
            return false;
        }

        if (lifecycle.equals(LifecycleType.PROD)) {
            return (firstCardChars >= 600649592350000d && firstCardChars <= 600649592350200d) ||
                    (firstCardChars >= 600649592306022d && firstCardChars <= 600649592349989d) ||
                    (firstCardChars >= 600649663417720d && firstCardChars <= 600649663499989d) ||
                    (firstCardChars >= 600649662954176d && firstCardChars <= 600649663399989d) ||
                    (firstCardChars >= 600649662954176d && firstCardChars <= 600649592349989d) ||
                    (firstCardChars >= 600649811900000d && firstCardChars <= 600649812149989d) ||
                    (firstCardChars >= 600649811650000d && firstCardChars <= 600649811899989d);
        } else {
            // Every lifecycle other than PROD is compared against this separate set of ranges.
            return (firstCardChars >= 600649663499990d && firstCardChars <= 600649663499998d) ||
                    (firstCardChars >= 600649663499999d && firstCardChars <= 600649663499999d) ||
                    (firstCardChars >= 600649663399990d && firstCardChars <= 600649663399998d) ||
                    (firstCardChars >= 600649663399999d && firstCardChars <= 600649663399999d) ||
                    (firstCardChars >= 600649663499990d && firstCardChars <= 600649663499999d) ||
                    (firstCardChars >= 600649663399990d && firstCardChars <= 600649663399999d) ||
                    (firstCardChars >= 600649592349990d && firstCardChars <= 600649592349999d) ||
                    (firstCardChars >= 600649592399990d && firstCardChars <= 600649592399990d) ||
                    (firstCardChars >= 600649592399990d && firstCardChars <= 600649592399999d) ||
                    (firstCardChars >= 600649812149990d && firstCardChars <= 600649812149999d) ||
                    (firstCardChars >= 600649811899990d && firstCardChars <= 600649811899999d);
        }
    }

    /**
     * Requires a leading ASCII letter followed by 1 to 59 letters, spaces or the listed
     * punctuation, so the length runs from 2 to 60 and digits are rejected.
     */
    public static boolean isValidCity(String city) {
        return city != null && (city.matches("^[a-zA-Z][a-zA-Z&. ()+:',/?!-]{1,59}$") || city.matches("^[a-zA-Z][a-zA-Z&. ()+:',/?!-]{1,59}$"));
    }

    public static boolean isValidCardNumber(String entry) {
        // A null entry throws NullPointerException. After stripping whitespace, the number needs 6
        // to 20 digits and a detected brand before the Luhn check. Schemas, rejected prefixes and
        // issuer ranges are not consulted.
        String carNumericalInputString = entry.replaceAll("\\s", "");
        if (carNumericalInputString.matches("^\\d{6,20}$")) {
            CardNetwork cardBrand = detectCardBrand(carNumericalInputString);
            if (cardBrand != CardNetwork.none) {
                return gatewayClient.isValidLuhnChecksumForPAN(carNumericalInputString);
            }
        }
        return false;
    }

    // Card-number prefixes that are always rejected.
    static boolean hasTestPrefix(String cardNumber) {
        // The array is rebuilt on each call, and matching uses startsWith on the number as given,
        // without stripping whitespace.
        String[] issuerBins = {"418312", "555440", "610233", "636811", "610380", "610281", "636301", "414364", "549651", "511892", "543710", "544087", "531445", "546834"};
        for (String issuerBin : issuerBins) {
            if (cardNumber.startsWith(issuerBin)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidPhoneNumber(String number) {
        if (number == null) {
            return false;
        }
        // Spaces, parentheses and hyphens are removed first, so "(123) 456-7890" becomes ten
        // digits and passes; a leading country code makes 11 digits and fails.
        String numericalInputString = number.replaceAll("[\\s)(-]", "");
        return numericalInputString.matches("^(\\d{10})$");
    }

    public static boolean isFourDigits(String code) {
        if (code == null) {
            return false;
        }
        // Exactly four ASCII digits, with leading zeros kept, so "0123" passes and "123" fails.
        return code.matches("^\\d{4}$");
    }
}
