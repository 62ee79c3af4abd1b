/*
 * Runs a checkout screen. On its first resume it creates a new payment session, or it loads config
 * and cards for a session id it was given, and then shows the order totals, bank-card and
 * gift-card lists and an add-card button tinted with the configured product colour. Tapping a card
 * opens a bottom-sheet confirmation, and confirming sends a save-tender request whose outcome goes
 * to the PaymentContext singleton's onCheckoutFinished. The session callbacks fill mCards,
 * mSessionId and the colour fields, and the list, add-card, edit-card and pay paths read them
 * afterwards.
 */
package com.pelveno.OnlinePayments.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.pelveno.OnlinePayments.fragments.CardFragment;
import com.pelveno.OnlinePayments.mobilesdk.R;
import com.pelveno.OnlinePayments.models.CheckoutRequest;
import com.pelveno.OnlinePayments.models.IntentToPayResponse;
import com.pelveno.OnlinePayments.models.SessionResponse;
import com.pelveno.core.models.BankCardAccount;
import com.pelveno.core.models.CardBase;
import com.pelveno.core.models.CardViewType;
import com.pelveno.core.models.PopsCreateSessionRequest;
import com.pelveno.core.models.PopsGetCardsRequest;
import com.pelveno.core.models.PopsIntentRequest;
import com.pelveno.core.models.PopsSaveTenderRequest;
import com.pelveno.internal.internal.CardValidator;
import com.pelveno.internal.internal.BaseActivity;
import com.pelveno.core.config.ConfigurationGroups;
import com.pelveno.core.config.ConfigurationProviderBuilder;
import com.pelveno.core.config.ConfigurationProviderService;
import androidx.core.content.ContextCompat;
import com.pelveno.internal.internal.PaymentContext;
import androidx.appcompat.app.ActionBar;
import com.pelveno.core.services.UIUtil;
import com.pelveno.core.models.ErrorType;
import com.pelveno.ui.views.PelvenoPayAddCardCheckOutActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Passed as both the context and the listener to each AccountRecyclerViewAdapter it builds, so
 * card taps and card-list lookups come back into this activity.
 */
public class CheckoutActivity extends BaseActivity implements CardFragment.OnListFragmentInteractionListener {

    /**
     * Bank and gift cards from the last session or card response, kept together in one list. Each
     * session load replaces it with a new empty list before the request, and
     * setRecyclerViewAdapter splits it by type.
     */
    private List<CardBase> mCards;
    /**
     * Parsed from the "checkoutRequest" extra. It supplies subtotal, tax, order id and product
     * type, and it is turned back into JSON for the add-card and edit-card screens.
     */
    private CheckoutRequest mRequest;
    private Context mContext;
    /**
     * Comes from the "SessionId" extra. When that extra is null, onPostResume creates a new
     * session and this field is filled from the response. It is later sent as the transaction
     * reference id in save-tender.
     */
    private String mSessionId;
    /**
     * Read from the "CVVLimit" config entry, which must hold a numeric String; a missing key or a
     * null config map gives 1E06F.
     */
    private float mCVVLimit;
    private String systemId;
    /**
     * Stays null while the default colour is in use, and is passed as-is to the add-card and
     * edit-card screens.
     */
    private String mProductColorString;
    /**
     * Resolved colour int that tints the add-card button and the confirm-and-pay button.
     */
    private int mProductColor;
    /**
     * Set to true before each network call starts, so a resume that happens during the request, or
     * after returning from another screen, does not start a second load.
     */
    private boolean firstFire = false;
    private PopsCreateSessionRequest mSessionRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();

        // The status bar colour comes from this activity's own resources, while the title below
        // comes from PaymentContext's context.
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));

        mContext = this;
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays
        // while card data is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        Resources res;

        // When PaymentContext has no usable context, this call throws and the activity finishes
        // before any extras are read.
        try {
            res = PaymentContext.getInstance().getContext().getResources();
        } catch (Exception ex) {
            finish();
            return;
        }
        if (res != null) {
            if (actionBar != null) {
                String title = res.getString(R.string.POPS_title_checkout);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorSmokeGrey)));
                SpannableString spannableTitle = new SpannableString(title);
                // The white span covers the whole title, from index 0 to its length.
                spannableTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannableTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                actionBar.setTitle(spannableTitle);
            }
        }

        Intent intent = getIntent();

        // getExtras() must be non-null here. Each value must be a String, or the cast throws.
        final String checkoutRequestString = (String) intent.getExtras().get("checkoutRequest");
        final String sessionRequestString = (String) intent.getExtras().get("sessionRequest");
        systemId = intent.getStringExtra("systemid");

        final Gson gson = new Gson();
        // Gson returns null for a null JSON string, so a missing extra leaves mRequest or
        // mSessionRequest null.
        mRequest = gson.fromJson(checkoutRequestString, CheckoutRequest.class);
        mSessionRequest = gson.fromJson(sessionRequestString, PopsCreateSessionRequest.class);
        mSessionId = intent.getStringExtra("SessionId");

    }

    @Override
    protected void onPostResume() {
        // Loading waits for resume instead of running in onCreate. firstFire means only the first
        // resume loads.
        super.onPostResume();
        if(!firstFire) {
            // A null session id means no session exists yet, so a full session is created.
            // Otherwise cards are fetched for the given id.
            if(mSessionId == null){
                CreateSession();
            }else{
                CreatePartialSession();
            }
        }
    }

    /**
     * Fetches config first and then fetches cards inside the config callback, so both responses
     * are in hand when the screen is built. The progress dialog cannot be cancelled and is
     * dismissed only when the cards response arrives.
     */
    private void CreatePartialSession(){
        final PaymentContext card = PaymentContext.getInstance();
        final SessionResponse checkoutResponse = new SessionResponse();
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.POPS_WAIT_MESSAGE));
        progressDialog.setCancelable(false);
        progressDialog.show();

        mCards = new ArrayList<>();

        firstFire = true;

        PopsGetCardsRequest request = new PopsGetCardsRequest();
        request.setSessionId(mSessionId);

        // Product type from the order selects which config is returned, including productLineColor
        // and CVVLimit.
        card.getConfig(systemId, mRequest.getProductType(), popsGetConfigResponse -> {

            card.getCards(systemId, request, response -> {

                final int responseStatus = response.getResponseCode();
                progressDialog.dismiss();

                // Any status other than 1000 reports a General error with the server message
                // through onCheckoutFinished and closes the screen.
                if (responseStatus != 1000) {
                    final IntentToPayResponse intentToPayResponse = new IntentToPayResponse();
                    intentToPayResponse.setSuccess(false);
                    intentToPayResponse.setErrorType(ErrorType.General);
                    intentToPayResponse.setMessage(response.getResponseError().getMessage());
                    PaymentContext.getInstance().onCheckoutFinished(intentToPayResponse);
                    CheckoutActivity.this.finish();
                } else {

                    // The layout is set only on success, so the findViewById lookups below run
                    // against an inflated view.
                    setContentView(R.layout.pops_activity_checkout);

                    if (response.getBankCards() != null) {
                        // Bank cards are added before gift cards. setRecyclerViewAdapter keeps
                        // this order within each type.
                        mCards.addAll(new LinkedList<>(response.getBankCards()));
                    }
                    if (response.getGiftCards() != null) {
                        mCards.addAll(new LinkedList<>(response.getGiftCards()));
                    }

                    final Double subtotal = mRequest.getOrder().getSubtotal();
                    final Double tax = mRequest.getOrder().getSalesTax();
                    // Unboxing throws if subtotal or tax is null. For example, a subtotal of 12.5
                    // plus a tax of 1.03 gives 13.53, shown as "$13.53".
                    final Double total = subtotal + tax;

                    final View v = findViewById(R.id.activity_checkout);

                    final View checkoutTotals = v.findViewById(R.id.checkout_totals);
                    final View bankCardList = v.findViewById(R.id.bankCard_list);
                    final View giftCardList = v.findViewById(R.id.giftCard_list);

                    // Both card lists include the same layout, so the same id is looked up inside
                    // each container to reach its own title.
                    final TextView bankCardListTitle = bankCardList.findViewById(R.id.card_account_title);
                    final TextView giftCardListTitle = giftCardList.findViewById(R.id.card_account_title);

                    bankCardListTitle.setText(R.string.pops_title_bank_cards);
                    giftCardListTitle.setText(R.string.pops_title_gift_cards);

                    final TextView subtotalLabel = checkoutTotals.findViewById(R.id.tv_subtotal);
                    final TextView taxLabel = checkoutTotals.findViewById(R.id.tv_tax);
                    final TextView totalLabel = checkoutTotals.findViewById(R.id.tv_total);

                    // Locale.US keeps a dot as the decimal separator whatever the device locale
                    // is.
                    subtotalLabel.setText(String.format(Locale.US,"$%.2f", subtotal));
                    taxLabel.setText(String.format(Locale.US,"$%.2f", tax));
                    totalLabel.setText(String.format(Locale.US,"$%.2f", total));

                    Object clrObject = null;
                    String clrCode = null;
                    if (popsGetConfigResponse.getConfigurations() != null)
                        clrObject =  popsGetConfigResponse.getConfigurations().get("productLineColor");

                    // A missing or non-String productLineColor falls back to the default colour
                    // and leaves mProductColorString null.
                    if (clrObject != null && clrObject instanceof String) {
                        clrCode = (String) clrObject;
                    }
                    if (clrCode == null) {
                        mProductColor = getResources().getColor(R.color.colorDefaultProduct);
                    }
                    else {
                        // Color.parseColor accepts forms such as "#FF5722" and throws
                        // IllegalArgumentException for text it cannot parse.
                        mProductColor = Color.parseColor(clrCode);
                        mProductColorString = clrCode;
                    }

                    // A value of "250" gives 250.0f. A value that is not a String fails the cast,
                    // and text that is not numeric throws NumberFormatException.
                    mCVVLimit = (popsGetConfigResponse.getConfigurations() == null || !popsGetConfigResponse.getConfigurations().containsKey("CVVLimit")) ?
                            1E06F : Float.parseFloat((String) popsGetConfigResponse.getConfigurations().get("CVVLimit"));

                    Button addBankCardButton = v.findViewById(R.id.btn_add_bank_card_checkout);
                    addBankCardButton.setBackgroundTintList(ColorStateList.valueOf(mProductColor));
                    addBankCardButton.setOnClickListener(view -> {
                        addCardButtonPressed();
                    });

                    RecyclerView bankRecyclerView = (RecyclerView) bankCardList.findViewById(R.id.account_recycler);
                    RecyclerView giftRecyclerView = (RecyclerView) giftCardList.findViewById(R.id.account_recycler);

                    bankRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    giftRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

                    // Each call scans all of mCards and keeps only the type that list shows.
                    setRecyclerViewAdapter(bankRecyclerView, CardViewType.BankCard);
                    setRecyclerViewAdapter(giftRecyclerView, CardViewType.GiftCard);

                }
            });

        });

    }

    /**
     * Sends mSessionRequest to create a session, then builds the same screen as
     * CreatePartialSession. Config, cards and the new session id all come from one response here.
     */
    private void CreateSession() {

        final PaymentContext card = PaymentContext.getInstance();
        final SessionResponse checkoutResponse = new SessionResponse();
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.POPS_WAIT_MESSAGE));
        progressDialog.setCancelable(false);
        progressDialog.show();

        mCards = new ArrayList<>();

        firstFire = true;
        card.sendSessionRequest(mSessionRequest, response -> {
            final int responseStatus = response.getResponseStatus();
            progressDialog.dismiss();
            // A failed session reports a General error with the response message and closes
            // checkout.
            if (responseStatus != 1000) {
                final IntentToPayResponse intentToPayResponse = new IntentToPayResponse();
                intentToPayResponse.setSuccess(false);
                intentToPayResponse.setErrorType(ErrorType.General);
                intentToPayResponse.setMessage(response.getError().getMessage());
                PaymentContext.getInstance().onCheckoutFinished(intentToPayResponse);
                CheckoutActivity.this.finish();
            } else {

                setContentView(R.layout.pops_activity_checkout);

                if (response.getBankCards() != null) {
                    // Collections.addAll adds the card elements one by one onto the fresh list.
                    Collections.addAll(mCards, response.getBankCards());
                }
                if (response.getGiftCards() != null) {
                    Collections.addAll(mCards, response.getGiftCards());
                }
                // Storing the new id here means add-card, edit-card and save-tender all use this
                // session.
                mSessionId = response.getSessionId();
                Object clrObject = null;
                String clrCode = null;
                if (response.getConfigurations() != null)
                    clrObject = response.getConfigurations().get("productLineColor");

                if (clrObject != null && clrObject instanceof String) {
                    clrCode = (String) clrObject;
                }
                if (clrCode == null) {
                    mProductColor = getResources().getColor(R.color.colorDefaultProduct);
                } else {
                    mProductColor = Color.parseColor(clrCode);
                    mProductColorString = clrCode;
                }

                mCVVLimit = (response.getConfigurations() == null || !response.getConfigurations().containsKey("CVVLimit")) ?
                        1E06F : Float.parseFloat((String) response.getConfigurations().get("CVVLimit"));


                final Double subtotal = mRequest.getOrder().getSubtotal();
                final Double tax = mRequest.getOrder().getSalesTax();
                final Double total = subtotal + tax;

                final View v = findViewById(R.id.activity_checkout);

                final View checkoutTotals = v.findViewById(R.id.checkout_totals);
                final View bankCardList = v.findViewById(R.id.bankCard_list);
                final View giftCardList = v.findViewById(R.id.giftCard_list);

                final TextView bankCardListTitle = bankCardList.findViewById(R.id.card_account_title);
                final TextView giftCardListTitle = giftCardList.findViewById(R.id.card_account_title);

                bankCardListTitle.setText(R.string.pops_title_bank_cards);
                giftCardListTitle.setText(R.string.pops_title_gift_cards);
                // setAccessibilityHeading exists only from API 28, so older devices skip marking
                // the list titles as headings.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    bankCardListTitle.setAccessibilityHeading(true);
                    giftCardListTitle.setAccessibilityHeading(true);
                }

                final TextView subtotalLabel = checkoutTotals.findViewById(R.id.tv_subtotal);
                final TextView taxLabel = checkoutTotals.findViewById(R.id.tv_tax);
                final TextView totalLabel = checkoutTotals.findViewById(R.id.tv_total);

                subtotalLabel.setText(String.format(Locale.US,"$%.2f", subtotal));
                taxLabel.setText(String.format(Locale.US,"$%.2f", tax));
                totalLabel.setText(String.format(Locale.US,"$%.2f", total));

                Button addBankCardButton = v.findViewById(R.id.btn_add_bank_card_checkout);
                addBankCardButton.setBackgroundTintList(ColorStateList.valueOf(mProductColor));
                addBankCardButton.setOnClickListener(view -> {
                    addCardButtonPressed();
                });
                mSessionId = response.getSessionId();

                RecyclerView bankRecyclerView = (RecyclerView) bankCardList.findViewById(R.id.account_recycler);
                RecyclerView giftRecyclerView = (RecyclerView) giftCardList.findViewById(R.id.account_recycler);

                bankRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                giftRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

                setRecyclerViewAdapter(bankRecyclerView, CardViewType.BankCard);
                setRecyclerViewAdapter(giftRecyclerView, CardViewType.GiftCard);

            }
        });

    }

    /**
     * Hands the session, order JSON, colour string and system id to the add-card screen.
     * isFirstCard is put only when mCards is empty, so the extra is absent in every other case.
     */
    private void addCardButtonPressed() {
        Intent addCardIntent = new Intent(this, PelvenoPayAddCardCheckOutActivity.class);
        addCardIntent.putExtra("SessionId", mSessionId);
        addCardIntent.putExtra("checkoutRequest", new Gson().toJson(mRequest));
        addCardIntent.putExtra("productColor", mProductColorString);
        addCardIntent.putExtra("systemid", systemId);
        if(mCards.size() == 0){
            addCardIntent.putExtra("isFirstCard", true);
        }
        // Request code 3. onActivityResult closes checkout when the result code is 3.
        startActivityForResult(addCardIntent, 3);
    }

    /**
     * Sends one save-tender intent for the chosen card, keyed by the current session id and the
     * order id. The result is reported to PaymentContext.
     */
    private void confirmAndPayPressed(CardBase card) {

        final PopsSaveTenderRequest saveTenderRequest = new PopsSaveTenderRequest();

        String transactionReferenceId = null;

        // The session id is used as the transaction reference id, so a null session sends a null
        // reference.
        transactionReferenceId = mSessionId;

        saveTenderRequest.setTransactionReferenceId(transactionReferenceId);
        saveTenderRequest.setOrderId(mRequest.getOrder().getOrderId());

        List<PopsIntentRequest> intents = new ArrayList<>();

        final PopsIntentRequest intentRequest = new PopsIntentRequest();

        // The card's brand code is first mapped to a CardValidator brand and then to a tender
        // type, with the flag passed as false.
        intentRequest.setTenderType(CardValidator.toTender(CardValidator.detectCardBrandCode(card.getCardBrand()), false));
        intentRequest.setOneTimeToken(card.getOneTimeToken());
        intentRequest.setDefaultAccountFlag(card.getDefaultAccountFlag());
        // Saving is off both on the intent and in the separate flag list passed to saveTender,
        // which holds one false to match the one intent.
        intentRequest.setSaveAccountFlag(false);
        ArrayList<Boolean> saveAccountFlags = new ArrayList<>();
        saveAccountFlags.add(false);


        intents.add(intentRequest);

        saveTenderRequest.setIntents(intents);

        final PaymentContext popsService = PaymentContext.getInstance();

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.POPS_WAIT_MESSAGE));
        progressDialog.setCancelable(false);
        progressDialog.show();

        popsService.saveTender(systemId, saveTenderRequest, saveAccountFlags, response -> {
            IntentToPayResponse intentToPayResponse = new IntentToPayResponse();
            // With no response, the user sees an error alert and the screen stays open.
            // onCheckoutFinished is not called on this path.
            if (response == null) {
                intentToPayResponse.setSuccess(false);
                intentToPayResponse.setErrorType(ErrorType.Communication);
                intentToPayResponse.setMessage("Could communicate with the gateway.");
                final AlertDialog alertDialog = new AlertDialog.Builder(this).setCancelable(true).create();
                alertDialog.setTitle(getString(R.string.POPS_title_card_error));
                alertDialog.setMessage(getString(R.string.POPS_card_pay_error_message));
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.POPS_btn_ok), (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                });
                alertDialog.show();
            } else {
                // Status 1000 builds a success result from the intent bank cards, gift cards and
                // transaction reference returned by the server.
                if (response.getResponseStatus() == 1000) {
                    intentToPayResponse = new IntentToPayResponse(response.getIntents().getBankCards(),
                            response.getIntents().getGiftCards(), response.getTransactionReferenceId());
                    intentToPayResponse.setSuccess(true);
                } else {
                    intentToPayResponse.setSuccess(false);
                    // The server's error type is matched against the ErrorType constant names. Any
                    // other string falls back to General.
                    try {
                        intentToPayResponse.setErrorType(ErrorType.valueOf(response.getResponseError().getType()));
                    } catch (IllegalArgumentException ex) {
                        intentToPayResponse.setErrorType(ErrorType.General);
                    }
                    intentToPayResponse.setMessage(response.getResponseError().getMessage());
                }
                // Success and server-error results both go to the checkout listener, and then the
                // screen closes.
                PaymentContext.getInstance().onCheckoutFinished(intentToPayResponse);
                CheckoutActivity.this.finish();
            }

            // The progress dialog is dismissed after every response, null included.
            if (progressDialog != null)
                progressDialog.dismiss();

        });

    }

    /**
     * Only bank cards can need attention: expired cards, or cards flagged for CVV verification.
     * Every other card type returns false.
     */
    private boolean needsAttention(CardBase card) {
        if (card instanceof  BankCardAccount) {
            final BankCardAccount bankCard = (BankCardAccount) card;
            return  bankCard.getExpired() || bankCard.getVerifyCvdFlag();
        }
        return false;
    }

    /**
     * Builds a bottom sheet that shows the chosen card's logo and description, the order totals, a
     * confirm-and-pay button and a terms text whose tail is a link.
     */
    private void presentConfirmationDialog(CardBase card) {

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);

        final LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.pops_dialog_confirm_pay, null);

        final Double subtotal = mRequest.getOrder().getSubtotal();
        final Double tax = mRequest.getOrder().getSalesTax();
        // Unboxing throws if either value is null. The total is worked out the same way as on the
        // main screen, so both show the same figures.
        final Double total = subtotal + tax;


        final View checkoutTotals = dialogView.findViewById(R.id.checkout_totals);

        final TextView subtotalLabel = checkoutTotals.findViewById(R.id.tv_subtotal);
        final TextView taxLabel = checkoutTotals.findViewById(R.id.tv_tax);
        final TextView totalLabel = checkoutTotals.findViewById(R.id.tv_total);

        final TextView welcomeLabel = checkoutTotals.findViewById(R.id.tv_checkout_helper_header);
        final TextView welcomeMessage = checkoutTotals.findViewById(R.id.tv_checkout_helper_body);

        // The helper header and body belong to the shared totals layout and are hidden in this
        // dialog.
        welcomeLabel.setVisibility(View.GONE);
        welcomeMessage.setVisibility(View.GONE);

        final ImageView cardImage = dialogView.findViewById(R.id.pops_pay_card_image);
        final TextView cardDescription = dialogView.findViewById(R.id.pops_card_description);

        // The brand code is compared without regard to case. A code outside these five leaves the
        // image and description as inflated.
        if(card.getCardBrand().equalsIgnoreCase("VS")) {
            cardImage.setImageDrawable(getResources().getDrawable(R.drawable.pops_ic_visa));
            cardDescription.setText(getString(R.string.POPS_visa_description, card.getCardLastFour()));
            cardImage.setContentDescription(getResources().getString(R.string.POPS_card_logo_content_description) + "Visa");

        } else if (card.getCardBrand().equalsIgnoreCase("MC")) {
            cardImage.setImageDrawable(getResources().getDrawable(R.drawable.pops_ic_mastercard));
            cardDescription.setText(getString(R.string.POPS_mastercard_description, card.getCardLastFour()));
            cardImage.setContentDescription(getResources().getString(R.string.POPS_card_logo_content_description) + "Mastercard");
        }
        else if (card.getCardBrand().equalsIgnoreCase("DS")) {
            cardImage.setImageDrawable(getResources().getDrawable(R.drawable.pops_ic_discover));
            cardDescription.setText(getString(R.string.POPS_discover_description, card.getCardLastFour()));
            cardImage.setContentDescription(getResources().getString(R.string.POPS_card_logo_content_description) + "Discover");
        }
        else if (card.getCardBrand().equalsIgnoreCase("AX")) {
            cardImage.setImageDrawable(getResources().getDrawable(R.drawable.pops_ic_amex));
            cardDescription.setText(getString(R.string.POPS_american_express_description, card.getCardLastFour()));
            cardImage.setContentDescription(getResources().getString(R.string.POPS_card_logo_content_description) + "American Express");
        }
        else if (card.getCardBrand().equalsIgnoreCase("PG")) {
            cardImage.setImageDrawable(getResources().getDrawable(R.drawable.pops_ic_pelveno_gc));
            cardDescription.setText(getString(R.string.POPS_gift_card_description, card.getCardLastFour()));
            cardImage.setContentDescription(getResources().getString(R.string.POPS_card_logo_content_description) + "Gift Card");
        }

        subtotalLabel.setText(String.format(Locale.US,"$%.2f", subtotal));
        taxLabel.setText(String.format(Locale.US,"$%.2f", tax));
        totalLabel.setText(String.format(Locale.US,"$%.2f", total));

        final Button confirmAndPayButton = dialogView.findViewById(R.id.btn_confirm_and_pay);
        confirmAndPayButton.setTextColor(UIUtil.getPayButtonColorStateList());
        // The pay button background uses the product colour and white for its states.
        confirmAndPayButton.setBackground(UIUtil.getPayButtonStateListDrawable(mProductColor, Color.WHITE));

        // Payment starts before the sheet is dismissed. The pay call shows its own progress
        // dialog.
        confirmAndPayButton.setOnClickListener(v -> {
            confirmAndPayPressed(card);
            bottomSheetDialog.dismiss();
        });

        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.show();
        // The configuration provider is set up here so the link's click handler can read TOS_URL.
        ConfigurationProviderService.initializeConfg(new ConfigurationProviderBuilder().buildConfigurationProvider(CheckoutActivity.this));
        // The link starts where the first string ends. For example, a 30-char lead-in and a
        // 20-char link text give a span from 30 to 50.
        int linkEnd = getString(R.string.POPS_checkout_disclaimer_Edit).length();
        SpannableString termsString = new SpannableString(getString(R.string.POPS_checkout_disclaimer_Edit) + getString(R.string.POPS_checkout_disclaimer_link2));
        ClickableSpan cSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                try {
                    // Looks up TOS_URL under the LIFECYCLE group for the current PaymentContext
                    // lifecycle, with "" as the default. A value that is not a String is logged,
                    // and no screen opens.
                    String tosURL = (String) ConfigurationProviderService.retrieveConfigItem(new String[]{ConfigurationGroups.LIFECYCLE.toString(), String.valueOf(PaymentContext.getInstance().getLifecycle()), "TOS_URL"}, "");
                    final Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("TosURL", tosURL);
                    CheckoutActivity.this.startActivity(intent);
                } catch (ClassCastException ex) {
                    Log.e("Ops-CONFIGURATION", ex.toString());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Only the link colour is changed. super keeps the rest of the default link
                // styling.
                ds.setColor(getResources().getColor(R.color.POPSLinkColor));
            }
        };
        termsString.setSpan(cSpan, linkEnd, termsString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final TextView termsLabel = dialogView.findViewById(R.id.top);
        termsLabel.setText(termsString, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod, the ClickableSpan gets no taps.
        termsLabel.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void GetCards() {
    }

    @Override
    public void RefreshSessionAndContinue(CardFragment.RefreshSessionCallback callback) {

    }

    @Override
    public void ShowSessionExpiredMessageAndRefreshSession() {

    }

    @Override
    public String getSystemId() {
        // Returns the id read from the "systemid" extra, or null if that extra was absent.
        return systemId;
    }

    /**
     * Splits mCards into valid bank cards, bank cards needing attention and all other cards, then
     * gives the recycler an adapter over the list for viewType.
     */
    private void setRecyclerViewAdapter(RecyclerView recyclerView, CardViewType viewType) {

        final List<CardBase> validBankCards = new ArrayList<>();
        final List<CardBase> giftCards = new ArrayList<>();
        final List<CardBase> needsAttentionCards = new ArrayList<>();

        for (CardBase card : mCards) {
           if (card instanceof  BankCardAccount) {
               // Expired or CVV-flagged bank cards are left out of the BankCard list.
               if (needsAttention(card)) {
                   needsAttentionCards.add(card);
               }
               else {
                   validBankCards.add(card);
               }
           }
           else {
               giftCards.add(card);
           }
        }

        // Dividers are added for the BankCard and GiftCard lists but not for NeedsAttention.
        // Calling this again on the same recycler adds another divider.
        if (viewType != CardViewType.NeedsAttention) {
            DividerItemDecoration linearLayoutDecorator = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            linearLayoutDecorator.setDrawable(ContextCompat.getDrawable(this, R.drawable.pops_horizontal_divider));
            recyclerView.addItemDecoration(linearLayoutDecorator);
        }

        RecyclerView.Adapter adapter = null;

        switch (viewType) {
            case BankCard:
                adapter = new AccountRecyclerViewAdapter(this, validBankCards, this ,CardViewType.BankCard);
                break;
            case GiftCard:
                adapter = new AccountRecyclerViewAdapter(this, giftCards, this ,CardViewType.GiftCard);
                break;
            case NeedsAttention:
                adapter = new AccountRecyclerViewAdapter(this, needsAttentionCards, this, CardViewType.NeedsAttention);
                break;
        }
        if (adapter != null)
            recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes checkout without calling onCheckoutFinished.
        finish();
        return true;
    }

    @Override
    public void onCardUpdate(final List<CardBase> cards) {

    }

    @Override
    public void onListFragmentInteraction(CardBase card) {

        // Expired or CVV-flagged bank cards open the edit screen with request code 3. The
        // confirmation dialog on the last line is presented for every card, including these.
        if(card instanceof BankCardAccount){
            BankCardAccount c = (BankCardAccount) card;
            if(c.getVerifyCvdFlag() || c.getExpired()){
                Intent editCardIntent = new Intent(this, EditCardCheckoutActivity.class);
                editCardIntent.putExtra("SessionId", mSessionId);
                editCardIntent.putExtra("checkoutRequest", new Gson().toJson(mRequest));
                editCardIntent.putExtra("account", new Gson().toJson(card));
                editCardIntent.putExtra("productColor", mProductColorString);
                editCardIntent.putExtra("systemid", systemId);
                startActivityForResult(editCardIntent, 3);
            }
        }

        presentConfirmationDialog(card);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 from the add-card or edit-card screen closes checkout. Any other result
        // keeps the lists as loaded, because firstFire blocks a reload on resume.
        if(resultCode == 3){
            finish();
        }
    }

    @Override
    public List<CardBase> onGetListFragmentInteraction() {
        // Returns the activity's own list object rather than a copy, so changes made by the caller
        // are seen here.
        return mCards;
    }
}
