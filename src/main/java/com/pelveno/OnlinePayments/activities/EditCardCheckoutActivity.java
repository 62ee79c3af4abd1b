/*
 * Shows one stored bank card for checkout, lets the user correct its billing details and enter the
 * CVV, and sends the result to PaymentContext as a save-tender request. onCreate builds the screen
 * from intent extras and fills the lookup maps. It then loads the card in one of two ways: in
 * unmanaged mode it fetches the card list and matches a reference id, otherwise it reads the card
 * from a JSON extra. Both paths end in populateEditScreen. The pay button runs validateEditScreen,
 * and its save callback reports the outcome through onCheckoutFinished and closes the activity.
 * Back and Up navigation set isBackPressed, which the pending save callback reads so it shows no
 * dialogs after the user leaves.
 */
package com.pelveno.OnlinePayments.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelveno.OnlinePayments.mobilesdk.R;
import com.pelveno.OnlinePayments.models.CardBrandType;
import com.pelveno.OnlinePayments.models.CheckoutRequest;
import com.pelveno.OnlinePayments.models.Customer;
import com.pelveno.OnlinePayments.models.IntentToPayResponse;
import com.pelveno.OnlinePayments.views.POPSPickerEditText;
import com.pelveno.core.models.Address;
import com.pelveno.core.models.BankCardAccount;
import com.pelveno.core.models.EncryptionMetadata;
import com.pelveno.core.models.PopsCreateCardResponse;
import com.pelveno.core.models.PopsGetCardsRequest;
import com.pelveno.core.models.PopsGetCardsResponse;
import com.pelveno.core.models.PopsGetConfigResponse;
import com.pelveno.core.models.PopsIntentRequest;
import com.pelveno.core.models.PopsSaveTenderRequest;
import com.pelveno.core.models.PopsSaveTenderResponse;
import com.pelveno.internal.internal.BaseActivity;
import com.pelveno.core.services.ValidatorUtil;
import com.pelveno.internal.internal.CardValidator;
import com.pelveno.core.config.ConfigurationGroups;
import androidx.appcompat.app.ActionBar;
import com.pelveno.core.config.ConfigurationProviderService;
import com.pelveno.core.config.ConfigurationProviderBuilder;

import com.pelveno.internal.internal.PaymentContext;
import com.pelveno.core.services.UIUtil;
import com.pelveno.core.models.ErrorType;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Reads these intent extras: "systemid", "checkoutRequest" (JSON), "SessionId", "productColor",
 * "isUnmanaged", and either "cardReferenceId" or "account" (JSON). The isUnmanaged flag decides
 * which of the last two is used. When a save finishes on a path that does not return early, the
 * activity sets result code 3 whether the save succeeded or failed.
 */
@Deprecated
public class EditCardCheckoutActivity extends BaseActivity {
 
    /**
     * Checkout request parsed from the "checkoutRequest" JSON extra. Its order id and append list
     * are copied into the save-tender request.
     */
    private CheckoutRequest mRequest;
    private Button btnConfirmAndPay;
    private EditText etDescription;
    private POPSPickerEditText spState;
    private POPSPickerEditText spCountry;
    private TextInputLayout tilState;
    private TextInputLayout tilCountry;
    private EditText etFirstName;
    private EditText etLastName;
    private EditText etCVV;
    private ImageView ivCC;
    private EditText etExpDate;
    private EditText etAddress;
    private EditText etApartment;
    private EditText etCity;
    private EditText etPostalCode;
    private EditText etPhoneNumber;
    private CheckBox cbDefault;
    /**
     * System id passed as the first argument to every PaymentContext call made here (getConfig,
     * getCards, saveTender).
     */
    private String systemid;
    private TextInputLayout tilCVV;
    private TextInputLayout tilExp;
    private TextInputLayout tilFirstName;
    private TextInputLayout tilLastName;
    private TextInputLayout tilAddress;
    private TextInputLayout tilApt;
    private TextInputLayout tilCity;
    private TextInputLayout tilPostalCode;
    private TextInputLayout tilDescription;
    /**
     * Card being edited. Its one-time token and last four digits identify the card in the save
     * request. While it is null, the pay button shows an error dialog instead of validating.
     */
    private BankCardAccount mBankCardAccount;
    /**
     * Maps an abbreviation to its display name, so a stored state code can be shown in the picker.
     * Filled by populateStatesAndProvinces.
     */
    private HashMap<String, String> mStateAbbreviations;
    private HashMap<String, String> mProvinceAbbreviations;
    /**
     * Maps a display name back to its abbreviation, so the name chosen in the picker can be saved
     * as a code.
     */
    private HashMap<String, String> mProvinceNames;
    private HashMap<String, String> mStateNames;
    private TextInputLayout tilPhoneNumber;
    private TextView tvDisclaimer;
    /**
     * Set on the first call to populateEditCardByReferenceId. Later calls skip the config and card
     * fetch and only dismiss their progress dialog.
     */
    private boolean firstfire = false;
    /**
     * Views passed to each picker through setFocustheif. What the picker does with them is handled
     * inside POPSPickerEditText.
     */
    private View mSateFocusThief;
    private View mCountryFocusThief;
    /**
     * Unmanaged mode, read from the intent extra. In this mode the card is fetched by reference
     * id, and Back or Up reports a UserCancel result to PaymentContext.
     */
    private boolean isUnmanaged = false;
    /**
     * Set when the user leaves through Back or Up. The save flow reads it to skip the validation
     * dialog, the progress dialog and, on failure, the whole result report.
     */
    private boolean isBackPressed = false;
    /**
     * Session id from the intent. Used both as the get-cards session and as the save request's
     * transaction reference id.
     */
    private String mSessionId;

    private TextView titleView;

    /**
     * Runs validation only when a card has been loaded. In unmanaged mode the card arrives
     * asynchronously and may match nothing, so this guard stops a tap before or without a match
     * from reaching validateEditScreen.
     */
    private void onPayNowButtonPressed() {
        if (this.mBankCardAccount != null) {

            this.validateEditScreen();
        }
        else {
            // The dismiss listener and the OK button handler are both empty, so closing this
            // dialog only returns the user to the form.
            Log.d("D", "No Preferred card found for checkout.");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setOnDismissListener((dialog) -> {
            }).setTitle("Error");
            builder.setMessage(R.string.POPS_card_error_message)
                    .setCancelable(true)
                    .setPositiveButton(R.string.POPS_btn_ok, (dialog, id) -> {

            }).show();
        }
    }

    /**
     * Runs two requests in a chain: product config for the button color, then the card list. It
     * looks for the card whose one-time token equals cardReferenceId. The progress dialog is not
     * cancelable, so the form stays blocked until the card response arrives.
     */
    private void populateEditCardByReferenceId(String cardReferenceId) {
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage(this.getString(R.string.POPS_WAIT_MESSAGE));
        progress.setCancelable(false);
        progress.show();
        PaymentContext service = PaymentContext.getInstance();
        PopsGetCardsRequest getCardsRequest = new PopsGetCardsRequest();
        getCardsRequest.setSessionId(mSessionId);

        // The guard means only the first call per activity instance starts the fetch. Any later
        // call shows its dialog and dismisses it at once.
        if (!firstfire) {
            firstfire = true;
            // The config callback recolors the pay button, replacing the styling onCreate applied
            // from the "productColor" extra. The card fetch starts only inside this callback, so a
            // config request that never answers also leaves the card unloaded.
            PaymentContext.getInstance().getConfig(systemid, mRequest.getProductType(), (PopsGetConfigResponse response) -> {
                Object colorData = null;
                // The configured color is used only when the configuration map exists, has the
                // looked-up entry, and that entry is a String. In every other case the default
                // product color resource is used.
                if (response.getConfigurations() == null || (colorData = response.getConfigurations().get(" ")) == null
                        || !(colorData instanceof String)) {
                    colorData = null;
                }
                int color = (colorData == null) ? getResources().getColor(R.color.colorDefaultProduct) :
                        Color.parseColor((String) colorData);

                btnConfirmAndPay.setTextColor(UIUtil.getPayButtonColorStateList());
                StateListDrawable drawable = UIUtil.getPayButtonStateListDrawable(color, getResources().getColor(R.color.PopsAddCardButton));
                btnConfirmAndPay.setBackground(drawable);

                service.getCards(systemid, getCardsRequest, (PopsGetCardsResponse getCardsResponse) -> {
                    // 1000 is the success code. The progress dialog is dismissed before the
                    // search, so the form is released even when no token matches. In that case
                    // mBankCardAccount stays null and the pay button shows the card error.
                    if (getCardsResponse.getResponseCode() == 1000) {
                        progress.dismiss();
                        for (BankCardAccount bankcard : getCardsResponse.getBankCards()) {
                            // The loop stops at the first card whose one-time token matches. Any
                            // later duplicate token is ignored.
                            if (bankcard.getOneTimeToken().equals(cardReferenceId)) {
                                mBankCardAccount = bankcard;
                                this.populateEditScreen(bankcard);
                                break;
                            }
                        }
                    } else {
                        // A failed fetch is reported through onCardCreated as a create-card
                        // response with status 0 and a Communication error type, and then the
                        // screen closes.
                        Log.i("EDIT CARD", "GET CARDS Failed");
                        PopsCreateCardResponse createCardResponse = new PopsCreateCardResponse();
                        com.pelveno.core.models.Error e = new com.pelveno.core.models.Error();
                        e.setType(ErrorType.Communication.name());
                        createCardResponse.setResponseError(e);
                        createCardResponse.setResponseStatus(0);
                        PaymentContext.getInstance().onCardCreated(createCardResponse);


                        progress.dismiss();
                        finish();
                    }
                });
            });
        }
        else {
            progress.dismiss();
        }
    }

    /**
     * Fills the form from the card. First and last name are disabled and greyed, so the user
     * cannot change them. The billing fields stay editable. Relies on the state and province maps,
     * so populateStatesAndProvinces must have run first.
     */
    private void populateEditScreen(BankCardAccount bankcard) {
        ((EditText) this.etFirstName).setText(bankcard.getFirstName());
        ((EditText) this.etFirstName).setEnabled(false);
        ((EditText) this.etFirstName).setBackground(getResources().getDrawable(R.drawable.pops_ic_grey_disabled_background));
        ((EditText) this.etLastName).setText(bankcard.getLastName());
        ((EditText) this.etLastName).setEnabled(false);
        ((EditText) this.etLastName).setBackground(getResources().getDrawable(R.drawable.pops_ic_grey_disabled_background));

        TextView tvLastFour = findViewById(R.id.tv_card_brand);


        String number = bankcard.getBillingPhoneNumber();
        // Formats a digits-only number of up to ten digits for display. For example, 5551234567
        // becomes "(555) 123-4567". A value containing other characters or more than ten digits
        // does not match and is shown unchanged.
        number = (number != null) ? number.replaceAll("^(\\d{0,3})(\\d{0,3})(\\d{0,4})$", "($1) $2-$3") : number;
        ((EditText) this.etPhoneNumber).setText(number);
        ((EditText) this.etDescription).setText(bankcard.getCardDescription());
        // A card that is already the default gets its checkbox checked and locked, so this screen
        // cannot remove the default flag. For other cards the checkbox keeps its layout state.
        if (bankcard.getDefaultAccountFlag()) {
            this.cbDefault.setChecked(true);
            this.cbDefault.setEnabled(false);
        }

        // Brand codes are compared ignoring case. Each of the four known codes sets the logo, the
        // brand-specific last-four text and the accessibility label. Any other code leaves all
        // three as the layout defines them.
        if (bankcard.getCardBrand().equalsIgnoreCase("VS")) {
            this.ivCC.setImageDrawable(this.getResources().getDrawable(R.drawable.pops_ic_visa));
            tvLastFour.setText(getString(R.string.POPS_visa_description, bankcard.getCardLastFour()));
            this.ivCC.setContentDescription(getResources().getString(R.string.POPS_card_logo_content_description) + "" +
                    "VISA");
        } else if (bankcard.getCardBrand().equalsIgnoreCase("MC")) {
            this.ivCC.setImageDrawable(this.getResources().getDrawable(R.drawable.pops_ic_mastercard));
            tvLastFour.setText(getString(R.string.POPS_mastercard_description, bankcard.getCardLastFour()));
            this.ivCC.setContentDescription(getResources().getString(R.string.POPS_card_logo_content_description) + "" +
                    "Mastercard");
        } else if (bankcard.getCardBrand().equalsIgnoreCase("AX")) {
            this.ivCC.setImageDrawable(this.getResources().getDrawable(R.drawable.pops_ic_amex));
            tvLastFour.setText(getString(R.string.POPS_american_express_description, bankcard.getCardLastFour()));
            this.ivCC.setContentDescription(getResources().getString(R.string.POPS_card_logo_content_description) + "" +
                    "American Express");
        } else if (bankcard.getCardBrand().equalsIgnoreCase("DS")) {
            this.ivCC.setImageDrawable(this.getResources().getDrawable(R.drawable.pops_ic_discover));
            tvLastFour.setText(getString(R.string.POPS_discover_description, bankcard.getCardLastFour()));
            this.ivCC.setContentDescription(getResources().getString(R.string.POPS_card_logo_content_description) + "" +
                    "Discover");
        }
        Address address = bankcard.getBillingAddress();
        // Every field filled inside this block, including the expiration date, is set only when
        // the card has a billing address. A card without one leaves all of these fields empty.
        if (address != null) {
            ((EditText) this.etAddress).setText(address.getAddressLine1());
            ((EditText) this.etApartment).setText(address.getAddressLine2());
            ((EditText) this.etCity).setText(address.getCity());
            ((EditText) this.etPostalCode).setText(address.getPostalCode());
            String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM/yy", Locale.US);
            Date d = null;
            try {
                // The stored expiration is parsed with the pattern above and shown as two-digit
                // month slash two-digit year. A missing value or a parse failure leaves the field
                // empty.
                d = (bankcard.getExpirationDate() != null) ? sdf.parse(bankcard.getExpirationDate()) : null;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String output = (d != null) ? sdf2.format(d) : "";

            ((EditText) this.etExpDate).setText(output);
            // Only "US" (ignoring case) is treated as the United States. Any other country code is
            // shown as Canada and looked up in the province map.
            if (address.getCountry().equalsIgnoreCase("US")) {
                this.spCountry.setText("United States");
                this.spState.setText(this.mStateAbbreviations.get(address.getState()));
            } else {
                this.spCountry.setText("Canada");
                ((EditText) this.etPostalCode).setInputType(InputType.TYPE_CLASS_TEXT);
                // Replaces the state picker listener that onCreate installed, so the picker offers
                // provinces instead of states.
                this.spState.setOnFocusChangeListener(new UIUtil.pickerOnFocusListener(this.spCountry, this.tilState, this.spState, this, this.getResources().getStringArray(R.array.POPS_Provinces_array), false));
                this.spState.setText(this.mProvinceAbbreviations.get(address.getState()));
            }
        }
    }

    /**
     * Each lookup is scoped to its sub-layout (totals, card form or address form), so this must
     * run after setContentView. The focus-thief views are also passed to the pickers here.
     */
    void findViews() {
        View activity = findViewById(R.id.activity_edit_account_checkout);
        View checkoutTotals = activity.findViewById(R.id.checkout_totals);
        View editAccountForm = activity.findViewById(R.id.edit_account_form);
        View addressForm = activity.findViewById(R.id.address_form);

        this.titleView = checkoutTotals.findViewById(R.id.tv_checkout_helper_header);
        this.btnConfirmAndPay = activity.findViewById(R.id.btn_confirm_and_pay);
        this.etDescription = editAccountForm.findViewById(R.id.et_description);
        this.etFirstName = editAccountForm.findViewById(R.id.et_firstname);
        this.etLastName = editAccountForm.findViewById(R.id.et_lastname);
        this.etCVV = editAccountForm.findViewById(R.id.et_secuirtycode);
        this.ivCC = activity.findViewById(R.id.card_image);

        this.etExpDate = editAccountForm.findViewById(R.id.et_expdate);
        this.etAddress = addressForm.findViewById(R.id.et_address);
        this.etCity = addressForm.findViewById(R.id.et_city);
        this.etApartment = addressForm.findViewById(R.id.et_apt);
        this.etPostalCode = addressForm.findViewById(R.id.et_zipcode);
        this.spCountry = addressForm.findViewById(R.id.et_country);
        this.spState = addressForm.findViewById(R.id.et_state);
        this.tilState = addressForm.findViewById(R.id.et_state_layout);
        this.tilCountry = addressForm.findViewById(R.id.et_country_layout);
        this.mSateFocusThief = addressForm.findViewById(R.id.pops_state_focus_thief);
        this.mCountryFocusThief = addressForm.findViewById(R.id.pops_country_focus_thief);
        this.spState.setFocustheif(mSateFocusThief);
        this.spCountry.setFocustheif(mCountryFocusThief);
        this.etPhoneNumber = addressForm.findViewById(R.id.et_billing_Phone_number);
        this.cbDefault = activity.findViewById(R.id.cb_default_card);
        this.tilExp = editAccountForm.findViewById(R.id.et_expdate_layout);
        this.tilFirstName = editAccountForm.findViewById(R.id.et_firstname_layout);
        this.tilLastName = editAccountForm.findViewById(R.id.et_lastname_layout);
        this.tilCVV = editAccountForm.findViewById(R.id.et_secuirtycode_layout);
        this.tilAddress = addressForm.findViewById(R.id.et_address_layout);
        this.tilCity = addressForm.findViewById(R.id.et_city_layout);
        this.tilPostalCode = addressForm.findViewById(R.id.et_zipcode_layout);
        this.tilApt = addressForm.findViewById(R.id.et_apt_layout);
        this.tilPhoneNumber = addressForm.findViewById(R.id.et_billing_Phone_number_layout);
        this.tilDescription = editAccountForm.findViewById(R.id.et_description_layout);
    }

    /**
     * The super call runs first, so the activity starts closing before the flag is set and before
     * the cancel is reported. In unmanaged mode the caller gets a failed response with error type
     * UserCancel.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isBackPressed = true;
        if (isUnmanaged) {
            PaymentContext service = PaymentContext.getInstance();
            IntentToPayResponse iTPResponse = new IntentToPayResponse();
            iTPResponse.setSuccess(false);
            iTPResponse.setErrorType(ErrorType.UserCancel);
            service.onCheckoutFinished(iTPResponse);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this card form.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.pops_activity_edit_account_checkout);
        ActionBar actionBar = getSupportActionBar();
        Resources res = null;
        try {
            // Resources come from the PaymentContext's context, not from this activity. Any
            // exception from that call closes the screen before the layout is used.
            res = PaymentContext.getInstance().getContext().getResources();
        }
        catch(Exception error) {
            this.finish();
            return;
        }

        if (res != null && actionBar != null) {
            String title = res.getString(R.string.POPS_title_checkout);
            SpannableString s = new SpannableString(title);
            // The white span covers the whole title, start to end inclusive.
            s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(res.getColor(R.color.colorSmokeGrey)));

            actionBar.setTitle(s);
            actionBar.setHomeAsUpIndicator(res.getDrawable(R.drawable.pops_ic_arrow_back_white_24dp));
            actionBar.setHomeActionContentDescription(R.string.POPS_nav_back);
            this.getWindow().setStatusBarColor(res.getColor(R.color.colorBlack));

        }
        this.systemid = getIntent().getStringExtra("systemid");
        this.findViews();
        Gson gson = new Gson();
        Intent intent = this.getIntent();
        // The request is parsed from the JSON string extra. A missing "checkoutRequest" extra
        // gives a null request, and the first getOrder call below would then fail.
        this.mRequest = gson.fromJson((String) intent.getExtras().get("checkoutRequest"), CheckoutRequest.class);
        mSessionId = intent.getStringExtra("SessionId");

        this.mRequest.getOrder().getSubtotal();
        this.mRequest.getOrder().getSalesTax();

        String colorString = intent.getStringExtra("productColor");
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. Only a
        // missing extra falls back to the default product color.
        int color = (colorString == null) ? getResources().getColor(R.color.colorDefaultProduct) :
                Color.parseColor(colorString);

        this.btnConfirmAndPay.setOnClickListener(v -> {
            onPayNowButtonPressed();
        });

        ImageButton infoButton = findViewById(R.id.activity_edit_account_checkout).findViewById(R.id.image_info);
        infoButton.setOnClickListener(v -> {
            Snackbar mySnackbar = Snackbar.make(v, getText(R.string.POPS_cvv_card_help), Snackbar.LENGTH_LONG)
                    .setAction("Action", null);
            // Raising the max line count lets the whole CVV help text show in the snackbar.
            TextView mainTextView = (TextView) (mySnackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text));
            mainTextView.setMaxLines(5);
            mySnackbar.show();
        });

        this.btnConfirmAndPay.setTextColor(UIUtil.getPayButtonColorStateList());
        StateListDrawable drawable = UIUtil.getPayButtonStateListDrawable(color, getResources().getColor(R.color.PopsAddCardButton));
        this.btnConfirmAndPay.setBackground(drawable);

        ConfigurationProviderBuilder configLoader = new ConfigurationProviderBuilder();
        // Sets up the configuration provider that the disclaimer link reads TOS_URL from, so this
        // must run before that link can be clicked.
        ConfigurationProviderService.initializeConfg(configLoader.buildConfigurationProvider(this));
        this.tvDisclaimer = findViewById(R.id.top);
        // Length of the first text part. The clickable span starts at this offset and runs to the
        // end, so only the second part is a link. For example, a 20-character first part and a
        // 10-character second part give a span from 20 to 30.
        int blueText = getString(R.string.POPS_checkout_disclaimer_link).length();
        SpannableString mSS = new SpannableString(getString(R.string.POPS_checkout_disclaimer_link) + getString(R.string.POPS_checkout_disclaimer_link2));
        mSS.setSpan(new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                try {
                    // Looks up TOS_URL in the LIFECYCLE group for the current lifecycle, with ""
                    // as the default. A stored value that is not a String, or no app able to open
                    // the URI, is only logged.
                    String tosUrl = (String) ConfigurationProviderService.retrieveConfigItem(new String[]{ConfigurationGroups.LIFECYCLE.toString(), String.valueOf(PaymentContext.getInstance().getLifecycle()), "TOS_URL"}, "");
                    EditCardCheckoutActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(tosUrl)));
                }
                catch (ClassCastException | ActivityNotFoundException e) {
                    Log.e("Ops-CONFIGURATION", e.toString());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The super call sets the standard link styling. The color set after it overrides
                // only the link color.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.POPSLinkColor));

            }
        }, blueText, mSS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.tvDisclaimer.setText(mSS, TextView.BufferType.SPANNABLE);
        this.tvDisclaimer.setMovementMethod(LinkMovementMethod.getInstance());

        this.etExpDate.addTextChangedListener(new UIUtil.experationTextWatcher(this.etExpDate));
        this.etExpDate.setOnFocusChangeListener(new UIUtil.experationOnFocusListener(this.etExpDate, this.tilExp));
        this.etPhoneNumber.setOnFocusChangeListener(new UIUtil.phoneNumberOnFocusListener(this.etPhoneNumber, this.tilPhoneNumber));
        this.etPhoneNumber.addTextChangedListener(new UIUtil.phoneNumberTextWatcher(this.etPhoneNumber, this.tilPhoneNumber));
        // The country picker listener is also given the postal code field and the state picker
        // with its layout, so changing the country can affect those fields.
        this.spCountry.setOnFocusChangeListener(new UIUtil.countrypickerOnFocusListener(this.etPostalCode, this.tilCountry, this.spCountry, this, this.getResources().getStringArray(R.array.POPS_Countries_array),this.spState, this.tilState, true));
        this.spState.setOnFocusChangeListener(new UIUtil.pickerOnFocusListener(this.spCountry, this.tilState, this.spState, this, getResources().getStringArray(R.array.POPS_States_array), false));
        this.spState.setAutofillMap(UIUtil.getStatesAutofillMap());
        this.spCountry.setAutofillMap(UIUtil.getCountryAutofillMap());

        // Must run before either population branch below, because populateEditScreen translates
        // state codes through these maps.
        this.populateStatesAndProvinces();
        this.isUnmanaged = intent.getBooleanExtra("isUnmanaged", false);

        this.etDescription.setNextFocusDownId(R.id.et_expdate);
        this.etDescription.setOnFocusChangeListener(new UIUtil.FocusChangeListener(this.etDescription, this.tilDescription));

        this.etPostalCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.etPostalCode.setSingleLine(true);



        // Unmanaged mode fetches the card asynchronously. Otherwise the card is parsed from the
        // "account" JSON extra and shown at once.
        if (this.isUnmanaged) {
            String cardReferenceId = intent.getStringExtra("cardReferenceId");
            this.populateEditCardByReferenceId(cardReferenceId);
        }
        else {
            Type accountsOfType = new TypeToken<BankCardAccount>() {}.getType();
            BankCardAccount bankcard = gson.fromJson((String)intent.getExtras().get("account"), accountsOfType);
            this.mBankCardAccount = bankcard;
            this.populateEditScreen(bankcard);
        }

    }



    /**
     * Does the same as Back, plus hides the soft keyboard if one is showing. finish is called
     * first, but the flag and cancel report still run in this same call. Returning true marks Up
     * navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        this.finish();
        this.isBackPressed = true;

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = this.getCurrentFocus();
        if (imm.isAcceptingText() && focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        if (this.isUnmanaged) {
            PaymentContext service = PaymentContext.getInstance();
            IntentToPayResponse iTPResponse = new IntentToPayResponse();
            iTPResponse.setSuccess(false);
            iTPResponse.setErrorType(ErrorType.UserCancel);
            service.onCheckoutFinished(iTPResponse);
        }
        return true;
    }


    /**
     * Each array entry has the form "ABBR|Name". The pipe is escaped because split takes a regular
     * expression. An entry without a pipe throws ArrayIndexOutOfBoundsException. When an
     * abbreviation or name repeats, the later entry overwrites the earlier one.
     */
    void populateStatesAndProvinces() {
        String[] stateArray = this.getResources().getStringArray(R.array.POPS_States_map);
        String[] provinceArray = this.getResources().getStringArray(R.array.POPS_Provinces_map);
        this.mStateAbbreviations = new HashMap<>();
        this.mProvinceAbbreviations = new HashMap<>();
        this.mProvinceNames = new HashMap<>();
        this.mStateNames = new HashMap<>();
        for (String state : stateArray) {
            String[] abbrArray = state.split("\\|");
            String abbr = abbrArray[0];
            String name = abbrArray[1];
            this.mStateAbbreviations.put(abbr, name);
            this.mStateNames.put(name, abbr);
        }

        for (String province : provinceArray) {
            String[] abbrArray = province.split("\\|");
            String abbr = abbrArray[0];
            String name = abbrArray[1];
            this.mProvinceAbbreviations.put(abbr, name);
            this.mProvinceNames.put(name, abbr);
        }
    }

    /**
     * Checks every field without stopping at the first failure, so all invalid fields show their
     * errors together. If anything fails, no request is sent. Otherwise it builds one
     * PopsIntentRequest for the loaded card and calls saveTender, whose callback reports the
     * result and closes the screen.
     */
    void validateEditScreen() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.etCVV.getWindowToken(), 0);
        boolean showError = false;

        String desc = etDescription.getText().toString();
        // The description passes only if hasAtMostFourDigits accepts it.
        if (!CardValidator.hasAtMostFourDigits(desc)) {
            this.tilDescription.setError(getResources().getString(R.string.POPS_Error_card_description));
            showError = true;
        }

        Address address = new Address();

        String addressLine1 = this.etAddress.getText().toString();
        if (ValidatorUtil.isAddressValid(addressLine1)) {
            address.setAddressLine1(this.etAddress.getText().toString());
        }
        else {
            this.tilAddress.setError(getResources().getString(R.string.POPS_Error_address));
            showError = true;
        }

        String addressLine2 = this.etApartment.getText().toString();
        if (ValidatorUtil.isAddress2Valid(addressLine2)) {
            address.setAddressLine2(this.etApartment.getText().toString());
        }
        else {
            this.tilApt.setError(getResources().getString(R.string.POPS_Error_address));
            showError = true;
        }

        String city = this.etCity.getText().toString();
        if (!ValidatorUtil.isCityValid(city)) {
            this.tilCity.setError((getResources().getString(R.string.POPS_Error_city)));
            showError = true;
        }
        // The city is stored even when it fails validation. The early return below stops that
        // invalid value from being sent.
        address.setCity(city);

        String abbr = "US";
        // Only the exact text "United States" selects US. Any other picker text, including empty,
        // selects CA, and that abbreviation also decides which postal code rules apply.
        if (this.spCountry.getText().toString().contentEquals("United States")) {
            address.setCountry("US");
        }
        else {
            address.setCountry("CA");
            abbr = "CA";
        }

        this.spState.getText().toString();
        if (this.spState.getText().toString().isEmpty()) {
            this.tilState.setError((getResources().getString(R.string.POPS_Error_invalid_state)));
            showError = true;
        }
        else if (abbr.contentEquals("US")) {
            address.setState(this.spState.getText().toString());
            String stateName = this.spState.getText().toString();
            // The picker shows a display name, and the map turns it back into its abbreviation.
            // This value replaces the one stored by the line above.
            address.setState(this.mStateNames.get(stateName));
        } else if (abbr.contentEquals("CA")) {
            address.setState(this.spState.getText().toString());
            String stateName = this.spState.getText().toString();
            address.setState(this.mProvinceNames.get(stateName));
        }

        String expDate = this.etExpDate.getText().toString();
        if (!ValidatorUtil.isExperationValid(expDate)) {
            this.tilExp.setError((getResources().getString(R.string.POPS_Error_expiration)));
            showError = true;
        }

        //Validate postalcode
        String postalCode = this.etPostalCode.getText().toString();
        // Postal code rules depend on the country abbreviation chosen above.
        if (!ValidatorUtil.isZipValid(postalCode, abbr)) {
            this.tilPostalCode.setError(getResources().getString(R.string.POPS_Error_postal_code));
            showError = true;
        }
        address.setPostalCode(this.etPostalCode.getText().toString());

        Customer customer = new Customer();

        String firstname = this.etFirstName.getText().toString();
        if (ValidatorUtil.isNameValid(firstname)) {
            customer.setFirstName(this.etFirstName.getText().toString());
        } else {
            this.tilFirstName.setError(getResources().getString(R.string.POPS_Error_first_name));
            showError = true;
        }

        String lastname = this.etLastName.getText().toString();
        if (ValidatorUtil.isNameValid(lastname)) {
            customer.setLastName(this.etLastName.getText().toString());
        } else {
            this.tilLastName.setError(getResources().getString(R.string.POPS_Error_last_name));
            showError = true;
        }

        String number = etPhoneNumber.getText().toString();
        // Strips whitespace, parentheses and hyphens so only the digits are validated and sent.
        // For example, "(555) 123-4567" becomes 5551234567.
        number = (number != null) ? number.replaceAll("[\\s)(-]", "") : number;
        boolean valid = ValidatorUtil.isPhoneNumberValid(number);
        if (!valid) {
            this.tilPhoneNumber.setError(getResources().getString(R.string.POPS_Error_phone_number));
            showError = true;
        }


        String cvc = etCVV.getText().toString();
        if (!ValidatorUtil.isCVVValid(cvc)) {
            this.tilCVV.setError(getResources().getString(R.string.POPS_Error_security_code));
            showError = true;
        }

        if (showError) {
            // After Back or Up the activity is already closing, so the error dialog is skipped.
            // The request is not sent in either case.
            if (!isBackPressed) {
                AlertDialog.Builder addErrorDialog = new AlertDialog.Builder(this);
                addErrorDialog.setTitle(R.string.POPS_Error_add_edit_title)
                        .setMessage(R.string.POPS_Error_prompt_validation)
                        .setCancelable(true)
                        .setPositiveButton(R.string.POPS_btn_ok, (dlog, id) -> {
                        }).show();
            }
            return;
        }
        PopsSaveTenderRequest tenderRequest = new PopsSaveTenderRequest();
        tenderRequest.setOrderId(this.mRequest.getOrder().getOrderId());

        PopsIntentRequest intent = new PopsIntentRequest();
        // The CVV goes into both the encrypted CVD field and the encryption metadata. The card is
        // identified by the loaded card's one-time token and last four digits, never by a full
        // card number.
        intent.setDefaultAccountFlag(this.cbDefault.isChecked());
        intent.setEncryptedCvd(cvc);
        intent.setLastName(lastname);
        intent.setFirstName(firstname);
        // The tender type is computed from the fixed CardBrandType.Visa argument, not from the
        // loaded card's brand.
        intent.setTenderType(CardValidator.toTender(CardBrandType.Visa, true));
        intent.setSaveAccountFlag(true);
        intent.setBillingPhoneNumber(number);


        // A one-element list holding true, passed to saveTender alongside the request.
        ArrayList<Boolean> listOfDefaults = new ArrayList<>();
        listOfDefaults.add(true);
        EncryptionMetadata metadata = new EncryptionMetadata();
        metadata.setCvv(cvc);
        intent.setOneTimeToken(mBankCardAccount.getOneTimeToken());
        intent.setEncryptedCardMetaData(metadata);
        // The MM/yy text accepted above is converted by UIUtil into the format the request
        // carries.
        intent.setExpirationDate(UIUtil.convertExperatinDate(expDate));
        intent.setBillingAddress(address);
        intent.setCardLastFour(this.mBankCardAccount.getCardLastFour());


        intent.setCardDescription(this.etDescription.getText().toString());
        tenderRequest.setTransactionReferenceId(mSessionId);
        tenderRequest.setAppendList(this.mRequest.getAppendList());

        ArrayList<PopsIntentRequest> arrayList = new ArrayList<>();
        arrayList.add(intent);
        tenderRequest.setIntents(arrayList);
        final ProgressDialog progress = new ProgressDialog(this);
        // No progress dialog is shown once the user has left. The callback checks the same flag
        // before dismissing it.
        if(!isBackPressed) {
            progress.setMessage(this.getString(R.string.POPS_WAIT_MESSAGE));
            progress.setCancelable(false);
            progress.show();
        }
        PaymentContext.getInstance().saveTender(this.systemid, tenderRequest, listOfDefaults, (PopsSaveTenderResponse response) -> {
            IntentToPayResponse iTPResponse = null;
            // 1000 is the success code. The saved bank and gift cards and the transaction
            // reference id are passed back to the caller.
            if (response.getResponseStatus() == 1000) {
            	if(!isBackPressed) {
            		progress.dismiss();
            	}
                setResult(3, new Intent());
                iTPResponse = new IntentToPayResponse(response.getIntents().getBankCards(),
                        response.getIntents().getGiftCards(), response.getTransactionReferenceId());
                iTPResponse.setSuccess(true);

            }
            else {
            	// If the user has already left, a failed save reports nothing and does not call
            	// finish again.
            	if(isBackPressed) {
            		return;
            	}
            	progress.dismiss();
                setResult(3, new Intent());
                iTPResponse = new IntentToPayResponse();
                iTPResponse.setSuccess(false);
                iTPResponse.setTransactionReferenceId(response.getTransactionReferenceId());
                // A type name that the enum lacks falls back to General.
                try {
                    iTPResponse.setErrorType(ErrorType.valueOf(response.getResponseError().getType()));
                } catch (IllegalArgumentException e) {
                    iTPResponse.setErrorType(ErrorType.General);
                }
                iTPResponse.setMessage(response.getResponseError().getMessage());
            }
            // Both outcomes that reach this point report exactly one response and close the
            // activity.
            PaymentContext.getInstance().onCheckoutFinished(iTPResponse);
            finish();
            });
    }

}
