/*
 * Static, stateless checks for payment and address form fields. They detect the card brand by
 * leading digits, check a card number's length and Luhn checksum through a VPProtect engine, check
 * CVV digit count and expiry against the device clock, and match names, addresses, cities, states
 * and postal codes against per-country regexes. Several checks build on others: isPANValid and
 * isPANandCVVValid both call getCardType first. Card and phone numbers are stripped of whitespace
 * or punctuation before matching; other fields are matched as given.
 */
package com.pelveno.core.services;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.hpe.securedatamobile.sdw.VPProtect;
import com.pelveno.core.models.CardSchema;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Utility class for validating Form Input Fields
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ValidatorUtil {
    /**
     * A US ZIP is five digits, nine digits, or five-hyphen-four such as 12345-6789. The trailing
     * empty alternative also matches an empty string, so isZipValid tests isEmpty separately.
     */
    private static final String RegEx_PostalCode = "(^[0-9]{5}$)|(^[0-9]{9}$)|(^[0-9]{5}\\-[0-9]{4}$)|";
    /**
     * A Canadian postal code is letter, digit, letter, optional spaces, then digit, letter, digit,
     * as in K1A 0B1. The first letter must come from the listed set.
     */
    private static final String RegEx_PostalCode_ISO = "(^[ABCEGHJKLMNPRSTVXYabceghjklmnprstvxy]{1}\\d{1}[A-Za-z]{1} *\\d{1}[A-Za-z]{1}\\d{1}$)";

    /**
     * The first character must be a letter, followed by 1 to 59 letters or listed punctuation, so
     * names are 2 to 60 characters long: "Al" passes and "A" fails.
     */
    private static final String RegEx_FirstName = "^[a-zA-Z][a-zA-Z&. ()+:',/?!-]{1,59}$";
    private static final String RegEx_LastName = "^[a-zA-Z][a-zA-Z&. ()+:',/?!-]{1,59}$";

    private static final String RegEx_AddressLine1 = "^.{1,60}$";
    private static final String RegEx_AddressLine2 = "^.{0,60}$";
    /* (?!.*([']{2}|[’]{2}|[-]{2}|[.]{2}|\s\.|\s\'|\'\s|\s’|’\s|\s\-|\-\s|\'’|\'\-|\'\.|’\'|’\-|’\.|\-\'|\-’|\-\.|\.\'|\.’|\.\-|^[\'’\-\.]|[\'’\-\.]$|\.(?!\s))) */
    private static final String RegEx_City = "^(?!.*([']{2}|[’]{2}|[-]{2}|[.]{2}|\\s\\.|\\s\\'|\\'\\s|\\s’|’\\s|\\s\\-|\\-\\s|\\'’|\\'\\-|\\'\\.|’\\'|’\\-|’\\.|\\-\\'|\\-’|\\-\\.|\\.\\'|\\.’|\\.\\-|^[\\'’\\-\\.]|[\\'’\\-\\.]$|\\.(?!\\s)))[a-zA-ZæœçëïüÿâêôûîàèùáéíóúüñåÆŒÇËÏÜŸÂÊÔÛÎÀÈÙÁÉÍÓÚÜÑÅ\\'’\\-\\.\\s]{1,50}$";
    private static final String RegEx_State = "^.{1,10}$";
    /**
     * For Canada the state must be exactly two uppercase letters, as in ON.
     */
    private static final String RegEx_State_ISO = "^[A-Z]{2}$";

    /**
     * The card number must be 6 to 20 digits, checked after whitespace has been removed.
     */
    private static final String RegEx_CardNum = "^\\d{6,20}$";
    private static final String RegEx_SecurityCode = "^\\d{3,4}$";

    private static final String RegEx_Phone_Number = "^(\\d{10})$";

    public enum CardType {
        Visa, MasterCard, AmericanExpress, Discover, none
    }

    /**
     * Removes whitespace, then tests the prefix patterns in the order Visa, American Express,
     * Discover, MasterCard, and the first match wins. Only leading digits are checked, so "4111
     * 11" gives Visa. A null argument throws NullPointerException from replaceAll.
     */
    public static CardType getCardType(String cardNum){
        cardNum = cardNum.replaceAll("\\s", "");

        if (cardNum.matches(Payment.Visa.pattern))
            return CardType.Visa;  //Visa

        if (cardNum.matches(Payment.AmericanExpress.pattern))
            return CardType.AmericanExpress;  // American Express

        if (cardNum.matches(Payment.Discover.pattern))
            return CardType.Discover;  // Discover

        if (cardNum.matches(Payment.MasterCard.pattern))
            return CardType.MasterCard;  // MasterCard:

        return CardType.none;
    }

    /**
     * Returns false for null. Otherwise it returns true when the name matches either name pattern.
     */
    public static boolean isNameValid(@NonNull String name){
        if(name == null){
            return false;
        }
        else if( name.matches(RegEx_FirstName) ){
            return true;
        }

        return name.matches(RegEx_LastName);
    }

    /**
     * A number with no recognised brand prefix returns false whatever the CVV is. For any known
     * brand the CVV must be 3 or 4 digits, so "4111…" with "12" gives false.
     */
    public static boolean isPANandCVVValid(@NonNull String pan, @NonNull String cvv){

        ValidatorUtil.CardType type = ValidatorUtil.getCardType(pan);
        if( type != null ){
            if( CardType.none != type ){
                switch (type){
                    case Visa:
                    case Discover:
                    case MasterCard:
                        if( !ValidatorUtil.isCVVValid(cvv) ) return false;
                        break;
                    case AmericanExpress:
                        if( !ValidatorUtil.isCVVValid(cvv) ) return false;
                        break;
                    case none:
                    default:
                }
            }
            else
                return false;
        }
        else
            return false;

        return true;
    }

    /**
     * Holds per-brand constants. Only pattern is read in this class, by getCardType; the lengths,
     * format groups and two-letter type codes are public for other callers.
     */
    protected static final class Payment {
        public static final class Visa {
            static final String pattern = "^(4)\\d*$";
            public static int length[] = { 13, 16, 19 };
            public static String format = "(\\d{1,4})";
            public static String type = "VS";
        }

        public static final class MasterCard {
            static final String pattern = "^(51|52|53|54|55|22|23|24|25|26|27)\\d*$";
            public static String type = "MC";
            public static int length[] = { 13, 16, 19 };
            public static String format = "(\\d{1,4})";
        }

        public static final class AmericanExpress {
            public static final String type = "AX";
            static final String pattern = "^(34|37)\\d*$";
            public static int length[] = { 13, 16, 19 };
            /**
             * Splits the digits into groups of up to 4, 6 and 5, the usual 4-6-5 grouping for
             * 15-digit cards.
             */
            public static String format = "(\\d{1,4})(\\d{1,6})?(\\d{1,5})?";
        }

        public static final class Discover {
            public static String type = "DS";
            static final String pattern = "^(300|301|302|303|304|305|308[8-9]|309|310[0-2]|311[2-9]|3120|315[8-9]|333[7-9]|334|35|36|38|39|60|64|65|62|81[0-6]|817[0-1])\\d*$";
            public static int length[] = { 13, 16, 19 };
            public static String format = "(\\d{1,4})";
        }
    }

    // US: XXX-XXX-XXXX : 10 digits
    public static final class PhoneNumber {
        static int length = 10;
        /**
         * Splits up to ten digits into groups of 3, 3 and 4 for display.
         */
        public static final String pattern = "^(\\d{0,3})(\\d{0,3})(\\d{0,4})$";
        /**
         * Matches whitespace, parentheses and hyphens, which are removed before validating.
         */
        public static final String sanitizePattern = "[\\s)(-]";
    }

    /**
     * Sanitising turns "(555) 123-4567" into "5551234567", which matches the ten-digit pattern and
     * returns true.
     */
    public static boolean isPhoneNumberValid(String phoneNumber){
        if( phoneNumber == null ) return false;
        return  phoneNumber.replaceAll(PhoneNumber.sanitizePattern, "").matches(RegEx_Phone_Number);
    }

    /**
     * CardType.none gives false. Every other brand passes only with a 3- or 4-digit CVV.
     */
    public static boolean isBrandandCVVValid(@NonNull CardType brand, @NonNull String cvv){
        if( CardType.none.equals(brand) )
            return false;
        else{
            switch (brand){
                case Visa:
                case Discover:
                case MasterCard:
                    return ValidatorUtil.isCVVValid(cvv);
                case AmericanExpress:
                    return ValidatorUtil.isCVVValid(cvv);
                case none:
                default:
            }
        }
        return true;
    }

    /**
     * Removes whitespace, then requires 6 to 20 digits and a known brand before any Luhn check.
     * Because && short-circuits, a new VPProtect engine is created only for numbers that pass both
     * checks.
     */
    public static boolean isPANValid(String pan){
        pan = pan.replaceAll("\\s", "");

        if(pan.matches(RegEx_CardNum) && (getCardType(pan) != CardType.none)) {
            VPProtect engine = new VPProtect("sdw-stg.example", "YOUR_IDENTITY");
            return engine.isValidLuhnChecksumForPAN(pan);
        }
        else{
            return false;
        }
    }

    /**
     * Expects MM/YY and prefixes the year with "20". The card stays valid through its whole expiry
     * month, because only a later month in the same year, or a later year, is rejected. Input
     * without "/" throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
     * NumberFormatException.
     */
    public static boolean isExperationValid(String expDate){
        if(expDate.length() < 5) return false;

        String[] expArr = expDate.split("/");

        Calendar cal = Calendar.getInstance();
        int nYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 to compare with the card's
        // month.
        int nMonth = cal.get(Calendar.MONTH) + 1;

        int cardYear = Integer.parseInt("20"+expArr[1]);
        int cardMonth = Integer.parseInt(expArr[0]);

        if(cardMonth < 1 || cardMonth > 12)
            return false;

        if( nYear == cardYear && nMonth > cardMonth )
            return false;
        if( nYear > cardYear ){
            return false;
        }
        return true;
    }

    /**
     * Builds the first instant of the month after the expiry month and accepts the card only while
     * that instant is still in the future. Month 12 rolls over to January 1 of the next year.
     * Month 03 gives "20YY-4-01 00:00:00", which Timestamp.valueOf accepts without a leading zero.
     * A malformed date makes valueOf throw, and the catch blocks return false.
     */
    public static boolean isExpValid(String expdate){
        String[] expArr = expdate.split("/");
        String year = expArr[1];
        String month = expArr[0];

        if(expdate.length() < 5 || month.matches("00") || year == null) return false;

        Long currentTime = System.currentTimeMillis();
        Timestamp currDate = new Timestamp(currentTime);
        Timestamp expirationDate;

        if(month.equals("12")) {
            String interimString = Integer.toString(Integer.parseInt(year) + 1);
            try {
                expirationDate = Timestamp.valueOf("20" + interimString + "-01-01 00:00:00");
            } catch (Exception e) {
                return false;
            }
        } else {
            String interimString = Integer.toString(Integer.parseInt(month) + 1);
            try {
                expirationDate = Timestamp.valueOf("20" + year + "-" + interimString + "-01 00:00:00");
            } catch (Exception e) {
                return false;
            }
        }

        // Because the test is <=, the card is rejected from exactly the first instant of the
        // following month.
        if(expirationDate.getTime() <= currDate.getTime()) { return false; }
        return true;
    }



    /**
     * Accepts any 3- or 4-digit string without regard to brand.
     */
    public static boolean isCVVValid(String cvv){
        if(cvv.matches(RegEx_SecurityCode))
            return true;
        return false;
    }

    /**
     * Allows 1 to 60 characters other than line terminators, since "." does not match newlines,
     * and rejects input that is only whitespace.
     */
    public static boolean isAddressValid(@NonNull String address){
        return address != null && address.matches(RegEx_AddressLine1) && !address.matches("^\\s+$");
    }

    public static boolean isAddress2Valid(@NonNull String address2){
        // The empty string passes: the pattern allows zero characters, and the blank test needs at
        // least one whitespace character.
        return address2 != null && address2.matches(RegEx_AddressLine2) && !address2.matches("^\\s+$");
    }

    public static boolean isCityValid(String city){
        // The city must be 1 to 50 letters (including the listed accented ones), apostrophes,
        // hyphens, periods or spaces. A lookahead rejects doubled or adjacent punctuation,
        // punctuation next to a space except after a period, leading or trailing punctuation, and
        // a period not followed by whitespace. So "St. Louis" passes and "St.Louis" fails.
        return city != null && city.matches(RegEx_City) && !city.matches("^\\s+$");
    }

    /**
     * Only the countries US and CA are handled; any other country returns false. US states are any
     * 1 to 10 non-blank characters, and Canadian ones are two uppercase letters.
     */
    public static boolean isStateValid(String state, String country){
        if(state == null || country == null){
            return false;
        }
        else if (country.contentEquals("US")){
            return state.matches(RegEx_State) && !state.matches("^\\s+$");
        }
        else if (country.contentEquals("CA")){
            return !state.matches("^\\s+$") && state.matches(RegEx_State_ISO);
        }
        return false;
    }

    /**
     * Only US and CA are handled; any other country returns false.
     */
    public static boolean isZipValid(String zip, String country){
        if(zip == null || country == null){
            return false;
        }
        else if (country.contentEquals("US")){
            return zip.matches(RegEx_PostalCode) && !zip.isEmpty();
        }
        else if (country.contentEquals("CA")){
            return !zip.isEmpty() && zip.matches(RegEx_PostalCode_ISO);
        }
        return false;
    }

    /**
     * Keeps the schemas whose length equals the PAN length, or is -1 to mean any length, then
     * keeps those whose prefix starts the PAN. The PAN is valid if at least one schema remains and
     * the Luhn check passes. Whitespace is not removed here, so spaced input fails the length
     * match.
     */
    public static boolean isPanValid(String pan, ArrayList<CardSchema> schemas){
        if(schemas == null || pan == null) return false;

        ArrayList<CardSchema> schemaList = new ArrayList<>();
        boolean isValid = false;

        for (CardSchema schema : schemas){
            if(pan.length() == schema.getLength() || schema.getLength() == -1){
                schemaList.add(schema);
            }
        }

        ArrayList<CardSchema> list = new ArrayList<>();

        for (CardSchema schema : schemaList){
            if(pan.startsWith(schema.getPrefix())){
                list.add(schema);
            }
        }

        VPProtect engine = new VPProtect("sdw-stg.example", "YOUR_IDENTITY");
        // The && skips the Luhn call when no schema matched.
        if(list.size() > 0 && engine.isValidLuhnChecksumForPAN(pan)) isValid = true;

        return isValid;
    }

}
