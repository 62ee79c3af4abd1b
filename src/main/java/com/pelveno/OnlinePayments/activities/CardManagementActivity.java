/*
 * Shows and manages a user's saved bank and gift cards in a screen built around a CardFragment
 * list, and keeps that list in step with a payment session held by PaymentContext. onCreate either
 * gets a session response in its extras and builds the screen at once, or only parses the session
 * request, so that onPostResume sends it and builds the screen in handleSessionOnResume. Card taps
 * and the two add buttons launch child activities for results. onActivityResult, GetCards and
 * session renewals all pass new card lists through onCardUpdate, which also applies the card limit
 * to the add buttons. Most user actions check the session expiry first and renew the session when
 * it has passed, and leaving the screen reports back to PaymentContext through one of two
 * callbacks.
 */
package com.pelveno.OnlinePayments.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dynatrace.android.callback.Callback;
import com.google.gson.Gson;
import com.pelveno.OnlinePayments.fragments.CardFragment;
import com.pelveno.OnlinePayments.mobilesdk.CardBusinessRulesProcessor;
import com.pelveno.OnlinePayments.mobilesdk.R;
import com.pelveno.OnlinePayments.models.CardListResponse;
import com.pelveno.OnlinePayments.models.SessionResponse;
import com.pelveno.OnlinePayments.models.UiType;
import com.pelveno.core.models.BankCardAccount;
import com.pelveno.core.models.CardBase;
import com.pelveno.core.models.GiftCardAccount;
import com.pelveno.core.models.PopsCreateCardResponse;
import com.pelveno.core.models.PopsCreateSessionRequest;
import com.pelveno.core.models.PopsCreateSessionResponse;
import com.pelveno.core.models.PopsGetCardsRequest;
import com.pelveno.core.models.PopsGetCardsResponse;
import com.pelveno.core.models.PopsUpdateCardResponse;
import com.pelveno.internal.internal.PaymentContext;
import com.pelveno.internal.internal.BaseActivity;
import androidx.appcompat.app.ActionBar;
import com.pelveno.core.models.ErrorType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

@Deprecated
public class CardManagementActivity extends BaseActivity implements CardFragment.OnListFragmentInteractionListener {

    /**
     * The request codes go to startActivityForResult, and the result codes are matched against
     * resultCode in onActivityResult. The two sets are compared against different arguments, so
     * the shared values 1 and 2 do not clash.
     */
    private static final int ADD_CARD_REQUEST = 1;
    private static final int ADD_CARD_RESULT = 1;
    private static final int EDIT_CARD_REQUEST = 2;
    private static final int REVALIDATE_CARD_REQUEST = 3;
    private static final int REVALIDATE_CARD_RESULT = 2;
    /**
     * Holds bank cards first, then gift cards, and CardFragment reads it through
     * onGetListFragmentInteraction. Updates replace the whole list by assignment rather than
     * changing it in place.
     */
    private List<CardBase> mCards;
    /**
     * Set only when a tapped bank card needs revalidation, and read back by startEditCardActivity
     * if the revalidation result reports an error.
     */
    private CardBase mRevalidatedCard;
    /**
     * Session id from the latest successful session response, sent as the "SessionId" extra to
     * child activities and in get-cards requests.
     */
    private String mTransactionReferenceID;
    /**
     * Create-session request parsed from the "request" extra in every onCreate branch that gets
     * extras. It is resent on each session renewal and supplies the system id and product type.
     */
    private PopsCreateSessionRequest bundle;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CardFragment cardFragment;
    private int mMaxCardLimit;
    private int mProductColor;
    private Button mBtnAddBankCard;
    private Button mBtnAddGiftCard;
    /**
     * Becomes true once a session response has been supplied or a session request has been sent,
     * so onPostResume only sends its first session request once.
     */
    private boolean firstFire = false;
    /**
     * Set only when onCreate receives a session response (UI code 2). It decides whether back and
     * up navigation report a card list or a finished manage-cards flow.
     */
    private boolean isCardListRequired = false;

    /**
     * An expired session leads to the timeout dialog, whose dismissal renews the session and
     * reloads the cards from the session response. Otherwise the cards are fetched directly with
     * the current session id.
     */
    private void RefreshView() {
        if (PaymentContext.getInstance().getSessionExpiration().before(new Date(System.currentTimeMillis()))) {
            ShowSessionExpiredMessageAndRefreshSession();
        } else {
            GetCards();
        }
    }

    /**
     * Starts from the disabled drawable, icon and text colour and swaps all three for the active
     * ones when setActive is true. The caller sets the button's enabled flag separately.
     */
    private void SetButtonEnabledStyling(Button button, Boolean setActive) {
        Drawable activeDrawable = getResources().getDrawable(R.drawable.pops_add_card_button_disabled);
        int activeImage = R.drawable.pops_ic_add_card_disabled;
        int activeTextColor = getResources().getColor(R.color.PopsAddCardButtonTextDisabled);

        if (setActive) {
            activeDrawable = getResources().getDrawable(R.drawable.pops_add_card_button);
            activeImage = R.drawable.pops_ic_add_card;
            activeTextColor = getResources().getColor(R.color.PopsAddCardButtonText);
        }

        button.setBackground(activeDrawable);
        button.setCompoundDrawablesWithIntrinsicBounds(activeImage, 0, 0, 0);
        button.setTextColor(ColorStateList.valueOf(activeTextColor));
    }

    /**
     * Does nothing while a pull-to-refresh is running, so that a stale list cannot start an add
     * flow.
     */
    private void StartAddCard() {

        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }

        Intent intent = new Intent(this.getBaseContext(), AddCardActivity.class);
        intent.putExtra("UI-Code", UiType.AddCard.toString());
        intent.putExtra("SessionId", mTransactionReferenceID);
        intent.putExtra("returnCMResult", true);
        intent.putExtra("systemid", bundle.getSystemId());
        intent.putExtra("Productline", bundle.getProductType());

        // The "isFirstCard" flag is sent only when no cards are listed. With one or more cards the
        // extra is simply absent.
        if (mCards.size() < 1) {
            intent.putExtra("isFirstCard", true);
        }

        startActivityForResult(intent, ADD_CARD_REQUEST);
    }

    /**
     * Falls back to 10 when there is no configuration map, or when "MaxCardsAllowed" is missing or
     * is not an Integer (for example a String "5"). With a limit of 10, a session holding 4 bank
     * and 6 gift cards has 10 cards, and the add buttons start disabled.
     */
    private void getMaxCardLimitFromResponse(PopsCreateSessionResponse response) {
        if (response.getConfigurations() != null && response.getConfigurations().get("MaxCardsAllowed") instanceof Integer) {
            mMaxCardLimit = (int) response.getConfigurations().get("MaxCardsAllowed");
        } else {
            mMaxCardLimit = 10;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));
        // FLAG_SECURE
        getWindow().setFlags(8192, 8192);

        Resources localizedStrings;

        // Any exception while getting resources from PaymentContext's context ends the activity
        // before any setup, so nothing below runs.
        try {
            localizedStrings = PaymentContext.getInstance().getContext().getResources();
        } catch (Exception e) {
            finish();
            return;
        }

        if (localizedStrings != null && actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(localizedStrings.getColor(R.color.colorSmokeGrey)));
            String activityTitle = localizedStrings.getString(R.string.pops_title_activity_card_management);
            SpannableString spanText = new SpannableString(activityTitle);
            // The span covers the whole title, from index 0 to its length, so all of it is drawn
            // in white.
            spanText.setSpan(
                    new ForegroundColorSpan(Color.WHITE), 0,
                    spanText.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            actionBar.setTitle(spanText);
            actionBar.setHomeAsUpIndicator(localizedStrings.getDrawable(R.drawable.pops_ic_arrow_back_white_24dp));

        }

        actionBar.setHomeActionContentDescription(R.string.POPS_nav_back);

        // Without extras there is no session request to work from, so the manage-cards callback
        // fires and the screen closes.
        Bundle bundleAdn = getIntent().getExtras();

        if (bundleAdn == null) {
            PaymentContext.getInstance().onManageCardsFinished();
            finish();
        } else {

            Gson serializer = new Gson();
            // A missing or non-int "UI-Code" extra gives 1. Codes 1 and default only parse the
            // request, which leaves the screen to be built after the session request sent from
            // onPostResume.
            int uiCode = bundleAdn.getInt("UI-Code", 1);
            String request;

            switch (uiCode) {
                case 1: {
                    request = (String) bundleAdn.get("request");
                    bundle = new Gson().fromJson(request, PopsCreateSessionRequest.class);
                    break;
                }
                case 2: {
                    request = (String) bundleAdn.get("request");
                    // UI code 2 carries a ready session response, so the screen is built here and
                    // onPostResume skips its first session request.
                    PopsCreateSessionResponse createSessionResponse = serializer.fromJson((String) bundleAdn.get("SessionResponse"), PopsCreateSessionResponse.class);
                    mTransactionReferenceID = createSessionResponse.getSessionId();
                    bundle = serializer.fromJson(request, PopsCreateSessionRequest.class);

                    // Any status other than 1000 counts as failure. The screen finishes, and the
                    // caller gets a failed SessionResponse with no session id.
                    if (createSessionResponse.getResponseStatus() != 1000) {
                        SessionResponse sessionResponse = new SessionResponse();
                        sessionResponse.setSessionID(null);
                        sessionResponse.setMessage("Failed");
                        sessionResponse.setSuccess(false);
                        finish();
                        PaymentContext.getInstance().onSessionResponse(sessionResponse);

                    } else {
                        firstFire = true;
                        isCardListRequired = true;
                        mCards = new ArrayList<CardBase>();
                        // The fragment is looked up by tag first, so setContentView runs only when
                        // it is not already attached. After the layout is inflated, the lookup is
                        // repeated to find the fragment it declares.
                        CardFragment cf = (CardFragment) getSupportFragmentManager().findFragmentByTag("CardFragmentList");

                        if (cf == null) {
                            setContentView(R.layout.pops_activity_card_management);
                            cf = (CardFragment) getSupportFragmentManager().findFragmentByTag("CardFragmentList");
                        }
                        swipeRefreshLayout = findViewById(R.id.swipeRefreshCardManagement);
                        // The refresh and click handlers go through static wrappers that bracket
                        // each action with the Callback enter and exit hooks.
                        swipeRefreshLayout.setOnRefreshListener(()->instrumentedSwipeRefreshOnCreate(this));
                        getMaxCardLimitFromResponse(createSessionResponse);

                        mBtnAddBankCard = findViewById(R.id.btn_add_bank_card_cm);
                        mBtnAddBankCard.setOnClickListener(v->instrumentedAddBankCardOnCreate(this,v));
                        mBtnAddGiftCard = findViewById(R.id.btn_add_gift_card_cm);
                        mBtnAddGiftCard.setOnClickListener(v->instrumentedAddGiftCardOnCreate(this,v));

                        mCards = new LinkedList<>();

                        if (createSessionResponse.getBankCards() != null) {
                            Collections.addAll(mCards, createSessionResponse.getBankCards());
                        }

                        if (createSessionResponse.getGiftCards() != null) {
                            Collections.addAll(mCards, createSessionResponse.getGiftCards());
                        }

                        if (mCards == null) {
                            mCards = new ArrayList<CardBase>();
                        }

                        if (cf != null) {
                            cf.ResetRecyclerView(mCards);
                        }

                        if (cf != null) {
                            cardFragment = cf;
                        }

                        // The intent's "productColor" is overridden by a String "productLineColor"
                        // in the session configurations. With neither, the default product colour
                        // resource is used. Color.parseColor throws IllegalArgumentException on a
                        // string it cannot parse, such as "red1".
                        String productColor = getIntent().getStringExtra("productColor");
                        if (createSessionResponse.getConfigurations() != null) {
                            Object productLineColorObj = createSessionResponse.getConfigurations().get("productLineColor");
                            if (productLineColorObj != null && productLineColorObj instanceof String) {
                                productColor = (String) productLineColorObj;
                            }
                        }

                        mProductColor = (productColor == null) ? getResources().getColor(R.color.colorDefaultProduct) : Color.parseColor(productColor);

                        // Example: with the default limit of 10, 10 or more cards disable and grey
                        // out both add buttons and show the fragment's limit alert with the limit
                        // in its title, while 9 cards enable both buttons and hide the alert.
                        if (mCards.size() >= mMaxCardLimit) {
                            mBtnAddBankCard.setEnabled(false);
                            SetButtonEnabledStyling(mBtnAddBankCard, false);
                            mBtnAddGiftCard.setEnabled(false);
                            SetButtonEnabledStyling(mBtnAddGiftCard, false);

                            cardFragment.setMaxCardTitle(mMaxCardLimit);
                            cardFragment.setMaxCardAlertVisibility(View.VISIBLE);
                        } else {
                            mBtnAddBankCard.setEnabled(true);
                            SetButtonEnabledStyling(mBtnAddBankCard, true);
                            mBtnAddGiftCard.setEnabled(true);
                            SetButtonEnabledStyling(mBtnAddGiftCard, true);
                            cardFragment.setMaxCardAlertVisibility(View.GONE);
                        }
                    }

                    break;
                }
                default: {
                    request = (String) bundleAdn.get("request");
                    bundle = new Gson().fromJson(request, PopsCreateSessionRequest.class);
                    // Starts with an empty list, so the add flows and the card count can be used
                    // before the session response arrives.
                    mCards = new ArrayList<CardBase>();
                    break;
                }
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        PaymentContext l = PaymentContext.getInstance();

        // This first branch runs for UI codes other than 2. firstFire is set before the request is
        // sent, so further resumes while it is pending do not send a second one.
        if (!firstFire) {
            SessionResponse sessionResponse = new SessionResponse();
            // The progress dialog cannot be cancelled, which keeps the user waiting until
            // handleSessionOnResume dismisses it.
            ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage(getString(R.string.POPS_WAIT_MESSAGE));
            progress.setCancelable(false);
            progress.show();
            mCards = new ArrayList<CardBase>();

            firstFire = true;

            l.sendSessionRequest(bundle, createSessionResponse -> handleSessionOnResume(progress, sessionResponse, l, createSessionResponse));
        }
        else {
            // On later resumes, an expired session is renewed quietly with an empty continuation,
            // and the renewal also reloads the card list.
            if (PaymentContext.getInstance().getSessionExpiration().before(new Date(System.currentTimeMillis()))) {
                Log.d("Session Refresh", "onPostResume");
                RefreshSessionAndContinue(() -> {
                });
            }
        }
    }

    /**
     * Mirrors the UI code 2 setup in onCreate, but with the OnResume variants of the listeners.
     * The progress dialog is dismissed before the status is checked, so it closes on both success
     * and failure.
     */
    private void handleSessionOnResume(ProgressDialog progress, SessionResponse sessionResponse, PaymentContext l, PopsCreateSessionResponse createSessionResponse) {
        int createSessionStatus = createSessionResponse.getResponseStatus();
        progress.dismiss();
        if (createSessionStatus != 1000) {
            sessionResponse.setSessionID(null);
            sessionResponse.setMessage("Failed");
            sessionResponse.setSuccess(false);
            finish();
            l.onSessionResponse(sessionResponse);
        }
        else {
            mTransactionReferenceID = createSessionResponse.getSessionId();
            // The layout is inflated only if the card fragment is not yet attached, which keeps a
            // second response from inflating the layout again.
            CardFragment cf = (CardFragment) getSupportFragmentManager().findFragmentByTag("CardFragmentList");

            if (cf == null) {
                setContentView(R.layout.pops_activity_card_management);
                cf = (CardFragment) getSupportFragmentManager().findFragmentByTag("CardFragmentList");
            }
            swipeRefreshLayout = findViewById(R.id.swipeRefreshCardManagement);
            swipeRefreshLayout.setOnRefreshListener(()->instrumentedSwipeRefreshOnResume(this));
            getMaxCardLimitFromResponse(createSessionResponse);

            mBtnAddBankCard = findViewById(R.id.btn_add_bank_card_cm);
            mBtnAddBankCard.setOnClickListener(v->instrumentedAddBankCardOnResume(this,v));
            mBtnAddGiftCard = findViewById(R.id.btn_add_gift_card_cm);
            mBtnAddGiftCard.setOnClickListener(v->instrumentedAddGiftCardOnResume(this,v));

            mCards = new LinkedList<>();

            if (createSessionResponse.getBankCards() != null) {
                Collections.addAll(mCards, createSessionResponse.getBankCards());
            }

            if (createSessionResponse.getGiftCards() != null) {
                Collections.addAll(mCards, createSessionResponse.getGiftCards());
            }

            if (cf != null) {
                cf.ResetRecyclerView(mCards);
            }

            if (cf != null) {
                cardFragment = cf;
            }

            String productColor = getIntent().getStringExtra("productColor");
            if (createSessionResponse.getConfigurations() != null) {
                Object productLineColorObj = createSessionResponse.getConfigurations().get("productLineColor");
                if (productLineColorObj != null && productLineColorObj instanceof String) {
                    productColor = (String) productLineColorObj;
                }
            }

            mProductColor = (productColor == null) ? getResources().getColor(R.color.colorDefaultProduct) : Color.parseColor(productColor);

            if (mCards.size() >= mMaxCardLimit) {
                mBtnAddBankCard.setEnabled(false);
                SetButtonEnabledStyling(mBtnAddBankCard, false);
                mBtnAddGiftCard.setEnabled(false);
                SetButtonEnabledStyling(mBtnAddGiftCard, false);

                cardFragment.setMaxCardTitle(mMaxCardLimit);
                cardFragment.setMaxCardAlertVisibility(View.VISIBLE);
            } else {
                mBtnAddBankCard.setEnabled(true);
                SetButtonEnabledStyling(mBtnAddBankCard, true);
                mBtnAddGiftCard.setEnabled(true);
                SetButtonEnabledStyling(mBtnAddGiftCard, true);
                cardFragment.setMaxCardAlertVisibility(View.GONE);
            }
        }
    }

    /**
     * Calls Callback.onRefresh_exit in a finally block, so the exit hook runs even when the
     * refresh throws.
     */
    private static void instrumentedSwipeRefreshOnResume(CardManagementActivity cardManagementActivity) {
        Callback.onRefresh_enter();
        try {
            cardManagementActivity.refreshViewFromOnResume();
        } finally {
            Callback.onRefresh_exit();
        }
    }

    private void refreshViewFromOnResume() {
        RefreshView();
    }

    /**
     * Same wrapper as the OnResume variant and leads to the same RefreshView call. Only the set-up
     * path that registered it differs.
     */
    private static void instrumentedSwipeRefreshOnCreate(CardManagementActivity cardManagementActivity) {
        Callback.onRefresh_enter();
        try {
            cardManagementActivity.onCreateRefresh();
        } finally {
            Callback.onRefresh_exit();
        }
    }

    private void onCreateRefresh() {
        RefreshView();
    }

    /**
     * Each click wrapper calls Callback.onClick_enter with the clicked view and always calls
     * onClick_exit afterwards, even if the handler throws.
     */
    private static void instrumentedAddBankCardOnResume(CardManagementActivity cardManagementActivity, View v) {
        Callback.onClick_enter(v);
        try {
            cardManagementActivity.onPostResumeAddBankCard(v);
        } finally {
            Callback.onClick_exit();
        }
    }

    private static void instrumentedAddBankCardOnCreate(CardManagementActivity cardManagementActivity, View v) {
        Callback.onClick_enter(v);
        try {
            cardManagementActivity.onCreateAddBankCard(v);
        } finally {
            Callback.onClick_exit();
        }
    }

    private static void instrumentedAddGiftCardOnResume(CardManagementActivity cardManagementActivity, View v) {
        Callback.onClick_enter(v);
        try {
            cardManagementActivity.onPostResumeAddGiftCard(v);
        } finally {
            Callback.onClick_exit();
        }
    }

    private static void instrumentedAddGiftCardOnCreate(CardManagementActivity cardManagementActivity, View v) {
        Callback.onClick_enter(v);
        try {
            cardManagementActivity.onCreateAddGiftCard(v);
        } finally {
            Callback.onClick_exit();
        }
    }

    /**
     * If the session has already expired, the add flow starts only after a successful renewal has
     * refreshed the session id. Otherwise it starts at once.
     */
    private void onCreateAddGiftCard(View v) {
        if (PaymentContext.getInstance().getSessionExpiration().before(new Date(System.currentTimeMillis())))
            RefreshSessionAndContinue(() -> {
                startAddGiftCard();
            });
        else
            startAddGiftCard();
    }

    private void onCreateAddBankCard(View v) {
        if (PaymentContext.getInstance().getSessionExpiration().before(new Date(System.currentTimeMillis())))
            RefreshSessionAndContinue(() -> {
                StartAddCard();
            });
        else
            StartAddCard();
    }

    private void onPostResumeAddGiftCard(View v) {
        if (PaymentContext.getInstance().getSessionExpiration().before(new Date(System.currentTimeMillis())))
            RefreshSessionAndContinue(() -> {
                startAddGiftCard();
            });
        else
            startAddGiftCard();
    }

    private void onPostResumeAddBankCard(View v) {
        if (PaymentContext.getInstance().getSessionExpiration().before(new Date(System.currentTimeMillis())))
            RefreshSessionAndContinue(() -> {
                StartAddCard();
            });
        else
            StartAddCard();
    }

    /**
     * Like StartAddCard, it is blocked during pull-to-refresh and uses ADD_CARD_REQUEST. It opens
     * the gift-card screen instead, and no product line extra is sent.
     */
    private void startAddGiftCard() {
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }

        Intent intent = new Intent(getBaseContext(), AddGiftCardActivity.class);
        intent.putExtra("UI-Code", UiType.AddGiftCard.toString());
        intent.putExtra("SessionId", mTransactionReferenceID);
        intent.putExtra("returnCMResult", true);
        intent.putExtra("systemid", bundle.getSystemId());
        if (mCards.size() < 1) {
            intent.putExtra("isFirstCard", true);
        }

        startActivityForResult(intent, ADD_CARD_REQUEST);
    }

    @Override
    public void GetCards() {

        PopsGetCardsResponse response = new PopsGetCardsResponse();
        PopsGetCardsRequest request = new PopsGetCardsRequest();
        request.setSessionId(mTransactionReferenceID);

        // The system id comes from the parsed session request and the session id from the last
        // session response. The reply is handled in handleGetCardsResponse.
        PaymentContext.getInstance().getCards(bundle.getSystemId(), request, response1 -> handleGetCardsResponse(response1));
    }

    /**
     * On a code other than 1000, an error dialog is shown and mCards stays as it was. On success,
     * bank cards are listed before gift cards and passed to onCardUpdate.
     */
    private void handleGetCardsResponse(PopsGetCardsResponse response) {
        if (response.getResponseCode() != 1000) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).setCancelable(true).create();
            alertDialog.setTitle(getString(R.string.POPS_Error_gc_User_Error_Title));
            alertDialog.setMessage(getString(R.string.POPS_card_pay_error_message));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.POPS_btn_ok), (dialog, which) -> {
                dialog.dismiss();
            });
            alertDialog.show();
        } else {
            ArrayList<CardBase> cards = new ArrayList<CardBase>();

            if (response.getBankCards() != null) {
                for (BankCardAccount card : response.getBankCards()) {
                    cards.add(card);
                }
            }

            if (response.getGiftCards() != null) {
                for (GiftCardAccount giftCard : response.getGiftCards()) {
                    cards.add(giftCard);
                }
            }
            onCardUpdate(cards);
            cardFragment.ResetRecyclerView(mCards);
        }

        // Runs on both success and failure, so the pull-to-refresh spinner always stops once a
        // reply arrives.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void RefreshSessionAndContinue(CardFragment.RefreshSessionCallback refreshCallback) {

        // Only filled in and reported when the renewal fails.
        SessionResponse sessionResponse = new SessionResponse();

        ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.POPS_WAIT_MESSAGE));
        progress.setCancelable(false);
        progress.show();
        // Marks a session request as sent, so an onPostResume during or after this renewal does
        // not start another first-time request.
        firstFire = true;

        PaymentContext.getInstance().sendSessionRequest(bundle, createSessionResponse -> handleRefreshSessionResponse(progress, sessionResponse, refreshCallback, createSessionResponse));
    }

    /**
     * On success, the session id is replaced and the card list is rebuilt from the new response,
     * bank cards first. This is the path through which RefreshView's expired branch reloads the
     * cards.
     */
    private void handleRefreshSessionResponse(ProgressDialog progress, SessionResponse sessionResponse, CardFragment.RefreshSessionCallback refreshCallback, PopsCreateSessionResponse createSessionResponse) {
        int createSessionStatus = createSessionResponse.getResponseStatus();
        progress.dismiss();
        if (createSessionStatus != 1000) {
            sessionResponse.setSessionID(null);
            sessionResponse.setMessage("Failed");
            sessionResponse.setSuccess(false);
            finish();
            PaymentContext.getInstance().onSessionResponse(sessionResponse);
            return;
        } else {
            mTransactionReferenceID = createSessionResponse.getSessionId();
            ArrayList<CardBase> cards = new ArrayList<CardBase>();

            if (createSessionResponse.getBankCards() != null) {
                Collections.addAll(cards, createSessionResponse.getBankCards());
            }

            if (createSessionResponse.getGiftCards() != null) {
                Collections.addAll(cards, createSessionResponse.getGiftCards());
            }

            onCardUpdate(cards);
            cardFragment.ResetRecyclerView(mCards);
        }
        // The callback runs only after a successful renewal. A failed session finishes the
        // activity without it.
        refreshCallback.onSessionRefreshed();
    }

    @Override
    public void ShowSessionExpiredMessageAndRefreshSession() {
        // Stops a running pull-to-refresh first, so the spinner does not stay up behind the
        // dialog.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        AlertDialog alertDialog = new AlertDialog.Builder(this).setCancelable(true).create();
        alertDialog.setTitle(getString(R.string.POPS_Error_session_timeout_title));
        alertDialog.setMessage(getString(R.string.POPS_Error_session_timeout_message));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.POPS_Try_again), (dialog, which) -> {
            alertDialog.dismiss();
        });

        // The renewal is tied to dismissal, not to the button. Tapping Try again, pressing back or
        // touching outside (the dialog is cancelable) all renew the session with an empty
        // continuation.
        alertDialog.setOnDismissListener(t -> RefreshSessionAndContinue(() -> {
        }));

        alertDialog.show();
    }

    @Override
    public String getSystemId() {
        // Reads the request parsed in onCreate, so it depends on onCreate having received extras.
        return bundle.getSystemId();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<CardBase> cards;

        // Branches on the child's resultCode rather than the request code. RESULT_OK (-1),
        // RESULT_CANCELED (0) and any code other than 1 or 2 reach the default branch and leave
        // the list as it is.
        switch (resultCode) {
            case ADD_CARD_RESULT:
                PopsCreateCardResponse addCardResponse;
                // Reads the "cardData" extra from the result Intent, so a result code of 1 is
                // expected to come with data. The list returned by the child replaces the current
                // list through onCardUpdate.
                addCardResponse = new Gson().fromJson(data.getStringExtra("cardData"), PopsCreateCardResponse.class);

                if (addCardResponse.getResponseStatus() != 1000) {
                    AlertDialog errorDialog = new AlertDialog.Builder(this).setCancelable(true).create();
                    errorDialog.setTitle(getString(R.string.POPS_title_card_error));
                    errorDialog.setMessage(getString(R.string.POPS_card_error_message));
                    errorDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.POPS_btn_ok), (dialog, which) -> {
                        dialog.dismiss();
                    });

                    errorDialog.show();
                    return;
                } else {
                    cards = new ArrayList<CardBase>();
                    if (addCardResponse.getBankCards() != null) {
                        Collections.addAll(cards, addCardResponse.getBankCards());
                    }
                    if (addCardResponse.getGiftCards() != null) {
                        Collections.addAll(cards, addCardResponse.getGiftCards());
                    }
                    onCardUpdate(cards);
                }
                break;

            case REVALIDATE_CARD_RESULT:
                PopsUpdateCardResponse updateCardResponse;
                updateCardResponse = new Gson().fromJson(data.getStringExtra("cardData"), PopsUpdateCardResponse.class);

                // On a revalidation error, the dialog's OK button reopens the card for editing
                // through startEditCardActivity, and the current list stays as it was.
                if (updateCardResponse.getResponseCode() != 1000) {
                    AlertDialog errorDialog = new AlertDialog.Builder(this).setCancelable(true).create();
                    errorDialog.setTitle(getString(R.string.POPS_title_card_error));
                    errorDialog.setMessage(getString(R.string.POPS_card_error_message));
                    errorDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.POPS_btn_ok), (dialog, which) -> {
                        startEditCardActivity(dialog, which);
                    });

                    errorDialog.show();
                    return;
                } else {
                    cards = new ArrayList<CardBase>();
                    if (updateCardResponse.getBankCards() != null) {
                        Collections.addAll(cards, updateCardResponse.getBankCards());
                    }
                    if (updateCardResponse.getGiftCards() != null) {
                        Collections.addAll(cards, updateCardResponse.getGiftCards());
                    }
                    onCardUpdate(cards);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Opens the edit screen for mRevalidatedCard, the bank card stored when revalidation was first
     * needed. The dialog and which arguments are not used.
     */
    private void startEditCardActivity(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.getBaseContext(), AddCardActivity.class);
        intent.putExtra("UI-Code", UiType.EditCard.toString());
        intent.putExtra("EC", new Gson().toJson(mRevalidatedCard));
        intent.putExtra("SessionId", mTransactionReferenceID);
        intent.putExtra("returnCMResult", true);
        intent.putExtra("systemid", bundle.getSystemId());
        intent.putExtra("Productline", bundle.getProductType());
        startActivityForResult(intent, EDIT_CARD_REQUEST);
    }

    @Override
    public void onBackPressed() {
        // The flag is read before super.onBackPressed(), which finishes the activity, and the
        // matching PaymentContext callback runs afterwards.
        boolean cardListRequired = isCardListRequired;
        super.onBackPressed();
        // A screen opened with a session response (UI code 2) reports a successful
        // CardListResponse with ErrorType.None through onCardListFinished. Any other screen
        // reports onManageCardsFinished.
        if (cardListRequired) {
            PaymentContext popsService = PaymentContext.getInstance();
            CardListResponse cardListResponse = new CardListResponse();
            cardListResponse.setSuccess(true);
            cardListResponse.setMessage("");
            cardListResponse.setErrorType(ErrorType.None);
            CardBusinessRulesProcessor processor = new CardBusinessRulesProcessor();
            ArrayList cardList = new ArrayList();
            cardListResponse.setCards(cardList);
            popsService.onCardListFinished(cardListResponse);
        } else {
            PaymentContext.getInstance().onManageCardsFinished();
        }
    }

    @Override
    public List<CardBase> onGetListFragmentInteraction() {
        return mCards;
    }

    @Override
    public void onListFragmentInteraction(CardBase item) {

        // Taps are ignored during pull-to-refresh. An expired session shows the timeout dialog
        // instead of opening any screen, and the tap is not replayed after renewal.
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }

        Intent intent;

        boolean revalidateRequired = false;
        if (PaymentContext.getInstance().getSessionExpiration().before(new Date(System.currentTimeMillis()))) {
            ShowSessionExpiredMessageAndRefreshSession();
            return;
        }

        // Gift cards open the gift-card editor. Bank cards that are expired or flagged for CVD
        // verification go to the revalidation prompt, and all other bank cards open the card
        // editor in edit mode.
        if (item instanceof GiftCardAccount) {
            intent = new Intent(this.getBaseContext(), EditGiftCardActivity.class);
            intent.putExtra("UI-Code", UiType.EditCard.toString());
            intent.putExtra("EC", new Gson().toJson(item));
        } else {
            BankCardAccount bankCardAccount = (BankCardAccount) item;

            if (bankCardAccount.getExpired() || bankCardAccount.getVerifyCvdFlag()) {
                revalidateRequired = true;
                mRevalidatedCard = bankCardAccount;
            }

            if (revalidateRequired) {

                // The revalidation prompt returns early with REVALIDATE_CARD_REQUEST and also
                // receives the product colour, so it skips the shared extras below.
                intent = new Intent(this.getBaseContext(), CardDialogPrompt.class);
                intent.putExtra("UI-Code", UiType.EditCard.toString());
                intent.putExtra("EC", new Gson().toJson(item));
                intent.putExtra("SessionId", mTransactionReferenceID);
                intent.putExtra("returnCMResult", true);
                intent.putExtra("mProductColor", mProductColor);
                intent.putExtra("systemid", bundle.getSystemId());
                intent.putExtra("Productline", bundle.getProductType());
                startActivityForResult(intent, REVALIDATE_CARD_REQUEST);
                return;

            } else {

                intent = new Intent(this.getBaseContext(), AddCardActivity.class);
                intent.putExtra("UI-Code", UiType.EditCard.toString());
                intent.putExtra("EC", new Gson().toJson(item));
            }
        }

        // Extras shared by the gift-card and plain bank-card edit paths, both started with
        // EDIT_CARD_REQUEST.
        intent.putExtra("SessionId", mTransactionReferenceID);
        intent.putExtra("returnCMResult", true);
        intent.putExtra("systemid", bundle.getSystemId());
        intent.putExtra("Productline", bundle.getProductType());
        startActivityForResult(intent, EDIT_CARD_REQUEST);
    }

    /**
     * The main point through which a new card list enters. It replaces mCards, applies the card
     * limit to both add buttons and to the fragment's alert, and then resets the fragment's list.
     * Example: with a limit of 10, a returned list of 10 cards disables adding, and a list of 9
     * enables it again.
     */
    @Override
    public void onCardUpdate(List<CardBase> cards) {
        mCards = cards;

        if (mCards.size() >= mMaxCardLimit) {
            mBtnAddBankCard.setEnabled(false);
            SetButtonEnabledStyling(mBtnAddBankCard, false);
            mBtnAddGiftCard.setEnabled(false);
            SetButtonEnabledStyling(mBtnAddGiftCard, false);

            cardFragment.setMaxCardTitle(mMaxCardLimit);
            cardFragment.setMaxCardAlertVisibility(View.VISIBLE);
        } else {
            mBtnAddBankCard.setEnabled(true);
            SetButtonEnabledStyling(mBtnAddBankCard, true);
            mBtnAddGiftCard.setEnabled(true);
            SetButtonEnabledStyling(mBtnAddGiftCard, true);

            cardFragment.setMaxCardAlertVisibility(View.GONE);
        }

        if (cardFragment != null) {
            cardFragment.ResetRecyclerView(mCards);
        }
    }

    /**
     * Sends the same PaymentContext notification as onBackPressed, then finishes the activity.
     * Returning true marks the up navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        PaymentContext l = PaymentContext.getInstance();
        if (isCardListRequired) {
            CardListResponse cardListResponse = new CardListResponse();
            cardListResponse.setSuccess(true);
            cardListResponse.setMessage("");
            cardListResponse.setErrorType(ErrorType.None);
            CardBusinessRulesProcessor processor = new CardBusinessRulesProcessor();
            ArrayList cardList = new ArrayList();
            cardListResponse.setCards(cardList);
            l.onCardListFinished(cardListResponse);
        } else {
            l.onManageCardsFinished();
        }
        finish();
        return true;
    }
}
