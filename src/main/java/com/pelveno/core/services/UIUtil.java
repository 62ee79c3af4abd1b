/*
 * Backs a card and billing-address entry form with static helpers and nested listener classes. The
 * helpers turn an mm/yy expiry into an end-of-month timestamp, build the pay button's colours and
 * background, and load abbreviation-to-name autofill maps. Most focus listeners clear their
 * TextInputLayout error when the field gains focus; on blur they run one validator and set an
 * error string if it fails. The text watchers store the text length before and after each edit,
 * then reformat only when the text grew, and they detach themselves around their own setText
 * calls. The two picker listeners open a bottom sheet NumberPicker instead of the keyboard, and
 * the country picker swaps the state field's listener to match the chosen country.
 */
package com.pelveno.core.services;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.StateSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.pelveno.OnlinePayments.views.POPSPickerEditText;
import com.pelveno.OnlinePayments.mobilesdk.R;
import com.pelveno.core.models.CardSchema;
import com.pelveno.core.security.Auth;
import com.pelveno.internal.internal.CardBrandUtils;
import com.pelveno.internal.internal.CardValidator;
import com.pelveno.internal.internal.PaymentContext;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The class keeps no state of its own, so each listener instance carries every view and value it
 * reads or writes.
 */
public final class UIUtil {

    /***
     * Convert the experation date from mm/yy to a string format for auth call from yyyy-MM-dd'T'HH:mm:ss
     * @param experationDateRaw String that represents "mm/yy". For example "04/22"
     * @return experationDate Return a string in the format "2022-04-30T23:59:59". Last second of the month
     */
    public static String convertExperatinDate(String experationDateRaw) {
        // A null argument is not checked and would throw on isEmpty; empty input returns an empty
        // string before any parsing.
        String[] expDateSplit;
        if (!experationDateRaw.isEmpty()) {
            expDateSplit = experationDateRaw.split("/");
            // The input must split into exactly two parts: "04/22" passes, while "0422" (one part)
            // and "04/22/1" (three parts) return "". Split drops trailing empty strings, so "04/"
            // also yields one part and returns "".
            if(expDateSplit.length != 2){
                return "";
            }
        } else {
            return "";
        }
        String year;
        String month;
        // The parts are taken in mm/yy order: "04/22" gives month "04" and year "22".
        month = expDateSplit[0];
        year = expDateSplit[1];
        // Locale.US keeps parsing and output digits independent of the device locale. The parser
        // is lenient by default, so a month of "13" rolls into January of the following year.
        DateFormat mmyy_formatter = new SimpleDateFormat("MM/yyyy", Locale.US);
        Date expDateMYYYY = null;
        try {
            // The "20" prefix reads a two-digit year within 2000–2099, so "22" becomes 2022.
            expDateMYYYY = mmyy_formatter.parse(month + "/" + "20" + year);
        } catch (ParseException e) {
            // A parse failure only prints the trace and leaves expDateMYYYY null, so the method
            // carries on instead of returning.
            e.printStackTrace();
        }
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Calendar mCalendar = Calendar.getInstance();
        // For unparseable input such as "ab/cd", the fallback is the current instant. The result
        // is then one month from now minus one second, not the end of a calendar month.
        if (expDateMYYYY == null) {
            mCalendar.setTime(new Date(System.currentTimeMillis()));
        } else {
            mCalendar.setTime(expDateMYYYY);
        }
        // Parsing gives midnight on the first of the month, so moving forward one month and back
        // one second lands on that month's last second. For "04/22": 2022-04-01T00:00:00 becomes
        // 2022-05-01T00:00:00, then 2022-04-30T23:59:59. For "02/24", Calendar handles the leap
        // year and gives 2024-02-29T23:59:59.
        mCalendar.add(Calendar.MONTH, 1);
        mCalendar.add(Calendar.SECOND, -1);
        // The output carries no zone offset; parse and format both use the device's default zone,
        // so the wall-clock fields come through unchanged.
        return formatter.format(mCalendar.getTime());
    }

    /***
     * "Balance as of MM/dd/yyyy" for a gift card's balance timestamp
     * @return the POPS_balance_as_of_date_not_available text when there is no readable timestamp
     */
    public static String formatBalanceUpdatedTimestamp(String balanceUpdatedTimestamp) {
        // The format comes from CardBrandUtils; only a null result switches to the localized
        // fallback string, read through the context held by PaymentContext.
        String updated = CardBrandUtils.INSTANCE.formatBalanceUpdated(balanceUpdatedTimestamp);
        return updated != null ? updated : PaymentContext.getInstance().getContext().getString(R.string.POPS_balance_as_of_date_not_available);
    }

    /***
     * Color State list for a text view. The colors are white and Black.
     * @return Color State list for a text view. The colors are white and Black.
     */
    static public android.content.res.ColorStateList getPayButtonColorStateList() {
        // ColorStateList returns the colour of the first state set that matches, and the empty set
        // matches every state, so it must stay last or the pressed colour would never be chosen.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed}, // pressed
                new int[]{} // default
        };

        // The colours line up by index with the states above: white when pressed, black otherwise.
        int[] colors = new int[]{
                Color.WHITE,
                Color.BLACK,
        };

        return new android.content.res.ColorStateList(states, colors);
    }

    /***
     * The Drawable for pay button view
     * @param  colorStroke a hex color to color the stroke of the pay button with a hex color
     * @param  colorFill Color to fill pay button with a hex color
     * @return StateListDrawable for the pay button background
     */
    static public StateListDrawable getPayButtonStateListDrawable(int colorStroke, int colorFill) {
        // Two separate GradientDrawable instances are built because the list keeps one drawable
        // per state, and they differ only in fill.
        StateListDrawable states = new StateListDrawable();
        GradientDrawable defaultBackgroundStyle = new GradientDrawable();
        // Density comes from the context held by PaymentContext rather than from a view, so it
        // reflects that context's display.
        DisplayMetrics metrics = PaymentContext.getInstance().getContext().getResources().getDisplayMetrics();
        // densityDpi / 160F is float division, so the scale keeps its fraction. 480 dpi gives
        // 3, so stroke is 6 px and radius is 12 px. 240 dpi gives 1.5, so stroke is 3 px.
        // Below 160 dpi the values are scaled down and rounded.
        int strokeWidth = Math.round((metrics.densityDpi / 160F) * 2.0F);
        // The corner radius is twice the stroke before rounding (4 versus 2 density units). At 120
        // dpi the scale is 0.75, so the stroke rounds 1.5 up to 2 px and the radius is 3 px.
        int cornerRadius = Math.round((metrics.densityDpi / 160F) * 4.0F);
        defaultBackgroundStyle.setStroke(strokeWidth, colorStroke);
        defaultBackgroundStyle.setColor(colorFill);
        defaultBackgroundStyle.setCornerRadius(cornerRadius);

        GradientDrawable pressedBackgroundStyle = new GradientDrawable();
        pressedBackgroundStyle.setStroke(strokeWidth, colorStroke);
        // The pressed state is filled with the stroke colour, so the border merges into the fill
        // while the button is held.
        pressedBackgroundStyle.setColor(colorStroke);
        pressedBackgroundStyle.setCornerRadius(cornerRadius);

        // StateListDrawable matches states in the order they were added, and WILD_CARD matches
        // every state. The pressed entry must therefore be added first.
        states.addState(new int[]{android.R.attr.state_pressed}, pressedBackgroundStyle);
        states.addState(StateSet.WILD_CARD, defaultBackgroundStyle);
        return states;
    }

    /***
     * This is a map for autofill on states and provinces
     * @return Hash map of short named states and provinces and mapping to full name.
     */
    static public HashMap<String, String> getStatesAutofillMap() {
        // The resource arrays are read on every call and a new map is returned each time, so
        // callers may change their copy freely.
        Resources resources = PaymentContext.getInstance().getContext().getResources();
        String[] states = resources.getStringArray(R.array.POPS_States_map);
        String[] provinces = resources.getStringArray(R.array.POPS_Provinces_map);
        HashMap<String, String> acronymMapFull = new HashMap<String, String>();

        for (String item : states) {
            // The pipe is escaped because split takes a regex. An entry without a '|' would throw
            // at map[1], and any text after a second '|' is ignored.
            String[] map = item.split("\\|");
            acronymMapFull.put(map[0], map[1]); // Creates map to key: abbreviation, value: full name
        }

        // Provinces are added after states, so a province abbreviation equal to a state
        // abbreviation would overwrite the state's entry.
        for (String item : provinces) {
            String[] map = item.split("\\|");
            acronymMapFull.put(map[0], map[1]); // Creates map to key: abbreviation, value: full name
        }
        return acronymMapFull;
    }

    /***
     * Creates the country autofill Hash map
     * @return Has map for autofill of country input
     */
    static public HashMap<String, String> getCountryAutofillMap() {
        // Keys are case-sensitive, so "us" is not found.
        HashMap<String, String> acronymMapFull = new HashMap<String, String>();
        acronymMapFull.put("US", "United States");
        acronymMapFull.put("CA", "Canada");
        // "US" and "USA" both map to the same full name, so either spelling autofills the same
        // country.
        acronymMapFull.put("USA", "United States");

        return acronymMapFull;
    }

    /**
     * On blur, decides whether the security code must be re-entered by comparing stored hashes of
     * the form's fields with hashes of their current text.
     */
    static public class editcvvOnFocusListener implements View.OnFocusChangeListener {
        final TextInputLayout tilCVV;
        final EditText etCVV;
        /**
         * Each *_checksum is compared with Auth.getHash of the matching field's current text. In
         * the constructor, the checksum parameters list Zipcode before Apartment, while the
         * EditText parameters list Apartment before Zipcode, so arguments must be matched by
         * position.
         */
        final String CVV_checksum;
        final String ExpDate_checksum;
        final String FirstName_checksum;
        final String LastName_checksum;
        final String Address_checksum;
        final String City_checksum;
        final String Zipcode_checksum;
        final String Apartment_checksum;
        /**
         * When true, an invalid CVV always gets the error, even if every field still matches its
         * stored hash.
         */
        final boolean mVerifyCVV;
        final EditText etExpDate;
        final EditText etFirstName;
        final EditText etLastName;
        final EditText etAddress;
        final EditText etCity;
        final EditText etApartment;
        final EditText etZipcode;
        final EditText etPhoneNumber;
        final String PhoneNumber_chekcum;

        public editcvvOnFocusListener(EditText etCVV,
                                      TextInputLayout tilCVV,
                                      String ExpDate_checksum,
                                      String FirstName_checksum,
                                      String LastName_checksum,
                                      String Address_checksum,
                                      String City_checksum,
                                      String Zipcode_checksum,
                                      String Apartment_checksum,
                                      String CVV_checksum,
                                      String PhoneNumber_checksum,
                                      EditText etExpDate,
                                      EditText etFirstName,
                                      EditText etLastName,
                                      EditText etAddress,
                                      EditText etCity,
                                      EditText etApartment,
                                      EditText etZipcode,
                                      EditText etPhoneNumber,
                                      boolean mVerifyCVV) {
            this.etCVV = etCVV;
            this.CVV_checksum = CVV_checksum;
            this.tilCVV = tilCVV;
            this.ExpDate_checksum = ExpDate_checksum;
            this.FirstName_checksum = FirstName_checksum;
            this.LastName_checksum = LastName_checksum;
            this.Address_checksum = Address_checksum;
            this.City_checksum = City_checksum;
            this.Zipcode_checksum = Zipcode_checksum;
            this.Apartment_checksum = Apartment_checksum;
            this.mVerifyCVV = mVerifyCVV;
            this.etExpDate = etExpDate;
            this.etFirstName = etFirstName;
            this.etLastName = etLastName;
            this.etAddress = etAddress;
            this.etCity = etCity;
            this.etApartment = etApartment;
            this.etZipcode = etZipcode;
            this.PhoneNumber_chekcum = PhoneNumber_checksum;
            this.etPhoneNumber = etPhoneNumber;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus clears the error, so this listener never shows one while the user is
            // editing the code.
            if (hasFocus) {
                tilCVV.setError(null);
            } else if (!ValidatorUtil.isCVVValid(etCVV.getText().toString())) {
                // The hash comparison runs only when the CVV text fails ValidatorUtil.isCVVValid;
                // a CVV that passes never gets an error here, whatever the hashes say.
                boolean requireNewCVV = false;
                // compare all checksums, stopping at the first mismatch
                try {
                    // Because || short-circuits, getHash is called only up to the first field
                    // whose hash differs. A null stored checksum would throw on equals and end up
                    // in the catch below.
                    if (!FirstName_checksum.equals(Auth.getHash(etFirstName.getText().toString()))
                            || !LastName_checksum.equals(Auth.getHash(etLastName.getText().toString()))
                            || !ExpDate_checksum.equals(Auth.getHash(etExpDate.getText().toString()))
                            || !Address_checksum.equals(Auth.getHash(etAddress.getText().toString()))
                            || !Apartment_checksum.equals(Auth.getHash(etApartment.getText().toString()))
                            || !City_checksum.equals(Auth.getHash(etCity.getText().toString()))
                            || !Zipcode_checksum.equals(Auth.getHash(etZipcode.getText().toString()))
                            || !CVV_checksum.equals(Auth.getHash(etCVV.getText().toString()))
                            || !PhoneNumber_chekcum.equals(Auth.getHash(etPhoneNumber.getText().toString()))) {
                        requireNewCVV = true;
                    }
                } catch (Exception e) {
                    // Any exception, from hashing or from a null checksum, leaves requireNewCVV
                    // false, and then only mVerifyCVV decides.
                    e.printStackTrace();
                }
                // Example: the CVV fails validation, all nine hashes match and mVerifyCVV is
                // false, so no error is shown; if any one field was edited, the error appears.
                if (requireNewCVV || mVerifyCVV) {
                    tilCVV.setError(v.getResources().getString(R.string.POPS_Error_security_code));
                }
            }
        }
    }

    /***
     * OnFocusListener for name text edit fields
     */
    static public class nameOnFocusListener implements View.OnFocusChangeListener {
        /**
         * Holds the input and its layout; the error is drawn on the layout, not on the EditText.
         */
        final TextInputLayout tilName;
        final EditText etName;

        public nameOnFocusListener(EditText etName, TextInputLayout tilName) {
            this.etName = etName;
            this.tilName = tilName;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The error is cleared on focus and only re-evaluated on blur, so a message never
            // updates while the user types.
            if (hasFocus) {
                tilName.setError(null);
            } else if (!ValidatorUtil.isNameValid(etName.getText().toString())) {
                tilName.setError(v.getResources().getString(R.string.POPS_Error_name));
            }
        }
    }

    /***
     * OnFocusListener for postal code text edit fields
     */
    static public class postalcodeOnFocusListener implements View.OnFocusChangeListener {
        final TextInputLayout tilZipcode;
        final EditText etZipcode;
        /**
         * The country field is read as an EditText, so the postal code rule depends on its
         * displayed text, not on a spinner position.
         */
        final EditText spCountry;

        public postalcodeOnFocusListener(EditText etZipcode, EditText spCountry, TextInputLayout tilZipcode) {
            this.etZipcode = etZipcode;
            this.spCountry = spCountry;
            this.tilZipcode = tilZipcode;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            String countrycode;
            // Only the exact, case-sensitive text "United States" selects "US"; anything else,
            // including an empty field or "Canada", validates as "CA".
            countrycode = (spCountry.getText().toString().contentEquals("United States")) ? "US" : "CA";

            if (hasFocus) {
                tilZipcode.setError(null);
            } else if (!ValidatorUtil.isZipValid(etZipcode.getText().toString(), countrycode)) {
                tilZipcode.setError(v.getResources().getString(R.string.POPS_Error_postal_code));
            }
        }
    }

    /***
     * OnFocusListener for expiration date text edit fields
     */
    static public class experationOnFocusListener implements View.OnFocusChangeListener {
        final TextInputLayout tilExpDate;
        final EditText etExpDate;

        public experationOnFocusListener(EditText etExpDate, TextInputLayout tilExpDate) {
            this.etExpDate = etExpDate;
            this.tilExpDate = tilExpDate;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // The hint is swapped for the no-helper version on focus, and this listener does
                // not restore it on blur.
                tilExpDate.setHint(v.getResources().getString(R.string.POPS_hint_exp_date_no_helper));
                tilExpDate.setError(null);
            } else if (!ValidatorUtil.isExperationValid(etExpDate.getText().toString())) {
                tilExpDate.setError(v.getResources().getString(R.string.POPS_Error_expiration));
            }
        }
    }

    /***
     * OnFocusListener PAN text edit fields with no prefixes
     */
    static public class panOnFocusListener implements View.OnFocusChangeListener {
        final TextInputLayout tilPAN;
        final EditText etPAN;

        public panOnFocusListener(EditText etPAN, TextInputLayout tilPAN) {
            this.etPAN = etPAN;
            this.tilPAN = tilPAN;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // All whitespace is removed before validation, so a formatted "4111 1111 1111 1111" is
            // checked as 16 digits.
            String mPAN = etPAN.getText().toString().replaceAll("\\s", "");
            if (hasFocus) {
                tilPAN.setError(null);
            } else {
                // Both branches validate the same stripped string, so whether the typed text had
                // spaces does not change the outcome.
                if (etPAN.getText().toString().contains(" ")) { // if text contains blank
                    if (!ValidatorUtil.isPANValid(mPAN)) {
                        tilPAN.setError(v.getResources().getString(R.string.POPS_Error_pan));
                    }
                } else if (!ValidatorUtil.isPANValid(mPAN)) {
                    tilPAN.setError(v.getResources().getString(R.string.POPS_Error_pan));
                }
            }
        }
    }

    /***
     * OnFocusListener PAN text edit fields with prefixes
     */
    static public class panOnFocusListenerwithPrefixes implements View.OnFocusChangeListener {
        final TextInputLayout tilPAN;
        final EditText etPAN;
        /**
         * The schema list is stored by reference, so later changes the caller makes to it affect
         * later checks.
         */
        final ArrayList<CardSchema> cardSchemaArrayList;

        public panOnFocusListenerwithPrefixes(EditText etPAN, TextInputLayout tilPAN, ArrayList<CardSchema> cardSchemaArrayList) {
            this.etPAN = etPAN;
            this.tilPAN = tilPAN;
            this.cardSchemaArrayList = cardSchemaArrayList;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // As in panOnFocusListener, the whitespace-free number is checked, here against the
            // caller's card schemas.
            String mPAN = etPAN.getText().toString().replaceAll("\\s", "");
            if (hasFocus) {
                tilPAN.setError(null);
            } else {
                if (etPAN.getText().toString().contains(" ")) { // if text contains blank
                    if (!ValidatorUtil.isPanValid(mPAN, cardSchemaArrayList)) {
                        tilPAN.setError(v.getResources().getString(R.string.POPS_Error_pan));
                    }
                } else if (!ValidatorUtil.isPanValid(mPAN, cardSchemaArrayList)) {
                    tilPAN.setError(v.getResources().getString(R.string.POPS_Error_pan));
                }
            }
        }
    }

    /***
     * OnFocusListener CVV text edit fields
     */
    static public class cvvOnFocusListener implements View.OnFocusChangeListener {
        final TextInputLayout tilCVV;
        final EditText etCVV;

        public cvvOnFocusListener(EditText etCVV, TextInputLayout tilCVV) {
            this.etCVV = etCVV;
            this.tilCVV = tilCVV;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Same pattern as the other field listeners: clear on focus, validate on blur with
            // ValidatorUtil.isCVVValid.
            if (hasFocus) {
                tilCVV.setError(null);
            } else if (!ValidatorUtil.isCVVValid(etCVV.getText().toString())) {
                tilCVV.setError(v.getResources().getString(R.string.POPS_Error_security_code));
            }
        }
    }


    /***
     * OnFocusListener for card description text edit fields
     */
    static public class FocusChangeListener implements View.OnFocusChangeListener {
        final TextInputLayout tilDescription;
        final EditText etDescription;

        public FocusChangeListener(EditText etDescription, TextInputLayout tilDescription) {
            this.etDescription = etDescription;
            this.tilDescription = tilDescription;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On blur, the description must pass CardValidator.hasAtMostFourDigits; an empty field
            // is judged by that check alone.
            if (hasFocus) {
                tilDescription.setError(null);
            } else if (!CardValidator.hasAtMostFourDigits(etDescription.getText().toString())) {
                tilDescription.setError(v.getResources().getString(R.string.POPS_Error_card_description));
            }
        }
    }

    /***
     * OnFocusListener for gift card PIN text edit fields
     */
    static public class PinFocusListener implements View.OnFocusChangeListener {
        final TextInputLayout tilPin;
        final EditText etPin;

        public PinFocusListener(EditText etPin, TextInputLayout tilPin) {
            this.etPin = etPin;
            this.tilPin = tilPin;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The PIN is accepted only if CardValidator.isFourDigits passes for the raw text.
            if (hasFocus) {
                tilPin.setError(null);
            } else if (!CardValidator.isFourDigits(etPin.getText().toString())) {
                tilPin.setError(v.getResources().getString(R.string.POPS_Error_gift_card_pin));
            }
        }
    }

    /***
     * OnFocusListener for city text edit fields
     */
    static public class cityOnFocusListener implements View.OnFocusChangeListener {
        final TextInputLayout tilCity;
        final EditText etCity;

        public cityOnFocusListener(EditText etCity, TextInputLayout tilCity) {
            this.etCity = etCity;
            this.tilCity = tilCity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Cleared on focus; on blur the city must pass ValidatorUtil.isCityValid.
            if (hasFocus) {
                tilCity.setError(null);
            } else if (!ValidatorUtil.isCityValid(etCity.getText().toString())) {
                tilCity.setError(v.getResources().getString(R.string.POPS_Error_city));
            }
        }
    }

    /***
     * OnFocusListener for address text edit field
     */
    static public class addressOnFocusListener implements View.OnFocusChangeListener {
        final TextInputLayout tilAddress;
        final EditText etAddress;

        public addressOnFocusListener(EditText etAddress, TextInputLayout tilAddress) {
            this.etAddress = etAddress;
            this.tilAddress = tilAddress;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Cleared on focus; on blur the first address line must pass
            // ValidatorUtil.isAddressValid.
            if (hasFocus) {
                tilAddress.setError(null);
            } else if (!ValidatorUtil.isAddressValid(etAddress.getText().toString())) {
                tilAddress.setError(v.getResources().getString(R.string.POPS_Error_address));
            }
        }
    }

    /***
     * OnFocusListener for address 2 text edit field
     */
    static public class address2OnFocusListener implements View.OnFocusChangeListener {
        final TextInputLayout tilAddress;
        final EditText etAddress;

        public address2OnFocusListener(EditText etAddress, TextInputLayout tilAddress) {
            this.etAddress = etAddress;
            this.tilAddress = tilAddress;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                tilAddress.setError(null);
            } else if (!ValidatorUtil.isAddress2Valid(etAddress.getText().toString()) && !hasFocus) {
                tilAddress.setError(v.getResources().getString(R.string.POPS_Error_address));
            }
        }
    }

    /***
     * OnFocusListener for phone number text edit field
     */
    static public class phoneNumberOnFocusListener implements View.OnFocusChangeListener {
        final TextInputLayout tilPhone;
        final EditText etPhone;

        public phoneNumberOnFocusListener(EditText etPhone, TextInputLayout tilPhone) {
            this.etPhone = etPhone;
            this.tilPhone = tilPhone;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // Validation runs on the formatted text, punctuation included, as produced by
            // phoneNumberTextWatcher.
            if (hasFocus) {
                tilPhone.setError(null);
            } else if (!ValidatorUtil.isPhoneNumberValid(etPhone.getText().toString())) {
                tilPhone.setError(v.getResources().getString(R.string.POPS_Error_phone_number));
            }
        }
    }

    /***
     * TextWatcher for experation date text edit field
     */
    static public class experationTextWatcher implements TextWatcher {
        /**
         * Formats as mm/yy while typing: no slash until a third digit, then one slash after the
         * first two digits.
         */
        final EditText etExpDate;
        /**
         * before and after carry text lengths from the earlier callbacks to afterTextChanged. In
         * onTextChanged a parameter named before shadows this field, which is why that method
         * reads this.before.
         */
        int before;
        int after;

        public experationTextWatcher(EditText etExpDate) {
            this.etExpDate = etExpDate;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // No parameter here is named before, so this assignment writes the field.
            before = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The parameter named before shadows the field here, but after is not shadowed, so
            // this stores the new length in the field.
            after = s.length();
            // A shrinking edit strips every slash at once. Deleting the '5' from "04/25" leaves
            // "04/2", which becomes "042".
            if (after < this.before) {
                // The watcher removes itself first, because setText would otherwise re-enter these
                // same callbacks with its own edit.
                etExpDate.removeTextChangedListener(this);
                try {
                    String initial, processed;
                    initial = s.toString().replaceAll("/", "");
                    processed = initial;
                    // No slash is re-inserted on deletion; it comes back only when the next typed
                    // digit grows the text and afterTextChanged runs.
                    etExpDate.setText(processed);

                    // setText resets the selection, so the cursor is moved to the end, even if the
                    // user edited in the middle.
                    etExpDate.setSelection(etExpDate.length());
                } catch (NumberFormatException n) {
                }
                // The watcher is re-attached after the try, so it comes back even when the catch
                // runs.
                etExpDate.addTextChangedListener(this);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs only on growth, so the shrinking edit handled in onTextChanged is not
            // reformatted a second time.
            if (before < after) {
                etExpDate.removeTextChangedListener(this);

                try {
                    String initial, processed;
                    initial = s.toString().replaceAll("/", "");
                    // The pattern needs at least three digits, so "04" stays "04", "042" becomes
                    // "04/2" and "0425" becomes "04/25". Length is not capped: "04251" becomes
                    // "04/251", because the trailing "1" cannot match again.
                    processed = initial.replaceAll("(\\d{2})(\\d{1,2})", "$1/$2");
                    etExpDate.setText(processed);

                    etExpDate.setSelection(etExpDate.length());
                } catch (NumberFormatException n) {
                }
                // Re-attaching here keeps formatting active for the next keystroke.
                etExpDate.addTextChangedListener(this);
            }
        }
    }

    /***
     * TextWatcher for PAN text edit field that has one images
     */
    static public class panTextWatcherOneImages implements TextWatcher {
        /**
         * Shows the detected brand in one ImageView and groups the digits by brand as the user
         * types.
         */
        final EditText etPAN;
        final ImageView ivCC;
        final TextInputLayout mLayout;
        int before;
        int after;

        public panTextWatcherOneImages(EditText etPAN, ImageView ivCC, TextInputLayout mLayout) {
            this.etPAN = etPAN;
            this.ivCC = ivCC;
            this.mLayout = mLayout;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            before = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // On deletion only the icon is updated; the text keeps whatever spaces it already had.
            after = s.length();
            if (after < this.before) {
                etPAN.removeTextChangedListener(this);
                try {
                    // The brand is detected on the whitespace-free digits; with no match, the
                    // background becomes transparent so no icon shows.
                    String mPAN = s.toString().replaceAll("\\s", "");
                    ValidatorUtil.CardType mCardType = ValidatorUtil.getCardType(mPAN);
                    switch (mCardType) {
                        case Visa:
                            ivCC.setBackgroundResource(R.drawable.pops_ic_visa);
                            break;
                        case MasterCard:
                            ivCC.setBackgroundResource(R.drawable.pops_ic_mastercard);
                            break;
                        case AmericanExpress:
                            ivCC.setBackgroundResource(R.drawable.pops_ic_amex);
                            break;
                        case Discover:
                            ivCC.setBackgroundResource(R.drawable.pops_ic_discover);
                            break;
                        case none:
                            ivCC.setBackgroundResource(android.R.color.transparent);
                            break;
                    }
                } catch (NumberFormatException n) {

                }
                etPAN.addTextChangedListener(this);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Growth only: whitespace is stripped, the brand detected, and the digits regrouped.
            if (before < after) {
                etPAN.removeTextChangedListener(this);
                try {
                    String initial, processed;
                    initial = s.toString().replaceAll("\\s", "");
                    ValidatorUtil.CardType mCardType = ValidatorUtil.getCardType(initial);
                    switch (mCardType) {
                        case Visa:
                            ivCC.setBackgroundResource(R.drawable.pops_ic_visa);
                            // A space follows every full group of four, so "41111" becomes "4111
                            // 1" and "41111111" becomes "4111 1111 " with a trailing space.
                            processed = initial.replaceAll("\\d{4}", "$0 ");
                            break;
                        case MasterCard:
                            ivCC.setBackgroundResource(R.drawable.pops_ic_mastercard);
                            processed = initial.replaceAll("\\d{4}", "$0 ");
                            break;
                        case AmericanExpress:
                            ivCC.setBackgroundResource(R.drawable.pops_ic_amex);
                            // Amex is grouped 4-6-5, and anything after the first fifteen digits
                            // is dropped by ".*". "378282" becomes "3782 82 " because the empty
                            // third group still gets its separating space.
                            processed = initial.replaceAll("^(\\d{0,4})(\\d{0,6})(\\d{0,5}).*$", "$1 $2 $3");
                            break;
                        case Discover:
                            ivCC.setBackgroundResource(R.drawable.pops_ic_discover);
                            processed = initial.replaceAll("\\d{4}", "$0 ");
                            break;
                        case none:
                            ivCC.setBackgroundResource(android.R.color.transparent);
                            processed = initial.replaceAll("\\d{4}", "$0 ");
                            break;
                        // Any CardType value not listed above leaves the stripped digits
                        // unformatted.
                        default:
                            processed = initial;

                    }

                    // The whole field is replaced, so the cursor always ends up at the end of the
                    // text.
                    etPAN.setText(processed);
                    etPAN.setSelection(etPAN.length());
                } catch (NumberFormatException n) {

                }
                etPAN.addTextChangedListener(this);
            }
        }
    }

    /***
     * TextWatcher for PAN text edit field that has four images
     */
    static public class panTextWatcherFourImages implements TextWatcher {
        /**
         * Keeps four brand icons visible and dims all but the detected one, regrouping the digits
         * the same way as panTextWatcherOneImages.
         */
        final EditText etPAN;
        final ImageView ivVisa;
        final ImageView ivMastercard;
        final ImageView ivAmericanExpress;
        final ImageView ivDiscover;
        int before;
        int after;

        public panTextWatcherFourImages(EditText etPAN, ImageView ivVisa, ImageView ivMastercard, ImageView ivAmericanExpress, ImageView ivDiscover) {
            this.etPAN = etPAN;
            this.ivVisa = ivVisa;
            this.ivMastercard = ivMastercard;
            this.ivAmericanExpress = ivAmericanExpress;
            this.ivDiscover = ivDiscover;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            before = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Unlike panTextWatcherOneImages, a deletion here also rewrites the text without any
            // spaces.
            after = s.length();
            if (after < this.before) {
                etPAN.removeTextChangedListener(this);

                try {
                    String initial, processed;
                    // removes all blank spaces
                    initial = s.toString().replaceAll("\\s", "");
                    processed = initial;
                    // Example: deleting the trailing space of "4111 1111 " leaves "4111 1111",
                    // which is rewritten as "41111111". Grouping returns on the next typed digit.
                    etPAN.setText(processed);
                    etPAN.setSelection(etPAN.length());
                    // Brand is detected after the text is rewritten, on the same stripped digits.
                    ValidatorUtil.CardType mCardType = ValidatorUtil.getCardType(processed);
                    switch (mCardType) {
                        case Visa:
                            // The detected brand is shown at full opacity and the other three at
                            // 0.25; with no match, all four are dimmed.
                            ivVisa.setAlpha(1f);
                            ivMastercard.setAlpha(.25f);
                            ivDiscover.setAlpha(.25f);
                            ivAmericanExpress.setAlpha(.25f);
                            break;
                        case MasterCard:
                            ivVisa.setAlpha(.25f);
                            ivMastercard.setAlpha(1f);
                            ivDiscover.setAlpha(.25f);
                            ivAmericanExpress.setAlpha(.25f);
                            break;
                        case AmericanExpress:
                            ivVisa.setAlpha(.25f);
                            ivMastercard.setAlpha(.25f);
                            ivDiscover.setAlpha(.25f);
                            ivAmericanExpress.setAlpha(1f);
                            break;
                        case Discover:
                            ivVisa.setAlpha(.25f);
                            ivMastercard.setAlpha(.25f);
                            ivDiscover.setAlpha(1f);
                            ivAmericanExpress.setAlpha(.25f);
                            break;
                        case none:
                            ivVisa.setAlpha(.25f);
                            ivMastercard.setAlpha(.25f);
                            ivDiscover.setAlpha(.25f);
                            ivAmericanExpress.setAlpha(.25f);
                            break;
                    }
                } catch (NumberFormatException n) {

                }
                etPAN.addTextChangedListener(this);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Growth only, mirroring panTextWatcherOneImages, with alpha changes instead of an
            // icon swap.
            if (before < after) {
                etPAN.removeTextChangedListener(this);
                try {
                    String initial, processed;
                    initial = s.toString().replaceAll("\\s", "");
                    ValidatorUtil.CardType mCardType = ValidatorUtil.getCardType(initial);
                    switch (mCardType) {
                        case Visa:
                            ivVisa.setAlpha(1f);
                            ivMastercard.setAlpha(.25f);
                            ivDiscover.setAlpha(.25f);
                            ivAmericanExpress.setAlpha(.25f);
                            // Groups of four with a space after each full group, matching the
                            // Visa, MasterCard, Discover and no-brand cases.
                            processed = initial.replaceAll("\\d{4}", "$0 ");
                            break;
                        case MasterCard:
                            ivVisa.setAlpha(.25f);
                            ivMastercard.setAlpha(1f);
                            ivDiscover.setAlpha(.25f);
                            ivAmericanExpress.setAlpha(.25f);
                            processed = initial.replaceAll("\\d{4}", "$0 ");
                            break;
                        case AmericanExpress:
                            ivVisa.setAlpha(.25f);
                            ivMastercard.setAlpha(.25f);
                            ivDiscover.setAlpha(.25f);
                            ivAmericanExpress.setAlpha(1f);
                            // Amex keeps at most fifteen digits in a 4-6-5 layout; the rest is
                            // discarded.
                            processed = initial.replaceAll("^(\\d{0,4})(\\d{0,6})(\\d{0,5}).*$", "$1 $2 $3");
                            break;
                        case Discover:
                            ivVisa.setAlpha(.25f);
                            ivMastercard.setAlpha(.25f);
                            ivDiscover.setAlpha(1f);
                            ivAmericanExpress.setAlpha(.25f);
                            processed = initial.replaceAll("\\d{4}", "$0 ");
                            break;
                        case none:
                            ivVisa.setAlpha(.25f);
                            ivMastercard.setAlpha(.25f);
                            ivDiscover.setAlpha(.25f);
                            ivAmericanExpress.setAlpha(.25f);
                            processed = initial.replaceAll("\\d{4}", "$0 ");
                            break;
                        default:
                            processed = initial;

                    }

                    // Setting the text while detached keeps this reformat from triggering another
                    // pass.
                    etPAN.setText(processed);
                    etPAN.setSelection(etPAN.length());
                } catch (NumberFormatException n) {

                }
                etPAN.addTextChangedListener(this);
            }
        }
    }

    /***
     * TextWatcher for phone number text edit field
     */
    static public class phoneNumberTextWatcher implements TextWatcher {
        /**
         * Formats up to ten digits as (xxx) xxx-xxxx as they are typed.
         */
        final EditText etPhone;
        final TextInputLayout mLayout;
        int before;
        int after;

        public phoneNumberTextWatcher(EditText etPhone, TextInputLayout mLayout) {
            this.etPhone = etPhone;
            this.mLayout = mLayout;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            before = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only lengths are recorded here; all formatting waits for afterTextChanged.
            after = s.length();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Deletions are never reformatted, so backspacing from "(555) 1" leaves "(555) " as
            // typed.
            if (before < after) {
                etPhone.removeTextChangedListener(this);
                try {
                    String initial, processed;
                    // Existing spaces, parentheses and hyphens are removed first, so the number is
                    // rebuilt from its bare characters each time.
                    initial = s.toString().replaceAll("[\\s)(-]", "");
                    processed = initial;

                    // Over ten characters, the text is left as typed; the listener must be
                    // re-attached before returning, or formatting would stop for good.
                    if (processed.length() > 10) {
                        etPhone.addTextChangedListener(this);
                        return;
                    }
                    // Lengths 1–3 become "(d)" groups, 4–6 add a second group, and 7–10 add a
                    // hyphenated last group. Any other length, including zero, is set back
                    // unchanged.
                    switch (processed.length()) {
                        case 10:
                        case 9:
                        case 8:
                        case 7:
                            // "5551234" becomes "(555) 123-4" and "5551234567" becomes "(555)
                            // 123-4567". Any non-digit, such as "+", makes the pattern fail, so
                            // the stripped text is kept without punctuation.
                            processed = processed.replaceAll("^(\\d{0,3})(\\d{0,3})(\\d{0,4})$", "($1) $2-$3");
                            break;
                        case 6:
                        case 5:
                        case 4:
                            // "5551" becomes "(555) 1".
                            processed = processed.replaceAll("^(\\d{0,3})(\\d{0,3})$", "($1) $2");
                            break;
                        case 3:
                        case 2:
                        case 1:
                            // "55" becomes "(55)".
                            processed = processed.replaceAll("^(\\d{0,3})$", "($1)");
                            break;
                    }
                    // The cursor goes to the end, because the inserted punctuation shifts every
                    // position.
                    etPhone.setText(processed);
                    etPhone.setSelection(etPhone.length());
                } catch (NumberFormatException n) {

                }
                etPhone.addTextChangedListener(this);
            }
        }
    }

    /***
     * OnItemSelectedListener for states spinner
     */
    static public class stateOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
        final Spinner spState;
        final Resources resources;
        final TextView tverror;

        public stateOnItemSelectedListener(Spinner spState, Resources resources, TextView tverror) {
            this.spState = spState;
            this.resources = resources;
            this.tverror = tverror;
        }


        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            // Any selection, whatever the position, sets the invalid-state text and then hides it
            // with alpha 0.
            tverror.setText(R.string.POPS_Error_invalid_state);
            // Alpha 0 hides the text without changing its visibility, so the view still takes up
            // layout space.
            tverror.setAlpha(0);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parentView) {
        }
    }

    /***
     * OnItemSelectedListener for country spinner
     */
    static public class countryOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        final Spinner spState;
        final Resources resources;
        final Context mcontext;
        final Spinner spCountry;

        public countryOnItemSelectedListener(Spinner spState, Resources resources, Context mcontext, Spinner spCountry) {
            this.spState = spState;
            this.resources = resources;
            this.mcontext = mcontext;
            this.spCountry = spCountry;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            // Reloads the region spinner to match the country position: 0 for states, 1 for
            // provinces. Any other position leaves the current list.
            switch (position) {
                case 0:
                    String[] states = resources.getStringArray(R.array.POPS_States_array);
                    ArrayAdapter<String> adapter_State = new ArrayAdapter<String>(
                            mcontext, R.layout.pops_spinner_template, states);
                    adapter_State.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // A new adapter replaces the list, so the region selection resets.
                    spState.setAdapter(adapter_State);
                    break;
                case 1:
                    String[] provinces = resources.getStringArray(R.array.POPS_Provinces_array);
                    ArrayAdapter<String> adpter_Provinces = new ArrayAdapter<String>(
                            mcontext, R.layout.pops_spinner_template, provinces);
                    adpter_Provinces.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Same adapter setup as the states case, with the provinces array.
                    spState.setAdapter(adpter_Provinces);
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parentView) {
        }
    }

    /**
     * Turns a country field into a bottom sheet picker; each country change also rebinds the state
     * field's picker and sets the next field's input type.
     */
    static public class countrypickerOnFocusListener implements View.OnFocusChangeListener {
        final TextInputLayout mPickerLayout;
        final EditText mNextItem;
        final String[] mValues;
        final POPSPickerEditText mPickerValue;
        final Activity mActivity;
        /**
         * When true, pressing Next forces the soft keyboard open for mNextItem.
         */
        final boolean isKeyboardRequired;
        final EditText mState;
        final TextInputLayout mStateLayout;
        /**
         * Set by the Next button so the dismiss listener knows focus has already moved on; the
         * dismiss listener clears it again.
         */
        boolean didPressNext = false;

        public countrypickerOnFocusListener(EditText NextItem, TextInputLayout PickerLayout, EditText PickerValue, Activity activity, String[] values, EditText State, TextInputLayout StateLayout, boolean keyboardRequired) {
            mActivity = activity;
            mNextItem = NextItem;
            mPickerLayout = PickerLayout;
            // The cast requires PickerValue to be a POPSPickerEditText, or construction throws
            // ClassCastException.
            mPickerValue = (POPSPickerEditText) PickerValue;
            // Stops the keyboard from opening when the field gains focus, so only the sheet
            // appears.
            mPickerValue.setShowSoftInputOnFocus(false);
            mValues = values;
            isKeyboardRequired = keyboardRequired;
            mState = State;
            mStateLayout = StateLayout;
        }


        @Override
        public void onFocusChange(View view, boolean b) {
            // The sheet opens only when focus is gained, and each time a new dialog is built and
            // the layout inflated fresh.
            if (b) { //if we gain focus
                if (mPickerLayout.isErrorEnabled())
                    mPickerLayout.setError(null);

                // No soft keyboard
                InputMethodManager mgr = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides any keyboard still showing from the previously focused field.
                mgr.hideSoftInputFromWindow(mPickerValue.getWindowToken(), 0);

                BottomSheetDialog mDialog = new BottomSheetDialog(mActivity);
                View dialoglayout = mActivity.getLayoutInflater().inflate(R.layout.pops_dialog_picker_view, null);
                NumberPicker picker = (NumberPicker) dialoglayout.findViewById(R.id.pops_picker);
                TextView mBtnNextNumberPicker = (TextView) dialoglayout.findViewById(R.id.picker_next);
                TextView mBtnDoneNumberPicker = (TextView) dialoglayout.findViewById(R.id.picker_done);
                // The current text is read before the picker is set up, so its starting row
                // reflects the value already in the field.
                String currentPicker = mPickerValue.getText().toString();


                // Listeners
                mBtnNextNumberPicker.setOnClickListener(view1 -> {
                    // The flag is set before dismiss, so the dismiss listener sees it and leaves
                    // focus alone.
                    didPressNext = true;
                    mDialog.dismiss();
                    mNextItem.requestFocus();

                    if (isKeyboardRequired) {
                        InputMethodManager mgr2 = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // SHOW_FORCED opens the keyboard for the newly focused next field even
                        // though focus came from code, not a tap.
                        mgr2.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }
                });


                // Done clears focus itself; the dismiss listener also sees didPressNext false and
                // clears it again.
                mBtnDoneNumberPicker.setOnClickListener(view12 -> {
                    mDialog.dismiss();
                    mPickerValue.clearFocus();
                });



                picker.setMinValue(0);
                // The picker's indices map one-to-one onto mValues.
                picker.setMaxValue(mValues.length - 1);
                picker.setDisplayedValues(mValues);
                // The starting row assumes "United States" sits at index 0 and one other country
                // at 1. Any other text, including an empty field, starts on row 1 without writing
                // it into the field.
                if (currentPicker.equalsIgnoreCase("United States")) {
                    picker.setValue(0);
                } else {
                    picker.setValue(1);
                }
                // Runs only when the user scrolls. On "United States" the state field gets a
                // states picker and the next field numeric input; any other value gives provinces
                // and text input. The state text is cleared either way.
                picker.setOnValueChangedListener((numberPicker, i, i1) -> {
                    mPickerValue.setText(mValues[i1]);
                    if (mValues[i1].equalsIgnoreCase("United States")) {
                        // A new pickerOnFocusListener replaces the state field's previous one, so
                        // its list always follows the last country chosen.
                        mState.setOnFocusChangeListener(new pickerOnFocusListener(mPickerValue, mStateLayout, mState, mActivity, mActivity.getResources().getStringArray(R.array.POPS_States_array), false));
                        mState.setText("");
                        // Changing the input type here affects the next field's keyboard the next
                        // time it is focused.
                        mNextItem.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else {
                        mState.setOnFocusChangeListener(new pickerOnFocusListener(mPickerValue, mStateLayout, mState, mActivity, mActivity.getResources().getStringArray(R.array.POPS_Provinces_array), false));
                        mState.setText("");
                        mNextItem.setInputType(InputType.TYPE_CLASS_TEXT);
                    }

                });

                // Swiping the sheet away or tapping outside also ends here with didPressNext
                // false. Focus is then cleared, so a later tap can regain focus and open the sheet
                // again.
                mDialog.setOnDismissListener(dialogInterface -> {
                    if (!didPressNext) {
                        mPickerValue.clearFocus();
                    } else {
                        didPressNext = false;
                    }
                });
                // The content must be set before show so the sheet opens with the picker in place.
                mDialog.setContentView(dialoglayout);
                mDialog.show();
            }
        }
    }

    /***
     * Picker OnFocusListener for a list of values
     */
    static public class pickerOnFocusListener implements View.OnFocusChangeListener {
        final TextInputLayout mPickerLayout;
        final EditText mNextItem;
        final String[] mValues;
        final POPSPickerEditText mPickerValue;
        final Activity mActivity;
        final boolean isKeyboardRequired;
        /**
         * Set by the Next button so the dismiss listener leaves focus where it went; reset on
         * dismiss for the next opening.
         */
        boolean didPressNext = false;

        public pickerOnFocusListener(EditText NextItem, TextInputLayout PickerLayout, EditText PickerValue, Activity activity, String[] values, boolean keyboardRequired) {
            mActivity = activity;
            mNextItem = NextItem;
            mPickerLayout = PickerLayout;
            // Same requirements as the country picker: the field must be a POPSPickerEditText, and
            // focusing it never shows the keyboard.
            mPickerValue = (POPSPickerEditText) PickerValue;
            mPickerValue.setShowSoftInputOnFocus(false);
            mValues = values;
            isKeyboardRequired = keyboardRequired;
        }


        @Override
        public void onFocusChange(View view, boolean b) {
            // Gaining focus opens a freshly built sheet each time; losing focus does nothing here.
            if (b) { //if we gain focus
                if (mPickerLayout.isErrorEnabled())
                    mPickerLayout.setError(null);

                // No soft keyboard
                InputMethodManager mgr = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(mPickerValue.getWindowToken(), 0);

                BottomSheetDialog mDialog = new BottomSheetDialog(mActivity);
                View dialoglayout = mActivity.getLayoutInflater().inflate(R.layout.pops_dialog_picker_view, null);
                NumberPicker picker = (NumberPicker) dialoglayout.findViewById(R.id.pops_picker);
                TextView mBtnNextNumberPicker = (TextView) dialoglayout.findViewById(R.id.picker_next);
                TextView mBtnDoneNumberPicker = (TextView) dialoglayout.findViewById(R.id.picker_done);
                // The current text chooses the starting row below.
                String currentPicker = mPickerValue.getText().toString();

                mBtnNextNumberPicker.setOnClickListener(view12 -> {
                    // The flag has to be set before dismiss, otherwise the dismiss listener would
                    // clear focus from the field just focused.
                    didPressNext = true;
                    mDialog.dismiss();
                    mNextItem.requestFocus();

                    if (isKeyboardRequired) {
                        InputMethodManager mgr2 = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Unlike the country picker, this call passes HIDE_IMPLICIT_ONLY as the
                        // second flag.
                        mgr2.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }
                });

                // Done only closes the sheet, because the value was already written while the user
                // scrolled.
                mBtnDoneNumberPicker.setOnClickListener(view13 -> {
                    mDialog.dismiss();
                    mPickerValue.clearFocus();
                });

                picker.setMinValue(0);
                picker.setMaxValue(mValues.length - 1);
                picker.setDisplayedValues(mValues);
                // An empty field is filled with the first value as soon as the sheet opens, so
                // closing it without scrolling still leaves a value.
                if (currentPicker.isEmpty()){
                    picker.setValue(0);
                    mPickerValue.setText(mValues[0]);
                }
                else{
                    // Exact, case-sensitive search; a value not in mValues leaves setValue
                    // uncalled.
                    for (int i = 0; i < mValues.length; i++) {
                        if (mValues[i].equals(currentPicker)) {
                            picker.setValue(i);
                            break;
                        }
                    }
                }

                // Each scroll writes the chosen value straight into the field, so no confirm step
                // is needed.
                picker.setOnValueChangedListener((numberPicker, i, i1) -> mPickerValue.setText(mValues[i1]));

                // Closing by swipe, outside tap or Done clears focus so a later tap reopens the
                // sheet; after Next, only the flag is reset.
                mDialog.setOnDismissListener(dialogInterface -> {
                    if (!didPressNext) {
                        mPickerValue.clearFocus();
                    } else {
                        didPressNext = false;
                    }
                });
                mDialog.setContentView(dialoglayout);
                mDialog.show();
            }
        }
    }
}
