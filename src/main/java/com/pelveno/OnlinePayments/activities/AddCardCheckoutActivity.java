/*
 * Shows a checkout form that collects a payment card and a US or Canadian billing address, checks
 * every field on submit, and sends the card to PaymentContext as a save-tender request. onCreate
 * reads the checkout request, session id and system id from the launching intent, binds the views
 * through findViews, and attaches UIUtil focus listeners and text watchers to each field. Pressing
 * the pay button runs validateForm, which marks each failing field with an error and builds a
 * PopsSaveTenderRequest only when every check passes. The save result, or a user cancel from back
 * or up navigation when the flow is unmanaged, goes to PaymentContext.onCheckoutFinished as an
 * IntentToPayResponse. The isBackPressed flag is shared with the asynchronous callbacks so they
 * skip dialogs once the user has left.
 */
package com.pelveno.OnlinePayments.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.pelveno.OnlinePayments.mobilesdk.R;
import com.pelveno.OnlinePayments.models.CardBrandType;
import com.pelveno.OnlinePayments.models.CheckoutRequest;
import com.pelveno.OnlinePayments.models.Customer;
import com.pelveno.OnlinePayments.models.IntentToPayResponse;
import com.pelveno.OnlinePayments.views.POPSPickerEditText;
import com.pelveno.core.models.Address;
import com.pelveno.core.models.EncryptionMetadata;
import com.pelveno.core.models.PopsGetConfigResponse;
import com.pelveno.core.models.PopsIntentRequest;
import com.pelveno.core.models.PopsIntents;
import com.pelveno.core.models.PopsSaveTenderRequest;
import com.pelveno.core.models.PopsSaveTenderResponse;
import com.pelveno.internal.internal.BaseActivity;
import com.pelveno.core.services.ValidatorUtil;
import com.pelveno.internal.internal.CardValidator;
import com.pelveno.core.config.ConfigurationGroups;
import androidx.appcompat.app.ActionBar;
import com.pelveno.core.config.ConfigurationProviderService;
import com.pelveno.core.services.Dependencies;
import com.pelveno.core.interfaces.DependencyFactory;

import com.pelveno.internal.internal.PaymentContext;
import com.pelveno.core.services.UIUtil;
import com.pelveno.core.models.ErrorType;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity that adds a card during checkout and reports the outcome through the PaymentContext
 * singleton rather than only through the activity result.
 */
@Deprecated
public class AddCardCheckoutActivity extends BaseActivity {

    private Button btnConfirmAndPay;
    private EditText etFirstName;
    private EditText etLastName;
    private EditText etDescription;
    private EditText etPan;
    private EditText etCVV;
    private EditText etExpDate;
    private EditText etAddress;
    private EditText etCity;
    private EditText etApartment;
    private EditText etPostalCode;
    private POPSPickerEditText spCountry;
    private POPSPickerEditText spState;
    private EditText etPhoneNumber;
    /**
     * Checkout request parsed from the "checkoutRequest" JSON extra; its order id and append list
     * feed the save-tender request.
     */
    private CheckoutRequest mRequest;
    /**
     * Session id from the launching intent, sent as the transaction reference id of the
     * save-tender request.
     */
    private String mSessionId;
    private CheckBox cbDefault;
    private CheckBox cbSaveCard;
    private TextInputLayout tilExp;
    private TextInputLayout tilPan;
    private TextInputLayout tilCVV;
    private TextInputLayout tilAddress;
    private TextInputLayout tilApt;
    private TextInputLayout tilCity;
    private TextInputLayout tilFirstName;
    private TextInputLayout tilLastName;
    private TextInputLayout tilDescription;
    private TextInputLayout tilState;
    private TextInputLayout tilCountry;
    private TextInputLayout tilPostalCode;
    private TextInputLayout tilPhoneNumber;
    private ImageView ivCC;
    private TextView tvDisclaimer;
    /**
     * When true, backing out of the screen reports a UserCancel result to PaymentContext, because
     * no save callback will run to do it.
     */
    private boolean isUnmanaged = false;
    /**
     * Set by both back paths and read by the asynchronous config and save callbacks, so they
     * neither show nor dismiss dialogs, and on failure do not report, after the user has left.
     */
    private boolean isBackPressed = false;
    /**
     * Built by populateStatesAndProvinces from name to abbreviation; the matching name maps below
     * hold the reverse direction.
     */
    private HashMap<String, String> mStateAbbreviations;
    private HashMap<String, String> mProvinceAbbreviations;
    private HashMap<String, String> mProvinceNames, mStateNames;
    private View mRootView;
    /**
     * True when the launching intent marks this as the first card, which locks the default
     * checkbox on and keeps it checked when save is unchecked.
     */
    private boolean isfirst = false;
    private String systemid;
    private boolean isAddEnabled;
    private View mSateFocusThief, mCountryFocusThief;


    private void confirmAndPayPressed() {
        validateForm();
    }

    /**
     * Must run after setContentView, because every lookup goes through the inflated root view; the
     * card fields come from the add-account form and the address fields from the address form.
     */
    private void findViews() {
        mRootView = findViewById(R.id.activity_add_account_checkout);
        mRootView.findViewById(R.id.checkout_totals);
        View addAccountForm = mRootView.findViewById(R.id.add_account_form);
        View addressForm = mRootView.findViewById(R.id.address_form);
        btnConfirmAndPay = mRootView.findViewById(R.id.btn_confirm_and_pay);

        etDescription = addAccountForm.findViewById(R.id.et_description);
        etFirstName = addAccountForm.findViewById(R.id.et_firstname);
        etLastName = addAccountForm.findViewById(R.id.et_lastname);
        etPan = addAccountForm.findViewById(R.id.et_pan);
        etCVV = addAccountForm.findViewById(R.id.et_secuirtycode);
        ivCC = mRootView.findViewById(R.id.card_image);
        etExpDate = addAccountForm.findViewById(R.id.et_expdate);
        etAddress = addressForm.findViewById(R.id.et_address);
        etCity = addressForm.findViewById(R.id.et_city);
        etApartment = addressForm.findViewById(R.id.et_apt);
        etPostalCode = addressForm.findViewById(R.id.et_zipcode);
        etPhoneNumber = addressForm.findViewById(R.id.et_billing_Phone_number);
        spCountry = addressForm.findViewById(R.id.et_country);
        spState = addressForm.findViewById(R.id.et_state);
        tilState = addressForm.findViewById(R.id.et_state_layout);
        tilCountry = addressForm.findViewById(R.id.et_country_layout);
        mSateFocusThief = addressForm.findViewById(R.id.pops_state_focus_thief);
        mCountryFocusThief = addressForm.findViewById(R.id.pops_country_focus_thief);
        // Each picker is handed its own focus-thief view from the address form.
        spState.setFocustheif(mSateFocusThief);
        spCountry.setFocustheif(mCountryFocusThief);

        cbDefault = mRootView.findViewById(R.id.cb_default_card);
        cbSaveCard = mRootView.findViewById(R.id.cb_save_account);

        tilExp = addAccountForm.findViewById(R.id.et_expdate_layout);

        tilFirstName = addAccountForm.findViewById(R.id.et_firstname_layout);
        tilLastName = addAccountForm.findViewById(R.id.et_lastname_layout);
        tilPan = addAccountForm.findViewById(R.id.et_pan_layout);
        tilCVV = addAccountForm.findViewById(R.id.et_secuirtycode_layout);

        tilAddress = addressForm.findViewById(R.id.et_address_layout);
        tilApt = addressForm.findViewById(R.id.et_apt_layout);
        tilCity = addressForm.findViewById(R.id.et_city_layout);
        tilPostalCode = addressForm.findViewById(R.id.et_zipcode_layout);
        tilPhoneNumber = addressForm.findViewById(R.id.et_billing_Phone_number_layout);

        tilDescription = addAccountForm.findViewById(R.id.et_description_layout);

        // Both flags default to false when the extras are absent, which leaves the default
        // checkbox unlocked.
        isfirst = getIntent().getBooleanExtra("isFirstCard", false);
        isAddEnabled = getIntent().getBooleanExtra("isAddEnabled", false);
        // the first card is always saved as the default one
        if (isfirst) {
            // With isAddEnabled false the checkboxes are hidden and disabled later in onCreate, so
            // the lock is applied only when they are shown.
            if (isAddEnabled) {
                cbDefault.setEnabled(false);
                cbDefault.setChecked(true);
            }
        }

    }

    private DependencyFactory getDependencies(Context context) {
        DependencyFactory factory = new Dependencies();
        try {
            Class<?> pluginDependencyFactory = context.getClassLoader().loadClass("com.pelveno.pops.interfaces.DependencyFactory");
            Constructor<?> constructor = pluginDependencyFactory.getConstructor();
            factory = (DependencyFactory) constructor.newInstance();
        } catch (Exception e) {
            // keep the default factory
        }

        return factory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar color is set before the content view exists; the title styling below
        // needs the PaymentContext resources.
        super.onCreate(savedInstanceState);
        final ActionBar supportActionBar = getSupportActionBar();
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));

        final Resources stringResource;
        try {
            // If the PaymentContext resources cannot be obtained, the activity closes at once and
            // none of the form is built.
            stringResource = PaymentContext.getInstance().getContext().getResources();
        } catch (Exception e) {
            finish();
            return;
        }
        // The title is wrapped in a white ForegroundColorSpan over its whole length so it shows
        // white on the grey action bar.
        if (stringResource != null && supportActionBar != null) {
            final String title = stringResource.getString(R.string.POPS_title_checkout);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorSmokeGrey)));
            SpannableString ss = new SpannableString(title);
            ss.setSpan(new ForegroundColorSpan(Color.WHITE),
                    0, ss.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            supportActionBar.setTitle(ss);
            supportActionBar.setHomeAsUpIndicator(stringResource.getDrawable(R.drawable.pops_ic_arrow_back_white_24dp));
            supportActionBar.setHomeActionContentDescription(R.string.POPS_nav_back);
        }


        // keep card data out of screenshots and the recents screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.pops_activity_add_account_checkout);

        final Intent intent = getIntent();
        // The checkout request arrives as a JSON string and is parsed with Gson; mRequest is used
        // unchecked below, so a missing or unparsable payload stops onCreate with an exception.
        String payload = (String) intent.getExtras().get("checkoutRequest");
        mRequest = new Gson().fromJson(payload, CheckoutRequest.class);

        mSessionId = intent.getStringExtra("SessionId");

        systemid = intent.getStringExtra("systemid");

        String productColorStr = intent.getStringExtra("productColor");
        // Without a product color the default color resource is used; a supplied string goes
        // through Color.parseColor, which throws on a string it cannot parse.
        int productColor = (productColorStr == null) ? getResources().getColor(R.color.colorDefaultProduct) : Color.parseColor(productColorStr);

        // findViews must run here, after setContentView and before any listener or checkbox setup
        // that uses the fields it assigns.
        findViews();

        mRequest.getOrder().getSubtotal();
        mRequest.getOrder().getSalesTax();


        isUnmanaged = getIntent().getBooleanExtra("isUnmanaged", false);

        // The CVV help text is shown in a long Snackbar whose text view is allowed five lines, so
        // the message is not cut to the default line count.
        ImageButton image_info = (ImageButton) mRootView.findViewById(R.id.image_info);
        image_info.setOnClickListener(view -> {
            Snackbar snackbar = Snackbar.make(view, getText(R.string.POPS_cvv_card_help), Snackbar.LENGTH_LONG)
                    .setAction("Action", null);
            TextView snackbaractionText = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
            snackbaractionText.setMaxLines(5);
            snackbar.show();
        });

        btnConfirmAndPay.setOnClickListener(v -> confirmAndPayPressed());
        btnConfirmAndPay.setTextColor(UIUtil.getPayButtonColorStateList());
        StateListDrawable shape = UIUtil.getPayButtonStateListDrawable(productColor, getResources().getColor(R.color.PopsAddCardButton));
        btnConfirmAndPay.setBackground(shape);

        // Checking default also checks save, and unchecking save also unchecks default unless this
        // is the first card, so a default card is always one that is saved, except on the first
        // card where default stays locked on.
        if (isAddEnabled) {
            cbDefault.setButtonTintList(ColorStateList.valueOf(productColor));
            cbDefault.setOnClickListener(view -> {
                if (cbDefault.isChecked()) {
                    cbSaveCard.setChecked(true);
                }
            });
            cbSaveCard.setButtonTintList(ColorStateList.valueOf(productColor));
            cbSaveCard.setOnClickListener(view -> {
                if (!cbSaveCard.isChecked()&&!isfirst) {
                    cbDefault.setChecked(false);
                }
            });
        } else {
            cbSaveCard.setVisibility(View.GONE);
            cbSaveCard.setEnabled(false);
            cbDefault.setVisibility(View.GONE);
            cbDefault.setEnabled(false);
        }

        tvDisclaimer = findViewById(R.id.top);
        // The link span starts at the length of the first string, so only the appended second
        // string is clickable; for example a 20-character first part and a 12-character second
        // part make characters 20 to 31 the link.
        int disclaimerLabelLength = getString(R.string.POPS_checkout_disclaimer_link).length();
        SpannableString ss = new SpannableString(getString(R.string.POPS_checkout_disclaimer_link) + getString(R.string.POPS_checkout_disclaimer_link2));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                try {

                    // The terms URL is read from the configuration under the current lifecycle; a
                    // non-string value throws ClassCastException and a URL no app can open throws
                    // ActivityNotFoundException, and both are only logged.
                    String url = (String) ConfigurationProviderService.retrieveConfigItem(new String[]{ConfigurationGroups.LIFECYCLE.toString(), String.valueOf(PaymentContext.getInstance().getLifecycle()), "TOS_URL"}, "");

                    Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(openUrlIntent);
                } catch (ClassCastException | ActivityNotFoundException e) {
                    Log.e("Ops-CONFIGURATION", e.toString());
                }
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(getResources().getColor(R.color.POPSLinkColor));
            }
        };
        ss.setSpan(clickableSpan, disclaimerLabelLength, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDisclaimer.setText(ss, TextView.BufferType.SPANNABLE);
        tvDisclaimer.setMovementMethod(LinkMovementMethod.getInstance());


        // Each field gets a UIUtil listener that checks it on focus change and shows errors on its
        // TextInputLayout; the expiration, card number and phone fields also get text watchers
        // that format them as the user types.
        etDescription.setOnFocusChangeListener(new UIUtil.FocusChangeListener(etDescription, tilDescription));
        etExpDate.addTextChangedListener(new UIUtil.experationTextWatcher(etExpDate));
        etExpDate.setOnFocusChangeListener(new UIUtil.experationOnFocusListener(etExpDate, tilExp));
        etPan.addTextChangedListener(new UIUtil.panTextWatcherOneImages(etPan, ivCC, tilPan));

        // The card prefix list from PaymentContext drives the card number focus check;
        // validateForm fetches the same list again at submit time.
        ArrayList<com.pelveno.core.models.CardSchema> cardNumbers = PaymentContext.getInstance().getCardPrefixes();
        etPan.setOnFocusChangeListener(new UIUtil.panOnFocusListenerwithPrefixes(etPan, tilPan, cardNumbers));
        etPhoneNumber.setOnFocusChangeListener(new UIUtil.phoneNumberOnFocusListener(etPhoneNumber, tilPhoneNumber));
        etPhoneNumber.addTextChangedListener(new UIUtil.phoneNumberTextWatcher(etPhoneNumber, tilPhoneNumber));
        etCVV.setOnFocusChangeListener(new UIUtil.cvvOnFocusListener(etCVV, tilCVV));

        etFirstName.setOnFocusChangeListener(new UIUtil.nameOnFocusListener(etFirstName, tilFirstName));
        etLastName.setOnFocusChangeListener(new UIUtil.nameOnFocusListener(etLastName, tilLastName));
        etAddress.setOnFocusChangeListener(new UIUtil.addressOnFocusListener(etAddress, tilAddress));
        etCity.setOnFocusChangeListener(new UIUtil.cityOnFocusListener(etCity, tilCity));
        // The postal code listener receives the country picker and the country picker receives the
        // postal code and state views, so a change of country can affect how those fields are
        // handled.
        etPostalCode.setOnFocusChangeListener(new UIUtil.postalcodeOnFocusListener(etPostalCode, spCountry, tilPostalCode));
        spCountry.setOnFocusChangeListener(new UIUtil.countrypickerOnFocusListener(etPostalCode, tilCountry, spCountry, AddCardCheckoutActivity.this, getResources().getStringArray(R.array.POPS_Countries_array), spState, tilState, true));
        spState.setOnFocusChangeListener(new UIUtil.pickerOnFocusListener(spCountry, tilState, spState, AddCardCheckoutActivity.this, getResources().getStringArray(R.array.POPS_States_array), false));

        // The country starts as the exact text "United States", which is the value validateForm
        // tests to choose between US and CA.
        spCountry.setText("United States");
        etPostalCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPostalCode.setSingleLine(true);
        // Must run before submit, because validateForm reads the name maps it fills.
        populateStatesAndProvinces();

        spState.setAutofillMap(UIUtil.getStatesAutofillMap());
        spCountry.setAutofillMap(UIUtil.getCountryAutofillMap());

        // without a product color from the caller, load it from the configuration
        if (productColorStr == null) {
            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage(getString(R.string.POPS_WAIT_MESSAGE));
            progress.setCancelable(false);
            progress.show();
            // The callback re-styles the pay button with the configured product line color, or
            // with the default color when the configuration lacks a string value for it.
            PaymentContext.getInstance().getConfig(systemid, mRequest.getProductType(), (PopsGetConfigResponse response) -> {
                // After the user has left, the dialog is not dismissed here.
                if (progress != null && !isBackPressed) {
                    progress.dismiss();
                }
                String productLineColor = null;
                if ((response.getConfigurations() != null) && response.getConfigurations().get("productLineColor") != null && response.getConfigurations().get("productLineColor") instanceof String) {
                    productLineColor = (String) response.getConfigurations().get("productLineColor");
                }
                int productLinecolorStr = (productLineColor == null) ? getResources().getColor(R.color.colorDefaultProduct) : Color.parseColor(productLineColor);
                btnConfirmAndPay.setTextColor(UIUtil.getPayButtonColorStateList());
                StateListDrawable shape1 = UIUtil.getPayButtonStateListDrawable(productLinecolorStr, getResources().getColor(R.color.PopsAddCardButton));
                btnConfirmAndPay.setBackground(shape1);
            });
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The activity is finished first and the flag set straight after, so callbacks still
        // pending see that the user left.
        finish();
        isBackPressed = true;

        // The keyboard is hidden only when it is accepting text and some view has focus, since the
        // window token comes from that view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (imm.isAcceptingText() && v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        // An unmanaged flow gets an explicit failed result with ErrorType.UserCancel, because
        // leaving this way never reaches the save callback.
        if (isUnmanaged) {
            PaymentContext service = PaymentContext.getInstance();
            IntentToPayResponse returnValue = new IntentToPayResponse();
            returnValue.setSuccess(Boolean.FALSE);
            returnValue.setErrorType(ErrorType.UserCancel);
            service.onCheckoutFinished(returnValue);
        }
        return true;
    }

    /**
     * Each array entry is split on "|" into name and abbreviation; an entry such as "Texas|TX"
     * maps Texas to TX in the abbreviation map and TX to Texas in the name map, and an entry
     * without "|" throws ArrayIndexOutOfBoundsException.
     */
    private void populateStatesAndProvinces() {
        String[] statesAbbr = getResources().getStringArray(R.array.POPS_States_map);
        String[] provincesAbbr = getResources().getStringArray(R.array.POPS_Provinces_map);
        mStateAbbreviations = new HashMap<>();
        mProvinceAbbreviations = new HashMap<>();
        mProvinceNames = new HashMap<>();
        mStateNames = new HashMap<>();

        // entries are "name|abbreviation"
        for (String state : statesAbbr) {
            String[] af = state.split("\\|");
            mStateAbbreviations.put(af[0], af[1]);
            mStateNames.put(af[1], af[0]);
        }

        for (String province : provincesAbbr) {
            String[] af = province.split("\\|");
            mProvinceAbbreviations.put(af[0], af[1]);
            mProvinceNames.put(af[1], af[0]);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same cancel reporting as up navigation, without hiding the keyboard.
        isBackPressed = true;

        if (isUnmanaged) {
            PaymentContext service = PaymentContext.getInstance();
            IntentToPayResponse returnValue = new IntentToPayResponse();
            returnValue.setSuccess(Boolean.FALSE);
            returnValue.setErrorType(ErrorType.UserCancel);
            service.onCheckoutFinished(returnValue);
        }
    }

    /**
     * Runs every check instead of stopping at the first failure, so all bad fields show their
     * errors at once; returnValue turns false on any failure and is never set back to true.
     */
    private void validateForm() {
        boolean returnValue = true;


        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etCVV.getWindowToken(), 0);

        // The description check uses CardValidator.hasAtMostFourDigits on the text as typed.
        if (!CardValidator.hasAtMostFourDigits(etDescription.getText().toString())) {
            returnValue = false;
            String errorDesc = getResources().getString(R.string.POPS_Error_card_description);
            tilDescription.setError(errorDesc);
        }

        // Whitespace is removed before any card check, so "1234 5678 9012 3456" becomes the 16
        // digits "1234567890123456".
        String pan = etPan.getText().toString().replaceAll("\\s", "");

        ArrayList<com.pelveno.core.models.CardSchema> cardNumbers = PaymentContext.getInstance().getCardPrefixes();
        // A null prefix list fails the card number check instead of reaching isPanValid.
        if (cardNumbers == null || !ValidatorUtil.isPanValid(pan, cardNumbers)) {
            returnValue = false;
            String errorDesc = getResources().getString(R.string.POPS_Error_pan);
            tilPan.setError(errorDesc);
        }

        String cvv = etCVV.getText().toString();

        if (!ValidatorUtil.isCVVValid(cvv)) {
            returnValue = false;
            String errorDesc = getResources().getString(R.string.POPS_Error_security_code);
            tilCVV.setError(errorDesc);
        }

        // the security code must fit the card number
        if (!ValidatorUtil.isPANandCVVValid(pan, cvv)) {
            // Both the card number and the security code fields are marked, since a mismatch
            // cannot be pinned on one of them.
            returnValue = false;
            String errorDesc = getResources().getString(R.string.POPS_Error_pan);
            tilPan.setError(errorDesc);
            String errMsg = getResources().getString(R.string.POPS_Error_security_code);
            tilCVV.setError(errMsg);

        }
        // card numbers longer than 19 digits are rejected
        if (pan.length() > 19) {
            returnValue = false;
        }

        String exp = etExpDate.getText().toString();

        if (!ValidatorUtil.isExperationValid(exp)) {
            returnValue = false;
            String errorDesc = getResources().getString(R.string.POPS_Error_expiration);
            tilExp.setError(errorDesc);
        }

        // Starts as US and switches to CA only in the country branch below; it then chooses the
        // state map and the postal code rule.
        String country = "US";

        Address billingAddress = new Address();

        if (!ValidatorUtil.isAddressValid(etAddress.getText().toString())) {
            returnValue = false;
            String errorDesc = getResources().getString(R.string.POPS_Error_address);
            tilAddress.setError(errorDesc);
        } else {
            billingAddress.setAddressLine1(etAddress.getText().toString());
        }

        if (!ValidatorUtil.isAddress2Valid(etApartment.getText().toString())) {
            String errorDesc = getResources().getString(R.string.POPS_Error_address);
            tilApt.setError(errorDesc);
            returnValue = false;
        } else {
            billingAddress.setAddressLine2(etApartment.getText().toString());
        }
        String cityName = etCity.getText().toString();
        if (!ValidatorUtil.isCityValid(cityName)) {
            returnValue = false;
            String errorDesc = getResources().getString(R.string.POPS_Error_city);
            tilCity.setError(errorDesc);
        }
        // The city is stored even when invalid, because an invalid form returns before the address
        // is used.
        billingAddress.setCity(cityName);

        // Only the exact text "United States" gives US; any other picker text, including an empty
        // one, is treated as Canada.
        if (spCountry.getText().toString().contentEquals("United States")) {
            billingAddress.setCountry("US");
        } else {
            billingAddress.setCountry("CA");
            country = "CA";
        }
        if (spState.getText().toString().isEmpty()) {
            returnValue = false;
            String errorDesc = getResources().getString(R.string.POPS_Error_invalid_state);
            tilState.setError(errorDesc);
        } else {
            // The picker text is used as a key in the abbreviation-to-name map for the chosen
            // country, and the lookup result is what the address keeps, so a text that is not a
            // key leaves the state null.
            if (country.contentEquals("US")) {
                billingAddress.setState(spState.getText().toString());
                billingAddress.setState(mStateNames.get(spState.getText().toString()));
            } else if (country.contentEquals("CA")) {
                billingAddress.setState(spState.getText().toString());
                billingAddress.setState(mProvinceNames.get(spState.getText().toString()));
            }
        }
        // The postal code is checked against the country chosen above, so the same text can pass
        // for US and fail for CA.
        String postalCode = etPostalCode.getText().toString();
        if (!ValidatorUtil.isZipValid(postalCode, country)) {
            returnValue = false;
            String errorDesc = getResources().getString(R.string.POPS_Error_postal_code);
            tilPostalCode.setError(errorDesc);
        }
        String phoneNumber = etPhoneNumber.getText().toString();
        if (phoneNumber != null) {
            // strip whitespace, parentheses and dashes
            phoneNumber = phoneNumber.replaceAll("[\\s)(-]", "");
        }
        // The stripped number is what is checked and later sent; "(123) 456-7890" becomes
        // "1234567890".
        if (!ValidatorUtil.isPhoneNumberValid(phoneNumber)) {
            returnValue = false;
            String errorDesc = getResources().getString(R.string.POPS_Error_phone_number);
            tilPhoneNumber.setError(errorDesc);
        }
        billingAddress.setPostalCode(postalCode);
        Customer customer = new Customer();

        final String firstName = etFirstName.getText().toString();
        if (ValidatorUtil.isNameValid(firstName)) {
            customer.setFirstName(firstName);
        } else {
            returnValue = false;
            tilFirstName.setError(getResources().getString(R.string.POPS_Error_first_name));
        }

        final String lastName = etLastName.getText().toString();
        if (ValidatorUtil.isNameValid(lastName)) {
            customer.setLastName(lastName);
        } else {
            returnValue = false;
            tilLastName.setError(getResources().getString(R.string.POPS_Error_last_name));
        }

        // On failure the dialog is shown only while the user is still on the screen; its OK button
        // just closes it and the field errors stay.
        if ((returnValue == false) && (isBackPressed == false)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.POPS_Error_add_edit_title)
                    .setMessage(R.string.POPS_Error_prompt_validation)
                    .setCancelable(true)
                    .setPositiveButton(R.string.POPS_btn_ok, (dialog, which) -> {
                    })
                    .show();
            return;
        }

        // Reached with an invalid form only after back was pressed, so nothing is sent.
        if (returnValue == false) {
            return;
        }
        // The brand detected from the digits drives both the tender type and the two-letter brand
        // code set below.
        CardValidator.CardNetwork brand = CardValidator.detectCardBrand(pan);
        CardBrandType cardBrandType = CardValidator.toCardBrandType(brand);

        PopsSaveTenderRequest request = new PopsSaveTenderRequest();
        request.setOrderId(mRequest.getOrder().getOrderId());
        request.setTransactionReferenceId(mSessionId);
        request.setAppendList(mRequest.getAppendList());
        PopsIntentRequest intent = new PopsIntentRequest();
        intent.setDefaultAccountFlag(Boolean.FALSE);
        intent.setEncryptedCardNumber(pan);

        // Takes the last four characters of the stripped number, for example "3456" from
        // "1234567890123456"; this relies on the checks above having accepted a number of at least
        // four digits.
        intent.setCardLastFour(pan.substring(pan.length() - 4));
        intent.setEncryptedCvd(cvv);

        intent.setLastName(lastName);
        intent.setFirstName(firstName);
        intent.setTenderType(CardValidator.toTender(cardBrandType, true));
        intent.setSaveAccountFlag(Boolean.FALSE);
        intent.setBillingPhoneNumber(phoneNumber);
        // The flags sent are the checkbox states at submit time, so the checkbox rules above
        // decide them.
        intent.setDefaultAccountFlag(cbDefault.isChecked());
        intent.setSaveAccountFlag(cbSaveCard.isChecked());

        EncryptionMetadata encryptionMetaData = new EncryptionMetadata();
        encryptionMetaData.setCvv(cvv);
        encryptionMetaData.setPan(pan);

        intent.setEncryptedCardMetaData(encryptionMetaData);

        // The expiration text, already validated, is converted by UIUtil before it is placed in
        // the request.
        exp = UIUtil.convertExperatinDate(exp);
        intent.setExpirationDate(exp);
        intent.setBillingAddress(billingAddress);
        intent.setCardDescription(etDescription.getText().toString());

        // Maps the detected network to the code the request carries: Visa to VS, MasterCard to MC,
        // AmericanExpress to AX, Discover to DS and none to "none"; any other network leaves the
        // brand unset.
        switch (brand) {
            case Visa: {
                intent.setCardBrand("VS");
                break;
            }
            case MasterCard: {
                intent.setCardBrand("MC");
                break;
            }
            case AmericanExpress: {
                intent.setCardBrand("AX");
                break;
            }
            case Discover: {
                intent.setCardBrand("DS");
                break;
            }
            case none: {
                intent.setCardBrand("none");
                break;
            }
            default: {
            }
        }

        // The request carries exactly one intent, the card built above.
        ArrayList<PopsIntentRequest> inttokens = new ArrayList<PopsIntentRequest>();
        inttokens.add(intent);
        request.setIntents(inttokens);

        ArrayList<Boolean> list = new ArrayList<Boolean>();
        list.add(true);
        final ProgressDialog progress = new ProgressDialog(this);
        // The wait dialog is shown only while the user is on screen; it is created anyway because
        // the save callback refers to it.
        if (!isBackPressed) {
            progress.setMessage(getString(R.string.POPS_WAIT_MESSAGE));
            progress.setCancelable(false);
            progress.show();

        }
        imm.hideSoftInputFromWindow(etAddress.getWindowToken(), 0);

        // Runs asynchronously; the callback decides success by the response status and finishes
        // the activity when it reports.
        PaymentContext.getInstance().saveTender(systemid, request, list, (PopsSaveTenderResponse response) -> {
            // Status 1000 takes the success branch; every other status is treated as a failure.
            if (response.getResponseStatus() == 1000) {
                if (isBackPressed == false) {
                    progress.dismiss();
                }
                Intent intentreturn = new Intent();
                // Both branches set result code 3 with an empty intent; the outcome itself goes to
                // PaymentContext.onCheckoutFinished.
                setResult(3, intentreturn);

                    PopsIntents intentsList = response.getIntents();
                    IntentToPayResponse intentToPayResponse = null;
                    IntentToPayResponse resultReturnValue = null;
                    // Without intents in the response, the result carries only the transaction
                    // reference id; otherwise it wraps the bank cards and gift cards the response
                    // returned.
                    if (intentsList == null) {
                        intentToPayResponse = new IntentToPayResponse();
                        intentToPayResponse.setTransactionReferenceId(response.getTransactionReferenceId());
                        resultReturnValue = intentToPayResponse;
                    } else {
                        resultReturnValue = new IntentToPayResponse(
                                intentsList.getBankCards(),
                                intentsList.getGiftCards(), response.getTransactionReferenceId());
                    }

                    resultReturnValue.setSuccess(Boolean.TRUE);
                    PaymentContext service = PaymentContext.getInstance();
                    service.onCheckoutFinished(resultReturnValue);
            } else {
                // After the user has left, a failure is neither shown, reported nor followed by
                // finish, since the back handlers already closed the screen and, when unmanaged,
                // reported the cancel.
                if (isBackPressed) {
                    return;
                }
                progress.dismiss();
                Intent intentreturn = new Intent();
                setResult(3, intentreturn);

                IntentToPayResponse intentToPayResponse = new IntentToPayResponse();
                IntentToPayResponse resultReturnValue = null;
                resultReturnValue = intentToPayResponse;

                intentToPayResponse.setSuccess(Boolean.FALSE);
                resultReturnValue.setTransactionReferenceId(response.getTransactionReferenceId());
                // A server type that is not the exact name of an ErrorType constant, or a missing
                // error, leaves the error type unset.
                if (response.getResponseError() != null) {
                    String errorTypeName = response.getResponseError().getType();
                    if (errorTypeName != null) {
                        try {
                            intentToPayResponse.setErrorType(ErrorType.valueOf(errorTypeName));
                        } catch (IllegalArgumentException e) {
                            Log.e("Ops-SAVE", e.toString());
                        }
                    }
                    intentToPayResponse.setMessage(response.getResponseError().getMessage());
                }

                PaymentContext service = PaymentContext.getInstance();
                service.onCheckoutFinished(resultReturnValue);
            }
            // Runs after a success and after a reported failure, closing the form once
            // PaymentContext has the result.
            finish();
        });
    }

}
