/*
 * Collects a gift card's number, PIN and description, checks them, and sends a create-card request
 * through the PaymentContext singleton. The save menu item runs validateAddGiftCardScreen. That
 * method either stops at inline field errors, or refreshes an expired session through
 * RefreshSessionAndContinue and resumes with the stashed pendingCardRequest, or goes straight to
 * addCardToAccount. Responses pass through the handleOlpUpdateCardResponse overloads, which
 * convert them to UpdateCardResponse and hand both forms to the onAddGiftCardFinished overloads.
 * The intent flags read in onCreate decide whether the outcome goes back as an activity result
 * holding JSON or to PaymentContext.onCardCreated.
 */
package com.pelveno.OnlinePayments.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.pelveno.OnlinePayments.mobilesdk.CardBusinessRulesProcessor;
import com.pelveno.OnlinePayments.mobilesdk.R;
import com.pelveno.OnlinePayments.models.MetaCardData;
import com.pelveno.OnlinePayments.models.UpdateCardResponse;
import com.pelveno.core.models.BankCardAccount;
import com.pelveno.core.models.EncryptedCard;
import com.pelveno.core.models.EncryptionMetadata;
import com.pelveno.core.models.Error;
import com.pelveno.core.models.GiftCardAccount;
import com.pelveno.core.models.PopsCreateCardRequest;
import com.pelveno.core.models.PopsCreateCardResponse;
import com.pelveno.core.models.PopsCreateSessionRequest;
import com.pelveno.core.models.PopsUpdateCardResponse;
import com.pelveno.internal.internal.CardNumberValidator;
import com.pelveno.internal.internal.CardValidator;
import com.pelveno.internal.internal.BaseActivity;
import com.pelveno.core.services.ValidatorUtil;
import com.pelveno.core.config.ConfigurationGroups;
import com.pelveno.core.config.ConfigurationProviderService;
import com.pelveno.core.services.UIUtil;
import com.pelveno.internal.internal.ViewIds;
import androidx.appcompat.app.ActionBar;
import com.pelveno.core.models.ErrorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Handles its own info-button click through View.OnClickListener; the camera button and the
 * disclaimer link use inline listeners instead.
 */
public class AddGiftCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Serves twice: as the request code when launching the barcode scanner, and as the result code
     * passed to setResult when returning card data to the caller.
     */
    private static final int ADD_GIFT_CARD_RESULT = 1;

    private ImageView camera;
    private TextView tvDisclaimer;
    private EditText etCardNumber;
    private TextInputLayout tilCardNumber;
    private EditText etCardDescription;
    private TextInputLayout tilCardDescription;
    private EditText etPin;
    private TextInputLayout tilPin;
    /**
     * Set from the launching intent; when true, the UpdateCardResponse form of the outcome is
     * returned as an activity result.
     */
    private boolean respondToActivityForResult = false;
    /**
     * When true, the PopsCreateCardResponse form is returned as an activity result; checked before
     * respondToPelvenoPayment, so it takes precedence if both are set.
     */
    private boolean respondToActivityForResultCardManagement = false;
    /**
     * When true, outcomes and user cancellations are pushed to PaymentContext.onCardCreated, and
     * an expired session is not refreshed before adding the card.
     */
    private boolean respondToPelvenoPayment = false;
    /**
     * Static, so the session id is held at class level rather than per instance; a successful
     * session refresh overwrites it.
     */
    private static String mTransactionReferenceId;
    private String productLineId;
    private String systemId;
    /**
     * Set by either back path; once true, no progress or error dialogs are shown, since the screen
     * is already being left.
     */
    private boolean isBackPressed = false;
    private ProgressDialog dialog = null;
    /**
     * Holds a validated request while the session is refreshed; it is cleared before being sent or
     * on refresh failure, so it is submitted at most once.
     */
    private PopsCreateCardRequest pendingCardRequest = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ActionBar supportActionBar = getSupportActionBar();
        Objects.requireNonNull(supportActionBar);
        supportActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorSmokeGrey)));
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));

        // FLAG_SECURE blocks screenshots and screen recording of this window, which shows the card
        // number and PIN.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar.setHomeActionContentDescription(R.string.POPS_nav_back);

        setContentView(R.layout.pops_activity_add_gift_card);

        // All three routing flags default to false, so a plain launch reports the outcome to
        // nobody.
        respondToActivityForResult = getIntent().getBooleanExtra("returnResult", false);
        respondToActivityForResultCardManagement = getIntent().getBooleanExtra("returnCMResult", false);
        respondToPelvenoPayment = getIntent().getBooleanExtra("returnToPelvenoPay", false);
        systemId = getIntent().getStringExtra("systemid");
        mTransactionReferenceId = getIntent().getStringExtra("SessionId");
        productLineId = getIntent().getStringExtra("Productline");

        camera = findViewById(R.id.gc_camera);
        // Clears the number field before scanning so a cancelled scan does not leave the old
        // number looking like a scan result.
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etCardNumber.setText(null);
                Intent i = new Intent(getApplicationContext(), BarcodeScanningActivity.class);
                startActivityForResult(i, ADD_GIFT_CARD_RESULT);
            }
        });

        tvDisclaimer = findViewById(R.id.top_gc_legal);

        // The link span starts right after the disclaimer text, so it covers the joining space
        // plus the link text. For example, a 10-character disclaimer and a 5-character link give a
        // span from 10 to 16.
        final int linkOneLength = getString(R.string.POPS_add_giftcard_disclaimer).length();
        String disclaimerWithLink = getString(R.string.POPS_add_giftcard_disclaimer)
                + " " + getString(R.string.POPS_checkout_disclaimer_link2);
        SpannableString forDisclaimer = new SpannableString(disclaimerWithLink);

        forDisclaimer.setSpan(new ClickableSpan() {
            public void onClick(View view) {
                try {
                    // Looks up the terms URL by group, current lifecycle and key, defaulting to an
                    // empty string; a non-String config value throws ClassCastException, which is
                    // logged and leaves the link doing nothing.
                    String configUrl = (String) ConfigurationProviderService.retrieveConfigItem(new String[]{ConfigurationGroups.LIFECYCLE.toString(), String.valueOf(com.pelveno.internal.internal.PaymentContext.getInstance().getLifecycle()), "TOS_URL"}, "");
                    Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(configUrl));
                    startActivity(urlIntent);
                } catch (ClassCastException e) {
                    Log.e("Ops-CONFIGURATION", e.toString());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.POPSLinkColor));
            }
        }, linkOneLength, forDisclaimer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvDisclaimer.setText(forDisclaimer, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the ClickableSpan would be drawn but would not receive taps.
        tvDisclaimer.setMovementMethod(LinkMovementMethod.getInstance());

        etCardNumber = findViewById(R.id.et_gc_number);
        tilCardNumber = findViewById(R.id.et_gc_number_layout);

        etCardDescription = findViewById(R.id.et_gc_description);
        tilCardDescription = findViewById(R.id.et_gc_description_layout);

        etPin = findViewById(R.id.et_gc_pin);
        tilPin = findViewById(R.id.et_gc_pin_layout);

        ImageView imgCardType = findViewById(R.id.gc_image);
        ImageButton imageButton = findViewById(R.id.gc_image_info);

        imageButton.setOnClickListener(this);

        // Reformats and validates the number as it is typed, and updates the card-type image;
        // scanner results set via setText go through this watcher too.
        etCardNumber.addTextChangedListener(new UIUtil.panTextWatcherOneImages(etCardNumber, imgCardType, tilCardNumber));

        // Card prefixes allowed by the current payment context; the same list is fetched again at
        // save time, and a null list there skips PAN validation.
        ArrayList<com.pelveno.core.models.CardSchema> allowedPans = com.pelveno.internal.internal.PaymentContext.getInstance().getCardPrefixes();

        etCardNumber.setOnFocusChangeListener(new UIUtil.panOnFocusListenerwithPrefixes(etCardNumber, tilCardNumber, allowedPans));

        etPin.setOnFocusChangeListener(new UIUtil.PinFocusListener(etPin, tilPin));

        etCardDescription.setOnFocusChangeListener(new UIUtil.FocusChangeListener(etCardDescription, tilCardDescription));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pops_menu_add_gift_card, menu);

        // Wraps every menu title in a white ForegroundColorSpan so the titles stay readable on the
        // dark action bar.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);
            SpannableString s = new SpannableString(menu.getItem(i).getTitle().toString());
            s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s.length(), 0);
            mi.setTitle(s);
        }
        // The first menu item is treated as the save button: given a spoken description and always
        // shown in the bar with its text.
        MenuItem mi = menu.getItem(0);
        mi.setContentDescription(getString(R.string.POPS_nav_saveGC));
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Only the save item is handled here; other ids, including home, fall through to the
        // superclass.
        if (id == R.id.btn_save_gift_card) {
            validateAddGiftCardScreen();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Set before anything else so that any later callback from a pending create-card request
        // skips its dialogs.
        isBackPressed = true;
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = getCurrentFocus();
        if (inputMethodManager.isAcceptingText() && currentFocusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
        // Only the payment flow is told about the cancellation; it receives a UserCancel error
        // with status 0, matching what onBackPressed sends.
        if (respondToPelvenoPayment) {
            // Report the user cancellation back to the caller
            com.pelveno.internal.internal.PaymentContext mPopsService = com.pelveno.internal.internal.PaymentContext.getInstance();
            Log.i("ADDGIFTCARD", "Nav back pressed");

            Error error = new Error();
            error.setType(ErrorType.UserCancel.name());

            PopsCreateCardResponse response = new PopsCreateCardResponse();
            response.setResponseError(error);
            response.setResponseStatus(0);

            mPopsService.onCardCreated(response);
        }
        finish();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the scanner is used; the scanned code arrives in the
        // "giftcard" extra and fills the number field.
        if (requestCode == ADD_GIFT_CARD_RESULT && resultCode == RESULT_OK) {
            String scannedData = data.getStringExtra("giftcard");
            etCardNumber.setText(scannedData);
        }
    }

    private void validateAddGiftCardScreen() {
        boolean hasError = false;
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etPin.getWindowToken(), 0);
        }

        // A missing session id ends the screen at once with a Validation error, code 500.
        // handleOlpUpdateCardResponse delivers it in both response forms before finish.
        if (mTransactionReferenceId == null || mTransactionReferenceId.isEmpty()) {
            //Return invalid session
            Error error = new Error();
            error.setCode("500");
            error.setMessage("TransactionReferenceId not provided");
            error.setType(ErrorType.Validation.toString());

            PopsUpdateCardResponse response = new PopsUpdateCardResponse();
            response.setError(error);
            response.setResponseCode(500);

            handleOlpUpdateCardResponse(response);

            finish();
            return;
        }
        String cardDescription = etCardDescription.getText().toString();
        // Each check runs independently and only sets hasError, so every invalid field gets its
        // inline error in one pass rather than stopping at the first.
        boolean isValidCardDescription = CardValidator.hasAtMostFourDigits(cardDescription);
        if (!isValidCardDescription) {
            hasError = true;
            tilCardDescription.setError(getResources().getString(R.string.POPS_Error_card_description));
        }

        // Whitespace is stripped before validation, so "1234 5678" is checked and sent as
        // "12345678".
        String cardNumberText = etCardNumber.getText().toString().replaceAll("\\s", "");
        final ArrayList<com.pelveno.core.models.CardSchema> allowedPans = com.pelveno.internal.internal.PaymentContext.getInstance().getCardPrefixes();
        // A null prefix list counts as valid, so PAN checking only happens when the payment
        // context supplies prefixes.
        boolean isValidCardNumber = allowedPans == null || ValidatorUtil.isPanValid(cardNumberText, allowedPans);
        if (!isValidCardNumber) {
            hasError = true;
            tilCardNumber.setError(getResources().getString(R.string.POPS_Error_pan));
        }

        String pinText = etPin.getText().toString();
        boolean isValidPin = CardValidator.isFourDigits(pinText);
        if (!isValidPin) {
            hasError = true;
            tilPin.setError(getResources().getString(R.string.POPS_Error_gift_card_pin));
        }

        // On any field error the request is not built; the summary dialog is skipped if the user
        // has already navigated back.
        if (hasError) {
            if(!isBackPressed) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.POPS_Error_gc_User_Error_Title)
                        .setMessage(R.string.POPS_Error_gc_User_Error)
                        .setCancelable(true)
                        .setPositiveButton(R.string.POPS_btn_ok, (dialog, which) -> {

                        })
                        .show();
            }
            return;
        }

        // The PIN is carried in the cvv and encrypted-CVD slots and the number in the pan and
        // card-number slots, exactly as entered after whitespace removal.
        EncryptionMetadata mEncryptionMetadata = new EncryptionMetadata();
        mEncryptionMetadata.setCvv(pinText);
        mEncryptionMetadata.setPan(cardNumberText);
        mEncryptionMetadata.setIntegrity("23jh4g3j");
        mEncryptionMetadata.setKeyId(String.valueOf(123));
        mEncryptionMetadata.setPhaseBit(1);
        EncryptedCard encryptedCard = new EncryptedCard();
        encryptedCard.setEncryptedCardNumber(cardNumberText);
        encryptedCard.setEncryptedCvd(pinText);
        encryptedCard.setEncryptedCardMetadata(mEncryptionMetadata);

        PopsCreateCardRequest createCardRequest = new PopsCreateCardRequest();
        createCardRequest.setDefaultAccountFlag(false);
        createCardRequest.setEncryptedCard(encryptedCard);
        createCardRequest.setCardDescription(etCardDescription.getText().toString());
        createCardRequest.setSessionId(mTransactionReferenceId);
        createCardRequest.setAppendList(createCardRequest.getAppendList());
        // Every request made here is tagged with card brand "PG"; isDigitalCard is derived from
        // the stripped number.
        createCardRequest.getEncryptedCard().setCardBrand("PG");
        boolean isDigitalCard = CardNumberValidator.isDigitalCard(cardNumberText);
        createCardRequest.setDigital(isDigitalCard);

        com.pelveno.internal.internal.PaymentContext mPopsService2 = com.pelveno.internal.internal.PaymentContext.getInstance();

        // Refresh happens only when the stored expiry is before now and the caller is not the
        // payment flow; the request is parked in pendingCardRequest until the new session arrives.
        if(mPopsService2.getSessionExpiration().before(new java.util.Date(System.currentTimeMillis())) & !respondToPelvenoPayment){
            pendingCardRequest = createCardRequest;
            RefreshSessionAndContinue();
        } else {
            addCardToAccount(createCardRequest);
        }
    }

    /**
     * Creates a CARD_MGMT session for the stored system and product line while a non-cancellable
     * spinner blocks input. Status 1000 means success; any other status discards the parked
     * request, reports a General error and closes the screen.
     */
    public void RefreshSessionAndContinue() {

        PopsCreateSessionRequest popsCreateSessionRequest = new PopsCreateSessionRequest();
        popsCreateSessionRequest.setSystemId(systemId);
        popsCreateSessionRequest.setProductType(productLineId);
        popsCreateSessionRequest.setChannel("Mobile");
        popsCreateSessionRequest.setSessionType("CARD_MGMT");
        popsCreateSessionRequest.setSdkVersion("3.16.0");


        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.POPS_WAIT_MESSAGE));
        progressDialog.setCancelable(false);
        progressDialog.show();

        com.pelveno.internal.internal.PaymentContext mPopsService = com.pelveno.internal.internal.PaymentContext.getInstance();

        mPopsService.sendSessionRequest(popsCreateSessionRequest, createSessionResponse -> {
            if (createSessionResponse.getResponseStatus() != 1000) {
                UpdateCardResponse updateCardResponse = new UpdateCardResponse();
                updateCardResponse.setErrorType(ErrorType.General);
                updateCardResponse.setSuccess(false);

                pendingCardRequest = null;
                handleOlpUpdateCardResponse(updateCardResponse);
                progressDialog.dismiss();
                finish();
            } else {
                // The new session id replaces the static one and is written into the parked
                // request, which was built with the expired id.
                mTransactionReferenceId = createSessionResponse.getSessionId();
                progressDialog.dismiss();
                if (pendingCardRequest != null) {
                    PopsCreateCardRequest cardRequest = pendingCardRequest;
                    pendingCardRequest = null;
                    cardRequest.setSessionId(mTransactionReferenceId);
                    addCardToAccount(cardRequest);
                }
            }
        });
    }

    /**
     * Submits the request, showing a spinner unless the user has left. Status 1000 hands the
     * response to handleOlpUpdateCardResponse; any other status only shows an alert, and only
     * while the screen is still active, so failures are not passed to onAddGiftCardFinished.
     */
    private void addCardToAccount(PopsCreateCardRequest cardRequest) {

        if(!isBackPressed) {
            dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.POPS_WAIT_MESSAGE));
            dialog.setCancelable(false);
            dialog.show();
        }

        com.pelveno.internal.internal.PaymentContext mService = com.pelveno.internal.internal.PaymentContext.getInstance();

        mService.createCard(systemId, cardRequest, createCardResponse -> {
            if (createCardResponse.getResponseStatus() == 1000) {
                if (!isBackPressed && dialog != null) {
                    dialog.dismiss();
                }
                handleOlpUpdateCardResponse(createCardResponse);
            } else if (!isBackPressed && dialog != null) {
                dialog.dismiss();
                String uiTitle;
                String uiMessage;
                if (createCardResponse.getResponseError() != null) {
                    // The server's UI title and message are used only when both are non-empty;
                    // otherwise the built-in system-error strings are shown.
                    if (createCardResponse.getResponseError().getUITitle().length() != 0
                            && createCardResponse.getResponseError().getUIMessage().length() != 0) {
                        uiTitle = createCardResponse.getResponseError().getUITitle();
                        uiMessage = createCardResponse.getResponseError().getUIMessage();
                    } else {
                        uiTitle = getString(R.string.POPS_Error_gc_System_Error_Title);
                        uiMessage = getString(R.string.POPS_Error_gc_System_Error);
                    }
                } else {
                    uiTitle = "";
                    uiMessage = "";
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setOnCancelListener(dialogInterface -> {

                }).setTitle(uiTitle);
                builder.setMessage(uiMessage)
                        .setCancelable(true)
                        .setPositiveButton(R.string.POPS_btn_ok, (dialogInterface, which) -> {

                        })
                        .show();
            }
        });
    }


    /**
     * Sends the raw create-card response to onAddGiftCardFinished first, then the converted
     * UpdateCardResponse. So with both result flags set, setResult runs twice in that order.
     */
    public void handleOlpUpdateCardResponse(PopsCreateCardResponse olpResponse) {
        UpdateCardResponse response = updateCardResponseFromOlpResponse(
                olpResponse.getBankCards(),
                olpResponse.getGiftCards(),
                olpResponse.getResponseError()
        );
        onAddGiftCardFinished(olpResponse, mTransactionReferenceId);
        handleOlpUpdateCardResponse(response);
    }

    /**
     * Rebuilds a PopsCreateCardResponse from the update response, copying error, status code and
     * card arrays, so both onAddGiftCardFinished overloads can be served from one source.
     */
    private void handleOlpUpdateCardResponse(PopsUpdateCardResponse olpResponse) {
        UpdateCardResponse response = updateCardResponseFromOlpResponse(
                olpResponse.getBankCards(),
                olpResponse.getGiftCards(),
                olpResponse.getError()
        );
        PopsCreateCardResponse createCardResponse = new PopsCreateCardResponse();
        createCardResponse.setResponseError(olpResponse.getError());
        createCardResponse.setResponseStatus(olpResponse.getResponseCode());
        createCardResponse.setBankCards(olpResponse.getBankCards());
        createCardResponse.setGiftCards(olpResponse.getGiftCards());
        onAddGiftCardFinished(createCardResponse, mTransactionReferenceId);
        handleOlpUpdateCardResponse(response);
    }

    private void handleOlpUpdateCardResponse(UpdateCardResponse response) {
        onAddGiftCardFinished(response, mTransactionReferenceId);
    }

    /**
     * With an error present, its type string is mapped by ErrorType.valueOf. A name not in the
     * enum, or a null type, throws, and the catch falls back to Communication.
     */
    private UpdateCardResponse updateCardResponseFromOlpResponse(
            BankCardAccount[] olpResponseBankCards,
            GiftCardAccount[] olpResponseGiftCards,
            Error error
    ) {
        UpdateCardResponse response = new UpdateCardResponse();
        if (error != null) {
            try {
                response.setErrorType(ErrorType.valueOf(error.getType()));
                response.setSuccess(false);
            } catch (Exception e) {
                response.setErrorType(ErrorType.Communication);
            }
        } else {
            // Without an error, bank cards are processed before gift cards and appended in that
            // order. Both arrays null still yields success with an empty list.
            CardBusinessRulesProcessor processor = new CardBusinessRulesProcessor();
            List<MetaCardData> metaCardDatas = new ArrayList<>();
            if (olpResponseBankCards != null) {
                List<MetaCardData> bankCardList = processor.applyOutboundBankCardBusinessRules(Arrays.asList(olpResponseBankCards));
                metaCardDatas.addAll(bankCardList);
            }
            if (olpResponseGiftCards != null) {
                List<MetaCardData> giftCardList = processor.applyOutboundGiftCardBusinessRules(Arrays.asList(olpResponseGiftCards));
                metaCardDatas.addAll(giftCardList);
            }
            response.setSuccess(true);
            response.setStoredCards(metaCardDatas);
        }
        return response;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gc_image_info) {
            CharSequence message = getText(R.string.POPS_gc_pin_card_help);
            Snackbar snackbar = Snackbar.make(v, message, Snackbar.LENGTH_LONG).setAction("Action", null);
            View snackbarLayout =  snackbar.getView();

            TextView snackbarText = (TextView) snackbarLayout.findViewById(com.google.android.material.R.id.snackbar_text);
            // Raises the line limit so the longer PIN help text can wrap up to five lines in the
            // snackbar.
            snackbarText.setMaxLines(5);
            snackbar.show();
        }

    }

    private void onAddGiftCardFinished(PopsCreateCardResponse response, String mTransactionReferenceId) {
        // The card-management flag is checked first, so the payment flow is not notified when both
        // are set. In both branches the screen closes only on status 1000, leaving it open after
        // errors.
        if(respondToActivityForResultCardManagement){
            String cardDetails = new Gson().toJson(response);
            Intent data_cm = new Intent();
            data_cm.putExtra("cardData", cardDetails);
            setResult(ADD_GIFT_CARD_RESULT, data_cm);
            if (response.getResponseStatus() == 1000) {
                finish();
            }
        }else  if(respondToPelvenoPayment){
            com.pelveno.internal.internal.PaymentContext mPopsService = com.pelveno.internal.internal.PaymentContext.getInstance();
            mPopsService.onCardCreated(response);
            if (response.getResponseStatus() == 1000) {
                finish();
            }
        }
    }

    private void onAddGiftCardFinished(UpdateCardResponse response, String mTransactionReferenceId){
        // Returns the converted response as JSON under "cardData", using the same code 1 as the
        // other overload; the screen closes only when success is true.
        if(respondToActivityForResult){
            String cardDetails = new Gson().toJson(response);
            Intent data = new Intent();
            data.putExtra("cardData", cardDetails);
            setResult(ADD_GIFT_CARD_RESULT, data);
            if(response.getSuccess()) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call runs first and starts finishing the activity; the flag is set
        // afterwards so late create-card callbacks still skip their dialogs.
        super.onBackPressed();
        isBackPressed = true;
        if (respondToPelvenoPayment) {
            // Report the user cancellation back to the caller
            com.pelveno.internal.internal.PaymentContext mPopsService = com.pelveno.internal.internal.PaymentContext.getInstance();
            Log.i("ADDGIFTCARD", "System back pressed");

            Error error = new Error();
            error.setType(ErrorType.UserCancel.name());

            PopsCreateCardResponse createCardResponse = new PopsCreateCardResponse();
            createCardResponse.setResponseError(error);
            createCardResponse.setResponseStatus(0);

            mPopsService.onCardCreated(createCardResponse);
        }
    }
}
