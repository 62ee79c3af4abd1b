/*
 * Runs a screen that adds a bank card or edits a stored one, chosen by the UI code in the host
 * activity's intent. onCreateView binds the form fields to their UIUtil validators, and onStart
 * fills the edit form from a card passed as JSON or from a fetched card list. The save menu item
 * runs validateAddScreen or validateEditScreen, which mark each bad field and, when all pass,
 * build a request and send it through the PaymentContext singleton. Service replies reach the
 * host's OnFragmentListener through the handleOlpUpdateCardResponse overloads. Before network work
 * the session expiry is checked: add mode refreshes the session, while edit mode shows a timeout
 * message and closes the activity.
 */
package com.pelveno.OnlinePayments.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.pelveno.OnlinePayments.mobilesdk.CardBusinessRulesProcessor;
import com.pelveno.OnlinePayments.mobilesdk.R;
import com.pelveno.OnlinePayments.models.Customer;
import com.pelveno.OnlinePayments.models.MetaCardData;
import com.pelveno.OnlinePayments.models.UiType;
import com.pelveno.OnlinePayments.models.UpdateCardResponse;
import com.pelveno.OnlinePayments.views.POPSPickerEditText;
import com.pelveno.core.models.Address;
import com.pelveno.core.models.BankCardAccount;
import com.pelveno.core.models.EncryptedCard;
import com.pelveno.core.models.EncryptionMetadata;
import com.pelveno.core.models.Error;
import com.pelveno.core.models.GiftCardAccount;
import com.pelveno.core.models.PopsCreateCardRequest;
import com.pelveno.core.models.PopsCreateCardResponse;
import com.pelveno.core.models.PopsCreateSessionRequest;
import com.pelveno.core.models.PopsGetCardsRequest;
import com.pelveno.core.models.PopsRemoveCardRequest;
import com.pelveno.core.models.PopsUpdateCardRequest;
import com.pelveno.core.models.PopsUpdateCardResponse;
import com.pelveno.internal.internal.BaseActivity;
import com.pelveno.core.services.ValidatorUtil;
import com.pelveno.internal.internal.CardValidator;
import com.pelveno.core.security.Auth;
import androidx.appcompat.app.ActionBar;
import com.pelveno.internal.internal.PaymentContext;
import com.pelveno.core.services.UIUtil;
import com.pelveno.internal.internal.ViewIds;
import com.pelveno.core.models.ErrorType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * A fragment for adding a new bank card or editing a stored one.
 * <p>
 * Activities containing this fragment MUST implement the {@link OnFragmentListener} interface.
 */
public class AddCardActivityFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so every instance of this fragment shares one session id and the id outlives any one
     * instance. onCreateView sets it from the "SessionId" extra and RefreshSessionAndContinue
     * replaces it with a new id. It goes out with every request and every listener report in this
     * class.
     */
    private static String mTransactionReferenceID;
    private ImageView ivCC;
    private EditText etPAN;
    private EditText etExpDate;
    private EditText etCVV;
    private EditText etFirstName;
    private EditText etLastName;
    private EditText etAddress;
    private EditText etApartment;
    private EditText etCity;
    private EditText etZipcode;
    private EditText etDescription;
    private EditText etPhoneNumber;
    private POPSPickerEditText etCountry;
    private POPSPickerEditText etState;
    private TextInputLayout tilCountry;
    private TextInputLayout tilState;
    private OnFragmentListener mListener;
    private Button btnSave;
    private TextInputLayout tilPAN;
    private TextInputLayout tilExp;
    private TextInputLayout tilCity;
    private TextInputLayout tilCVV;
    private TextInputLayout tilAddress;
    private TextInputLayout tilDescription;
    private TextInputLayout tilApt;
    private TextInputLayout tilZipcode;
    private TextInputLayout tillastname;
    private TextInputLayout tilfirstname;
    private TextInputLayout tilPhoneNumber;
    private CheckBox cbDefault;
    /**
     * The card being edited, set from the "EC" JSON in onStart or from the fetched list in
     * populateEditCardByReferenceId. Its one-time token identifies the card in remove and update
     * requests, and validateEditScreen reports an error instead of sending while it is null.
     */
    private BankCardAccount mEditCard;
    /**
     * Set by the first populateEditCardByReferenceId call and by RefreshSessionAndContinue. Once
     * it is true, later lookups skip the card fetch and only dismiss the progress dialog, so
     * repeated onStart calls fetch at most once.
     */
    private boolean firstfire = false;
    /**
     * mStates and mProvinces map a stored state value to its display name, and the rev maps go
     * back from the name shown in the picker to the stored value. All four are filled once by
     * populateStatesandProvinces from string-array resources.
     */
    private HashMap<String, String> mStates;
    private HashMap<String, String> mProvinces;
    private HashMap<String, String> mStatesrev;
    private HashMap<String, String> mProvincesrev;
    /**
     * AddCard or EditCard, parsed in onCreateView from the "UI-Code" extra. It chooses the layout,
     * the onStart and onResume behaviour and which validator the save item runs.
     */
    private UiType uiType;
    private String systemid;
    private String productline;
    /**
     * Set when the card list reply arrives, whatever its code. onViewStateRestored reads it to
     * choose between dismissing and reshowing mDialog.
     */
    private boolean isnetcalldone = false;
    private Button btnSaveGC;

    /**
     * Hashes of the edit form's values, taken by populateEditScreen right after it fills the
     * fields. validateEditScreen rehashes the current text and compares, so equal hashes mean the
     * form still shows what was loaded. The CVV is required only when some hash differs or
     * mVerifyCVV is set.
     */
    private String FirstName_checksum;
    private String LastName_checksum;
    private String ExpDate_checksum;
    private String Address_checksum;
    private String Apartment_checksum;
    private String City_checksum;
    private String Zipcode_checksum;
    private String CVV_checksum;
    private String Phone_checksum;
    /**
     * Copied from the stored card's verify-CVD flag. When true, the edit form requires and sends
     * the security code even if no field changed.
     */
    private boolean mVerifyCVV = false;

    /**
     * Progress dialog shared by the add, update and card-fetch paths. Each path replaces it, and
     * onStop and onViewStateRestored dismiss or reshow whichever instance is current.
     */
    private ProgressDialog mDialog = null;

    /**
     * Sends a built create request and reports the reply. The progress dialog is only created when
     * the host is attached and back has not been pressed, which is why the dismiss guards also
     * check mDialog for null. A 1000 status is success and goes to the listener through the
     * handleOlpUpdateCardResponse overload that matches the reply's type. A failure is not passed
     * to the listener; it appears only as an alert, under the same guard.
     */
    private void addCardToAccount(PopsCreateCardRequest cardRequest){

        if ((getActivity() != null) && !mListener.isBackPressed()) {
            mDialog = new ProgressDialog(getContext());
            mDialog.setMessage(getString(R.string.POPS_WAIT_MESSAGE));
            mDialog.setCancelable(false);
            mDialog.show();
        }

        PaymentContext
                .getInstance()
                .createCard(systemid,
                        cardRequest,
                        createCardResponse -> {
                            if(createCardResponse.getResponseStatus() == 1000)
                            {
                                if ((getActivity() != null) && !mListener.isBackPressed() && (mDialog != null)) {
                                    mDialog.dismiss();
                                }
                                handleOlpUpdateCardResponse(createCardResponse);
                            }
                            else {
                                if ((getActivity() != null) && !mListener.isBackPressed() && (mDialog != null)) {
                                    mDialog.dismiss();
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                                    alertDialogBuilder
                                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                @Override
                                                public void onCancel(DialogInterface dialog) {
                                                    // user pressed back
                                                }
                                            })
                                            .setTitle(R.string.POPS_Error_add_edit_title)
                                            .setMessage(R.string.POPS_Error_add_edit_message)
                                            .setCancelable(true)
                                            .setPositiveButton(R.string.POPS_btn_ok, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // user pressed ok
                                                }
                                            })
                                            .show();
                                }
                            }
                        });
    }

    /**
     * Takes the already converted response and is the last step of the other two overloads. It
     * hands the result and the current session id to the host.
     */
    private void handleOlpUpdateCardResponse(UpdateCardResponse updateCardResponse) {
        mListener.onAddCardFinished(updateCardResponse, mTransactionReferenceID);
    }

    /**
     * Asks the user to confirm removing mEditCard, naming it by its description. On yes it sends a
     * remove request carrying the card's one-time token and the current session id; no or cancel
     * sends nothing. Each branch of the reply handler prepares its own alert builder, and a single
     * show call at the end displays it.
     */
    void deleteCard() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());


        alertDialogBuilder
                .setTitle(R.string.POPS_remove_card)
                .setMessage(getContext().getString(R.string.POPS_confirm_remove_card, mEditCard.getCardDescription()))
                .setCancelable(true)
                .setPositiveButton(getContext().getString(R.string.POPS_btn_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        PaymentContext svc = PaymentContext.getInstance();
                        PopsRemoveCardRequest request = new PopsRemoveCardRequest();
                        request.setOneTimeToken(mEditCard.getOneTimeToken());
                        request.setSessionID(mTransactionReferenceID);
                        // Created whether or not it is shown, so the reply handler can always
                        // dismiss it. It is only shown when the host is attached and back has not
                        // been pressed.
                        final ProgressDialog dialogRemove = new ProgressDialog(getContext());

                        if ((getActivity() != null) && !mListener.isBackPressed()) {
                            dialogRemove.setMessage(getString(R.string.POPS_WAIT_MESSAGE));
                            dialogRemove.setCancelable(false);
                            dialogRemove.show();
                        }
                        svc.removeCard(systemid,request, response -> {
                            AlertDialog.Builder alertDialogBuilder;
                            // The reply can arrive after the fragment is detached. With no context
                            // no dialog can be built, so the reply is dropped.
                            if (getContext() == null) {
                                return;
                            }
                            if (response.getResponseCode() == 1000) {
                                if ((getActivity() != null) && !mListener.isBackPressed() && (dialogRemove != null)) {
                                    dialogRemove.dismiss();
                                }

                                // The success alert can't be cancelled, so the user must press OK.
                                // Only then is the reply copied into a PopsCreateCardResponse and
                                // reported, and that overload passes the listener both the raw
                                // reply and a converted UpdateCardResponse with the new card
                                // lists.
                                alertDialogBuilder = new AlertDialog.Builder(getContext());
                                alertDialogBuilder
                                        .setTitle(R.string.POPS_remove_card_success)
                                        .setMessage("")
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.POPS_btn_ok, (dialog1, which) -> {
                                            PopsCreateCardResponse delete_card_response = new PopsCreateCardResponse();
                                            delete_card_response.setBankCards(response.getBankCards());
                                            delete_card_response.setGiftCards(response.getGiftCards());
                                            delete_card_response.setResponseStatus(response.getResponseCode());
                                            delete_card_response.setResponseError(response.getResponseError());
                                            handleOlpUpdateCardResponse(delete_card_response);
                                        });

                            } else {
                                if ((getActivity() != null) && !mListener.isBackPressed() && (dialogRemove != null)) {
                                    dialogRemove.dismiss();
                                }
                                // A failed removal is only shown to the user; the listener is not
                                // told and the screen stays open.
                                alertDialogBuilder = new AlertDialog.Builder(getContext());
                                alertDialogBuilder
                                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                //user pressed back
                                            }
                                        })
                                        .setTitle("Error")
                                        .setMessage(R.string.POPS_card_error_message)
                                        .setCancelable(true)
                                        .setPositiveButton(R.string.POPS_btn_ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                // user pressed ok
                                            }
                                        });

                            }

                            // Shows whichever builder the branch above prepared; both branches
                            // assign it before this line.
                            alertDialogBuilder.show();
                        });
                    }
                })
                .setNegativeButton(R.string.POPS_btn_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // user pressed cancel
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }



    /**
     * Fetches the card list and fills the screen from the card whose one-time token equals
     * cardReferenceId. Only a match fills the screen. A successful reply dismisses the dialog.
     */
    private void populateEditCardByReferenceId(String cardReferenceId) {


        // The dialog is shown before the firstfire check, so a repeat call still shows it and then
        // dismisses it at once in the else branch.
        mDialog = new ProgressDialog(getContext());
        mDialog.setMessage(getString(R.string.POPS_WAIT_MESSAGE));
        mDialog.setCancelable(false);
        mDialog.show();

        PaymentContext svc = PaymentContext.getInstance();
        PopsGetCardsRequest request = new PopsGetCardsRequest();
        request.setSessionId(mTransactionReferenceID);
        if (!firstfire) {
            firstfire = true;
            // isnetcalldone is set on any reply, success or failure, so onViewStateRestored stops
            // reshowing the dialog after it.
            svc.getCards(systemid,request, getCardsResponse -> {
                        isnetcalldone = true;
                        if (getCardsResponse.getResponseCode() == 1000)
                        {
                            mDialog.dismiss();
                            for (BankCardAccount ECAccount : getCardsResponse.getBankCards()) {
                                        // A card matches when its one-time token equals
                                        // cardReferenceId; the first match is kept and the loop
                                        // stops. With no match mEditCard stays null, and a later
                                        // save reports "Card could not be retrieved."
                                        if (ECAccount.getOneTimeToken().equals(cardReferenceId)) {
                                            mEditCard = ECAccount;
                                            mDialog.dismiss();
                                            populateEditScreen(ECAccount);
                                            break;
                                        }
                            }
                        }
                        else
                        {

                            // A failed fetch is reported as a Communication error with status 0
                            // through PaymentContext.onCardCreated rather than this fragment's
                            // listener, and the activity is closed. If the fragment is already
                            // detached, nothing happens.
                            Activity activity = getActivity();
                            if (activity != null) {
                                Log.i("EDIT CARD","GET CARDS Failed");
                                PopsCreateCardResponse errorResponse = new PopsCreateCardResponse();
                                Error error = new Error();
                                error.setType(ErrorType.Communication.name());
                                errorResponse.setResponseError(error);
                                errorResponse.setResponseStatus(0);
                                svc.onCardCreated(errorResponse);
                                activity.finish();
                            }
                        }
            });
        }else{
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * Fills the edit form from a stored card, sets the edit title, picks the brand logo and then
     * records the checksums. The checksum step must stay after every field is filled, because
     * validateEditScreen compares against these values to decide whether the CVV is required.
     */
    private void populateEditScreen(BankCardAccount editCard) {
        etFirstName.setText(editCard.getFirstName());
        etLastName.setText(editCard.getLastName());

        String phoneNumberText = editCard.getBillingPhoneNumber();
        if (phoneNumberText != null)
        {
            // Formats a stored number of up to ten digits, so "5551234567" becomes "(555)
            // 123-4567". A value with non-digits or more than ten digits does not match and is
            // shown unchanged.
            phoneNumberText = phoneNumberText.replaceAll("^(\\d{0,3})(\\d{0,3})(\\d{0,4})$", "($1) $2-$3");
        }
        etPhoneNumber.setText(phoneNumberText);

        TextView tvCardBrand = (TextView) getActivity().findViewById(R.id.tv_card_brand);
        Resources res = PaymentContext.getInstance().getContext().getResources();

        if (res != null){
            String title = res.getString(R.string.POPS_edit_card_title);
            // The cast assumes the host is a BaseActivity. The title is tinted white over its
            // whole length and the up arrow is replaced; with no action bar both steps are
            // skipped.
            ActionBar actionBar = ((BaseActivity)getActivity()).getSupportActionBar();

            if (actionBar != null) {

                SpannableString actionbarTitle = new SpannableString(title);
                actionbarTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, actionbarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                actionBar.setTitle(actionbarTitle);


                Drawable backArrowDrawable = res.getDrawable(R.drawable.pops_ic_arrow_back_white_24dp);
                actionBar.setHomeAsUpIndicator(backArrowDrawable);
                actionBar.setHomeActionContentDescription(R.string.POPS_nav_back);
            }
        }

        etDescription.setText(editCard.getCardDescription());
        // A default card is shown checked with the box disabled, so it can't be unset here. A
        // non-default card leaves the box as the layout set it.
        if (editCard.getDefaultAccountFlag()){
            cbDefault.setChecked(true);
            cbDefault.setEnabled(false);
        }

        // Only ever turns the flag on; it starts false for each fragment instance.
        if(editCard.getVerifyCvdFlag()) {
            mVerifyCVV = true;
        }

        // The stored brand code picks the logo, its accessible label and the brand text with the
        // last four digits. Codes other than VS, MC, AX and DS leave all three as the layout set
        // them.
        if (editCard.getCardBrand().equalsIgnoreCase("VS")) {
            ivCC.setImageDrawable(getResources().getDrawable(R.drawable.pops_ic_visa));
            tvCardBrand.setText(getContext().getString(R.string.POPS_visa_description, editCard.getCardLastFour()));
            ivCC.setContentDescription(getResources().getString(R.string.POPS_card_logo_content_description) + "Visa");
        } else if (editCard.getCardBrand().equalsIgnoreCase("MC")) {
            ivCC.setImageDrawable(getResources().getDrawable(R.drawable.pops_ic_mastercard));
            tvCardBrand.setText(getContext().getString(R.string.POPS_mastercard_description, editCard.getCardLastFour()));
            ivCC.setContentDescription(getResources().getString(R.string.POPS_card_logo_content_description) + "Mastercard");
        } else if (editCard.getCardBrand().equalsIgnoreCase("AX")) {
            ivCC.setImageDrawable(getResources().getDrawable(R.drawable.pops_ic_amex));
            tvCardBrand.setText(getContext().getString(R.string.POPS_american_express_description, editCard.getCardLastFour()));
            ivCC.setContentDescription(getResources().getString(R.string.POPS_card_logo_content_description) + "American Express");
        } else if (editCard.getCardBrand().equalsIgnoreCase("DS")) {
            ivCC.setImageDrawable(getResources().getDrawable(R.drawable.pops_ic_discover));
            tvCardBrand.setText(getContext().getString(R.string.POPS_discover_description, editCard.getCardLastFour()));
            ivCC.setContentDescription(getResources().getString(R.string.POPS_card_logo_content_description) + "Discover");
        }

        Address billingAddress = editCard.getBillingAddress();

        if (billingAddress != null) {
            etAddress.setText(billingAddress.getAddressLine1());
            etApartment.setText(billingAddress.getAddressLine2());
            etCity.setText(billingAddress.getCity());
            etZipcode.setText(billingAddress.getPostalCode());

            // The stored expiry is a timestamp shown as month/year, so "2027-08-31T00:00:00"
            // becomes "08/27". If it is missing or parsing fails the field is left empty. The
            // expiry is only filled inside this branch, so a card without a billing address shows
            // no expiry.
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            SimpleDateFormat formatter = new SimpleDateFormat("MM/yy", Locale.US);
            String expDate = "";
            try {
                expDate = (editCard.getExpirationDate() != null) ? formatter.format(parser.parse(editCard.getExpirationDate())) : "";
            } catch (ParseException e) {
                e.printStackTrace();
            }

            etExpDate.setText(expDate);


            // A stored country of "US", in any case, selects United States and looks the state up
            // in mStates. Every other value is shown as Canada and uses mProvinces. A stored state
            // that is not a key gives null, and setText(null) leaves the field empty.
            if (billingAddress.getCountry().equalsIgnoreCase("US")) {

                etCountry.setText("United States");
                this.etState.setText(this.mStates.get(billingAddress.getState()));
            } else {

                etCountry.setText("Canada");
                // Canadian postal codes contain letters, so the zip field's input type becomes
                // plain text.
                etZipcode.setInputType(InputType.TYPE_CLASS_TEXT);
                this.etState.setText(this.mProvinces.get(billingAddress.getState()));


                // Replaces the state picker set up in onCreateView with one that lists provinces.
                this.etState.setOnFocusChangeListener(new UIUtil.pickerOnFocusListener(this.etCountry,
                        this.tilState,
                        this.etState,
                        getActivity(),
                        getResources().getStringArray(R.array.POPS_Provinces_array),
                        false));
            }


        }

        try {
            // Each hash is taken from the text as now displayed, so the phone hash covers the
            // formatted number and the CVV hash covers whatever the CVV field holds at this
            // moment.
            this.FirstName_checksum = Auth.getHash(((EditText) this.etFirstName).getText().toString());
            this.LastName_checksum = Auth.getHash(((EditText) this.etLastName).getText().toString());
            this.ExpDate_checksum = Auth.getHash(((EditText) this.etExpDate).getText().toString());
            this.Address_checksum = Auth.getHash(((EditText) this.etAddress).getText().toString());
            this.Apartment_checksum = Auth.getHash(((EditText) this.etApartment).getText().toString());
            this.City_checksum = Auth.getHash(((EditText) this.etCity).getText().toString());
            this.Zipcode_checksum = Auth.getHash(((EditText) this.etZipcode).getText().toString());
            this.CVV_checksum = Auth.getHash(((EditText) this.etCVV).getText().toString());
            this.Phone_checksum = Auth.getHash(((EditText) this.etPhoneNumber).getText().toString());

            // Replaces the CVV focus listener from onCreateView with the edit variant. Strings and
            // the boolean are passed by value, so it must come after the checksums and mVerifyCVV
            // are set, or it would receive stale values.
            this.etCVV.setOnFocusChangeListener(new UIUtil.editcvvOnFocusListener(etCVV, tilCVV, ExpDate_checksum, FirstName_checksum, LastName_checksum, Address_checksum, City_checksum, Zipcode_checksum, Apartment_checksum, CVV_checksum, Phone_checksum, etExpDate, etFirstName, etLastName, etAddress, etCity, etApartment, etZipcode, etPhoneNumber, mVerifyCVV));
        } catch (Exception e) {
            // If any hash throws, the listener replacement above is skipped and the add-mode CVV
            // listener stays in place.
            e.printStackTrace();
        }
    }


    /**
     * Builds forward and reverse lookup maps. Each entry is split on "|": the part before the bar
     * becomes a key of mStates or mProvinces and the part after becomes its value, and the rev
     * maps store the same pair swapped. Parts after a second bar are ignored, an entry without a
     * bar throws ArrayIndexOutOfBoundsException, and when two entries share a key or a name the
     * later one wins in that map.
     */
    private void populateStatesandProvinces() {
        String[] StatesArray = getResources().getStringArray(R.array.POPS_States_map);
        String[] ProvincesArray = getResources().getStringArray(R.array.POPS_Provinces_map);
        this.mStates = new HashMap<String, String>();
        this.mProvinces = new HashMap<String, String>();
        this.mProvincesrev = new HashMap<String, String>();
        this.mStatesrev = new HashMap<String, String>();

        for (String statesString : StatesArray) {
            String[] data = statesString.split("\\|");
            this.mStates.put(data[0], data[1]);
            this.mStatesrev.put(data[1], data[0]);
        }

        for (String provinceString : ProvincesArray) {
            String[] data = provinceString.split("\\|");
            this.mProvinces.put(data[0], data[1]);
            this.mProvincesrev.put(data[1], data[0]);
        }

    }

    /**
     * Converts a service reply into the SDK's UpdateCardResponse. Any non-null error makes it a
     * failure, whatever cards came with it. The error's type text is looked up as an ErrorType
     * constant, and if that throws for an unknown or null type, Communication is used. With no
     * error, bank cards and then gift cards go through the outbound business rules and are stored
     * in that order; a null array is skipped, so two nulls give success with an empty list.
     */
    private UpdateCardResponse updateCardResponseFromOlpResponse(BankCardAccount[] bankCards,
                                                                 GiftCardAccount[] giftCards,
                                                                 Error error) {
        UpdateCardResponse updateCardResponse = new UpdateCardResponse();
        if (error != null) {
            try {
                ErrorType errorType = ErrorType.valueOf(error.getType());
                updateCardResponse.setErrorType(errorType);
                updateCardResponse.setSuccess(false);
            } catch (Exception e) {
                updateCardResponse.setErrorType(ErrorType.Communication);
            }
        } else {
            CardBusinessRulesProcessor cardBusinessRulesProcessor = new CardBusinessRulesProcessor();

            List<MetaCardData> storedCards = new ArrayList<>();

            if (bankCards != null) {
                List<MetaCardData> processedBankCards = cardBusinessRulesProcessor.applyOutboundBankCardBusinessRules(Arrays.asList(bankCards));
                storedCards.addAll(processedBankCards);
            }
            if (giftCards != null) {
                List<MetaCardData> processedGiftCards = cardBusinessRulesProcessor.applyOutboundGiftCardBusinessRules(Arrays.asList(giftCards));
                storedCards.addAll(processedGiftCards);
            }
            updateCardResponse.setSuccess(true);
            updateCardResponse.setStoredCards(storedCards);
        }
        return updateCardResponse;
    }

    /**
     * Validates the add form and, when every field passes, builds a create request and sends it.
     * Each check runs even after an earlier one fails, so every bad field gets its error at once,
     * and a single alert then asks the user to correct them.
     */
    private void validateAddScreen() {
        boolean isFormValid = true;

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etCVV.getWindowToken(), 0);

        //
        // Get the transaction reference id
        String mtransactionRefID = AddCardActivityFragment.mTransactionReferenceID;
        // A null or empty session id stops everything. Both cases report a Validation error with
        // code 500 through the PopsUpdateCardResponse overload and close the activity before any
        // field is checked.
        if (mtransactionRefID == null) {
            PopsUpdateCardResponse res = new PopsUpdateCardResponse();
            Error error = new Error();
            error.setCode("500");
            error.setMessage("TransactionReferenceID not provided");
            error.setType(ErrorType.Validation.toString());
            res.setError(error);
            res.setResponseCode(500);
            handleOlpUpdateCardResponse(res);
            getActivity().finish();
            return;
        }

        if (mtransactionRefID.isEmpty()) {
            PopsUpdateCardResponse res = new PopsUpdateCardResponse();
            Error error = new Error();
            error.setCode("500");
            error.setMessage("TransactionReferenceID not provided");
            error.setType(ErrorType.Validation.toString());
            res.setError(error);
            res.setResponseCode(500);
            handleOlpUpdateCardResponse(res);
            getActivity().finish();
            return;
        }

        if (!CardValidator.hasAtMostFourDigits(etDescription.getText().toString())) {
            tilDescription.setError(getResources().getString(R.string.POPS_Error_card_description));
            isFormValid = false;
        }

        // Whitespace is stripped, so "1234 5678 9012 3456" is checked and sent as sixteen digits.
        // The prefix check is skipped entirely when PaymentContext has no card prefixes loaded.
        String userAccountNumber = etPAN.getText().toString().replaceAll("\\s", "");
        ArrayList<com.pelveno.core.models.CardSchema> cardNumbers = PaymentContext.getInstance().getCardPrefixes();
        if (cardNumbers != null) {
            if (!ValidatorUtil.isPanValid(userAccountNumber, cardNumbers)) {
                tilPAN.setError(getResources().getString(R.string.POPS_Error_pan));
                isFormValid = false;
            }
        }

        String userSecurityCode = etCVV.getText().toString();
        if (!ValidatorUtil.isCVVValid(userSecurityCode)) {
            tilCVV.setError(getResources().getString(R.string.POPS_Error_security_code));
            isFormValid = false;
        }

        // The combined check can fail even when the PAN and CVV each passed alone. It then puts
        // the same messages on both fields.
        if (!ValidatorUtil.isPANandCVVValid(userAccountNumber, userSecurityCode)) {
            tilPAN.setError(getResources().getString(R.string.POPS_Error_pan));
            tilCVV.setError(getResources().getString(R.string.POPS_Error_security_code));
            isFormValid = false;
        }

        //Validating Pan Length
        if (userAccountNumber.length() > 19)
        {
            // A PAN over 19 characters fails the form without a field error, so only the general
            // alert tells the user.
            isFormValid = false;
        }

        String userPhoneNumber = etPhoneNumber.getText().toString();
        if (userPhoneNumber != null) {
            // Spaces, parentheses and hyphens are removed, so "(555) 123-4567" becomes
            // "5551234567". This stripped form is what is validated and sent.
            userPhoneNumber = userPhoneNumber.replaceAll("[\\s)(-]", "");
        }
        if (!ValidatorUtil.isPhoneNumberValid(userPhoneNumber)) {
            tilPhoneNumber.setError(getResources().getString(R.string.POPS_Error_phone_number));
            isFormValid = false;
        }

        String ExpDate = etExpDate.getText().toString();

        if (!ValidatorUtil.isExperationValid(ExpDate)) {
            tilExp.setError(getResources().getString(R.string.POPS_Error_expiration));
            isFormValid = false;
        }
        // Address lines are stored only when they pass, while city, country and postal code are
        // stored either way. On any failure the request is never built, so this address is
        // discarded.
        Address billingAddress = new Address();
        if (ValidatorUtil.isAddressValid(etAddress.getText().toString())) {
            billingAddress.setAddressLine1(etAddress.getText().toString());
        } else {
            tilAddress.setError(getResources().getString(R.string.POPS_Error_address));
            isFormValid = false;
        }
        if (ValidatorUtil.isAddress2Valid(etApartment.getText().toString())) {
            billingAddress.setAddressLine2(etApartment.getText().toString());
        } else {
            tilApt.setError(getResources().getString(R.string.POPS_Error_address));
            isFormValid = false;
        }

        String city = etCity.getText().toString();

        if (!ValidatorUtil.isCityValid(city)) {
            tilCity.setError(getResources().getString(R.string.POPS_Error_city));
            isFormValid = false;
        }
        billingAddress.setCity(city);

        // Any country text other than exactly "United States" is treated as Canada, an empty field
        // included; the state check below rejects the empty case.
        String Country="US";
        if (etCountry.getText().toString().contentEquals("United States")) {
            billingAddress.setCountry("US");
            Country = "US";
        } else {
            billingAddress.setCountry("CA");
            Country = "CA";
        }

        // The non-short-circuit | runs every test. The placeholders "--State--" and "--Province--"
        // in any case, an empty country or an empty state all fail the form.
        if((etState.getText().toString().equalsIgnoreCase("--State--") | (etState.getText().toString().equalsIgnoreCase("--Province--") | (etCountry.getText().toString().isEmpty()) | (etState.getText().toString().isEmpty())))) {
            tilState.setError(getResources().getString(R.string.POPS_Error_invalid_state));
            isFormValid = false;
        }
        else{
            // The second setState replaces the displayed name with the value from the reverse map,
            // so the request carries the stored form. A name missing from the map leaves the state
            // null.
            if (Country.contentEquals("US")) {
                billingAddress.setState(etState.getText().toString());
                billingAddress.setState(this.mStatesrev.get(etState.getText().toString()));
            } else if (Country.contentEquals("CA")) {
                billingAddress.setState(etState.getText().toString());
                billingAddress.setState(this.mProvincesrev.get(etState.getText().toString()));
            }
        }

        String zipcode = etZipcode.getText().toString();

        // The postal code rule depends on the country chosen above, so the country must be settled
        // before this check.
        if (!ValidatorUtil.isZipValid(zipcode, Country)) {
            tilZipcode.setError(getResources().getString(R.string.POPS_Error_postal_code));
            isFormValid = false;
        }
        billingAddress.setPostalCode(zipcode);
        Customer accountHolder = new Customer();
        String firstName = etFirstName.getText().toString();
        if (ValidatorUtil.isNameValid(firstName)) {
            accountHolder.setFirstName(firstName);
        } else {
            tilfirstname.setError(getResources().getString(R.string.POPS_Error_first_name));
            isFormValid = false;
        }
        String lastName = etLastName.getText().toString();
        if (ValidatorUtil.isNameValid(lastName)) {
            accountHolder.setLastName(lastName);
        } else {
            tillastname.setError(getResources().getString(R.string.POPS_Error_last_name));
            isFormValid = false;
        }

        // The alert is only shown when the host is attached and back has not been pressed, but the
        // method returns either way, so nothing is sent.
        if (!isFormValid) {
            if ((getActivity() != null) && !mListener.isBackPressed()) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.POPS_Error_add_edit_title)
                        .setMessage(R.string.POPS_Error_prompt_validation)
                        .setCancelable(true)
                        .setPositiveButton(R.string.POPS_btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // user pressed ok
                            }
                        })
                        .show();
            }
            return;
        }

        // Brand detection runs on the whitespace-free PAN. The switch below turns each CardNetwork
        // into the same two-letter codes populateEditScreen reads back, and none becomes the text
        // "none".
        CardValidator.CardNetwork cardType;
        cardType = CardValidator.detectCardBrand(userAccountNumber);

        PopsCreateCardRequest cardRequest = new PopsCreateCardRequest();
        cardRequest.setDefaultAccountFlag(cbDefault.isChecked());

        EncryptedCard ECRequest = new EncryptedCard();
        ECRequest.setEncryptedCardNumber(userAccountNumber);
        ECRequest.setEncryptedCvd(userSecurityCode);
        ECRequest.setLastName(lastName);
        ECRequest.setFirstName(firstName);
        //Populate the Card Control data
        EncryptionMetadata ECMetadata = new EncryptionMetadata();
        ECMetadata.setCvv(userSecurityCode);
        ECMetadata.setPan(userAccountNumber);
        ECMetadata.setIntegrity("23jh4g3j");
        ECMetadata.setKeyId(String.valueOf(123));
        ECMetadata.setPhaseBit(1);
        ECRequest.setEncryptedCardMetadata(ECMetadata);

        ECRequest.setBillingPhoneNumber(userPhoneNumber);
        // The expiry text is converted by UIUtil.convertExperatinDate, the same conversion the
        // edit path uses.
        ECRequest.setExpirationDate(UIUtil.convertExperatinDate(ExpDate));
        ECRequest.setBillingAddress(billingAddress);
        cardRequest.setEncryptedCard(ECRequest);
        cardRequest.setCardDescription(etDescription.getText().toString());
        cardRequest.setSessionId(mTransactionReferenceID);

        switch (cardType) {
            case Visa:
                cardRequest.getEncryptedCard().setCardBrand("VS");
                break;
            case MasterCard:
                cardRequest.getEncryptedCard().setCardBrand("MC");
                break;
            case AmericanExpress:
                cardRequest.getEncryptedCard().setCardBrand("AX");
                break;
            case Discover:
                cardRequest.getEncryptedCard().setCardBrand("DS");
                break;
            case none:
                cardRequest.getEncryptedCard().setCardBrand("none");
                break;
        }

        // When the session has expired and the listener is not responding to a payment, a new
        // session is created first. Its callback rewrites the session id because the request was
        // built with the old one. Otherwise the request goes out at once. The & evaluates both
        // sides every time.
        if ((PaymentContext.getInstance().getSessionExpiration().before(new Date(System.currentTimeMillis())) & !mListener.isRespondToPelvenoPayment())) {
            RefreshSessionAndContinue(new CardFragment.RefreshSessionCallback() {
                @Override
                public void onSessionRefreshed() {
                    cardRequest.setSessionId(mTransactionReferenceID);
                    addCardToAccount(cardRequest);
                }
            });
        } else {
            addCardToAccount(cardRequest);
        }
    }

    /**
     * Validates the edit form and, when it passes, sends an update for mEditCard. It differs from
     * the add path in four ways: there is no PAN, the state is only checked for emptiness, the CVV
     * is required only when a field changed or the card demands it, and an expired session ends in
     * the timeout message instead of a refresh.
     */
    private void validateEditScreen() {
        boolean isFormValid = true;

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etCVV.getWindowToken(), 0);
        }



        //
        // Get the transaction reference id
        String mtransactionRefID = AddCardActivityFragment.mTransactionReferenceID;
        // Unlike the add path, a missing session id reports the error but leaves the activity
        // open. A null mEditCard or an empty id is reported as a General error with the same code.
        if (mtransactionRefID == null) {
            PopsUpdateCardResponse res = new PopsUpdateCardResponse();
            Error error = new Error();
            error.setCode("500");
            error.setMessage("TransactionReferenceId not provided");
            error.setType(ErrorType.Validation.toString());
            res.setError(error);
            res.setResponseCode(500);
            handleOlpUpdateCardResponse(res);
            return;
        }

        if ((mEditCard == null) || (mtransactionRefID.isEmpty())) {
            PopsUpdateCardResponse res = new PopsUpdateCardResponse();
            Error error = new Error();
            error.setCode("500");
            error.setMessage("Card could not be retrieved.");
            error.setType(ErrorType.General.toString());
            res.setError(error);
            res.setResponseCode(500);
            handleOlpUpdateCardResponse(res);
            return;
        }

        if (!CardValidator.hasAtMostFourDigits(etDescription.getText().toString())) {
            tilDescription.setError(getResources().getString(R.string.POPS_Error_card_description));
            isFormValid = false;
        }

        Address billingAddress = new Address();
        if (ValidatorUtil.isAddressValid(etAddress.getText().toString())) {
            billingAddress.setAddressLine1(etAddress.getText().toString());
        } else {
            tilAddress.setError(getResources().getString(R.string.POPS_Error_address));
            isFormValid = false;
        }
        if (ValidatorUtil.isAddress2Valid(etApartment.getText().toString())) {
            billingAddress.setAddressLine2(etApartment.getText().toString());
        } else {
            tilApt.setError(getResources().getString(R.string.POPS_Error_address));
            isFormValid = false;
        }

        String city = etCity.getText().toString();

        if (!ValidatorUtil.isCityValid(city)) {
            tilCity.setError(getResources().getString(R.string.POPS_Error_city));
            isFormValid = false;
        }
        billingAddress.setCity(city);

        String Country = "US";
        if (etCountry.getText().toString().contentEquals("United States")) {
            billingAddress.setCountry("US");
            Country = "US";
        } else {
            billingAddress.setCountry("CA");
            Country = "CA";
        }

        // Only an empty state is rejected here. A name not found in the reverse map leaves the
        // state null.
        if((etState.getText().toString().isEmpty())) {
            tilState.setError(getResources().getString(R.string.POPS_Error_invalid_state));
            isFormValid = false;
        }
        else{
            if (Country.contentEquals("US")) {
                billingAddress.setState(etState.getText().toString());
                billingAddress.setState(this.mStatesrev.get(etState.getText().toString()));
            } else if (Country.contentEquals("CA")) {
                billingAddress.setState(etState.getText().toString());
                billingAddress.setState(this.mProvincesrev.get(etState.getText().toString()));
            }
        }



        String ExpDate = etExpDate.getText().toString();

        if (!ValidatorUtil.isExperationValid(ExpDate)) {
            tilExp.setError(getResources().getString(R.string.POPS_Error_expiration));
            isFormValid = false;
        }

        String zipcode = etZipcode.getText().toString();

        if (!ValidatorUtil.isZipValid(zipcode, Country)) {
            tilZipcode.setError(getResources().getString(R.string.POPS_Error_postal_code));
            isFormValid = false;
        }
        billingAddress.setPostalCode(zipcode);
        Customer accountHolder = new Customer();

        String firstName = etFirstName.getText().toString();
        if (ValidatorUtil.isNameValid(firstName)) {
            accountHolder.setFirstName(firstName);
        } else {
            tilfirstname.setError(getResources().getString(R.string.POPS_Error_first_name));
            isFormValid = false;
        }
        String lastName = etLastName.getText().toString();
        if (ValidatorUtil.isNameValid(lastName)) {
            accountHolder.setLastName(lastName);
        } else {
            tillastname.setError(getResources().getString(R.string.POPS_Error_last_name));
            isFormValid = false;
        }
        String userPhoneNumber = etPhoneNumber.getText().toString();
        if (userPhoneNumber != null) {
            userPhoneNumber = userPhoneNumber.replaceAll("[\\s)(-]", "");
        }
        if (!ValidatorUtil.isPhoneNumberValid(userPhoneNumber)) {
            tilPhoneNumber.setError(getResources().getString(R.string.POPS_Error_phone_number));
            isFormValid = false;
        }

        // userSecurityCode stays null unless the CVV is required below, and a null value keeps it
        // out of the request.
        String userSecurityCode = null;
        boolean fieldsUnchanged = true;
        // Each current field is rehashed and compared with its stored checksum, and the && chain
        // stops at the first difference. If hashing throws, or a checksum is null because it was
        // never recorded, the exception is caught and fieldsUnchanged keeps its starting true.
        try {
            fieldsUnchanged = this.FirstName_checksum.equals(Auth.getHash(((EditText) this.etFirstName).getText().toString()))&&
                    this.LastName_checksum.equals(Auth.getHash(((EditText) this.etLastName).getText().toString()))&&
                    this.ExpDate_checksum.equals(Auth.getHash(((EditText) this.etExpDate).getText().toString()))&&
                    this.Address_checksum.equals(Auth.getHash(((EditText) this.etAddress).getText().toString()))&&
                    this.Apartment_checksum.equals(Auth.getHash(((EditText) this.etApartment).getText().toString()))&&
                    this.City_checksum.equals(Auth.getHash(((EditText) this.etCity).getText().toString()))&&
                    this.Zipcode_checksum.equals(Auth.getHash(((EditText) this.etZipcode).getText().toString()))&&
                    this.CVV_checksum.equals(Auth.getHash(((EditText) this.etCVV).getText().toString())) &&
                    this.Phone_checksum.equals(Auth.getHash(((EditText) this.etPhoneNumber).getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The security code is sent when a field was changed or the card requires it
        if (!fieldsUnchanged || mVerifyCVV) {
            // Only when the code is required is it read and validated; an unrequired CVV field is
            // neither checked nor sent.
            userSecurityCode = this.etCVV.getText().toString();
            if (!ValidatorUtil.isCVVValid(userSecurityCode)) {
                tilCVV.setError(getResources().getString(R.string.POPS_Error_security_code));
                isFormValid = false;
            }
        }


        // The alert is skipped when back has been pressed, and the check below still stops the
        // send in that case.
        if (!isFormValid && !mListener.isBackPressed()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.POPS_Error_add_edit_title)
                    .setMessage(R.string.POPS_Error_prompt_validation)
                    .setCancelable(true)
                    .setPositiveButton(R.string.POPS_btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // user pressed ok
                        }
                    })
                    .show();
            return;
        }

        if (!isFormValid) {
            return;
        }

        PopsUpdateCardRequest request = new PopsUpdateCardRequest();
        if (userSecurityCode != null) {
            request.getEncryptedCardMetaData().setCvv(userSecurityCode);
        }
        // The stored card is identified only by its one-time token; every other value comes from
        // the form as validated above.
        request.setIsDefaultAccount(cbDefault.isChecked());
        request.setOneTimeToken(mEditCard.getOneTimeToken());
        request.setCardDescription(etDescription.getText().toString());
        request.setBillingPhoneNumber(userPhoneNumber);
        request.setBillingAddress(billingAddress);
        request.setFirstName(firstName);
        request.setLastName(lastName);
        request.setExpirationDate(UIUtil.convertExperatinDate(ExpDate));
        request.setSessionId(mTransactionReferenceID);

        // An expired session is not refreshed here; the user sees the timeout message, and the
        // activity closes when it is dismissed.
        if (PaymentContext.getInstance().getSessionExpiration().before(new Date(System.currentTimeMillis()) )) {
            ShowSessionExpiredMessageAndExit();
        }
        else {
            updateCardOnFile(request);
        }
    }


    /**
     * Creates a new card-management session for the current system id and product line, then runs
     * the callback. It sets firstfire, so a later populateEditCardByReferenceId will not fetch. A
     * reply other than 1000 sends a General failure to the listener and closes the activity
     * without running the callback. On success the new session id replaces the static one before
     * the callback runs, so the callback sees the new id.
     */
    public void RefreshSessionAndContinue(CardFragment.RefreshSessionCallback refreshSessionCallback)
    {
        PopsCreateSessionRequest sessionRequest = new PopsCreateSessionRequest();
        sessionRequest.setSystemId(systemid);
        sessionRequest.setProductType(productline);
        sessionRequest.setChannel("Mobile");
        sessionRequest.setSessionType("CARD_MGMT");
        sessionRequest.setSdkVersion("3.16.0");

        // This progress dialog is local to the call, separate from mDialog, and is dismissed on
        // both outcomes.
        final ProgressDialog dialog1 = new ProgressDialog(getContext());
        dialog1.setMessage(getString(R.string.POPS_WAIT_MESSAGE));
        dialog1.setCancelable(false);
        dialog1.show();
        firstfire = true;
        PaymentContext svc = PaymentContext.getInstance();
        svc.sendSessionRequest(sessionRequest, response -> {
            if (response.getResponseStatus() != 1000) {
                UpdateCardResponse updateCardResponse = new UpdateCardResponse();
                updateCardResponse.setErrorType(ErrorType.General);
                updateCardResponse.setSuccess(false);
                handleOlpUpdateCardResponse(updateCardResponse);
                dialog1.dismiss();
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            } else {
                mTransactionReferenceID = response.getSessionId();
                dialog1.dismiss();
                refreshSessionCallback.onSessionRefreshed();
            }
        });
    }

    /**
     * Builds a cancelable timeout alert whose dismiss listener finishes the activity. Pressing Try
     * again or back both end in a dismiss, so either way the activity closes.
     */
    public void ShowSessionExpiredMessageAndExit() {
        AlertDialog sessionExpiredDialog = new AlertDialog.Builder(getContext()).setCancelable(true).create(); //create alert box
        sessionExpiredDialog.setTitle(getString(R.string.POPS_Error_session_timeout_title));
        sessionExpiredDialog.setMessage(getString(R.string.POPS_Error_session_timeout_message)); // Set the message to show in the dialog
        sessionExpiredDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.POPS_Try_again), (dialog, which) -> sessionExpiredDialog.dismiss());
        sessionExpiredDialog.setOnDismissListener(dialog -> getActivity().finish());
        sessionExpiredDialog.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the host as the listener. A host that does not implement OnFragmentListener makes
        // attaching throw, so later mListener calls can rely on it being set.
        if (context instanceof OnFragmentListener) {
            mListener = (OnFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        // The info button shows the CVV help, and the delete button checks the session before
        // starting removal. Any other id does nothing.
        int viewId = v.getId();
        if (viewId == R.id.image_info) {
            Snackbar snackbar = Snackbar
                    .make(v, getText(R.string.POPS_cvv_card_help), Snackbar.LENGTH_LONG)
                    .setAction("Action", null);

            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView
                    .findViewById(com.google.android.material.R.id.snackbar_text);
            // The help text may run to five lines so a longer message is not cut short.
            int maxLines = 5;
            textView.setMaxLines(maxLines);
            snackbar.show();
        } else if (viewId == R.id.btn_delete_card) {
            // Verify that the session is still valid
            if (PaymentContext.getInstance().getSessionExpiration().before(new Date(System.currentTimeMillis()))) {
                ShowSessionExpiredMessageAndExit();
            } else {
                deleteCard();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Each title is rewritten as a white-tinted span. The content description is set on item
        // 0, so the menu resource must contain at least one item.
        inflater.inflate(R.menu.pops_menu_add_card, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            SpannableString actionbarId = new SpannableString(menu.getItem(i).getTitle().toString());
            actionbarId.setSpan(new ForegroundColorSpan(Color.WHITE), 0, actionbarId.length(), 0);
            menuItem.setTitle(actionbarId);
        }
        super.onCreateOptionsMenu(menu, inflater);

        menu.getItem(0).setContentDescription(getString(R.string.POPS_nav_saveBC));

    }

    /**
     * Reads the launch extras, inflates the layout for the mode and wires each field to its UIUtil
     * focus listener or text watcher. populateStatesandProvinces runs before any field is bound,
     * so the maps exist when onStart fills the edit form.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;

        //
        // Fetch arguments
        uiType = UiType.valueOf(getActivity().getIntent().getStringExtra("UI-Code"));
        systemid = getActivity().getIntent().getStringExtra("systemid");
        productline = getActivity().getIntent().getStringExtra("Productline");
        // Overwrites the shared static session id each time a view is created, replacing any id a
        // refresh stored earlier.
        mTransactionReferenceID = getActivity().getIntent().getStringExtra("SessionId");
        //
        // Fetch the fragment view to use. If its in EditCard mode then the view must be pops_fragment_edit_card
        if (UiType.EditCard.equals(uiType)) {
            view = inflater.inflate(R.layout.pops_fragment_edit_card, container, false);
        } else {
            view = inflater.inflate(R.layout.pops_fragment_add_card, container, false);
        }
        setHasOptionsMenu(true);

        populateStatesandProvinces();

        this.etFirstName = view.findViewById(R.id.et_firstname);

        this.etLastName = view.findViewById(R.id.et_lastname);
        this.etPAN = view.findViewById(R.id.et_pan);
        this.etCVV = view.findViewById(R.id.et_secuirtycode);
        this.ivCC = view.findViewById(R.id.card_image);
        this.etExpDate = view.findViewById(R.id.et_expdate);
        this.etAddress = view.findViewById(R.id.et_address);
        this.etCity = view.findViewById(R.id.et_city);
        this.etApartment = view.findViewById(R.id.et_apt);
        this.etZipcode = view.findViewById(R.id.et_zipcode);
        this.etDescription = view.findViewById(R.id.et_description);
        etPhoneNumber = (EditText) view.findViewById(R.id.et_billing_Phone_number);

        this.etCountry = (POPSPickerEditText) view.findViewById(R.id.et_country);
        this.etState = (POPSPickerEditText) view.findViewById(R.id.et_state);

        tilCountry = (TextInputLayout) view.findViewById(R.id.et_country_layout);
        tilState = (TextInputLayout) view.findViewById(R.id.et_state_layout);

        etState.setAutofillMap(UIUtil.getStatesAutofillMap());
        etCountry.setAutofillMap(UIUtil.getCountryAutofillMap());

        View thief = (View) view.findViewById(R.id.pops_state_focus_thief);
        View thief2 = (View) view.findViewById(R.id.pops_country_focus_thief);
        this.etState.setFocustheif(thief);
        this.etCountry.setFocustheif(thief2);

        this.cbDefault = (CheckBox) view.findViewById(R.id.cb_defaultcard);
        this.tilExp = (TextInputLayout) view.findViewById(R.id.et_expdate_layout);
        etExpDate.addTextChangedListener(new UIUtil.experationTextWatcher(etExpDate));
        etExpDate.setOnFocusChangeListener(new UIUtil.experationOnFocusListener(etExpDate, tilExp));

        // PAN listeners and tilPAN are set up only in add mode. tilPAN stays null in edit mode,
        // and only validateAddScreen, which runs just for AddCard, uses it.
        if (!UiType.EditCard.equals(uiType)) {

            this.tilPAN = (TextInputLayout) view.findViewById(R.id.et_pan_layout);
            etPAN.addTextChangedListener(new UIUtil.panTextWatcherOneImages(this.etPAN, this.ivCC, tilPAN));
            ArrayList<com.pelveno.core.models.CardSchema> mcards = PaymentContext.getInstance().getCardPrefixes();
            etPAN.setOnFocusChangeListener(new UIUtil.panOnFocusListenerwithPrefixes(etPAN, tilPAN, mcards));

        }

        tilfirstname = (TextInputLayout) view.findViewById(R.id.et_firstname_layout);
        tillastname = (TextInputLayout) view.findViewById(R.id.et_lastname_layout);

        tilCVV = (TextInputLayout) view.findViewById(R.id.et_secuirtycode_layout);
        tilAddress = (TextInputLayout) view.findViewById(R.id.et_address_layout);
        tilApt = (TextInputLayout) view.findViewById(R.id.et_apt_layout);
        tilCity = (TextInputLayout) view.findViewById(R.id.et_city_layout);
        tilZipcode = (TextInputLayout) view.findViewById(R.id.et_zipcode_layout);

        tilPhoneNumber = (TextInputLayout) view.findViewById(R.id.et_billing_Phone_number_layout);

        tilDescription = (TextInputLayout) view.findViewById(R.id.et_description_layout);
        etDescription.setOnFocusChangeListener(new UIUtil.FocusChangeListener(etDescription, tilDescription));
        etPhoneNumber.setOnFocusChangeListener(new UIUtil.phoneNumberOnFocusListener(etPhoneNumber, tilPhoneNumber));


        // This generic CVV listener stays in add mode; in edit mode populateEditScreen replaces it
        // with the checksum-aware variant.
        etCVV.setOnFocusChangeListener(new UIUtil.cvvOnFocusListener(etCVV, tilCVV));

        etFirstName.setOnFocusChangeListener(new UIUtil.nameOnFocusListener(etFirstName, tilfirstname));
        etLastName.setOnFocusChangeListener(new UIUtil.nameOnFocusListener(etLastName, tillastname));
        etAddress.setOnFocusChangeListener(new UIUtil.addressOnFocusListener(etAddress, tilAddress));
        etApartment.setOnFocusChangeListener(new UIUtil.address2OnFocusListener(etApartment,tilApt));
        etCity.setOnFocusChangeListener(new UIUtil.cityOnFocusListener(etCity, tilCity));
        etPhoneNumber.addTextChangedListener(new UIUtil.phoneNumberTextWatcher(etPhoneNumber, tilPhoneNumber));

        etZipcode.setOnFocusChangeListener(new UIUtil.postalcodeOnFocusListener(etZipcode, etCountry, tilZipcode));
        // The country picker is given the zip field and the state picker as well as its own field.
        // "United States" is set as the default only after the listeners are attached.
        etCountry.setOnFocusChangeListener(new UIUtil.countrypickerOnFocusListener(etZipcode, tilCountry, etCountry, getActivity(), getResources().getStringArray(R.array.POPS_Countries_array), etState, tilState, true));
        etCountry.setText("United States");



        // Starts with the US states list; populateEditScreen swaps in the provinces list for a
        // non-US card.
        etState.setOnFocusChangeListener(new UIUtil.pickerOnFocusListener(etCountry, tilState, etState, getActivity(),getResources().getStringArray(R.array.POPS_States_array), false));

        //Edittext action selction to handle in edittext
        etZipcode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // A single line with a Done action, so the keyboard closes input at the zip field.
        etZipcode.setSingleLine(true);

        this.btnSave = view.findViewById(R.id.btn_save_card);
        this.btnSaveGC = view.findViewById(R.id.btn_save_gift_card);

        ImageButton ivInfo = (ImageButton) view.findViewById(R.id.image_info);
        ivInfo.setOnClickListener(this);

        //
        // set the ui up depending on the showMode which, in this fragment, can be
        // AddCard or EditCard.
        if (UiType.EditCard.equals(uiType)) {
            // In edit mode the delete button is wired to onClick. In add mode the else branch
            // forces the default box on and disables it when the host marks this as the first
            // card.
            Button btnDelete = (Button) view.findViewById(R.id.btn_delete_card);
            btnDelete.setOnClickListener(this);
        } else if (getActivity().getIntent().getBooleanExtra("isFirstCard", false)) {
            cbDefault.setEnabled(false);
            cbDefault.setChecked(true);
        }

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The save item runs the validator for the current mode and is reported as handled even if
        // uiType matches neither case. Other items go to the superclass.
        if (item.getItemId() == R.id.btn_save_card) {
            switch (uiType) {
                case AddCard:
                    validateAddScreen();
                    break;

                case EditCard:
                    validateEditScreen();
                    break;
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the session on each resume. In add mode an expired session is refreshed with an
        // empty callback, so the stored session id is replaced before the user saves. In edit mode
        // the timeout message is shown, and dismissing it closes the activity.
        if (UiType.AddCard.equals(uiType))
        {
            if (PaymentContext.getInstance().getSessionExpiration().before(new Date(System.currentTimeMillis())))
            {
                RefreshSessionAndContinue(new CardFragment.RefreshSessionCallback() {
                    @Override
                    public void onSessionRefreshed() {

                    }
                });
            }
        }
        else {
            if (PaymentContext.getInstance().getSessionExpiration().before(new Date(System.currentTimeMillis())) )
            {
                ShowSessionExpiredMessageAndExit();
            }

        }

    }

    /**
     * Runs on every start. A card passed as JSON in "EC" fills the form and records the checksums
     * on the first start only. Otherwise the card is looked up by reference, and firstfire makes
     * only the first lookup fetch.
     */
    @Override
    public void onStart() {
        super.onStart();

        //
        // Set up the fragment depending on whether it is in edit mode (edit card)
        //      or add mode (add card)
        if (UiType.EditCard.equals(uiType)) {
            // The JSON card takes precedence; cardReferenceId is used only when no "EC" extra was
            // passed.
            String card = getActivity().getIntent().getStringExtra("EC");
            String cardReferenceId = getActivity().getIntent().getStringExtra("cardReferenceId");
            if (card != null) {
                // Filled once, so a later start keeps what the user has typed.
                if (mEditCard == null) {
                    this.mEditCard = new Gson().fromJson(card, BankCardAccount.class);
                    populateEditScreen(mEditCard);
                }
            } else {
                populateEditCardByReferenceId(cardReferenceId);
            }

        } else {
            // In add mode only the action bar is set up, with the same white title styling and up
            // arrow as populateEditScreen but the add title.
            Resources res = PaymentContext.getInstance().getContext().getResources();
            if (res != null) {
                String title = res.getString(R.string.POPS_add_card_title);
                ActionBar actionBar = ((BaseActivity)getActivity()).getSupportActionBar() ;

                if (actionBar != null)
                {
                    SpannableString actionbarTitle = new SpannableString(title);
                    actionbarTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, actionbarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    actionBar.setTitle(actionbarTitle);
                    Drawable backArrowDrawable = res.getDrawable(R.drawable.pops_ic_arrow_back_white_24dp);
                    actionBar.setHomeAsUpIndicator(backArrowDrawable);
                    actionBar.setHomeActionContentDescription(R.string.POPS_nav_back);
                }
            }

        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses whichever progress dialog is current when the fragment stops, so it is not
        // left on screen.
        if (mDialog != null){
            mDialog.dismiss();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // After a view state restore, a finished card fetch dismisses the current dialog;
        // otherwise any existing dialog is shown again.
        if ((isnetcalldone) && (mDialog !=null)) {
            mDialog.dismiss();
        } else {
            if (mDialog !=null)
                mDialog.show();
        }

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentListener {

        /**
         * The handleOlpUpdateCardResponse overloads that take a service reply call the raw
         * PopsCreateCardResponse form first and then this converted form, so a host that
         * implements both receives such a reply twice, in that order.
         */
        void onAddCardFinished(UpdateCardResponse updateCardResponse, String mTransactionReferenceID);

        void onAddCardFinished(PopsCreateCardResponse popsCreateCardResponse, String mTransactionReferenceID);

        /**
         * Consulted only when saving a new card on an expired session; when true the refresh is
         * skipped.
         */
        boolean isRespondToPelvenoPayment();
        /**
         * While this is true, progress and error dialogs are not created or shown.
         */
        boolean isBackPressed();

    }

    /**
     * Sends the update request. 1000 is treated as success. On failure a snackbar appears while the view exists,
     * and the alert only while the host is attached and back has not been pressed.
     */
    void updateCardOnFile(PopsUpdateCardRequest request) {
        if ((getActivity() != null) && !mListener.isBackPressed()) {
            mDialog = new ProgressDialog(getContext());
            mDialog.setMessage(getString(R.string.POPS_WAIT_MESSAGE));
            mDialog.setCancelable(false);
            mDialog.show();
        }

        // Success reports through handleOlpUpdateCardResponse, while a failure is only shown to
        // the user and the listener is not called.
        PaymentContext
                .getInstance()
                .updateCard(systemid,
                        request,
                        updateCardResponse -> {
                            if (updateCardResponse.getResponseCode() == 1000){

                                if ((getActivity() != null) && !mListener.isBackPressed() && (mDialog != null)) {
                                    mDialog.dismiss();
                                }

                                handleOlpUpdateCardResponse(updateCardResponse);
                            }
                            else {
                                // The snackbar needs only the view, so it can appear even when the
                                // alert below is suppressed because back was pressed.
                                if (getView() != null) {
                                    Snackbar
                                            .make(getView(),
                                                    R.string.POPS_toast_error_updating,
                                                    Snackbar.LENGTH_LONG)
                                            .show();
                                }

                                if ((getActivity() != null) && !mListener.isBackPressed() && (mDialog != null)) {
                                    mDialog.dismiss();
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                                    alertDialogBuilder
                                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                @Override
                                                public void onCancel(DialogInterface dialog) {
                                                    // user pressed back
                                                }
                                            })
                                            .setTitle(R.string.POPS_Error_add_edit_title)
                                            .setMessage(R.string.POPS_Error_add_edit_message)
                                            .setCancelable(true)
                                            .setPositiveButton(R.string.POPS_btn_ok, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // user pressed ok
                                                }
                                            })
                                            .show();
                                }
                            }
                        });
    }

    /**
     * Converts a create-style reply, sends the raw reply to the host first, then passes the
     * converted UpdateCardResponse through the single-argument overload, so the host hears about
     * one reply twice.
     */
    private void handleOlpUpdateCardResponse(PopsCreateCardResponse popsUpdateCardResponse) {
        UpdateCardResponse updateCardResponse = updateCardResponseFromOlpResponse(
                popsUpdateCardResponse.getBankCards(),
                popsUpdateCardResponse.getGiftCards(),
                popsUpdateCardResponse.getResponseError());
        mListener.onAddCardFinished(popsUpdateCardResponse, mTransactionReferenceID);
        handleOlpUpdateCardResponse(updateCardResponse);
    }

    /**
     * Repackages an update reply as a PopsCreateCardResponse, copying the error, code and card
     * lists, so the host gets the same pair of calls as for a create. The code-500 errors built by
     * the two validators carry no cards and an error, so they convert to a failure of type
     * Validation or General.
     */
    private void handleOlpUpdateCardResponse(PopsUpdateCardResponse popsUpdateCardResponse) {
        UpdateCardResponse updateCardResponse = updateCardResponseFromOlpResponse(
                popsUpdateCardResponse.getBankCards(),
                popsUpdateCardResponse.getGiftCards(),
                popsUpdateCardResponse.getError());
        PopsCreateCardResponse sdk = new PopsCreateCardResponse();
        sdk.setResponseError(popsUpdateCardResponse.getError());
        sdk.setResponseStatus(popsUpdateCardResponse.getResponseCode());
        sdk.setBankCards(popsUpdateCardResponse.getBankCards());
        sdk.setGiftCards(popsUpdateCardResponse.getGiftCards());

        mListener.onAddCardFinished(sdk, mTransactionReferenceID);
        handleOlpUpdateCardResponse(updateCardResponse);
    }
}
