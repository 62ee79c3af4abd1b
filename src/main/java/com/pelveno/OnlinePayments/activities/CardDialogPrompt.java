/*
 * Runs a dialog-style screen that asks the user to re-enter the security code, and the expiration
 * date when the card is marked expired, for a card that is already stored. onCreate picks one of
 * three modes from intent extras, and each mode wires the submit, close and info buttons to
 * different handlers. In checkout mode the submit handler sends a save-tender request built from a
 * ValidateAndPayRequest and reports the outcome through PaymentContext.onCheckoutFinished. The
 * wallet and card-management modes send a card update through CMRevalidatePressed. Wallet mode
 * reports a card list to PaymentContext.onCardListFinished, while card-management mode returns the
 * raw update response as an activity result. The session expiration is checked in onResume and
 * again before each network call, and an expired session ends the screen.
 */
package com.pelveno.OnlinePayments.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dynatrace.android.callback.Callback;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.pelveno.OnlinePayments.mobilesdk.CardBusinessRulesProcessor;
import com.pelveno.OnlinePayments.mobilesdk.R;
import com.pelveno.OnlinePayments.models.CardListResponse;
import com.pelveno.OnlinePayments.models.IntentToPayResponse;
import com.pelveno.OnlinePayments.models.MetaCardData;
import com.pelveno.OnlinePayments.models.UiType;
import com.pelveno.OnlinePayments.models.ValidateAndPayRequest;
import com.pelveno.core.models.BankCardAccount;
import com.pelveno.core.models.GiftCardAccount;
import com.pelveno.core.models.PopsIntentRequest;
import com.pelveno.core.models.PopsSaveTenderRequest;
import com.pelveno.core.models.PopsUpdateCardRequest;
import com.pelveno.core.models.PopsUpdateCardResponse;
import com.pelveno.internal.internal.CardNumberValidator;
import com.pelveno.internal.internal.BaseActivity;
import com.pelveno.core.services.ValidatorUtil;
import com.pelveno.internal.internal.CardValidator;
import com.pelveno.internal.internal.PaymentContext;
import com.pelveno.core.services.UIUtil;
import com.pelveno.core.models.ErrorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * All view and request fields are filled in onCreate, so the click handlers rely on onCreate
 * having run the branch that matches their mode.
 */
public class CardDialogPrompt extends BaseActivity {
    /**
     * Serves as the result code returned to the card-management caller and as the request code
     * when AddCardActivity is launched from the wallet path.
     */
    private static final int REVALIDATE_CARD_RESULT = 2;

    /**
     * et_exp and til_exp are bound only when the card is expired, so every read of them sits
     * behind an isExpired or getExpired check.
     */
    private EditText et_cvv, et_exp;
    private TextInputLayout til_cvv, til_exp;
    private TextView tv_cardImage;
    private Button bt_submit;
    /**
     * In checkout mode this comes from the "isExpired" extra and defaults to true when the extra
     * is missing. The other modes overwrite it with the stored card's own flag. It picks the
     * layout, decides whether the expiration is validated and sent, and sets which field gets
     * initial focus.
     */
    private boolean isExpired;
    /**
     * Read from the "appendList" extra, defaulting to false, and copied unchanged onto the
     * save-tender request.
     */
    private boolean appendList;
    private ImageView ivCC;
    private ImageView mCloseBUtton;
    /**
     * Deserialized from the "EC" JSON extra in wallet and card-management modes. It stays null in
     * checkout mode.
     */
    private BankCardAccount mEditCard;
    /**
     * Parsed by Gson into an untyped map. Only the "productLineColor" entry is read.
     */
    private Map<String, Object> mConfigurations;
    private String mProductLine;
    /**
     * Color used to tint the submit button. In card-management mode it comes straight from an int
     * extra, where the default 0 is a fully transparent color.
     */
    private int mProductColor;
    private ProgressBar mProgressBar;
    /**
     * Shown together with the progress bar while a request is pending, and used as the anchor view
     * for the security-code help snackbars.
     */
    private View mActivityIndicator;
    /**
     * Set only in checkout mode, where it provides the card data, order id, transaction reference
     * and system id.
     */
    private ValidateAndPayRequest validateAndPayRequest;
    /**
     * Mode flags read from the "returnCMResult" and "returnActionCallback" extras. The
     * card-management flag is tested first, so it takes precedence when both are true.
     */
    private boolean respondToActivityForResultCardMangement = false;
    private boolean respondToWalletAction = false;
    /**
     * mSystemID and sessionID are copied from extras in the two update modes and passed to the
     * update call or forwarded to AddCardActivity.
     */
    private String mSystemID;
    private String sessionID;

    /**
     * Receives the update-card response. In practice it is supplied as a method reference to
     * returnToCM or returnToParentWallet.
     */
    interface genericCallback {
        void returnMessaging(PopsUpdateCardResponse uCardResponse);
    }

    /**
     * Shared submit path for the wallet and card-management modes. It validates the code, then the
     * expiration when the card is expired. Next it copies the card's stored details into a
     * PopsUpdateCardRequest and sends it unless the session has lapsed. An invalid code sets
     * cancel but still lets the expiration be checked, so both fields can show errors from one
     * tap.
     */
    private void CMRevalidatePressed(BankCardAccount mEditCard, genericCallback callback) {
        boolean cancel = false;
        PopsUpdateCardRequest uCardRequest = new PopsUpdateCardRequest();
        if (!ValidatorUtil.isCVVValid(et_cvv.getText().toString())) {
            til_cvv.setError(getResources().getString(R.string.POPS_Error_security_code));
            cancel = true;
        } else {
            // Only a security code that passes ValidatorUtil.isCVVValid is placed in the request's
            // encrypted metadata.
            uCardRequest.getEncryptedCardMetaData().setCvv(et_cvv.getText().toString());
        }

        // An expired card must carry a newly typed date, converted by UIUtil.convertExperatinDate.
        // A card that is not expired keeps its stored expiration date unchanged.
        if (mEditCard.getExpired()) {
            if (!ValidatorUtil.isExperationValid(et_exp.getText().toString())) {
                if (!ValidatorUtil.isExperationValid(et_exp.getText().toString())) {
                    til_exp.setError(getResources().getString(R.string.POPS_Error_expiration));
                    // An invalid date ends the method at once. The spinner is not shown, the
                    // button stays enabled, and no request is sent.
                    return;
                }
            } else {
                String validDate = UIUtil.convertExperatinDate(et_exp.getText().toString());
                uCardRequest.setExpirationDate(validDate);
            }
        } else {
            uCardRequest.setExpirationDate(mEditCard.getExpirationDate());
        }

        // The request is built and sent only when the security code passed validation.
        if (!cancel) {
            // Hide keyboard
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // Showing the spinner and disabling submit keeps a second tap from sending another
            // update while the first is still pending.
            mProgressBar.setVisibility(View.VISIBLE);
            mActivityIndicator.setVisibility(View.VISIBLE);
            bt_submit.setEnabled(false);
            uCardRequest.setOneTimeToken(mEditCard.getOneTimeToken());
            uCardRequest.setCardDescription(mEditCard.getCardDescription());
            uCardRequest.setIsDefaultAccount(mEditCard.getDefaultAccountFlag());
            uCardRequest.setFirstName(mEditCard.getFirstName());
            uCardRequest.setLastName(mEditCard.getLastName());
            uCardRequest.setBillingAddress(mEditCard.getBillingAddress());
            // The session id comes from the "SessionId" extra, not from the card.
            uCardRequest.setSessionId(sessionID);
            uCardRequest.setIsDefaultAccount(mEditCard.getDefaultAccountFlag());
            uCardRequest.setBillingPhoneNumber(mEditCard.getBillingPhoneNumber());

            // If the session expiration is already in the past, the timeout dialog is shown and no
            // request goes out. That dialog finishes the activity when it is dismissed.
            Date expiry = PaymentContext.getInstance().getSessionExpiration();
            if (expiry.before(new Date(System.currentTimeMillis()))) {
                ShowSessionExpiredMessageAndExit();
            } else {
                // The update result is handed to callback.returnMessaging. That is returnToCM in
                // card-management mode and returnToParentWallet in wallet mode.
                PaymentContext.getInstance().updateCard(mSystemID, uCardRequest, callback::returnMessaging);
            }
        }
    }

    /**
     * Checkout-mode submit. It validates the code against the card brand and, when expired, the
     * typed date. It then builds a single save-tender intent for the stored card and reports the
     * gateway result through onCheckoutFinished before closing.
     */
    private void confirmAndPayPressed(MetaCardData currentCardData) {
        boolean cancel = false;
        PopsSaveTenderRequest saveRequest = new PopsSaveTenderRequest();
        saveRequest.setAppendList(appendList);
        PopsIntentRequest intentRequest = new PopsIntentRequest();
        // Converts the card's brand into ValidatorUtil.CardType so the code check can apply
        // brand-specific rules. Any brand outside these four stays none.
        ValidatorUtil.CardType type = ValidatorUtil.CardType.none;
        switch (currentCardData.getBrand()) {
            case AmericanExpress:
                type = ValidatorUtil.CardType.AmericanExpress;
                break;
            case Visa:
                type = ValidatorUtil.CardType.Visa;
                break;
            case MasterCard:
                type = ValidatorUtil.CardType.MasterCard;
                break;
            case Discover:
                type = ValidatorUtil.CardType.Discover;
                break;
        }

        if (!ValidatorUtil.isBrandandCVVValid(type, et_cvv.getText().toString())) {
            til_cvv.setError(getResources().getString(R.string.POPS_Error_security_code));
            cancel = true;
        } else {
            intentRequest.setEncryptedCvd(et_cvv.getText().toString());
        }

        // When the card is not expired, no expiration date is set on the intent request.
        if (isExpired) {
            if (ValidatorUtil.isExperationValid(et_exp.getText().toString())) {
                intentRequest.setExpirationDate(UIUtil.convertExperatinDate(et_exp.getText().toString()));
            } else {
                if (!ValidatorUtil.isExperationValid(et_exp.getText().toString())) {
                    til_exp.setError(getResources().getString(R.string.POPS_Error_expiration));
                    // A bad date returns before the spinner is shown or any request is built.
                    return;
                }
            }
        }

        if (!cancel) {
            // Hide keyboard
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            mProgressBar.setVisibility(View.VISIBLE);
            mActivityIndicator.setVisibility(View.VISIBLE);

            bt_submit.setEnabled(false);

            // The transaction reference and order id are copied from the request this screen
            // received, so the save call refers to the same checkout.
            saveRequest.setTransactionReferenceId(validateAndPayRequest.getTransactionReferenceId());
            saveRequest.setOrderId(validateAndPayRequest.getOrderId());

            CardNumberValidator.selectBrand(type);

            intentRequest.setTenderType(CardValidator.toTender(currentCardData.getBrand(), true));
            intentRequest.setOneTimeToken(currentCardData.getCardReferenceId());
            intentRequest.setDefaultAccountFlag(currentCardData.getIsDefault());
            // The card is always sent with the save-account flag set, and its default flag is
            // copied from the card data.
            intentRequest.setSaveAccountFlag(true);

            // The save request always carries exactly one intent, the card shown in this dialog.
            ArrayList<PopsIntentRequest> intentRequests = new ArrayList<>();
            intentRequests.add(intentRequest);

            saveRequest.setIntents(intentRequests);

            PaymentContext popsService = PaymentContext.getInstance();

            boolean shouldAppend = false;
            ArrayList<Boolean> shouldAppendWallet = new ArrayList<>();
            shouldAppendWallet.add(shouldAppend);
            // Same session guard as the update path. When the session has lapsed, no save request
            // is sent.
            Date expiry = popsService.getSessionExpiration();
            if (expiry.before(new Date(System.currentTimeMillis()))) {
                ShowSessionExpiredMessageAndExit();
            } else {
                // The callback has three outcomes. A null response is treated as a communication
                // failure. Any status other than 1000 is a gateway error. A status of 1000 is
                // success. Each outcome reports to onCheckoutFinished before the screen closes.
                popsService.saveTender(validateAndPayRequest.getSystemId(), saveRequest, shouldAppendWallet, response -> {
                    IntentToPayResponse sdkResponse = new IntentToPayResponse();

                    if (response == null) {
                        sdkResponse.setSuccess(false);
                        sdkResponse.setErrorType(ErrorType.Communication);
                        sdkResponse.setMessage ("Could not communicate with the gateway.");
                        // The failure is reported before the alert appears, so the caller already
                        // has its result while the user reads the message.
                        PaymentContext.getInstance().onCheckoutFinished(sdkResponse);

                        AlertDialog alertDialog = new AlertDialog.Builder(CardDialogPrompt.this)
                                .setCancelable(true)
                                .create();

                        alertDialog.setTitle(getString(R.string.POPS_title_card_error));
                        alertDialog.setMessage(getString(R.string.POPS_card_pay_error_message));
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.POPS_btn_ok), (dialog, which) -> {
                            dialog.dismiss();
                        });
                        // Dismissal through the OK button, back, or an outside tap (the dialog is
                        // cancelable) is what finishes the activity in this case.
                        alertDialog.setOnDismissListener(dialogInterface -> finish());
                        alertDialog.show();
                    } else if (response.getResponseStatus() != 1000) {
                        sdkResponse.setSuccess(false);
                        // A server type string that matches no enum constant exactly, including
                        // case, falls back to General.
                        try {
                            sdkResponse.setErrorType(ErrorType.valueOf(response.getResponseError().getType()));
                        } catch (IllegalArgumentException e) {
                            sdkResponse.setErrorType(ErrorType.General);
                        }
                        sdkResponse.setMessage(response.getResponseError().getMessage());

                        PaymentContext.getInstance().onCheckoutFinished(sdkResponse);
                        finish();
                    } else {
                        // On success the bank cards, gift cards and transaction reference from the
                        // response's intents form the checkout result.
                        IntentToPayResponse finalResponse = new IntentToPayResponse(response.getIntents().getBankCards(), response.getIntents().getGiftCards(), response.getTransactionReferenceId());
                        finalResponse.setSuccess(true);
                        PaymentContext.getInstance().onCheckoutFinished(finalResponse);

                        finish();
                    }
                });
            }
        }
    }

    /**
     * Reads the mode extras, secures the window and blocks dismissal by tapping outside. It then
     * runs one of three setup branches: checkout, wallet, or card management. Each branch inflates
     * the expired or revalidate layout, sizes it, binds the views and wires the click handlers for
     * its mode. Finally it focuses the first field the user must fill.
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String EC;

        setTitle("");
        isExpired = getIntent().getBooleanExtra("isExpired", true);
        appendList = getIntent().getBooleanExtra("appendList", false);
        respondToActivityForResultCardMangement = getIntent().getBooleanExtra("returnCMResult", false);
        respondToWalletAction = getIntent().getBooleanExtra("returnActionCallback", false);
        // FLAG_SECURE keeps the window contents out of screenshots and off non-secure displays
        // while card details are entered.
        getWindow().setFlags(LayoutParams.FLAG_SECURE, LayoutParams.FLAG_SECURE);
        // Tapping outside the dialog-styled window does not close it, so the user cannot leave
        // without a result being reported.
        this.setFinishOnTouchOutside(false);

        // Checkout mode runs when neither returnCMResult nor returnActionCallback is set. Wallet
        // mode runs when only returnActionCallback is set. Card-management mode runs whenever
        // returnCMResult is set.
        if (!respondToActivityForResultCardMangement) {
            if (!respondToWalletAction) {
                setContentView(isExpired ? R.layout.pops_activity_card_dialog_prompt_expired : R.layout.pops_activity_card_dialog_prompt_revalidate);
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int width = displayMetrics.widthPixels;

                ConstraintLayout clRoot = findViewById(R.id.POPS_revalidate_root_layout);
                ViewGroup.LayoutParams layoutParams = clRoot.getLayoutParams();
                // The root layout is made 90% of the display width. For example, a 1080 px wide
                // screen gives (int)(1080 * 0.9) = 972 px.
                layoutParams.width = (int) ((double) width * 0.9);

                Gson gson = new Gson();
                // The "ValidateAndPayRequest" extra must be present in checkout mode. The brand
                // switch below reads its card data without a null check.
                validateAndPayRequest = gson.fromJson(getIntent().getStringExtra("ValidateAndPayRequest"), ValidateAndPayRequest.class);
                mConfigurations = gson.fromJson(getIntent().getStringExtra("Configurations"), Map.class);
                String productColor = null;
                if (mConfigurations != null) {
                    Object obj = mConfigurations.get("productLineColor");
                    // Only a String value is used. A missing key or a value of another JSON type
                    // falls back to the default product color.
                    productColor = obj != null && obj instanceof String ? (String) obj : null;
                }

                // The color string goes to Color.parseColor, which throws IllegalArgumentException
                // for text it cannot parse, for example a name it does not know.
                mProductColor = productColor == null ? getResources().getColor(R.color.colorDefaultProduct) : Color.parseColor(productColor);
                mCloseBUtton = findViewById(R.id.iv_close_popup);
                // Closing in checkout mode reports a UserCancel checkout result.
                mCloseBUtton.setOnClickListener(view -> onCancelPaymentClick(this, view));
                mProgressBar = findViewById(R.id.POPS_progressbar);
                mActivityIndicator = findViewById(R.id.POPS_Activity_indicator);
                tv_cardImage = findViewById(R.id.tv_card_brand);
                ivCC = findViewById(R.id.card_image);
                et_cvv = findViewById(R.id.et_secuirtycode);
                til_cvv = findViewById(R.id.et_secuirtycode_layout);
                et_cvv.setOnFocusChangeListener(new UIUtil.cvvOnFocusListener(et_cvv, til_cvv));
                bt_submit = findViewById(R.id.btn_confirm_and_pay);

                // The pay button takes a state-list background built from the product color and
                // white, and a text color state list from UIUtil.
                StateListDrawable states = UIUtil.getPayButtonStateListDrawable(mProductColor, Color.WHITE);
                bt_submit.setText(R.string.POPS_btn_confirm_prompt);
                bt_submit.setBackground(states);
                bt_submit.setTextColor(UIUtil.getPayButtonColorStateList());
                bt_submit.setOnClickListener(view -> onConfirmAndPayClick(this, view));

                ImageButton imageButton = findViewById(R.id.image_info);
                imageButton.setOnClickListener(view -> onCvvInfoClickNewCard(this, view));

                // The expiration field gets a focus listener and a text watcher only in the
                // expired layout, where it exists.
                if (isExpired) {
                    et_exp = findViewById(R.id.et_expdate);
                    til_exp = findViewById(R.id.et_expdate_layout);
                    et_exp.setOnFocusChangeListener(new UIUtil.experationOnFocusListener(et_exp, til_exp));
                    et_exp.addTextChangedListener(new UIUtil.experationTextWatcher(et_exp));
                }

                // Sets the brand logo, the label with the last four digits and the logo's content
                // description. A brand outside these four leaves the layout's default image and
                // text.
                switch (validateAndPayRequest.getCardData().getBrand()) {
                    case Visa:
                        ivCC.setImageDrawable(getResources().getDrawable(R.drawable.pops_ic_visa));
                        tv_cardImage.setText(getString(R.string.POPS_visa_description, validateAndPayRequest.getCardData().getLastFour()));
                        ivCC.setContentDescription(getResources().getString(R.string.POPS_card_logo_content_description) + "Visa");
                        break;
                    case MasterCard:
                        ivCC.setImageDrawable(getResources().getDrawable(R.drawable.pops_ic_mastercard));
                        tv_cardImage.setText(getString(R.string.POPS_mastercard_description, validateAndPayRequest.getCardData().getLastFour()));
                        ivCC.setContentDescription(getResources().getString(R.string.POPS_card_logo_content_description) + "Mastercard");
                        break;
                    case AmericanExpress:
                        ivCC.setImageDrawable(getResources().getDrawable(R.drawable.pops_ic_amex));
                        tv_cardImage.setText(getString(R.string.POPS_american_express_description, validateAndPayRequest.getCardData().getLastFour()));
                        ivCC.setContentDescription(getResources().getString(R.string.POPS_card_logo_content_description) + "American Express");
                        break;
                    case Discover:
                        ivCC.setImageDrawable(getResources().getDrawable(R.drawable.pops_ic_discover));
                        tv_cardImage.setText(getString(R.string.POPS_discover_description, validateAndPayRequest.getCardData().getLastFour()));
                        ivCC.setContentDescription(getResources().getString(R.string.POPS_card_logo_content_description) + "Discover");
                        break;
                }
            } else {
                // Wallet mode. It reads the stored card and session values from extras and
                // deserializes the card from the "EC" JSON.
                EC = getIntent().getStringExtra("EC");
                mSystemID = getIntent().getStringExtra("systemid");
                mProductLine = getIntent().getStringExtra("Productline");
                sessionID = getIntent().getStringExtra("SessionId");
                Gson gson = new Gson();
                mEditCard = gson.fromJson(EC, BankCardAccount.class);
                // isExpired is taken from the card, so the focus step at the end of onCreate
                // matches the layout picked here.
                isExpired = mEditCard.getExpired();
                setContentView(mEditCard.getExpired() ? R.layout.pops_activity_card_dialog_prompt_expired : R.layout.pops_activity_card_dialog_prompt_revalidate);
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int width = displayMetrics.widthPixels;

                ConstraintLayout clRoot = findViewById(R.id.POPS_revalidate_root_layout);
                ViewGroup.LayoutParams layoutParams = clRoot.getLayoutParams();
                layoutParams.width = (int) ((double) width * 0.9);

                mConfigurations = gson.fromJson(getIntent().getStringExtra("Configurations"), Map.class);

                String productColor = null;
                if (mConfigurations != null) {
                    Object obj = mConfigurations.get("productLineColor");
                    productColor = obj != null && obj instanceof String ? (String) obj : null;
                }

                mProductColor = productColor == null ? getResources().getColor(R.color.colorDefaultProduct) : Color.parseColor(productColor);
                mProgressBar = findViewById(R.id.POPS_progressbar);
                mActivityIndicator = findViewById(R.id.POPS_Activity_indicator);
                tv_cardImage = findViewById(R.id.tv_card_brand);
                ivCC = findViewById(R.id.card_image);
                et_cvv = findViewById(R.id.et_secuirtycode);
                til_cvv = findViewById(R.id.et_secuirtycode_layout);
                et_cvv.setOnFocusChangeListener(new UIUtil.cvvOnFocusListener(et_cvv, til_cvv));
                bt_submit = findViewById(R.id.btn_confirm_and_pay);

                StateListDrawable states = UIUtil.getPayButtonStateListDrawable(mProductColor, Color.WHITE);
                bt_submit.setText(R.string.POPS_btn_confirm_prompt);
                bt_submit.setBackground(states);
                bt_submit.setTextColor(UIUtil.getPayButtonColorStateList());
                // Submit in wallet mode runs the update and hands the response to
                // returnToParentWallet.
                bt_submit.setOnClickListener(view -> onRevalidateWalletClick(this, view));

                mCloseBUtton = findViewById(R.id.iv_close_popup);
                // Closing in wallet mode reports a UserCancel card-list result with an empty list.
                mCloseBUtton.setOnClickListener(view -> onCancelCardListClick(this, view));

                ImageButton imageButton = findViewById(R.id.image_info);
                imageButton.setOnClickListener(view -> onCvvInfoClickWalletFlow(this, view));

                if (mEditCard.getExpired()) {
                    et_exp = findViewById(R.id.et_expdate);
                    til_exp = findViewById(R.id.et_expdate_layout);
                    et_exp.setOnFocusChangeListener(new UIUtil.experationOnFocusListener(et_exp, til_exp));
                    et_exp.addTextChangedListener(new UIUtil.experationTextWatcher(et_exp));
                }

                // The stored card uses two-letter brand codes, not the enum used in checkout mode.
                // Any other code leaves the layout defaults. A null code makes the String switch
                // throw NullPointerException.
                switch (mEditCard.getCardBrand()) {
                    case "VS":
                        ivCC.setImageDrawable(getResources().getDrawable(R.drawable.pops_ic_visa));
                        tv_cardImage.setText(getString(R.string.POPS_visa_description, mEditCard.getCardLastFour()));
                        // In the update modes the content description goes on the brand label. In
                        // checkout mode it goes on the logo image.
                        tv_cardImage.setContentDescription(getString(R.string.POPS_card_logo_content_description) + "VISA");
                        break;
                    case "MC":
                        ivCC.setImageDrawable(getResources().getDrawable(R.drawable.pops_ic_mastercard));
                        tv_cardImage.setText(getString(R.string.POPS_mastercard_description, mEditCard.getCardLastFour()));
                        tv_cardImage.setContentDescription(getString(R.string.POPS_card_logo_content_description) + "Mastercard");
                        break;
                    case "AX":
                        ivCC.setImageDrawable(getResources().getDrawable(R.drawable.pops_ic_amex));
                        tv_cardImage.setText(getString(R.string.POPS_american_express_description, mEditCard.getCardLastFour()));
                        tv_cardImage.setContentDescription(getString(R.string.POPS_card_logo_content_description) + "American Express");
                        break;
                    case "DS":
                        ivCC.setImageDrawable(getResources().getDrawable(R.drawable.pops_ic_discover));
                        tv_cardImage.setText(getString(R.string.POPS_discover_description, mEditCard.getCardLastFour()));
                        tv_cardImage.setContentDescription(getString(R.string.POPS_card_logo_content_description) + "Discover");
                        break;
                }
            }
        } else {
            // Responding to Card Management (CM) go here
            EC = getIntent().getStringExtra("EC");
            // Reads the same extras as wallet mode, but the button color comes from an int extra
            // rather than the configuration map.
            mSystemID = getIntent().getStringExtra("systemid");
            mProductLine = getIntent().getStringExtra("Productline");
            sessionID = getIntent().getStringExtra("SessionId");
            Gson gson = new Gson();
            mEditCard = gson.fromJson(EC, BankCardAccount.class);
            isExpired = mEditCard.getExpired();
            setContentView(mEditCard.getExpired() ? R.layout.pops_activity_card_dialog_prompt_expired : R.layout.pops_activity_card_dialog_prompt_revalidate);

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            ConstraintLayout clRoot = findViewById(R.id.POPS_revalidate_root_layout);
            ViewGroup.LayoutParams layoutParams = clRoot.getLayoutParams();
            layoutParams.width = (int) ((double) width * 0.9);
            mProductColor = getIntent().getIntExtra("mProductColor", 0);
            mProgressBar = findViewById(R.id.POPS_progressbar);
            mActivityIndicator = findViewById(R.id.POPS_Activity_indicator);
            tv_cardImage = findViewById(R.id.tv_card_brand);
            ivCC = findViewById(R.id.card_image);
            et_cvv = findViewById(R.id.et_secuirtycode);
            til_cvv = findViewById(R.id.et_secuirtycode_layout);
            et_cvv.setOnFocusChangeListener(new UIUtil.cvvOnFocusListener(et_cvv, til_cvv));
            bt_submit = findViewById(R.id.btn_confirm_and_pay);

            StateListDrawable states = UIUtil.getPayButtonStateListDrawable(mProductColor, Color.WHITE);
            bt_submit.setText(R.string.POPS_btn_confirm_prompt);
            bt_submit.setBackground(states);
            bt_submit.setTextColor(UIUtil.getPayButtonColorStateList());
            // Submit runs the update and returns the raw response to the caller through
            // returnToCM.
            bt_submit.setOnClickListener(view -> onRevalidateCmClick(this, view));

            mCloseBUtton = findViewById(R.id.iv_close_popup);
            // Closing here just finishes. No PaymentContext callback is made and no result is set.
            mCloseBUtton.setOnClickListener(view -> onCloseDialogClick(this, view));

            ImageButton imageButton = findViewById(R.id.image_info);
            imageButton.setOnClickListener(view -> onCvvInfoClick(this, view));

            if (mEditCard.getExpired()) {
                et_exp = findViewById(R.id.et_expdate);
                til_exp = findViewById(R.id.et_expdate_layout);
                et_exp.setOnFocusChangeListener(new UIUtil.experationOnFocusListener(et_exp, til_exp));
                et_exp.addTextChangedListener(new UIUtil.experationTextWatcher(et_exp));
            }

            switch (mEditCard.getCardBrand()) {
                case "VS":
                    ivCC.setImageDrawable(getResources().getDrawable(R.drawable.pops_ic_visa));
                    tv_cardImage.setText(getString(R.string.POPS_visa_description, mEditCard.getCardLastFour()));
                    tv_cardImage.setContentDescription(getString(R.string.POPS_card_logo_content_description) + "VISA");
                    break;
                case "MC":
                    ivCC.setImageDrawable(getResources().getDrawable(R.drawable.pops_ic_mastercard));
                    tv_cardImage.setText(getString(R.string.POPS_mastercard_description, mEditCard.getCardLastFour()));
                    tv_cardImage.setContentDescription(getString(R.string.POPS_card_logo_content_description) + "Mastercard");
                    break;
                case "AX":
                    ivCC.setImageDrawable(getResources().getDrawable(R.drawable.pops_ic_amex));
                    tv_cardImage.setText(getString(R.string.POPS_american_express_description, mEditCard.getCardLastFour()));
                    tv_cardImage.setContentDescription(getString(R.string.POPS_card_logo_content_description) + "American Express");
                    break;
                case "DS":
                    ivCC.setImageDrawable(getResources().getDrawable(R.drawable.pops_ic_discover));
                    tv_cardImage.setText(getString(R.string.POPS_discover_description, mEditCard.getCardLastFour()));
                    tv_cardImage.setContentDescription(getString(R.string.POPS_card_logo_content_description) + "Discover");
                    break;
            }
        }

        // Focuses the expiration field for an expired card, otherwise the security-code field. The
        // keyboard is forced open only when the field actually accepted focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean focused;
        if (isExpired) {
            focused = et_exp.requestFocus();
        } else {
            focused = et_cvv.requestFocus();
        }
        if (focused) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        }
    }

    /**
     * Hides the keyboard only when the input method is active and a view has focus. It then
     * reports a UserCancel checkout result and closes.
     */
    private void cancelPayment(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusView = getCurrentFocus();
        if (inputMethodManager.isAcceptingText() && currentFocusView != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
        }

        IntentToPayResponse sdkResponse = new IntentToPayResponse();
        sdkResponse.setSuccess(false);
        sdkResponse.setErrorType(ErrorType.UserCancel);
        PaymentContext.getInstance().onCheckoutFinished(sdkResponse);

        finish();
    }

    /**
     * Card-list counterpart of cancelPayment. It reports UserCancel with an empty, non-null card
     * list so the caller never receives null cards.
     */
    private void cancelCardList(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusView = getCurrentFocus();
        if (inputMethodManager.isAcceptingText() && currentFocusView != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
        }

        CardListResponse cardListResponse = new CardListResponse();
        cardListResponse.setCards(new ArrayList<>());
        cardListResponse.setSuccess(false);
        cardListResponse.setErrorType(ErrorType.UserCancel);

        PaymentContext.getInstance().onCardListFinished(cardListResponse);
        finish();
    }

    /**
     * Each static click wrapper calls Callback.onClick_enter and then the instance handler.
     * Callback.onClick_exit sits in a finally block, so it runs even when the handler throws.
     */
    private static void onCancelPaymentClick(CardDialogPrompt info, View view) {
        Callback.onClick_enter(view);
        try {
            info.cancelPayment(view);
        } finally {
            Callback.onClick_exit();
        }
    }

    private static void onCancelCardListClick(CardDialogPrompt info, View view) {
        Callback.onClick_enter(view);
        try {
            info.cancelCardList(view);
        } finally {
            Callback.onClick_exit();
        }
    }

    private static void onRevalidateCmClick(CardDialogPrompt info, View view) {
        Callback.onClick_enter(view);
        try {
            info.revalidateAndReturnToCM(view);
        } finally {
            Callback.onClick_exit();
        }
    }

    private static void onRevalidateWalletClick(CardDialogPrompt info, View view) {
        Callback.onClick_enter(view);
        try {
            info.revalidateAndReturnToWallet(view);
        } finally {
            Callback.onClick_exit();
        }
    }

    private static void onCloseDialogClick(CardDialogPrompt info, View view) {
        Callback.onClick_enter(view);
        try {
            info.closeDialog(view);
        } finally {
            Callback.onClick_exit();
        }
    }

    /**
     * Card-management and wallet revalidation share CMRevalidatePressed and differ only in the
     * callback that receives the update response.
     */
    private void revalidateAndReturnToCM(View view) {
        CMRevalidatePressed(mEditCard, this::returnToCM);
    }

    private void revalidateAndReturnToWallet(View view) {
        CMRevalidatePressed(mEditCard, this::returnToParentWallet);
    }

    private static void onConfirmAndPayClick(CardDialogPrompt info, View view) {
        Callback.onClick_enter(view);
        try {
            info.confirmAndPay(view);
        } finally {
            Callback.onClick_exit();
        }
    }

    /**
     * Uses the card data from the ValidateAndPayRequest parsed in onCreate, so this handler is
     * valid only in checkout mode.
     */
    private void confirmAndPay(View view) {
        confirmAndPayPressed(this.validateAndPayRequest.getCardData());
    }

    private static void onCvvInfoClick(CardDialogPrompt info, View view) {
        Callback.onClick_enter(view);
        try {
            info.showCvvHelp(view);
        } finally {
            Callback.onClick_exit();
        }
    }

    private static void onCvvInfoClickWalletFlow(CardDialogPrompt info, View view) {
        Callback.onClick_enter(view);
        try {
            info.showCvvHelpFromWallet(view);
        } finally {
            Callback.onClick_exit();
        }
    }

    private static void onCvvInfoClickNewCard(CardDialogPrompt info, View view) {
        Callback.onClick_enter(view);
        try {
            info.showCvvHelpFromNewCard(view);
        } finally {
            Callback.onClick_exit();
        }
    }

    /**
     * Hides the keyboard and closes without reporting to PaymentContext or setting a result.
     */
    private void closeDialog(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusView = getCurrentFocus();

        if (inputMethodManager.isAcceptingText() && currentFocusView != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
        }

        finish();
    }

    /**
     * The three help handlers are identical. Each shows the security-code help text in a long
     * snackbar anchored on the activity indicator, allowing up to five lines of text.
     */
    private void showCvvHelp(View view) {
        Snackbar snackbar = Snackbar.make(mActivityIndicator, this.getText(R.string.POPS_cvv_card_help), Snackbar.LENGTH_LONG)
                .setAction("Action", null);
        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById (R.id.snackbar_text);
        textView.setMaxLines(5);

        snackbar.show();
    }

    private void showCvvHelpFromWallet(View view) {
        Snackbar snackbar = Snackbar.make(mActivityIndicator, this.getText(R.string.POPS_cvv_card_help), Snackbar.LENGTH_LONG)
                .setAction("Action", null);
        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById (R.id.snackbar_text);
        textView.setMaxLines(5);

        snackbar.show();
    }

    private void showCvvHelpFromNewCard(View view) {
        Snackbar snackbar = Snackbar.make(mActivityIndicator, this.getText(R.string.POPS_cvv_card_help), Snackbar.LENGTH_LONG)
                .setAction("Action", null);
        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById (R.id.snackbar_text);
        textView.setMaxLines(5);

        snackbar.show();
    }

    /**
     * Called from onResume and before each network request. Because the dialog is cancelable, any
     * way of dismissing it, including its only button, finishes the activity.
     */
    public void ShowSessionExpiredMessageAndExit() {
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(true).create();

        dialog.setTitle(getString(R.string.POPS_Error_session_timeout_title));
        dialog.setMessage(getString(R.string.POPS_Error_session_timeout_message));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.POPS_Try_again), ((dialogInterface, i) -> dialog.dismiss()));
        dialog.setOnDismissListener(dialogInterface -> finish());

        dialog.show();
    }

    /**
     * Handles the result of the AddCardActivity launched by returnToParentWallet. The request code
     * is not checked, so the result code alone picks the branch. Every branch reports a card list
     * to onCardListFinished and then finishes.
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1 carries the update response as JSON under "cardData". Any other code,
        // including a plain cancel, becomes a General failure.
        if (resultCode == 1) {
            String recards = data.getStringExtra("cardData");
            Gson gson = new Gson();
            PopsUpdateCardResponse uCardResponse = gson.fromJson(recards, PopsUpdateCardResponse.class);
            CardListResponse cardListResponse;

            // A response code other than 1000 becomes a failed card list with an empty list and
            // the server's error type and message. ErrorType.valueOf throws for a type string that
            // matches no constant.
            if (uCardResponse.getResponseCode() != 1000) {
                cardListResponse = new CardListResponse();
                cardListResponse.setSuccess(false);
                cardListResponse.setCards(new ArrayList<>());
                cardListResponse.setErrorType(ErrorType.valueOf(uCardResponse.getError().getType()));
                cardListResponse.setMessage(uCardResponse.getError().getMessage());
            } else {
                cardListResponse = new CardListResponse();
                CardBusinessRulesProcessor processor = new CardBusinessRulesProcessor();

                List<MetaCardData> bankMetaDataList = new ArrayList<>();

                // Bank and gift cards are each optional. Each present array is run through its own
                // outbound business rules.
                if (uCardResponse.getBankCards() != null) {
                    BankCardAccount[] bankCards = uCardResponse.getBankCards();
                    List<BankCardAccount> bankCardList = Arrays.asList(bankCards);
                    bankMetaDataList.addAll(processor.applyOutboundBankCardBusinessRules(bankCardList));
                }

                if (uCardResponse.getGiftCards() != null) {
                    GiftCardAccount[] giftCards = uCardResponse.getGiftCards();
                    List<GiftCardAccount> giftCardList = Arrays.asList(giftCards);

                    bankMetaDataList.addAll( processor.applyOutboundGiftCardBusinessRules(giftCardList));
                }

                // The combined list holds the processed bank-card entries first, then the
                // gift-card entries.
                cardListResponse.setSuccess(true);
                cardListResponse.setCards(bankMetaDataList);
            }

            PaymentContext popsService = PaymentContext.getInstance();
            popsService.onCardListFinished(cardListResponse);

        } else {
            CardListResponse cardListResponse = new CardListResponse();
            cardListResponse.setSuccess(false);
            cardListResponse.setCards(new ArrayList<>());
            cardListResponse.setErrorType(ErrorType.General);
            // The message is the enum constant's name, so here it is "General".
            cardListResponse.setMessage(ErrorType.General.name());
            PaymentContext popsService = PaymentContext.getInstance();
            popsService.onCardListFinished(cardListResponse);
        }

        finish();
    }

    /**
     * Serializes the whole update response, whatever its status, and returns it to the
     * card-management caller under "cardData" with result code 2.
     */
    public void returnToCM(PopsUpdateCardResponse response) {
        Gson gson = new Gson();
        String cardData = gson.toJson(response);

        Intent resultIntent = new Intent();
        resultIntent.putExtra("cardData", cardData);
        setResult(REVALIDATE_CARD_RESULT , resultIntent);

        finish();
    }

    /**
     * On a failed update, this opens AddCardActivity in edit mode for the same card and stays open
     * to receive its result in onActivityResult. On success it converts the returned cards into a
     * card list for onCardListFinished and closes.
     */
    public void returnToParentWallet(PopsUpdateCardResponse response) {
        if (response.getResponseCode() != 1000) {
            // The extras mirror the ones this screen reads in card-management mode: the card JSON,
            // session id, system id and the returnCMResult flag.
            Intent resultIntent = new Intent(getBaseContext(), AddCardActivity.class);
            resultIntent.putExtra("UI-Code", UiType.EditCard.toString());
            resultIntent.putExtra("EC", new Gson().toJson(mEditCard));
            resultIntent.putExtra("SessionId", sessionID);
            resultIntent.putExtra("systemid", mSystemID);
            resultIntent.putExtra("returnCMResult", true);
            startActivityForResult(resultIntent, REVALIDATE_CARD_RESULT);
        } else {
            // The same conversion as the success branch of onActivityResult: bank cards first,
            // then gift cards, each through its outbound rules.
            CardBusinessRulesProcessor processor = new CardBusinessRulesProcessor();
            List<MetaCardData> cardsToDisplay = new ArrayList<>();

            if (response.getBankCards() != null) {
                BankCardAccount[] bankCards = response.getBankCards();
                List<BankCardAccount> bankCardList = Arrays.asList(bankCards);
                cardsToDisplay.addAll(processor.applyOutboundBankCardBusinessRules(bankCardList));
            }

            if (response.getGiftCards() != null) {
                GiftCardAccount[] giftCards = response.getGiftCards();
                List<GiftCardAccount> giftCardList = Arrays.asList(giftCards);
                cardsToDisplay.addAll(processor.applyOutboundGiftCardBusinessRules(giftCardList));
            }

            CardListResponse sdkResponse = new CardListResponse();
            sdkResponse.setCards(cardsToDisplay);
            sdkResponse.setSuccess(true);
            PaymentContext.getInstance().onCardListFinished(sdkResponse);
            finish();
        }
    }

    /**
     * Back reports UserCancel to the checkout callback in checkout mode and to the card-list
     * callback in wallet mode. In card-management mode it reports nothing. super.onBackPressed
     * then closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (!respondToActivityForResultCardMangement && !respondToWalletAction) {
            IntentToPayResponse sdkResponse = new IntentToPayResponse();
            sdkResponse.setSuccess(false);
            sdkResponse.setErrorType(ErrorType.UserCancel);
            PaymentContext.getInstance().onCheckoutFinished(sdkResponse);
        } else if (respondToWalletAction) {
            CardListResponse cardListResponse = new CardListResponse();
            cardListResponse.setSuccess(false);
            cardListResponse.setCards(new ArrayList<>());
            cardListResponse.setErrorType(ErrorType.UserCancel);

            PaymentContext popsService = PaymentContext.getInstance();
            popsService.onCardListFinished(cardListResponse);
        }

        super.onBackPressed();
    }

    /**
     * Runs after onCreate and each time the screen returns to the foreground. A session that
     * lapsed while the screen was in the background shows the timeout dialog, which closes the
     * activity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Date expiry = PaymentContext.getInstance().getSessionExpiration();
        if (expiry.before(new Date(System.currentTimeMillis()))) {
            ShowSessionExpiredMessageAndExit();
        }
    }
}
