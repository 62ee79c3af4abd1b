/*
 * Shows the host's saved cards in three RecyclerView sections: gift cards, bank cards that need
 * attention (expired or flagged for CVD verification), and all other bank cards. onCreateView
 * pulls the list from the host listener, sorts it with needsAttention, and creates one adapter per
 * section. Those adapters are kept in fields so that ResetRecyclerView and the card-removal
 * callback can swap their contents later instead of rebuilding them. Swiping a row left checks the
 * session expiry, asks for confirmation, calls PaymentContext.removeCard, and on success rebuilds
 * all three sections from the response and hands the full list back to the host through
 * onCardUpdate. The host must implement OnListFragmentInteractionListener, which onAttach
 * enforces; the listener is cleared in onDetach, and the removal callback checks for that before
 * touching views.
 */
package com.pelveno.OnlinePayments.fragments;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.pelveno.OnlinePayments.activities.AccountRecyclerViewAdapter;
import com.pelveno.OnlinePayments.mobilesdk.R;
import com.pelveno.OnlinePayments.models.ShortCardBrandType;
import com.pelveno.core.models.BankCardAccount;
import com.pelveno.core.models.CardBase;
import com.pelveno.core.models.CardViewType;
import com.pelveno.core.models.GiftCardAccount;
import com.pelveno.core.models.PopsRemoveCardRequest;
import androidx.core.content.ContextCompat;
import com.pelveno.internal.internal.CardNumberValidator;
import com.pelveno.core.config.ConfigurationGroups;
import com.pelveno.core.config.ConfigurationProviderService;
import com.pelveno.internal.internal.PaymentContext;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 *
 * A fragment representing a list of cards.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class CardFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the column count that onCreate reads back.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Number of columns; 1 or less gives a vertical LinearLayoutManager and larger values a
     * GridLayoutManager with that many spans. It stays 1 when the fragment has no arguments.
     */
    private int mColumnCount = 1;
    /**
     * Read from PaymentContext in onCreateView; only ResetRecyclerView reads it, unboxing it to
     * decide whether to hide the add-gift-card button and an empty gift card title.
     */
    private Boolean mShowGiftCards;
    /**
     * Host activity, set in onAttach and cleared in onDetach; it supplies the initial cards, the
     * system id and session-expiry handling, and receives the updated list.
     */
    private OnListFragmentInteractionListener mListener;
    /**
     * Adapters for the three sections, assigned in setRecyclerViewAdapter; ResetRecyclerView and
     * the removal callback call ReplaceList on them, so onCreateView must have run before either
     * of those does.
     */
    private AccountRecyclerViewAdapter needsAttentionAdapter;
    private AccountRecyclerViewAdapter bankCardAdapter;
    private AccountRecyclerViewAdapter giftCardAdapter;
    /**
     * The three list views, each cast to RecyclerView in onCreateView and wired with a layout
     * manager and swipe handler.
     */
    private View mBankCardListView;
    private View mGiftCardListView;
    private View mNeedsAttentionList;
    private TextView mMaxCardAlert;
    private TextView mMaxCardTitle;
    private TextView mGiftCardTitle;
    private TextView mGiftCardSectionDisclaimer;
    private Button btnAddGiftCard;
    /**
     * Frame around the needs-attention list; setNeedsAttentionVisibility hides it whenever that
     * list is empty.
     */
    private CardView  mNeedsAttentionFrame;
    private boolean onPause = false;
    private boolean isFirst = false;

    public CardFragment() {
    }

    /**
     * Passes the column count through the arguments bundle, which the framework restores when it
     * recreates the fragment, instead of through a constructor.
     */
    @SuppressWarnings("unused")
    public static CardFragment newInstance(int columnCount) {
        CardFragment fragment = new CardFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing at attach time means every later mListener call in onCreateView can assume a
        // host listener is present.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, for example when the fragment is built with the empty constructor,
        // mColumnCount keeps its default of 1.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.pops_fragment_card_list, container, false);
        mBankCardListView = view.findViewById(R.id.bankCardList);
        mGiftCardListView = view.findViewById(R.id.giftCardList);
        mNeedsAttentionList = view.findViewById(R.id.needs_attention_list);
        mMaxCardAlert = view.findViewById(R.id.tv_max_cards_alert);
        mMaxCardTitle = view.findViewById(R.id.tv_max_cards_alert_Title);
        mGiftCardTitle = view.findViewById(R.id.gift_cards_title);
        btnAddGiftCard = view.findViewById(R.id.btn_add_gift_card_cm);
        mNeedsAttentionFrame = view.findViewById(R.id.needs_attention_frame);
        mGiftCardSectionDisclaimer = view.findViewById(R.id.gift_card_section_disclaimer);

        // Each list gets a layout manager and its own swipe-to-remove helper before any adapter is
        // set.
        initializeCardView(mBankCardListView);
        initializeCardView(mGiftCardListView);
        initializeCardView(mNeedsAttentionList);

        // Gift cards are sorted first by type, so an expired gift card still lands in giftCards;
        // only bank cards go through needsAttention. Example: an expired bank card, a gift card
        // and a valid bank card give one entry in each of the three lists.
        List<CardBase> cards = mListener.onGetListFragmentInteraction();
        List<CardBase> bankCards = new LinkedList<>();
        List<CardBase> giftCards = new LinkedList<>();
        List<CardBase> needsAttention = new LinkedList<>();
        for (CardBase card : cards) {
            if (card instanceof GiftCardAccount) {
                giftCards.add(card);
            } else if (needsAttention(card)) {
                needsAttention.add(card);
            } else {
                bankCards.add(card);
            }
        }

        // Set the adapter
        Context context = view.getContext();
        RecyclerView bankRecyclerView = (RecyclerView) mBankCardListView;
        RecyclerView giftRecyclerView = (RecyclerView) mGiftCardListView;
        RecyclerView needsAttentionRecyclerView = (RecyclerView) mNeedsAttentionList;

        // The same column rule as in initializeCardView is applied again here, replacing the
        // layout managers set there.
        if (mColumnCount <= 1) {
            bankRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            giftRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            needsAttentionRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            bankRecyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            giftRecyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            needsAttentionRecyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
        }

        // Besides setting each list's adapter, these calls store the adapters in the fields that
        // later updates depend on.
        setRecyclerViewAdapter(bankRecyclerView, bankCards, CardViewType.BankCard);
        setRecyclerViewAdapter(giftRecyclerView, giftCards, CardViewType.GiftCard);

        setRecyclerViewAdapter(needsAttentionRecyclerView, needsAttention, CardViewType.NeedsAttention);

        // Read after the adapters exist; ResetRecyclerView unboxes this Boolean, so that method
        // relies on onCreateView having set it first.
        mShowGiftCards= PaymentContext.getInstance().isGiftCardEnabled();

        setNeedsAttentionVisibility(needsAttention);
        // The argument means "hide", so the disclaimer shows only when at least one gift card
        // exists.
        setGiftCardSectionDisclaimer(giftCards.isEmpty());

        return view;
    } // end of onCreateView

    /**
     * Views that are not a RecyclerView are left untouched.
     */
    private void initializeCardView(View view){

        // Set the layout manager and the swipe-to-remove handler
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            final RecyclerView recyclerView = (RecyclerView) view;
            if (this.mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));

            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, this.mColumnCount));

            }

            // swipe a card from right to left
            ItemTouchHelper.SimpleCallback simpleItemSwipe = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                @Override
                public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    AccountRecyclerViewAdapter.ViewHolder vhodle = (AccountRecyclerViewAdapter.ViewHolder) viewHolder;

                    // Rows whose brand matches PG are treated as GiftCardAccount and stay
                    // swipeable only if CardNumberValidator.isDeletable allows it; returning 0
                    // disables swiping for that row, and every other row keeps the LEFT direction
                    // from the superclass.
                    if (vhodle.mItem.getCardBrand().equalsIgnoreCase(ShortCardBrandType.PG.toString())) {
                        if (!CardNumberValidator.isDeletable((GiftCardAccount) vhodle.mItem)) {
                            return 0;
                        }
                    }

                    return super.getSwipeDirs(recyclerView, viewHolder);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // Reordering is not supported, so every move is refused.
                    return false;
                }

                // Ask to confirm, then remove the swiped card
                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                            // Removal needs a live session. If the stored expiration is before
                            // now, the host shows its message and refreshes, and
                            // notifyDataSetChanged rebinds the list so the swiped row slides back
                            // into place.
                            Date now = new Date(System.currentTimeMillis());
                            Date checkDate = PaymentContext.getInstance().getSessionExpiration();
                            if (checkDate.before(now)) {

                                mListener.ShowSessionExpiredMessageAndRefreshSession();

                                recyclerView.getAdapter().notifyDataSetChanged();

                            } else {

                                // Read into a final local so the inner positive-button listener
                                // can use it after the dialog returns.
                                final String oneTimeToken = ((AccountRecyclerViewAdapter.ViewHolder) viewHolder).mItem.getOneTimeToken();

                                AlertDialog.Builder dialogbBuilder = new AlertDialog.Builder(view.getContext());
                                dialogbBuilder.setTitle(R.string.POPS_remove_card);
                                dialogbBuilder.setMessage(getContext().getString(R.string.POPS_confirm_remove_card,
                                        ((AccountRecyclerViewAdapter.ViewHolder) viewHolder).mItem.getCardDescription()))
                                        .setCancelable(true)
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                recyclerView.getAdapter().notifyDataSetChanged();
                                            }
                                        })
                                        .setPositiveButton(R.string.POPS_btn_yes,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        PaymentContext popsService = PaymentContext.getInstance();

                                                        // The request carries only the swiped row's token
                                                        // and the current session id.
                                                        PopsRemoveCardRequest removeCardRequest = new PopsRemoveCardRequest();
                                                        removeCardRequest.setOneTimeToken(oneTimeToken);
                                                        removeCardRequest.setSessionID(PaymentContext.getInstance().getSessionId());

                                                        // A non-cancelable progress dialog blocks other
                                                        // input until the removal callback dismisses it.
                                                        final ProgressDialog progress = new ProgressDialog(view.getContext());
                                                        progress.setMessage(getString(R.string.POPS_WAIT_MESSAGE));
                                                        progress.setCancelable(false);
                                                        progress.show();

                                                        popsService.removeCard(mListener.getSystemId(), removeCardRequest, (popsRemoveCardResponse) -> {
                                                            int responseCode = popsRemoveCardResponse.getResponseCode();
                                                            // The progress dialog is dismissed before the null
                                                            // checks so it never stays on screen; if the host
                                                            // has detached or the view is gone, no UI update
                                                            // follows.
                                                            progress.dismiss();
                                                            if (mListener == null || CardFragment.this.getView() == null) {
                                                                return;
                                                            }
                                                            // Only response code 1000 leads to rebuilding the
                                                            // sections; any other code restores the swiped row
                                                            // and shows an error dialog.
                                                            if (responseCode == 1000) {
                                                                List<CardBase> cards = new ArrayList<>();
                                                                List<CardBase> bankCards = new ArrayList<>();
                                                                List<CardBase> giftCards = new ArrayList<>();
                                                                List<CardBase> needsAttentionCards = new ArrayList<>();

                                                                // The full list passed to the host holds bank cards
                                                                // followed by gift cards, while bank cards are split
                                                                // with the same needsAttention rule as onCreateView.
                                                                // A null array is skipped, which leaves that section
                                                                // empty.
                                                                if (popsRemoveCardResponse.getBankCards() != null) {
                                                                    Collections.addAll(cards, popsRemoveCardResponse.getBankCards());
                                                                    for (BankCardAccount card : popsRemoveCardResponse.getBankCards()) {
                                                                        if (needsAttention(card)) {
                                                                            needsAttentionCards.add(card);
                                                                        } else {
                                                                            bankCards.add(card);
                                                                        }
                                                                    }
                                                                }

                                                                if (popsRemoveCardResponse.getGiftCards() != null) {
                                                                    Collections.addAll(cards, popsRemoveCardResponse.getGiftCards());
                                                                    Collections.addAll(giftCards, popsRemoveCardResponse.getGiftCards());
                                                                }

                                                                // The host receives the complete updated list before
                                                                // the three adapters are refilled from it.
                                                                mListener.onCardUpdate(cards);
                                                                bankCardAdapter.ReplaceList(bankCards);
                                                                giftCardAdapter.ReplaceList(giftCards);
                                                                needsAttentionAdapter.ReplaceList(needsAttentionCards);

                                                                // Visibility is recomputed from the new lists, so a
                                                                // section emptied by this removal hides its frame or
                                                                // disclaimer.
                                                                setNeedsAttentionVisibility(needsAttentionCards);
                                                                setGiftCardSectionDisclaimer(giftCards.isEmpty());

                                                                Snackbar.make(CardFragment.this.getView(), CardFragment.this.getString(R.string.POPS_remove_card_success), Snackbar.LENGTH_LONG).show();
                                                            } else {
                                                                // Restores the swiped row at once; closing the error
                                                                // dialog rebinds the list again.
                                                                recyclerView.getAdapter().notifyDataSetChanged();
                                                                AlertDialog.Builder dialogbBuilder = new AlertDialog.Builder(view.getContext());
                                                                dialogbBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                                    @Override
                                                                    public void onDismiss(DialogInterface dialog) {
                                                                        recyclerView.getAdapter().notifyDataSetChanged();
                                                                    }
                                                                });
                                                                // The title is a fixed English literal, while the
                                                                // message comes from resources.
                                                                dialogbBuilder.setTitle("Error");
                                                                dialogbBuilder.setMessage(R.string.POPS_card_error_message).setCancelable(true)
                                                                        .setPositiveButton(R.string.POPS_btn_ok,

                                                                                new DialogInterface.OnClickListener() {
                                                                                    // OK only closes the dialog; the dismiss listener
                                                                                    // does the redraw.
                                                                                    public void onClick(final DialogInterface dialog, final int id) {

                                                                                    }
                                                                                }).show();
                                                            }
                                                        });
                                                    }
                                                })
                                        .setNegativeButton(R.string.POPS_btn_no,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // No restores the row; the dialog's dismiss listener
                                                        // then rebinds the list once more.
                                                        recyclerView.getAdapter().notifyDataSetChanged();
                                                    }
                                                });

                                AlertDialog dialog = dialogbBuilder.create();
                                dialog.show();
                            }
                        }

            };

            // One helper is created per list, so each section handles its own swipes.
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemSwipe);
            itemTouchHelper.attachToRecyclerView(recyclerView);

        }
    }

    /**
     * Callback type taken by the listener's RefreshSessionAndContinue.
     */
    public static interface RefreshSessionCallback{
        void onSessionRefreshed();
    }

    /**
     * Returns true only for a BankCardAccount that is expired or has the CVD verification flag
     * set; gift cards and any other CardBase subtype always return false. Example: a bank card
     * that is not expired but has the flag set returns true.
     */
    private boolean needsAttention(CardBase card) {
        if (card instanceof BankCardAccount) {
            BankCardAccount bankCardAccount = (BankCardAccount) card;
            if (bankCardAccount.getExpired() || bankCardAccount.getVerifyCvdFlag()) {
                return true;
            }
        }
        return false;
    }

    private void setNeedsAttentionVisibility(List<CardBase> needsAttention) {
        // An empty list hides the whole frame with GONE, so it takes no layout space.
        mNeedsAttentionFrame.setVisibility(needsAttention.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The parameter hides the disclaimer when true; callers pass giftCards.isEmpty(). When shown,
     * the text is rebuilt with a clickable link each time this is called.
     */
    private void setGiftCardSectionDisclaimer(boolean isVisible) {
        if (isVisible) {
            mGiftCardSectionDisclaimer.setVisibility(View.GONE);
        } else {
            mGiftCardSectionDisclaimer.setVisibility(View.VISIBLE);

            // The link text is substituted into the disclaimer format string, and the span below
            // is placed over the first occurrence of that text.
            String htmlText = String.format(getString(R.string.POPS_gift_card_section_disclaimer) , getString(R.string.POPS_gift_card_section_disclaimer_link));
            SpannableString ss = new SpannableString(htmlText);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@androidx.annotation.NonNull View view) {
                    try {
                        // The URL is looked up under the lifecycle group, the current lifecycle
                        // value and the TOS_URL key. A non-String value raises ClassCastException
                        // and a missing handler raises ActivityNotFoundException; both are only
                        // logged, so the tap does nothing.
                        String url = (String)ConfigurationProviderService.retrieveConfigItem(new String[]{ConfigurationGroups.LIFECYCLE.toString(), String.valueOf(PaymentContext.getInstance().getLifecycle()), "TOS_URL"}, "");
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (ClassCastException | ActivityNotFoundException e) {
                        Log.e("Ops-CONFIGURATION", e.toString());
                    }
                }
                @Override
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    // The superclass call keeps ClickableSpan's default underline, and the colour
                    // is then replaced with the link colour resource.
                    textPaint.setColor(CardFragment.this.getResources().getColor(R.color.POPSLinkColor));
                }
            };
            // Span bounds come from the link text's position and length; for example, link text of
            // length 12 starting at 40 covers 40 to 52. The exclusive flags keep text inserted at
            // either edge out of the span.
            int displayStartIndex = ss.toString().indexOf(getString(R.string.POPS_gift_card_section_disclaimer_link));
            int displayEndIndex = displayStartIndex + getString(R.string.POPS_gift_card_section_disclaimer_link).length();
            ss.setSpan(clickableSpan, displayStartIndex, displayEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mGiftCardSectionDisclaimer.setText(ss, TextView.BufferType.SPANNABLE);
            // LinkMovementMethod is required for the ClickableSpan to receive taps.
            mGiftCardSectionDisclaimer.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void setRecyclerViewAdapter(RecyclerView recyclerView, List<CardBase> cardList, CardViewType cardViewType){

        // The needs-attention list gets no divider, and the other two get the custom horizontal
        // one. Decorations accumulate, so each list gets one per call.
        if(cardViewType != CardViewType.NeedsAttention)
        {
            Context context = recyclerView.getContext();
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.pops_horizontal_divider));
            recyclerView.addItemDecoration(dividerItemDecoration);
        }

        // Each case stores the new adapter in its matching field, which ResetRecyclerView and the
        // removal callback later use.
        switch (cardViewType) {
            case BankCard:
                bankCardAdapter = new AccountRecyclerViewAdapter(
                        getContext(),cardList, mListener,cardViewType);
                recyclerView.setAdapter(bankCardAdapter);
                break;
            case GiftCard:
                giftCardAdapter = new AccountRecyclerViewAdapter(
                        getContext(),cardList, mListener,cardViewType);
                recyclerView.setAdapter(giftCardAdapter);
                break;
            case NeedsAttention:
                needsAttentionAdapter = new AccountRecyclerViewAdapter(
                        getContext(),cardList, mListener,cardViewType);
                recyclerView.setAdapter(needsAttentionAdapter);
                break;
        }
    }

    /**
     * Sorts the given cards with the same rule as onCreateView and also sums gift card balances.
     * Example: balances 10.5 and 4.5 give a total of 15.0, shown as $15.00 in the title. The
     * adapters and mShowGiftCards must already be set by onCreateView.
     */
    public void ResetRecyclerView(List<CardBase> cards) {
        List<CardBase> bankCards = new LinkedList<>();
        List<CardBase> giftCards = new LinkedList<>();
        List<CardBase> needsAttentionCards = new LinkedList<>();

        int count = 0;
        // Running total of gift card balances, formatted below as US-dollar currency whatever the
        // device locale.
        Double amount = 0.0;
        for (CardBase card : cards) {
            if (card instanceof GiftCardAccount) {
                giftCards.add(card);
                amount = amount + ((GiftCardAccount) card).getBalance();
                count++;
            } else if (needsAttention(card)) {
                needsAttentionCards.add(card);
            } else {
                bankCards.add(card);
            }
        }

        bankCardAdapter.ReplaceList(bankCards);
        giftCardAdapter.ReplaceList(giftCards);
        needsAttentionAdapter.ReplaceList(needsAttentionCards);

        // With no gift cards, the title keeps whatever text it had before.
        if (count > 0) {
            mGiftCardTitle.setText(getString(R.string.pops_title_gift_cards) + " " + String.format(getResources().getString(
                    R.string.POPS_giftcardtotal), NumberFormat.getCurrencyInstance((new Locale("en", "US"))).format(amount)));
        }
        // When gift cards are disabled, the add button is hidden; the title is hidden only when no
        // gift cards exist, so cards already present still appear under a heading.
        if (!mShowGiftCards)
        {
            btnAddGiftCard.setVisibility(View.GONE);
            if (giftCards.size() == 0)
                mGiftCardTitle.setVisibility(View.GONE);
        }

        // Sections and the disclaimer are recomputed from the new lists, as after a removal.
        setNeedsAttentionVisibility(needsAttentionCards);
        setGiftCardSectionDisclaimer(giftCards.isEmpty());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener lets a pending removal callback detect the detach and skip its UI
        // work.
        mListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause= true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The alert text and its title share the visibility passed in, such as View.VISIBLE or
     * View.GONE.
     */
    public void setMaxCardAlertVisibility(int visibility){
        mMaxCardAlert.setVisibility(visibility);
        mMaxCardTitle.setVisibility(visibility);
    }

    public void setMaxCardTitle(int maxCardLimit){
        // The limit fills the integer placeholder of the title format string.
        String maxCardTitle = String.format(getString(R.string.pops_max_card_limit_alert_title),maxCardLimit);
        mMaxCardTitle.setText(maxCardTitle);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(CardBase item);
        /**
         * Supplies the cards that onCreateView sorts into the three sections.
         */
        List<CardBase> onGetListFragmentInteraction();

        void RefreshSessionAndContinue(RefreshSessionCallback callback);

        void GetCards();
        /**
         * Passed as the first argument to PaymentContext.removeCard.
         */
        String getSystemId();
        /**
         * Called instead of removal when a swipe happens after the session has expired.
         */
        void ShowSessionExpiredMessageAndRefreshSession();

        /**
         * Receives the full card list, bank and gift cards, after a successful removal.
         */
        void onCardUpdate(List<CardBase> cards);

    }
}
