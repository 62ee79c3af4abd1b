/*
 * Shows a list of saved payment cards, each row bound from a CardBase that is either a bank card
 * or a gift card, and passes taps on a row to a listener. The adapter keeps its own copy of the
 * list, which ReplaceList swaps wholesale before redrawing every row. The row layout is chosen
 * once, from the CardViewType given to the constructor. onBindViewHolder then shows or hides the
 * brand logo, status labels, balance and timestamp fields according to the item's subtype and
 * flags.
 */
package com.pelveno.OnlinePayments.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveno.OnlinePayments.fragments.CardFragment;
import com.pelveno.OnlinePayments.mobilesdk.R;
import com.pelveno.core.models.BankCardAccount;
import com.pelveno.core.models.CardBase;
import com.pelveno.core.models.CardViewType;
import com.pelveno.core.models.GiftCardAccount;
import com.pelveno.core.services.UIUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * {@link RecyclerView.Adapter} that displays {@link CardBase} items and reports clicks to the
 * specified {@link CardFragment.OnListFragmentInteractionListener}.
 */
public class AccountRecyclerViewAdapter extends RecyclerView.Adapter<AccountRecyclerViewAdapter.ViewHolder> {

    /**
     * Built as a fresh ArrayList in the constructor and, within this class, changed only in place
     * by ReplaceList, so it is not null after construction.
     */
    public final List<CardBase> mValues;
    private final CardFragment.OnListFragmentInteractionListener mListener;
    private Context mContext;
    /**
     * Fixed for the adapter's life; it decides which row layout onCreateViewHolder inflates for
     * every row.
     */
    private final CardViewType mCardViewType;

    public AccountRecyclerViewAdapter(Context context, List<CardBase> items, CardFragment.OnListFragmentInteractionListener listener,
                                      CardViewType pCardViewType) {
        mListener = listener;
        mContext = context;
        mCardViewType = pCardViewType;
        // The caller's items are copied, so later changes to the caller's list do not reach the
        // adapter; a null or empty list leaves zero rows.
        List<CardBase> templist = new ArrayList<>();

        if (items != null && items.size() > 0) {
            for (CardBase c : items) {
                templist.add(c);
            }
        }
        mValues = templist;
    }

    public void ReplaceList(List<CardBase> newlist) {
        // The copy is taken before clearing because newlist may be mValues itself, for example a
        // caller passing adapter.mValues back; clearing first would empty it and leave no rows. A
        // null or empty newlist clears all rows.
        List<CardBase> templist = new ArrayList<>();
        if (newlist != null && newlist.size() > 0) {
            for (CardBase c : newlist) {
                templist.add(c);
            }
        }
        mValues.clear();
        mValues.addAll(templist);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mValues == null) {
            return 0;
        }
        else {
            return mValues.size();
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Holders are recycled, so each view touched below must be set explicitly for both card
        // kinds; otherwise a row reused from a gift card would keep its balance showing.
        holder.mItem = mValues.get(position);

        holder.mDescription.setText(holder.mItem.getCardDescription());

        if (holder.mItem instanceof BankCardAccount) {
            holder.mBalance.setVisibility(View.GONE);
            holder.mLastUpdated.setVisibility(View.GONE);
            BankCardAccount card = (BankCardAccount) holder.mItem;
            // Brand codes are matched ignoring case. An unrecognised code clears the logo and the
            // content description.
            if (card.getCardBrand().equalsIgnoreCase("VS")) {
                ((CardBase) holder.mItem).setResourceId(R.drawable.pops_ic_visa);
                // The resource id is written onto the model item and then read back to set the
                // logo; the content description appends a fixed brand name to the shared logo
                // prefix string.
                holder.mCreditbrand.setImageResource(((CardBase) holder.mItem).getResourceId());
                holder.mCreditbrand.setContentDescription(mContext.getResources().getString(R.string.POPS_card_logo_content_description) + "VISA");
            }
            else if (card.getCardBrand().equalsIgnoreCase("MC")) {
                ((CardBase) holder.mItem).setResourceId(R.drawable.pops_ic_mastercard);
                holder.mCreditbrand.setImageResource(((CardBase) holder.mItem).getResourceId());
                holder.mCreditbrand.setContentDescription(mContext.getResources().getString(R.string.POPS_card_logo_content_description) + "Mastercard");
            }
            else if (card.getCardBrand().equalsIgnoreCase("AX")) {
                ((CardBase) holder.mItem).setResourceId(R.drawable.pops_ic_amex);
                holder.mCreditbrand.setImageResource(((CardBase) holder.mItem).getResourceId());
                holder.mCreditbrand.setContentDescription(mContext.getResources().getString(R.string.POPS_card_logo_content_description) + "American Express");
            }
            else if (card.getCardBrand().equalsIgnoreCase("DS")) {
                ((CardBase) holder.mItem).setResourceId(R.drawable.pops_ic_discover);
                holder.mCreditbrand.setImageResource(((CardBase) holder.mItem).getResourceId());
                holder.mCreditbrand.setContentDescription(mContext.getResources().getString(R.string.POPS_card_logo_content_description) + "Discover");
            }
            else {
                holder.mCreditbrand.setImageDrawable(null);
                holder.mCreditbrand.setContentDescription(null);
            }
            // Pin the card logo to the bottom of the layout when no status labels are shown
            if (!(card.getExpired() || card.getVerifyCvdFlag() || card.getDefaultAccountFlag() || card.getFsa())) {
                // Cloning the layout's current constraints keeps all of them, and only the logo's
                // bottom edge is connected to the parent's bottom. For example, a card with
                // expired, CVD, default and FSA all false gets the pin.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(holder.mCardViewConstraintLayout);
                constraintSet.connect(holder.mCreditbrand.getId(), ConstraintSet.BOTTOM, holder.mCardViewConstraintLayout.getId(), ConstraintSet.BOTTOM);
                constraintSet.applyTo(holder.mCardViewConstraintLayout);
            }
            // All three labels are made visible first and then hidden as the flags require, so a
            // recycled row does not keep a label hidden from an earlier card.
            holder.mContentView.setVisibility(View.VISIBLE);
            holder.mFSA.setVisibility(View.VISIBLE);
            holder.mIsPreferredCard.setVisibility(View.VISIBLE);
            // Only one status message shows, and expired wins over the CVD flag: a card that is
            // both expired and flagged for CVD shows only the expired text, and with neither flag
            // the label is hidden.
            if (card.getExpired()) {
                holder.mContentView.setText(R.string.POPS_card_expired);
            }
            else if (card.getVerifyCvdFlag()) {
                holder.mContentView.setText(R.string.POPS_card_cvv_flag);
            }
            else {
                holder.mContentView.setVisibility(View.GONE);
            }
            if (!card.getFsa()) {
                holder.mFSA.setVisibility(View.GONE);
            }
            if (card.getDefaultAccountFlag()) {
                holder.mIsPreferredCard.setText(R.string.pops_preferred_card_label);
            }
            else {
                holder.mIsPreferredCard.setVisibility(View.GONE);
            }
        }

        // This is a separate if, not an else, so an item of neither subtype gets only the
        // description, last four and click handling below.
        if (holder.mItem instanceof GiftCardAccount) {
            holder.mContentView.setVisibility(View.GONE);
            holder.mIsPreferredCard.setVisibility(View.GONE);
            holder.mFSA.setVisibility(View.GONE);
            holder.mBalance.setVisibility(View.VISIBLE);
            holder.mLastUpdated.setVisibility(View.VISIBLE);
            // Every gift card gets the same logo, stored on the model item as with bank cards.
            holder.mItem.setResourceId(R.drawable.pops_ic_pelveno_gc);
            holder.mCreditbrand.setImageResource(holder.mItem.getResourceId());
            holder.mCreditbrand.setContentDescription(mContext.getResources().getString(R.string.POPS_card_logo_content_description) + "Gift Card");
            GiftCardAccount gift = (GiftCardAccount) holder.mItem;
            // A missing timestamp is detected by comparing the formatted text against the
            // not-available string resource. In that case the text turns red and the balance is
            // hidden, although its text is still set below.
            String updateText = UIUtil.formatBalanceUpdatedTimestamp(gift.getBalanceUpdatedTimestamp());
            holder.mLastUpdated.setText(updateText);
            if (mContext.getString(R.string.POPS_balance_as_of_date_not_available).equals(updateText)) {
                holder.mLastUpdated.setTextColor(mContext.getResources().getColor(R.color.POPSErrorRed));
                holder.mBalance.setVisibility(View.GONE);
            }
            else {
                holder.mLastUpdated.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            }
            // Formatting always uses US currency conventions whatever the device locale; for
            // example, a balance of 12.5 shows as $12.50.
            NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.US);
            String localeSpecificBalance = formatter.format(gift.getBalance());
            holder.mBalance.setText(localeSpecificBalance);
            // The comparison is on the double value, so balances of 0 and 0.00 both show in red.
            if (gift.getBalance().doubleValue() == 0.0) {
                holder.mBalance.setTextColor(mContext.getResources().getColor(R.color.POPSErrorRed));
            }
            else {
                holder.mBalance.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            }
        }

        holder.mCardLastFour.setText(String.format(mContext.getString(R.string.POPS_card_lastfour), holder.mItem.getCardLastFour()));
        // A new listener is set on each bind and reads holder.mItem when tapped, so it reports
        // whichever item the holder holds at that moment. With a null listener, taps do nothing.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Notify the listener that an item has been selected.
                    mListener.onListFragmentInteraction(holder.mItem);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored; every row uses either the needs-attention layout or
        // the standard card layout, as mCardViewType selects.
        View view = null;
        if (mCardViewType == CardViewType.NeedsAttention) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pops_needs_attention_cardview, parent, false);
        }
        else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pops_creditcard_cardview, parent, false);
        }
        return new ViewHolder(view);
    }

    /**
     * Caches the row's views once at creation so binding does not look them up again; mItem is the
     * card last bound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView mContentView;
        final TextView mDescription;
        final ImageView mCreditbrand;
        final TextView mFSA;
        final TextView mLastUpdated;
        final TextView mBalance;
        final TextView mCardLastFour;
        final TextView mIsPreferredCard;
        final ConstraintLayout mCardViewConstraintLayout;
        public CardBase mItem;

        /**
         * Both layouts are read with the same ids, and the casts require each id to map to the
         * stated view type.
         */
        ViewHolder(View view) {
            super(view);
            mView = view;
            mContentView = (TextView) view.findViewById(R.id.tv_card_info);
            mDescription = (TextView) view.findViewById(R.id.tv_card_description);
            mCreditbrand = (ImageView) view.findViewById(R.id.card_photo);
            mFSA = (TextView) view.findViewById(R.id.tv_card_info_fsa);
            mLastUpdated = (TextView) view.findViewById(R.id.tv_gc_last_updated);
            mBalance = (TextView) view.findViewById(R.id.tv_gc_balance);
            mIsPreferredCard = (TextView) view.findViewById(R.id.tv_preferred_card);
            mCardLastFour = (TextView) view.findViewById(R.id.tv_card_lastfour);
            mCardViewConstraintLayout = (ConstraintLayout) view.findViewById(R.id.cl_cardview);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
