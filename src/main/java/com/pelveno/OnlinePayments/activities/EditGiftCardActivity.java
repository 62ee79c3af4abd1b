/*
 * Lets the user rename or remove one stored gift card and reports the outcome to whoever started
 * the screen. onCreate either reads the card from a JSON extra or fetches the session's cards from
 * PaymentContext and picks the one whose one-time token matches a reference id. The save menu item
 * validates the description and sends an update, and the delete button sends a removal after
 * confirmation; both first check that the PaymentContext session has not expired. Server results
 * flow through the overloaded handleOlpUpdateCardResponse methods, which convert each result into
 * a PopsCreateCardResponse and an UpdateCardResponse and pass each to the matching
 * onEditGiftCardFinished. That method either sets the activity result or calls
 * PaymentContext.onCardCreated, depending on the intent flags, while the shared isBackPressed flag
 * suppresses dialogs once the user has left.
 */
package com.pelveno.OnlinePayments.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.pelveno.OnlinePayments.mobilesdk.CardBusinessRulesProcessor;
import com.pelveno.OnlinePayments.mobilesdk.R;
import com.pelveno.OnlinePayments.models.MetaCardData;
import com.pelveno.OnlinePayments.models.UiType;
import com.pelveno.OnlinePayments.models.UpdateCardResponse;
import com.pelveno.core.models.BankCardAccount;
import com.pelveno.core.models.GiftCardAccount;
import com.pelveno.core.models.PopsCreateCardResponse;
import com.pelveno.core.models.PopsGetCardsRequest;
import com.pelveno.core.models.PopsGetCardsResponse;
import com.pelveno.core.models.PopsRemoveCardRequest;
import com.pelveno.core.models.PopsRemoveCardResponse;
import com.pelveno.core.models.PopsUpdateCardRequest;
import com.pelveno.core.models.PopsUpdateCardResponse;
import com.pelveno.internal.internal.CardNumberValidator;
import com.pelveno.internal.internal.CardValidator;
import com.pelveno.internal.internal.BaseActivity;
import androidx.appcompat.app.ActionBar;
import com.pelveno.internal.internal.PaymentContext;
import com.pelveno.core.services.UIUtil;
import com.pelveno.core.models.ErrorType;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Implements View.OnClickListener only for the delete button, which is registered in
 * setDeleteBtnVisibility and only when the card is deletable.
 */
public class EditGiftCardActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivGiftCard;
    private TextView tvGiftCardBrand;
    private EditText etDescription;
    private TextInputLayout tilDescription;
    private Button btnDelete;
    private ProgressDialog mProgressDialog = null;
    private boolean respondToActivityForResult = false;
    /**
     * Comes from the "returnCMResult" extra; when true, the raw PopsCreateCardResponse outcome is
     * returned as JSON through setResult instead of through PaymentContext.
     */
    private boolean respondToActivityForResultCardManagement = false;
    /**
     * Comes from the "returnToPelvenoPay" extra; when true, outcomes and user cancels are pushed
     * to PaymentContext.onCardCreated, and the converted UpdateCardResponse is also placed in the
     * activity result.
     */
    private boolean respondToPelvenoPayment = false;
    /**
     * Guards populateEditGiftCardByReferenceId so the card fetch is issued at most once per
     * activity instance.
     */
    private boolean firstFire = false;
    private boolean isNetworkCallDone = false;
    /**
     * Set by both back paths; after that, progress dialogs are not shown and update failure
     * dialogs are skipped for a screen that is closing.
     */
    private boolean isBackPressed = false;
    private TextView tvGiftCardBalanceInfo;
    private TextView tvGiftCardInfo;
    /**
     * Stays null until the JSON extra is parsed or the fetch finds a token match; while it is
     * null, save reports a General error.
     */
    private GiftCardAccount mEditCard;
    /**
     * Result code passed to setResult on both result paths.
     */
    private static final int ADD_CARD_RESULT = 1;
    /**
     * Sent with every get, update and remove request; when it is null or empty, save reports a
     * Validation error instead of sending anything.
     */
    private String mTransactionReferenceId;
    private UiType uiType;
    private String systemId;
    private String productLineId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorSmokeGrey)));
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays, since
        // the screen shows card details and balance.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeActionContentDescription(R.string.POPS_nav_back);
        }
        setContentView(R.layout.pops_activity_edit_gift_card);
        respondToActivityForResult = getIntent().getBooleanExtra("returnResult", false);
        respondToActivityForResultCardManagement = getIntent().getBooleanExtra("returnCMResult", false);
        respondToPelvenoPayment = getIntent().getBooleanExtra("returnToPelvenoPay", false);
        // The "UI-Code" extra must name a UiType constant; Enum.valueOf throws for a null or
        // unknown name, so the screen cannot start without a valid one.
        uiType = UiType.valueOf(getIntent().getStringExtra("UI-Code"));
        systemId = getIntent().getStringExtra("systemid");
        productLineId = getIntent().getStringExtra("Productline");
        mTransactionReferenceId = getIntent().getStringExtra("SessionId");
        ivGiftCard = findViewById(R.id.gift_card_image);
        tvGiftCardBrand = findViewById(R.id.tv_gift_card_brand);
        tvGiftCardBalanceInfo = findViewById(R.id.tv_gc_balance_info);
        tvGiftCardInfo =  findViewById(R.id.tv_gc_info);
        etDescription = findViewById(R.id.et_description);
        tilDescription = findViewById(R.id.et_description_layout);

        // "EC" carries the card as GiftCardAccount JSON; without it, the card is looked up
        // remotely and "cardReferenceId" is compared to each card's one-time token.
        String editcardData = getIntent().getStringExtra("EC");
        String cardReferenceId = getIntent().getStringExtra("cardReferenceId");
        if (editcardData != null) {
            mEditCard = new Gson().fromJson(editcardData, GiftCardAccount.class);
            populateEditScreen(mEditCard);
            setDeleteBtnVisibility(mEditCard);
        } else {
            populateEditGiftCardByReferenceId(cardReferenceId);
        }
        etDescription.setOnFocusChangeListener(new UIUtil.FocusChangeListener(etDescription, tilDescription));
    }

    /**
     * Asks for confirmation, then removes mEditCard by its one-time token. Response code 1000
     * counts as success and opens a success dialog whose OK copies the returned card lists, status
     * and error into a PopsCreateCardResponse for the shared result handling. Any other code shows
     * a generic system error and leaves the screen open.
     */
    private void deleteCard() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.POPS_remove_card))
                .setMessage(getString(R.string.POPS_confirm_remove_card, mEditCard.getCardDescription()))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.POPS_btn_yes), (di, i) -> {
                    final PaymentContext popsService = PaymentContext.getInstance();
                    final PopsRemoveCardRequest pops_removeCardRequest = new PopsRemoveCardRequest();
                    pops_removeCardRequest.setOneTimeToken(mEditCard.getOneTimeToken());
                    pops_removeCardRequest.setSessionID(mTransactionReferenceId);
                    // Created in every case so the callback can refer to it, but shown, and later
                    // dismissed, only while no back press has happened.
                    final ProgressDialog dialog = new ProgressDialog(this);
                    if (!isBackPressed) {
                        dialog.setMessage(getString(R.string.POPS_WAIT_MESSAGE));
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                    popsService.removeCard(systemId, pops_removeCardRequest, response -> {
                        AlertDialog.Builder builder1;
                        if (response.getResponseCode() == 1000) {
                            if (!isBackPressed && dialog != null) {
                                dialog.dismiss();
                            }
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                            builder2.setTitle(R.string.POPS_remove_card_success);
                            // The dialog cannot be cancelled, so pressing OK is the only way the
                            // removal result reaches the caller.
                            builder1 = builder2.setMessage("").setCancelable(false).setPositiveButton(R.string.POPS_btn_ok, (dlg, which) -> {
                                PopsCreateCardResponse popsCreateCardResponse = new PopsCreateCardResponse();
                                popsCreateCardResponse.setBankCards(response.getBankCards());
                                popsCreateCardResponse.setGiftCards(response.getGiftCards());
                                popsCreateCardResponse.setResponseStatus(response.getResponseCode());
                                popsCreateCardResponse.setResponseError(response.getResponseError());
                                handleOlpUpdateCardResponse(popsCreateCardResponse);
                            });
                        } else {
                            if (!isBackPressed && dialog != null) {
                                dialog.dismiss();
                            }
                            builder1 = new AlertDialog.Builder(this)
                                    .setOnCancelListener(dlg -> {
                                    })
                                    .setTitle(R.string.POPS_Error_gc_System_Error_Title)
                                    .setMessage(R.string.POPS_Error_gc_System_Error)
                                    .setCancelable(true)
                                    .setPositiveButton(R.string.POPS_btn_ok, (dlg, which) -> {
                                    });
                        }
                        builder1.show();
                    });
                })
                .setNegativeButton(R.string.POPS_btn_no, (di, i) -> {
                });
        AlertDialog deleteGiftCardDialog = builder.create();
        deleteGiftCardDialog.show();
    }


    /**
     * Runs the default back handling first, then marks the screen as left. For a PelvenoPay caller
     * it also reports a UserCancel error with status 0 through PaymentContext.onCardCreated.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isBackPressed = true;
        if (respondToPelvenoPayment) {
            PaymentContext popsService = PaymentContext.getInstance();
            Log.i("EDITGIFTCARD", "System back pressed");
            com.pelveno.core.models.Error error = new com.pelveno.core.models.Error();
            error.setType(ErrorType.UserCancel.name());
            PopsCreateCardResponse response = new PopsCreateCardResponse();
            response.setResponseError(error);
            response.setResponseStatus(0);
            popsService.onCardCreated(response);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.pops_menu_add_gift_card, menu);
        // Each title is rewrapped in a white ForegroundColorSpan so the items are drawn white
        // whatever the theme's text colour.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            SpannableString spanString = new SpannableString(menu.getItem(i).getTitle().toString());
            spanString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spanString.length(), 0);
            item.setTitle(spanString);
        }
        // Assumes the inflated menu has at least one item; the first one is treated as the save
        // action and is always shown with its text.
        MenuItem menuItem = menu.getItem(0);
        menuItem.setContentDescription(getString(R.string.POPS_nav_saveGC));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS |
                MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == R.id.btn_save_gift_card) {
            validateEditGiftCardScreen();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reports the same cancel as onBackPressed and also hides the soft keyboard when it is up.
     * Returning true marks the up action as handled, so the finish call here is what closes the
     * screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        isBackPressed = true;
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (inputMethodManager.isAcceptingText() && view != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    view.getWindowToken(),
                    0
            );
        }
        if (respondToPelvenoPayment) {
            PaymentContext popsService = PaymentContext.getInstance();
            Log.i("EDITGIFTCARD", "Nav back pressed");
            com.pelveno.core.models.Error error = new com.pelveno.core.models.Error();
            error.setType(ErrorType.UserCancel.name());
            PopsCreateCardResponse response = new PopsCreateCardResponse();
            response.setResponseError(error);
            response.setResponseStatus(0);
            popsService.onCardCreated(response);
        }
        finish();
        return true;
    }

    /**
     * Shows a blocking progress dialog and fetches the session's cards, looking for a gift card
     * whose one-time token equals cardReferenceId. If several cards match, each one repopulates
     * the screen and the last stays in mEditCard.
     */
    private void populateEditGiftCardByReferenceId(String cardReferenceId) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.POPS_WAIT_MESSAGE));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        PaymentContext popsService = PaymentContext.getInstance();
        PopsGetCardsRequest popsGetCardsRequest = new PopsGetCardsRequest();
        popsGetCardsRequest.setSessionId(mTransactionReferenceId);
        if (!firstFire) {
            firstFire = true;
            popsService.getCards(systemId, popsGetCardsRequest, response -> {
                isNetworkCallDone = true;
                if (response.getResponseCode() == 1000) {
                    for (GiftCardAccount giftCardAccount : response.getGiftCards()) {
                        if (giftCardAccount.getOneTimeToken().equals(cardReferenceId)) {
                            mEditCard = giftCardAccount;
                            mProgressDialog.dismiss();
                            populateEditScreen(giftCardAccount);
                            setDeleteBtnVisibility(mEditCard);
                        }
                    }
                }
                // Checked after the loop even when the code was not 1000, so a failed fetch, a
                // null reference id and a missing match all end here and close the screen.
                if (mEditCard == null) {
                    mProgressDialog.dismiss();
                    Log.i("EDIT GIFT CARD", "GET CARD Failed");
                    // A failed fetch, or one with no matching card, is reported as a Communication
                    // error with status 0, and the screen closes.
                    com.pelveno.core.models.Error universalError = new com.pelveno.core.models.Error();
                    universalError.setType(ErrorType.Communication.name());
                    PopsCreateCardResponse updateCardResponse = new PopsCreateCardResponse();
                    updateCardResponse.setResponseError(universalError);
                    updateCardResponse.setResponseStatus(0);
                    popsService.onCardCreated(updateCardResponse);
                    finish();
                }
            });
        } else if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Fills the card views, with the balance formatted as US currency (25.5 becomes "$25.50").
     * When UIUtil returns the "balance as of date not available" text, that text appears in red
     * and the balance view is left unset; otherwise both the balance and the formatted date are
     * shown.
     */
    private void populateEditScreen(GiftCardAccount giftCard) {
        NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.US);
        String balance = formatter.format(giftCard.getBalance());
        String balanceUpdatedTimestamp = giftCard.getBalanceUpdatedTimestamp();
        ivGiftCard.setImageResource(R.drawable.pops_ic_pelveno_gc);
        ivGiftCard.setContentDescription(getResources().getString(R.string.POPS_card_logo_content_description) + "Gift Card");
        tvGiftCardBrand.setText(getString(R.string.POPS_gift_card_description, giftCard.getCardLastFour()));
        String updatedDate = UIUtil.formatBalanceUpdatedTimestamp(balanceUpdatedTimestamp);
        Resources resources = PaymentContext.getInstance().getContext().getResources();
        if (resources.getString(R.string.POPS_balance_as_of_date_not_available).equals(updatedDate)) {
            tvGiftCardInfo.setText(updatedDate);
            tvGiftCardInfo.setTextColor(resources.getColor(R.color.POPSErrorRed));
        } else {
            tvGiftCardBalanceInfo.setText(balance);
            tvGiftCardInfo.setText(updatedDate);
        }
        etDescription.setText(giftCard.getCardDescription());
    }

    /**
     * The button is looked up only once a card is known. A non-deletable card hides the button
     * entirely, so onClick can only run for a deletable card.
     */
    private void setDeleteBtnVisibility(GiftCardAccount giftCard) {
        btnDelete = findViewById(R.id.btn_delete_card);
        if (CardNumberValidator.isDeletable(giftCard)) {
            btnDelete.setOnClickListener(this);
        } else {
            btnDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Any dismissal finishes the activity through the dismiss listener, whether by the button, by
     * back, or by an outside tap, since the dialog is cancelable.
     */
    private void showSessionExpiredMessageAndExit() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(true)
                .create();
        dialog.setTitle(getString(R.string.POPS_Error_session_timeout_title));
        dialog.setMessage(getString(R.string.POPS_Error_session_timeout_message));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.POPS_Try_again), (dialog1, which) -> {
            dialog.dismiss();
        });
        dialog.setOnDismissListener(dialog1 -> {
            finish();
        });
        dialog.show();
    }

    /**
     * Sends the description update; on code 1000 the response goes to the shared handling. On
     * failure, the server's UI title and message are used only if both are non-empty, otherwise
     * the generic system error is shown, and after a back press nothing is shown.
     */
    private void updateCardOnFile(PopsUpdateCardRequest pops_updateCardRequest) {
        if (!isBackPressed) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.POPS_WAIT_MESSAGE));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        PaymentContext popsService = PaymentContext.getInstance();
        popsService.updateCard(systemId, pops_updateCardRequest, updateCardResponse -> {
            if (updateCardResponse.getResponseCode() == 1000) {
                if (!isBackPressed) {
                    if (mProgressDialog != null)
                        mProgressDialog.dismiss();
                }
                handleOlpUpdateCardResponse(updateCardResponse);
            } else {
                if (!isBackPressed) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        String strTitle, strMessage;
                        if (updateCardResponse.getError().getUITitle() != null && !updateCardResponse.getError().getUITitle().isEmpty() &&
                                updateCardResponse.getError().getUIMessage() != null && !updateCardResponse.getError().getUIMessage().isEmpty()) {
                            strTitle = updateCardResponse.getError().getUITitle();
                            strMessage = updateCardResponse.getError().getUIMessage();
                        } else {
                            strTitle = getString(R.string.POPS_Error_gc_System_Error_Title);
                            strMessage = getString(R.string.POPS_Error_gc_System_Error);
                        }
                        new AlertDialog.Builder(this)
                                .setOnCancelListener(di -> {
                                })
                                .setTitle(strTitle)
                                .setMessage(strMessage)
                                .setPositiveButton(R.string.POPS_btn_ok,
                                        (di, i) -> {
                                        })
                                .show();
                    }
                }
            }
        });
    }

    /**
     * Overload for the converted UpdateCardResponse; the other two overloads both end by calling
     * this one with their converted result.
     */
    private void handleOlpUpdateCardResponse(UpdateCardResponse cardData) {
        onEditGiftCardFinished(cardData, mTransactionReferenceId);
    }

    /**
     * Acts only for a PelvenoPay caller: it stores the UpdateCardResponse JSON under "cardData" as
     * the result and finishes when that response reports success. When both flags are set, this
     * result replaces the one set just before by the PopsCreateCardResponse variant, because
     * setResult keeps only the latest.
     */
    private void onEditGiftCardFinished(UpdateCardResponse cardData, String transactionReferenceId) {
        if (respondToPelvenoPayment) {
            String json = new Gson().toJson(cardData);
            Intent intent = new Intent();
            intent.putExtra("cardData", json);
            setResult(ADD_CARD_RESULT, intent);
            if (cardData.getSuccess())
                finish();
        }
    }

    /**
     * A non-null error marks failure and maps its type name to ErrorType, falling back to
     * Communication when the name is null or matches no constant. With no error, bank cards and
     * then gift cards pass through CardBusinessRulesProcessor's outbound rules into one
     * stored-card list. Null arrays are skipped, so no cards and no error gives success with an
     * empty list.
     */
    private UpdateCardResponse updateCardResponseFromOlpResponse(BankCardAccount bankCards[], GiftCardAccount giftCards[], com.pelveno.core.models.Error error) {
        UpdateCardResponse updateCardResponse = new UpdateCardResponse();
        if (error != null) {
            try {
                updateCardResponse.setErrorType(ErrorType.valueOf(error.getType()));
                updateCardResponse.setSuccess(false);
            } catch (Exception e) {
                updateCardResponse.setErrorType(ErrorType.Communication);
            }
        } else {
            CardBusinessRulesProcessor cardBusinessRulesProcessor = new CardBusinessRulesProcessor();
            List<MetaCardData> metaCardDataList = new ArrayList<>();
            if (bankCards != null) {
                List<MetaCardData> processedBankCards = cardBusinessRulesProcessor.applyOutboundBankCardBusinessRules(Arrays.asList(bankCards));
                metaCardDataList.addAll(processedBankCards);
            }
            if (giftCards != null) {
                List<MetaCardData> processedGiftCards = cardBusinessRulesProcessor.applyOutboundGiftCardBusinessRules(Arrays.asList(giftCards));
                metaCardDataList.addAll(processedGiftCards);
            }
            updateCardResponse.setSuccess(true);
            updateCardResponse.setStoredCards(metaCardDataList);
        }
        return updateCardResponse;
    }

    /**
     * Runs on save. A missing session id reports a Validation error with code 500 and closes the
     * screen. A missing card reports a General error but leaves the screen open, because the
     * handlers finish only on status 1000 or success. Otherwise the description must pass
     * CardValidator.hasAtMostFourDigits; a failing description marks the field and shows a prompt
     * unless the user already left.
     */
    private void validateEditGiftCardScreen() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(etDescription.getWindowToken(), 0);
        if (mTransactionReferenceId == null || mTransactionReferenceId.isEmpty()) {
            com.pelveno.core.models.Error universalError = new com.pelveno.core.models.Error();
            universalError.setCode("500");
            universalError.setMessage("TransactionReferenceId not provided");
            universalError.setType(ErrorType.Validation.toString());
            PopsUpdateCardResponse updateCardResponse = new PopsUpdateCardResponse();
            updateCardResponse.setError(universalError);
            updateCardResponse.setResponseCode(500);
            handleOlpUpdateCardResponse(updateCardResponse);
            finish();
        } else if (mEditCard == null) {
            com.pelveno.core.models.Error universalError = new com.pelveno.core.models.Error();
            universalError.setCode("500");
            universalError.setMessage("Card could not be retrieved");
            universalError.setType(ErrorType.General.toString());
            PopsUpdateCardResponse updateCardResponse = new PopsUpdateCardResponse();
            updateCardResponse.setError(universalError);
            updateCardResponse.setResponseCode(500);
            handleOlpUpdateCardResponse(updateCardResponse);
        } else {
            if (!CardValidator.hasAtMostFourDigits(etDescription.getText().toString()) && !isBackPressed) {
                tilDescription.setError(getResources().getString(R.string.POPS_Error_card_description));
                new AlertDialog.Builder(this)
                        .setTitle(R.string.POPS_Error_add_edit_title)
                        .setMessage(R.string.POPS_Error_prompt_validation)
                        .setCancelable(true)
                        .setPositiveButton(R.string.POPS_btn_ok,
                                (di, i) -> {
                                })
                        .show();
            } else if (CardValidator.hasAtMostFourDigits(etDescription.getText().toString())) {
                PopsUpdateCardRequest pops_updateCardRequest = new PopsUpdateCardRequest();
                // The update never makes this card the default account.
                pops_updateCardRequest.setIsDefaultAccount(false);
                pops_updateCardRequest.setOneTimeToken(mEditCard.getOneTimeToken());
                pops_updateCardRequest.setCardDescription(etDescription.getText().toString());
                pops_updateCardRequest.setSessionId(mTransactionReferenceId);
                PaymentContext service = PaymentContext.getInstance();
                // Session expiry is checked locally before any request; an expired session shows
                // the timeout dialog, which closes the screen.
                if ((service.getSessionExpiration().before(new Date(System.currentTimeMillis())))) {
                    showSessionExpiredMessageAndExit();
                } else {
                    updateCardOnFile(pops_updateCardRequest);
                }
            }
        }
    }

    /**
     * Only the delete button is handled here; the same local session check runs before the
     * confirmation dialog opens.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_delete_card) {
            PaymentContext service = PaymentContext.getInstance();
            if ((service.getSessionExpiration().before(new Date(System.currentTimeMillis())))) {
                showSessionExpiredMessageAndExit();
            } else {
                deleteCard();
            }
        }
    }




    /**
     * Used by the remove path. It converts the response first, then reports the raw response
     * through the PopsCreateCardResponse variant and the converted one through the
     * UpdateCardResponse overload, so a caller flagged for both paths receives both.
     */
    private void handleOlpUpdateCardResponse(PopsCreateCardResponse updateCardResponse) {
        UpdateCardResponse cardData = updateCardResponseFromOlpResponse(updateCardResponse.getBankCards(), updateCardResponse.getGiftCards(), updateCardResponse.getResponseError());
        onEditGiftCardFinished(updateCardResponse, mTransactionReferenceId);
        handleOlpUpdateCardResponse(cardData);
    }



    /**
     * For a card-management caller, the raw response goes into the activity result as JSON;
     * otherwise a PelvenoPay caller receives it through PaymentContext.onCardCreated. In both
     * cases the screen finishes only when the status is 1000, so errors leave it open for another
     * try.
     */
    private void onEditGiftCardFinished(PopsCreateCardResponse cardData, String transactionReferenceId) {
        if (respondToActivityForResultCardManagement) {
            String json = new Gson().toJson(cardData);
            Intent intent = new Intent();
            intent.putExtra("cardData", json);
            setResult(ADD_CARD_RESULT, intent);
            if (cardData.getResponseStatus() == 1000)
                finish();
        } else if (respondToPelvenoPayment) {
            PaymentContext popsService = PaymentContext.getInstance();
            popsService.onCardCreated(cardData);
            if (cardData.getResponseStatus() == 1000)
                finish();
        }
    }

    /**
     * Used by the update and validation paths. It copies the error, response code and card lists
     * into a PopsCreateCardResponse so both result variants see the same data; for example, the
     * missing-card case gives status 500, so neither variant finishes the screen.
     */
    private void handleOlpUpdateCardResponse(PopsUpdateCardResponse updateCardResponse) {
        UpdateCardResponse cardData = updateCardResponseFromOlpResponse(updateCardResponse.getBankCards(), updateCardResponse.getGiftCards(), updateCardResponse.getError());

        PopsCreateCardResponse popsCreateCardResponse = new PopsCreateCardResponse();
        popsCreateCardResponse.setResponseError(updateCardResponse.getError());
        popsCreateCardResponse.setResponseStatus(updateCardResponse.getResponseCode());
        popsCreateCardResponse.setBankCards(updateCardResponse.getBankCards());
        popsCreateCardResponse.setGiftCards(updateCardResponse.getGiftCards());

        onEditGiftCardFinished(popsCreateCardResponse, mTransactionReferenceId);
        handleOlpUpdateCardResponse(cardData);
    }

}
