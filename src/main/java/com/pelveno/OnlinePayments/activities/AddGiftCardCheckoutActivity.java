/*
 * Shows the order totals and a gift card form (number, PIN, short description), and turns a valid
 * entry into a save-tender request for the current checkout. onCreate reads the checkout request
 * JSON and the intent extras, fills in the totals, wires the field listeners and styles the pay
 * button. When no product colour was passed, it fetches one from the PaymentContext config. The
 * pay button runs validateForm, which wraps one PopsIntentRequest in a PopsSaveTenderRequest and
 * hands it to PaymentContext.saveTender; the callback reports an IntentToPayResponse through
 * onCheckoutFinished and closes the screen. The isBackPressed flag is set by back and up
 * navigation and shared with the asynchronous callbacks, so they skip dialog work after the user
 * leaves.
 */
package com.pelveno.OnlinePayments.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.pelveno.OnlinePayments.models.IntentToPayResponse;
import com.pelveno.core.models.EncryptionMetadata;
import com.pelveno.core.models.PopsIntentRequest;
import com.pelveno.core.models.PopsSaveTenderRequest;
import com.pelveno.internal.internal.BaseActivity;
import com.pelveno.internal.internal.CardNumberValidator;
import com.pelveno.core.services.ValidatorUtil;
import com.pelveno.internal.internal.CardValidator;
import com.pelveno.core.config.ConfigurationGroups;
import androidx.appcompat.app.ActionBar;
import com.pelveno.core.config.ConfigurationProviderService;
import com.pelveno.internal.internal.PaymentContext;
import com.pelveno.internal.internal.ResourceIds;
import com.pelveno.core.services.UIUtil;
import com.pelveno.core.models.ErrorType;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * Activity that handles gift card entry for the POPS checkout process.
 */
@Deprecated
public class AddGiftCardCheckoutActivity extends BaseActivity {

    private TextView tvSubtotal;
    private TextView tvTax;
    private TextView tvTotal;
    private Button btnConfirmAndPay;
    private TextInputLayout tilCardNumber;
    private TextInputLayout tilPin;
    private TextInputLayout tilDescription;
    private EditText etCardNumber;
    private EditText etPin;
    private EditText etDescription;
    private ImageView ivGiftCard;
    private TextView tvDisclaimer;
    /**
     * Read from the "isFirstCard" extra in findViews, and false when that extra is absent.
     */
    private Boolean isFirst = false;

    /**
     * Set by onBackPressed and onSupportNavigateUp, and read by the save-tender and config
     * callbacks, which may run after the screen has started closing.
     */
    private Boolean isBackPressed = false; // make sure to not run any callback when pressing the back button
    private View mRootView;
    /**
     * Parsed in onCreate from the "checkoutRequest" JSON extra. It supplies the order id, amounts,
     * append list, system id and product type used later.
     */
    private CheckoutRequest mRequest;
    /**
     * Taken from mRequest in onCreate and passed to both saveTender and getConfig.
     */
    private String mSystemId;
    /**
     * Comes from the "SessionId" extra and is sent as the transaction reference id of the
     * save-tender request.
     */
    private String mSessionId;
    /**
     * Comes from the "isUnmanaged" extra. When true, back and up navigation report a UserCancel
     * result through PaymentContext.
     */
    private Boolean isUnmanaged = false;

    /**
     * Sets all relevant views by resource ID.
     */
    @Deprecated
    private void findViews() {
        // The totals views live under checkout_totals and the form fields under
        // add_gift_card_form, so each is looked up in its own container. setContentView must
        // already have run.
        View main_layout = findViewById(R.id.activity_add_gift_card_checkout);
        View checkout_totals = main_layout.findViewById(R.id.checkout_totals);
        View add_gift_card_form = main_layout.findViewById(R.id.add_gift_card_form);

        this.tvSubtotal = checkout_totals.findViewById(R.id.tv_subtotal);
        this.tvTax = checkout_totals.findViewById(R.id.tv_tax);
        this.tvTotal = checkout_totals.findViewById(R.id.tv_total);
        this.btnConfirmAndPay = main_layout.findViewById(R.id.btn_confirm_and_pay);
        this.tvDisclaimer = main_layout.findViewById(R.id.top);

        this.etCardNumber = add_gift_card_form.findViewById(R.id.et_gc_number);
        this.etPin = add_gift_card_form.findViewById(R.id.et_gc_pin);
        this.ivGiftCard = add_gift_card_form.findViewById(R.id.gc_image);
        this.etDescription = add_gift_card_form.findViewById(R.id.et_gc_description);
        this.tilCardNumber = add_gift_card_form.findViewById(R.id.et_gc_number_layout);
        this.tilPin = add_gift_card_form.findViewById(R.id.et_gc_pin_layout);
        this.tilDescription = add_gift_card_form.findViewById(R.id.et_gc_description_layout);
        isFirst = getIntent().getBooleanExtra("isFirstCard", false);
    }

    /**
     * Validates the form fields and, if they are valid, saves the gift card as a tender for the current order.
     */
    @Deprecated
    private void validateForm() {
        // Hide the soft keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The PIN field's window token is used, and every view in this window shares it.
        imm.hideSoftInputFromWindow(this.etPin.getWindowToken(), 0);
        // Each check below sets its own field error and this flag, so every invalid field is
        // marked in one pass instead of stopping at the first.
        Boolean showAlert = false;

        if (!CardValidator.hasAtMostFourDigits(this.etDescription.getText().toString())) {
            this.tilDescription.setError(getResources().getString(R.string.POPS_Error_card_description));
            showAlert = true;
        }

        // Whitespace is stripped before validation and sending, so "1234 5678 9012" is checked and
        // sent as "123456789012".
        String cardNumber = this.etCardNumber.getText().toString().replaceAll("\\s", "");
        ArrayList acceptedCards = PaymentContext.getInstance().getCardPrefixes();
        // A null prefix list counts as invalid, so no number passes until PaymentContext has
        // prefixes.
        if (acceptedCards == null || !ValidatorUtil.isPanValid(cardNumber, acceptedCards)) {
            this.tilCardNumber.setError(getResources().getString(R.string.POPS_Error_pan));
            showAlert = true;
        }
        if (cardNumber.length() > 19) {
            this.etCardNumber.setError(getResources().getString(R.string.POPS_Error_pan));
        }

        String pin = this.etPin.getText().toString();
        // The PIN is checked as typed, without the whitespace stripping the number gets.
        if (!CardValidator.isFourDigits(pin)) {
            this.tilPin.setError((getResources().getString(R.string.POPS_Error_gift_card_pin)));
            showAlert = true;
        }

        // A description, card-number or PIN error stops the save here; the dialog's OK button only
        // closes it.
        if (showAlert && !isBackPressed) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.POPS_Error_add_edit_title)
                    .setMessage(R.string.POPS_Error_prompt_validation)
                    .setCancelable(true)
                    .setPositiveButton(R.string.POPS_btn_ok, (dialog, which) -> {
                    })
                    .show();
            return;
        }

        // After back navigation the field errors stay, but no dialog is shown and nothing is sent.
        if (showAlert) {
            return;
        }

        // Order id and append list come from the checkout request, and the session id ties this
        // save to the current transaction.
        PopsSaveTenderRequest saveTenderRequest = new PopsSaveTenderRequest();
        saveTenderRequest.setOrderId(mRequest.getOrder().getOrderId());
        saveTenderRequest.setTransactionReferenceId(mSessionId);
        saveTenderRequest.setAppendList(mRequest.getAppendList());

        PopsIntentRequest intentRequest = new PopsIntentRequest();
        intentRequest.setDefaultAccountFlag(false);
        intentRequest.setEncryptedCardNumber(cardNumber);
        intentRequest.setEncryptedCvd(pin);
        intentRequest.setTenderType(CardValidator.toTender(CardBrandType.GiftCard, true));
        intentRequest.setSaveAccountFlag(false);
        // One flag is built, matching the one intent added to the request below.
        ArrayList<Boolean> saveTenderFlags = new ArrayList<>();
        saveTenderFlags.add(true);
        // The same number and PIN are also placed in the metadata object attached to the intent.
        EncryptionMetadata encryptionMetadata = new EncryptionMetadata();
        encryptionMetadata.setPan(cardNumber);
        encryptionMetadata.setCvv(pin);

        intentRequest.setEncryptedCardMetaData(encryptionMetadata);
        intentRequest.setCardDescription(etDescription.getText().toString());
        // Only the Default and None brands set a brand string here; any other brand leaves it
        // unset.
        switch (CardNumberValidator.getCardBrand(cardNumber)) {
            case Default:
                intentRequest.setCardBrand("PG");
                break;
            case None:
                intentRequest.setCardBrand("none");
                break;
        }
        ArrayList<PopsIntentRequest> intentRequests = new ArrayList();
        intentRequests.add(intentRequest);
        saveTenderRequest.setIntents(intentRequests);
        // The dialog is created even after back navigation so the callback can reference it, but
        // it is shown only while the screen is still active.
        final ProgressDialog progressDialog = new ProgressDialog(AddGiftCardCheckoutActivity.this);
        if (!isBackPressed) {
            progressDialog.setMessage(getString(R.string.POPS_WAIT_MESSAGE));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        // The callback may run after the user has left, so isBackPressed decides which dialog and
        // result steps still happen.
        PaymentContext.getInstance().saveTender(mSystemId, saveTenderRequest, saveTenderFlags, saveTenderResponse -> {
            IntentToPayResponse r;

            // Status 1000 takes the success path, which builds the response from the returned bank
            // cards, gift cards and transaction reference id.
            if (saveTenderResponse.getResponseStatus() == 1000) {
                if (!isBackPressed) {
                    progressDialog.dismiss();
                }
                Intent intent = new Intent();
                // Result code 3 is set on both the success path and the failure path.
                setResult(3, intent);
                r = new IntentToPayResponse(saveTenderResponse.getIntents().getBankCards(), saveTenderResponse.getIntents().getGiftCards(), saveTenderResponse.getTransactionReferenceId());
                r.setSuccess(true);
            } else {
                // A failure after back navigation ends here without reporting to
                // onCheckoutFinished or calling finish.
                if (isBackPressed) {
                    return;
                }
                progressDialog.dismiss();
                Intent intent = new Intent();
                setResult(3, intent);
                r = new IntentToPayResponse();
                r.setSuccess(false);
                r.setTransactionReferenceId(saveTenderResponse.getTransactionReferenceId());
                // The response type string is matched against the ErrorType constant names. Any
                // other string falls back to General.
                try {
                    r.setErrorType(ErrorType.valueOf(saveTenderResponse.getResponseError().getType()));
                } catch (IllegalArgumentException e) {
                    r.setErrorType(ErrorType.General);
                }
                r.setMessage(saveTenderResponse.getResponseError().getMessage());
            }
            // Both reported outcomes hand the response to PaymentContext and then close the
            // screen.
            PaymentContext.getInstance().onCheckoutFinished(r);
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // super runs first and by default finishes the activity. The flag is set afterwards so
        // that pending callbacks skip their dialog work.
        super.onBackPressed();
        isBackPressed = true;

        // The cancel is reported here only for an unmanaged checkout; otherwise this method
        // reports no result.
        if (isUnmanaged) {
            IntentToPayResponse response = new IntentToPayResponse();
            response.setSuccess(false);
            response.setErrorType(ErrorType.UserCancel);
            PaymentContext.getInstance().onCheckoutFinished(response);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar appBar = getSupportActionBar();
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));
        // The title and back icon come from PaymentContext's context resources. The bar is styled
        // only when both those resources and an action bar exist.
        Resources stringResources = PaymentContext.getInstance().getContext().getResources();
        if (stringResources != null && appBar != null) {
            String checkout = stringResources.getString(R.string.POPS_title_checkout);
            appBar.setDisplayHomeAsUpEnabled(true);
            appBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorSmokeGrey)));
            SpannableString ss = new SpannableString(checkout);
            // The span covers the whole title, so all of it is drawn white.
            ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            appBar.setTitle(ss);
            Drawable cancelIcon = stringResources.getDrawable(R.drawable.pops_ic_arrow_back_white_24dp);
            appBar.setHomeAsUpIndicator(cancelIcon);
        }
        // FLAG_SECURE keeps this window, which shows the card number and PIN, out of screenshots
        // and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.pops_activity_add_gift_card_checkout);

        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // requireNonNull throws NullPointerException when the intent has no extras. The
        // checkoutRequest extra must hold CheckoutRequest JSON.
        String json = (String) Objects.requireNonNull(b).get("checkoutRequest");

        mRequest = new Gson().fromJson(json, CheckoutRequest.class);
        mSessionId = intent.getStringExtra("SessionId");
        mSystemId = mRequest.getSystemId();
        String productColor = intent.getStringExtra("productColor");
        // A productColor extra such as "#0055AA" is parsed with Color.parseColor. Without one, the
        // default colour is used for now and the config lookup at the end of this method may
        // replace it.
        int actualButtonColor = (productColor == null) ? getResources().getColor(R.color.colorDefaultProduct) : Color.parseColor(productColor);

        // findViews must run after setContentView, because it looks views up in the inflated
        // layout.
        findViews();
        this.tvSubtotal.setText(String.format(Locale.US, "$%.2f", mRequest.getOrder().getSubtotal()));
        this.tvTax.setText(String.format(Locale.US, "$%.2f", mRequest.getOrder().getSalesTax()));
        // The total is computed here as subtotal plus tax in US format, so 10.5 and 0.84 give
        // "$11.34".
        this.tvTotal.setText(String.format(Locale.US, "$%.2f", mRequest.getOrder().getSubtotal() + mRequest.getOrder().getSalesTax()));
        isUnmanaged = intent.getBooleanExtra("isUnmanaged", false);
        mRootView = findViewById(R.id.activity_add_gift_card_checkout);
        ImageButton imageInfo = mRootView.findViewById(R.id.gc_image_info);
        imageInfo.setOnClickListener((view) -> {
            Snackbar snackBar = Snackbar
                    .make(view, getText(R.string.POPS_gc_pin_help), Snackbar.LENGTH_LONG).setAction("Action", null);
            TextView tv = snackBar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
            // Lets the snackbar show up to five lines of the PIN help text.
            tv.setMaxLines(5);
            snackBar.show();
        });


        this.btnConfirmAndPay.setOnClickListener((view) -> {
            validateForm();
        });
        this.btnConfirmAndPay.setTextColor(UIUtil.getPayButtonColorStateList());
        StateListDrawable btnDrawable = UIUtil.getPayButtonStateListDrawable(actualButtonColor, Color.WHITE);
        this.btnConfirmAndPay.setBackground(btnDrawable);
        // Disclaimer text followed by a clickable terms-of-service link
        final int mid = getString(R.string.POPS_checkout_disclaimer).length();
        SpannableString disclaimerString = new SpannableString(getString(R.string.POPS_checkout_disclaimer) + getString(R.string.POPS_checkout_disclaimer_link2));
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View view2) {
                try {
                    // The terms URL is read from the current lifecycle's TOS_URL entry, with an
                    // empty string as the default. A non-string value, or no activity able to open
                    // the URL, is only logged.
                    final String url = (String) ConfigurationProviderService.retrieveConfigItem(new String[]{ConfigurationGroups.LIFECYCLE.toString(), String.valueOf(PaymentContext.getInstance().getLifecycle()), "TOS_URL"}, "");
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ClassCastException | ActivityNotFoundException cce) {
                    Log.e("Ops-CONFIGURATION", cce.toString());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link colour is applied after the default link styling, so it overrides the
                // default colour.
                ds.setColor(getResources().getColor(R.color.POPSLinkColor));
            }
        };
        disclaimerString.setSpan(cs, mid, disclaimerString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.tvDisclaimer.setText(disclaimerString, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        this.tvDisclaimer.setMovementMethod(LinkMovementMethod.getInstance());

        // Each listener gets its field together with that field's TextInputLayout; the number
        // watcher also gets the gift card image.
        this.etCardNumber.addTextChangedListener(new UIUtil.panTextWatcherOneImages(this.etCardNumber, this.ivGiftCard, this.tilCardNumber));
        // The prefixes are read once here for the focus listener, and validateForm reads them
        // again at submit time.
        ArrayList acceptedCards = PaymentContext.getInstance().getCardPrefixes();
        this.etCardNumber.setOnFocusChangeListener(new UIUtil.panOnFocusListenerwithPrefixes(this.etCardNumber, this.tilCardNumber, acceptedCards));
        this.etPin.setOnFocusChangeListener(new UIUtil.PinFocusListener(this.etPin, this.tilPin));
        this.etDescription.setOnFocusChangeListener(new UIUtil.FocusChangeListener(this.etDescription, this.tilDescription));

        // Without a productColor extra, the button colour is fetched from config while a
        // non-cancelable wait dialog covers the form.
        if (productColor == null) {
            final ProgressDialog progressDialog = new ProgressDialog(AddGiftCardCheckoutActivity.this);
            progressDialog.setMessage(getString(R.string.POPS_WAIT_MESSAGE));
            progressDialog.setCancelable(false);
            progressDialog.show();
            PaymentContext.getInstance().getConfig(mSystemId, mRequest.getProductType(), data -> {
                // After back navigation the dialog is left alone, but the button is still
                // recoloured.
                if (progressDialog != null && !isBackPressed) {
                    progressDialog.dismiss();
                }
                String _color = null;
                if (data.getConfigurations() != null) {
                    Object colorObject = data.getConfigurations().get("productLineColor");
                    // Only a String productLineColor is used. A missing map, a missing key or any
                    // other type keeps the default colour.
                    if(colorObject != null && colorObject instanceof String) {
                        _color = (String) colorObject;
                    }
                }
                int color = (_color == null) ? getResources().getColor(R.color.colorDefaultProduct) : Color.parseColor(_color);
                this.btnConfirmAndPay.setTextColor(UIUtil.getPayButtonColorStateList());
                StateListDrawable btnDrawable2 = UIUtil.getPayButtonStateListDrawable(color, Color.WHITE);
                this.btnConfirmAndPay.setBackground(btnDrawable2);
            });
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish is requested first, and the flag, keyboard hiding and optional cancel report
        // still run within this call.
        finish();
        isBackPressed = true;
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = getCurrentFocus();
        // The keyboard is hidden only when it is accepting text and some view has focus.
        if (imm.isAcceptingText() && currentFocusedView != null) {
            imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
        if (isUnmanaged) {
            IntentToPayResponse response = new IntentToPayResponse();
            response.setSuccess(false);
            response.setErrorType(ErrorType.UserCancel);
            PaymentContext.getInstance().onCheckoutFinished(response);
        }
        // Returning true marks the up navigation as handled.
        return true;
    }
}
