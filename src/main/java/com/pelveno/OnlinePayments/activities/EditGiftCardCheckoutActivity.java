/*
 * Shows a saved gift card during checkout, lets the user change its description and default flag,
 * and submits the edit as a save-tender request whose result is reported to the shared
 * PaymentContext before the screen closes. onCreate reads the system id, session id and a JSON
 * CheckoutRequest from the launching intent and fills in the order totals. It then either parses
 * the card from an "account" extra or, for unmanaged callers, fetches the configuration and card
 * list and picks the card whose one-time token matches "cardReferenceId". The pay button runs
 * validation only once a card is set, and back or up navigation sets mIsBackPressed and, for
 * unmanaged callers, reports a UserCancel result through onCheckoutFinished.
 */
package com.pelveno.OnlinePayments.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelveno.OnlinePayments.mobilesdk.R;
import com.pelveno.OnlinePayments.models.CardBrandType;
import com.pelveno.OnlinePayments.models.CheckoutRequest;
import com.pelveno.OnlinePayments.models.IntentToPayResponse;
import com.pelveno.core.models.GiftCardAccount;
import com.pelveno.core.models.PopsCreateCardResponse;
import com.pelveno.core.models.PopsGetCardsRequest;
import com.pelveno.core.models.PopsIntentRequest;
import com.pelveno.core.models.PopsSaveTenderRequest;
import com.pelveno.internal.internal.BaseActivity;
import com.pelveno.internal.internal.CardValidator;
import com.pelveno.core.config.ConfigurationGroups;
import com.pelveno.core.config.ConfigurationProviderBuilder;
import com.pelveno.core.config.ConfigurationProviderService;
import com.pelveno.internal.internal.PaymentContext;
import com.pelveno.core.services.UIUtil;
import androidx.appcompat.app.ActionBar;
import com.pelveno.core.models.ErrorType;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This class is for editing gift card information from the list of cards present in the checkout.
 */

@Deprecated
public class EditGiftCardCheckoutActivity extends BaseActivity {

    private ImageView mIvCardImage;
    private TextView mTvCardBrand;
    private TextView mTvBalanceInformation;
    private TextView mTvSubtotal;
    private TextView mTvTax;
    private TextView mTvTotal;
    private EditText mEtCardDescription;
    private CheckBox mCbDefault;
    private TextInputLayout mTilCardDescription;
    private Button mBtnConfirmAndPay;
    private TextView mTvDisclaimer;
    /**
     * Set by back and up navigation; once true, the description check is skipped and the save
     * callback shows no progress dialog and drops failures without reporting them.
     */
    private boolean mIsBackPressed = false;
    private String mSessionId;
    /**
     * Card being edited; null until it is parsed in onCreate or matched in the card-list callback,
     * and onPayNowButtonPressed checks for that null before saving.
     */
    private GiftCardAccount mGiftCardAccount;
    /**
     * Parsed from the "checkoutRequest" extra in onCreate; supplies the order id, totals, product
     * type and append list used later.
     */
    private CheckoutRequest mRequest;
    private String mSystemId;
    /**
     * Read from the "isUnmanaged" extra; it chooses the fetch-by-reference path and decides
     * whether cancelling sends a UserCancel result.
     */
    private boolean mIsUnmanaged = false;
    /**
     * Guard so the config and card-list requests run at most once per activity instance.
     */
    private boolean mIsFirstFire = false;

    /**
     * This method maps the views with variables.
     */
    @Deprecated
    private void findViews() {
        // The totals and current-card containers are looked up first so their child views are
        // resolved inside them; the description field and its layout are searched only within the
        // current-card container.
        View view = findViewById(R.id.activity_edit_gift_card_checkout);
        View totalView = view.findViewById(R.id.checkout_totals);
        View currentCardView = view.findViewById(R.id.gift_card_info_card);

        // "Current Card" views
        mIvCardImage = view.findViewById(R.id.gift_card_image);
        mTvCardBrand = view.findViewById(R.id.tv_gift_card_brand);
        mTvBalanceInformation = view.findViewById(R.id.tv_gift_card_balance_information);

        // "Total" views
        mTvSubtotal = totalView.findViewById(R.id.tv_subtotal);
        mTvTax = totalView.findViewById(R.id.tv_tax);
        mTvTotal = totalView.findViewById(R.id.tv_total);

        // Card description views
        mEtCardDescription = currentCardView.findViewById(R.id.et_description);
        mTilCardDescription = currentCardView.findViewById(R.id.et_description_layout);

        // Default card views
        mCbDefault = view.findViewById(R.id.cb_default_card);

        // Its click listener, text colors and background are attached later in onCreate, after
        // productColor is known.
        mBtnConfirmAndPay = view.findViewById(R.id.btn_confirm_and_pay);
    }

    /**
     * Called when the pay now button is pressed.
     */
    @Deprecated
    private void onPayNowButtonPressed() {

        // Without a card there is no one-time token to send, so an error dialog is shown instead;
        // both of its listeners do nothing, so the user stays on this screen.
        if (mGiftCardAccount != null) {
            validateEditScreen();
        } else {
            Log.d("D", "No Preferred card found for checkout");
            new AlertDialog.Builder(this)
                    .setOnDismissListener(dialog -> {
                    })
                    .setTitle(R.string.POPS_Error_gc_System_Error_Title)
                    .setMessage(R.string.POPS_Error_gc_System_Error)
                    .setCancelable(true)
                    .setPositiveButton(R.string.POPS_btn_ok, (dialog, which) -> {
                    })
                    .show();
        }
    }

    /**
     * Loads the card with the given reference id from the service and populates the screen with it.
     */
    @Deprecated
    private void populateEditCardByReferenceId(String referenceId) {
        // The dialog is non-cancelable so the user cannot act while the requests are pending; it
        // is dismissed in the card-list callback, or at once when the fetch has already run.
        ProgressDialog progressDialog = new ProgressDialog(EditGiftCardCheckoutActivity.this);
        progressDialog.setMessage(getString(R.string.POPS_WAIT_MESSAGE));
        progressDialog.setCancelable(false);
        progressDialog.show();
        PaymentContext service = PaymentContext.getInstance();
        PopsGetCardsRequest popsGetCardsRequest = new PopsGetCardsRequest();
        popsGetCardsRequest.setSessionId(mSessionId);

        if (!mIsFirstFire) {
            mIsFirstFire = true;
            // The calls are chained: the card list is only requested inside the config callback,
            // so the pay button is recolored before the cards arrive.
            service.getConfig(mSystemId, mRequest.getProductType(), configResponse -> {

                String productColor = null;
                Object colorConfig = null;
                if (configResponse.getConfigurations() != null) {
                    // The configuration map is read at a single-space key; a missing map or any
                    // non-String value there leaves productColor null.
                    colorConfig = configResponse.getConfigurations().get(" ");
                }
                if (colorConfig != null && colorConfig instanceof String) {
                    productColor = (String) colorConfig;
                }
                // A null color falls back to colorDefaultProduct; otherwise Color.parseColor is
                // applied to the configured string, and it throws IllegalArgumentException for
                // text it cannot parse.
                StateListDrawable stateListDrawable = UIUtil.getPayButtonStateListDrawable(productColor == null ? getResources().getColor(R.color.colorDefaultProduct) : Color.parseColor(productColor), (Color.WHITE));
                mBtnConfirmAndPay.setBackground(stateListDrawable);
                mBtnConfirmAndPay.setTextColor(UIUtil.getPayButtonColorStateList());
                service.getCards(mSystemId, popsGetCardsRequest, response -> {
                    progressDialog.dismiss();
                    // 1000 is the only code handled as success; the loop keeps the first card
                    // whose one-time token equals referenceId, and if none matches,
                    // mGiftCardAccount stays null and the pay button later shows the system error
                    // dialog.
                    if (response.getResponseCode() == 1000) {
                        for (GiftCardAccount temp : response.getGiftCards()) {
                            if (temp.getOneTimeToken().equals(referenceId)) {
                                mGiftCardAccount = temp;
                                populateEditScreen(temp);

                                progressDialog.dismiss();
                                break;
                            }
                        }
                    } else {
                        Log.i("EDIT GIFT CARD", "GET CARDS Failed");

                        //bring up the error and return the user to parent
                        com.pelveno.core.models.Error error = new com.pelveno.core.models.Error();
                        error.setType(ErrorType.Communication.name());
                        PopsCreateCardResponse popsCreateCardResponse = new PopsCreateCardResponse();
                        popsCreateCardResponse.setResponseError(error);
                        popsCreateCardResponse.setResponseStatus(0);
                        service.onCardCreated(popsCreateCardResponse);
                        EditGiftCardCheckoutActivity.this.finish();
                    }
                });

            });
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * This method is used to set values for card number, description and balance information.
     */
    @Deprecated
    private void populateEditScreen(GiftCardAccount giftCardAccount) {
        String tempBalanceInformation;
        // Always US currency formatting, so a balance of 25.5 becomes "$25.50".
        NumberFormat numberFormatter = NumberFormat.getCurrencyInstance(Locale.US);
        String tempBalance = numberFormatter.format(giftCardAccount.getBalance());
        String timestamp = giftCardAccount.getBalanceUpdatedTimestamp();
        if (timestamp != null && timestamp.trim() != "") {
            try {
                //Format this timestamp so that it is "01/30/2018 11:08:55 AM"
                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                DateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                Date date = inputFormat.parse(timestamp);
                String day = outputFormat.format(date);
                tempBalanceInformation = day;
            } catch (Exception e) {
                tempBalanceInformation = "Unknown";
            }
        } else {
            tempBalanceInformation = "Unknown";
        }

        mTvCardBrand.setText(getString(R.string.POPS_gift_card_description, giftCardAccount.getCardLastFour()));
        // Produces e.g. "$25.50 on 01/30/2018 11:08:55 AM", or "$25.50 on Unknown" when the
        // timestamp is missing or unparseable.
        mTvBalanceInformation.setText(tempBalance + " on " + tempBalanceInformation);
        mEtCardDescription.setText(giftCardAccount.getCardDescription());

        // A card that is already the default gets a checked, disabled box so it cannot be cleared;
        // for other cards the checkbox keeps its layout state.
        if (giftCardAccount.getDefaultAccountFlag()) {
            mCbDefault.setChecked(true);
            mCbDefault.setEnabled(false);
        }
    }

    /**
     * This method is used to verify whether the fields present are valid or not
     */

    @Deprecated
    private void validateEditScreen() {
        // The keyboard is hidden before validating so the error dialog or progress dialog is not
        // covered by it.
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        if(inputManager!= null){
            inputManager.hideSoftInputFromWindow(mEtCardDescription.getWindowToken(), 0);
        }

        // Validate card description
        if (!CardValidator.hasAtMostFourDigits(mEtCardDescription.getText().toString()) && !mIsBackPressed) {
            // Reached when the description fails hasAtMostFourDigits while not backing out; a back
            // press skips this check and goes straight to saving.
            mTilCardDescription.setError(getResources().getString(R.string.POPS_Error_card_description));
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle(R.string.POPS_Error_add_edit_title)
                    .setMessage(R.string.POPS_Error_prompt_validation)
                    .setCancelable(true)
                    .setPositiveButton(R.string.POPS_btn_ok, (dialog, id) -> {
                    }).show();
        } else {
            PopsSaveTenderRequest popsSaveTenderRequest = new PopsSaveTenderRequest();

            popsSaveTenderRequest.setOrderId(mRequest.getOrder().getOrderId());

            // Exactly one intent and one matching flag are built; the flags list runs parallel to
            // the intents and is passed to saveTender alongside them.
            List<PopsIntentRequest> intents = new ArrayList<PopsIntentRequest>(10);
            ArrayList<Boolean> flags = new ArrayList<Boolean>();
            PopsIntentRequest intentRequest = new PopsIntentRequest();
            intentRequest.setDefaultAccountFlag(mCbDefault.isChecked());
            // The tender type is derived from the gift card brand through CardValidator.toTender.
            intentRequest.setTenderType(CardValidator.toTender(CardBrandType.GiftCard, true));
            // The edited card is identified by its one-time token.
            intentRequest.setOneTimeToken(mGiftCardAccount.getOneTimeToken());
            // The save flag is set so the edited description and default flag are stored with the
            // account.
            intentRequest.setSaveAccountFlag(true);
            intentRequest.setCardDescription(mEtCardDescription.getText().toString());
            flags.add(true);
            intents.add(intentRequest);
            popsSaveTenderRequest.setIntents(intents);
            // The session id from the launching intent is used as the transaction reference.
            popsSaveTenderRequest.setTransactionReferenceId(mSessionId);
            popsSaveTenderRequest.setAppendList(mRequest.getAppendList());

            ProgressDialog progressDialog = new ProgressDialog(EditGiftCardCheckoutActivity.this);
            // The progress dialog is only shown when not backing out, and each dismissal below is
            // guarded by the same flag to match.
            if(!mIsBackPressed) {
                progressDialog.setMessage(getString(R.string.POPS_WAIT_MESSAGE));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            PaymentContext popsService = PaymentContext.getInstance();
            popsService.saveTender(mSystemId, popsSaveTenderRequest, flags , response -> {
                IntentToPayResponse popsResponse = null;
                // On status 1000 the response is built from the returned bank and gift card lists
                // plus the transaction reference; both branches set result code 3 before
                // reporting.
                if (response.getResponseStatus() == 1000) {
                    if(!mIsBackPressed) {
                        progressDialog.dismiss();
                    }
                    setResult(3, new Intent());

                    popsResponse = new IntentToPayResponse(response.getIntents().getBankCards(),response.getIntents().getGiftCards(), response.getTransactionReferenceId());
                    popsResponse.setSuccess(true);
                } else {
                    // After a back press a failed save returns early, so neither
                    // onCheckoutFinished nor finish is called from this callback.
                    if(mIsBackPressed){
                        return;
                    }
                    progressDialog.dismiss();
                    setResult(3,new Intent());

                    popsResponse = new IntentToPayResponse();
                    popsResponse.setSuccess(false);
                    popsResponse.setTransactionReferenceId(response.getTransactionReferenceId());

                    //Set the Error and Error message and that will be returned to the UI
                    try {
                        // An error type string that is not an ErrorType constant makes valueOf
                        // throw IllegalArgumentException, which is mapped to General.
                        popsResponse.setErrorType(ErrorType.valueOf(response.getResponseError().getType()));
                    } catch (IllegalArgumentException e) {
                        popsResponse.setErrorType(ErrorType.General);
                    }
                    popsResponse.setMessage(response.getResponseError().getMessage());
                }

                //now send back the response to pops service that will enable the client to continue.
                popsService.onCheckoutFinished(popsResponse);

                //now that the service is returned then we will finish the activity
                EditGiftCardCheckoutActivity.this.finish();
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass runs first and the flag is set afterwards, so a save callback that
        // arrives later sees mIsBackPressed as true.
        super.onBackPressed();
        mIsBackPressed = true;
        // Only unmanaged callers get a cancel result here; managed callers receive nothing from
        // this method.
        if (mIsUnmanaged) {
            PaymentContext service = PaymentContext.getInstance();
            IntentToPayResponse response = new IntentToPayResponse();
            response.setSuccess(false);
            response.setErrorType(ErrorType.UserCancel);
            service.onCheckoutFinished(response);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = R.layout.pops_activity_edit_gift_card_checkout;
        super.setContentView(layout);
        // FLAG_SECURE keeps the window contents out of screenshots and off non-secure displays
        // while card details are shown.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        this.setContentView(layout);

        //Setup Toolbar
        ActionBar actionBar = getSupportActionBar();
        PaymentContext service = PaymentContext.getInstance();
        // Resources come from the PaymentContext's context, not the activity; the toolbar is only
        // styled when both they and the action bar exist.
        Resources resources = service.getContext().getResources();
        if (resources != null && actionBar != null) {
            SpannableString spannableString = new SpannableString(resources.getString(R.string.POPS_title_checkout));
            // The span covers the whole title so all of it is drawn in white.
            spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            actionBar.setDisplayHomeAsUpEnabled(true);

            actionBar.setBackgroundDrawable(new ColorDrawable(resources.getColor(R.color.colorSmokeGrey)));
            actionBar.setTitle(spannableString);
            actionBar.setHomeAsUpIndicator(resources.getDrawable(R.drawable.pops_ic_arrow_back_white_24dp));

            this.getWindow().setStatusBarColor(resources.getColor(R.color.colorBlack));
        }

        //Now that everything has been initialized let's fetch the view corresponding to the layout, then go from there
        Intent intent = getIntent();
        mSystemId = intent.getStringExtra("systemid");
        findViews();
        Gson gson = new Gson();
        // The "checkoutRequest" extra must be present as a JSON String, since the extras bundle is
        // read and cast without checks.
        String requestObject = (String)getIntent().getExtras().get("checkoutRequest");
        mRequest = gson.fromJson(requestObject, CheckoutRequest.class);
        mSessionId = intent.getStringExtra("SessionId");

        //Now that the screen is ready to be shown then populate the layout
        mTvSubtotal.setText(String.format(Locale.US, "$%.2f", mRequest.getOrder().getSubtotal()));
        mTvTax.setText(String.format(Locale.US, "$%.2f", mRequest.getOrder().getSalesTax()));
        mTvTotal.setText(String.format(Locale.US, "$%.2f", mRequest.getOrder().getSubtotal() + mRequest.getOrder().getSalesTax()));
        mIvCardImage.setImageResource(R.drawable.pops_ic_pelveno_gc);

        //Accessibility feature
        mIvCardImage.setContentDescription(this.getResources().getString(R.string.POPS_card_logo_content_description) + "Gift Card");

        String productColor = intent.getStringExtra("productColor");
        // Same color fallback as the config path; on the unmanaged path the config callback can
        // later replace this background.
        StateListDrawable stateListDrawable = UIUtil.getPayButtonStateListDrawable(productColor == null ? getResources().getColor(R.color.colorDefaultProduct) : Color.parseColor(productColor), (Color.WHITE));

        mBtnConfirmAndPay.setOnClickListener(view -> onPayNowButtonPressed());
        mBtnConfirmAndPay.setTextColor(UIUtil.getPayButtonColorStateList());
        mBtnConfirmAndPay.setBackground(stateListDrawable);

        // The shared focus listener ties the description field to its TextInputLayout.
        mEtCardDescription.setOnFocusChangeListener(new UIUtil.FocusChangeListener(mEtCardDescription, mTilCardDescription));


        //Load the configuration
        ConfigurationProviderBuilder loader = new ConfigurationProviderBuilder();
        // The configuration provider is initialized before the terms span can read its URL from
        // it.
        ConfigurationProviderService.initializeConfg(loader.buildConfigurationProvider(this));

        ClickableSpan tosSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                try {
                    // The URL is looked up under the LIFECYCLE group, the current lifecycle value
                    // and "TOS_URL", defaulting to an empty string; a non-String value or a
                    // missing browser is caught and only logged.
                    Object activeConfig = ConfigurationProviderService.retrieveConfigItem(new String[]{
                            ConfigurationGroups.LIFECYCLE.toString(),
                            String.valueOf(PaymentContext.getInstance().getLifecycle()),
                            "TOS_URL"}, "");
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) activeConfig)));
                } catch (ClassCastException | ActivityNotFoundException e) {
                    Log.e("Ops-CONFIGURATION", e.toString());
                }


            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link in POPSLinkColor instead of the default link color.
                ds.setColor(getResources().getColor(R.color.POPSLinkColor));
            }
        };
        mTvDisclaimer = findViewById(R.id.top);
        final String listStart = getString(R.string.POPS_add_disclaimer_link);
        // The span starts at an offset equal to the length of POPS_add_disclaimer_link and runs to
        // the end of the concatenated checkout text; setSpan throws if that offset is past the end
        // of the text.
        int start_index = listStart.length();
        final SpannableString sstr = new SpannableString(getString(R.string.POPS_checkout_disclaimer_link) + getString(R.string.POPS_checkout_disclaimer_link2));
        sstr.setSpan(tosSpan, start_index, sstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvDisclaimer.setText(sstr, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        mTvDisclaimer.setMovementMethod(LinkMovementMethod.getInstance());

        //Set for unmanaged apps
        mIsUnmanaged = intent.getBooleanExtra("isUnmanaged", false);
        // Unmanaged callers pass only a reference id and the card is fetched; other callers pass
        // the full card as JSON in the "account" extra.
        if (mIsUnmanaged) {
            //Load the view by "fetching" by the card detail from api
            String referenceId = intent.getStringExtra("cardReferenceId");
            this.populateEditCardByReferenceId(referenceId);
        } else {
            String account = (String) getIntent().getExtras().get("account");
            Type giftCardAccountType = new TypeToken<GiftCardAccount>() {
            }.getType();
            // TypeToken gives Gson the GiftCardAccount type to deserialize the extra into before
            // the screen is filled.
            mGiftCardAccount = gson.fromJson(account, giftCardAccountType);
            populateEditScreen(mGiftCardAccount);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The activity is finished first, then the flag is set, the keyboard hidden and, for
        // unmanaged callers, a UserCancel result sent, mirroring onBackPressed.
        EditGiftCardCheckoutActivity.this.finish();
        mIsBackPressed = true;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if(imm.isAcceptingText() && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (mIsUnmanaged) {
            PaymentContext service = PaymentContext.getInstance();
            IntentToPayResponse response = new IntentToPayResponse();
            response.setSuccess(false);
            response.setErrorType(ErrorType.UserCancel);
            service.onCheckoutFinished(response);
        }
        // Returning true marks the up navigation as handled.
        return true;
    }
}
