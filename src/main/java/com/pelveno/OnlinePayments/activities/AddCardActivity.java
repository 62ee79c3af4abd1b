/*
 * Hosts the add-card form and sends its outcome back to whichever caller opened it. onCreate reads
 * three boolean intent extras that pick the route: returnResult or returnCMResult return an
 * activity result carrying the card as JSON, and returnToPelvenoPay sends a callback to the
 * PaymentContext singleton. The onAddCardFinished callbacks close the screen only on success. In
 * payment mode, system back and the up arrow report a user cancel to PaymentContext.
 */
package com.pelveno.OnlinePayments.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelveno.OnlinePayments.fragments.AddCardActivityFragment;
import com.pelveno.OnlinePayments.mobilesdk.R;
import com.pelveno.OnlinePayments.models.UpdateCardResponse;
import com.pelveno.core.models.PopsCreateCardResponse;
import com.pelveno.core.config.ConfigurationGroups;
import com.pelveno.core.config.ConfigurationProviderService;
import com.pelveno.internal.internal.PaymentContext;
import com.pelveno.internal.internal.BaseActivity;
import com.pelveno.core.models.ErrorType;

import java.util.Objects;

/**
 * The intent extras "returnResult", "returnCMResult" and "returnToPelvenoPay" choose how this
 * screen returns the card it adds.
 */
public class AddCardActivity extends BaseActivity implements
        AddCardActivityFragment.OnFragmentListener {

    /**
     * Passed to setResult for both success and failure; the caller tells them apart from the JSON
     * in the cardData extra.
     */
    private static final int ADD_CARD_RESULT = 1;
    /**
     * All are false until onCreate reads the extras; isBackPressed becomes true once the user
     * leaves by back or up.
     */
    private boolean respondToActivityForResult = false, respondToActivityForResultCardManagement = false,
            respondToPelvenoPayment = false, isBackPressed = false;
    private TextView tvDisclaimer;
    @Override
    public boolean isBackPressed() { return isBackPressed; }
    @Override
    public boolean isRespondToPelvenoPayment() {return this.respondToPelvenoPayment; }

    // Return the entered card data to the caller when a result was requested
    @Override
    public void onAddCardFinished(UpdateCardResponse response, String customerId) {
        if (respondToActivityForResult) {
            Gson gson = new Gson();
            String jsonCardData = gson.toJson(response);
            Intent returnIntent = new Intent();
            returnIntent.putExtra ("cardData", jsonCardData);
            // The result is set before the success check, so a failed attempt still leaves its
            // JSON as the result if the user then leaves the screen.
            setResult(ADD_CARD_RESULT, returnIntent);
            if (response.getSuccess()) {
                finish();
            }
        }
    }

    @Override
    public void onAddCardFinished(PopsCreateCardResponse response, String customerId) {
        // returnCMResult takes precedence: when both it and returnToPelvenoPay are set, only the
        // activity result is produced.
        if (respondToActivityForResultCardManagement) {
            Gson gson = new Gson();
            String jsonCardData = gson.toJson(response);
            Intent returnIntent = new Intent();
            returnIntent.putExtra ("cardData", jsonCardData);
            setResult(ADD_CARD_RESULT, returnIntent);
            // Only response status 1000 closes the screen; any other status keeps the form open.
            if (response.getResponseStatus() == 1000) {
                finish();
            }
        }
        else if(respondToPelvenoPayment) {
            PaymentContext.getInstance().onCardCreated(response);
            if (response.getResponseStatus() == 1000) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs before the flag is set and before the cancel is reported.
        super.onBackPressed();
        this.isBackPressed = true;

        if(respondToPelvenoPayment) {
            PaymentContext pops = PaymentContext.getInstance();
            Log.i("ADDCARD", "system back pressed");
            // A response built here with a UserCancel error and status 0 tells PaymentContext that
            // the user left without adding a card.
            PopsCreateCardResponse cardResponse = new PopsCreateCardResponse();
            com.pelveno.core.models.Error error = new com.pelveno.core.models.Error();
            error.setType(ErrorType.UserCancel.name());
            cardResponse.setResponseError(error);
            cardResponse.setResponseStatus(0);
            pops.onCardCreated(cardResponse);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull throws when there is no action bar, before the later null check is
        // reached.
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorSmokeGrey)));
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));
        // FLAG_SECURE keeps the window's card details out of screenshots and off non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.pops_activity_add_card);

        tvDisclaimer = findViewById(R.id.top);
        // The clickable span runs from the end of the prompt text to the end of the combined
        // string, so only the appended disclaimer link text is tappable.
        int top_message_length = getString(R.string.POPS_add_card_top_prompt).length();
        final SpannableString ss = new SpannableString(getString(R.string.POPS_add_card_top_prompt) + getString(R.string.POPS_add_disclaimer_link));

        ss.setSpan (new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    // TOS_URL is looked up under the current lifecycle's configuration group, with
                    // "" as the default. A non-String value raises ClassCastException, and a
                    // missing app to open the link raises ActivityNotFoundException; both are only
                    // logged.
                    Object tosURL = ConfigurationProviderService.retrieveConfigItem(new String[]{ConfigurationGroups.LIFECYCLE.toString(),String.valueOf(PaymentContext.getInstance().getLifecycle()), "TOS_URL"},"");
                    Intent termsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) tosURL));
                    startActivity(termsIntent);
                }
                catch (ClassCastException | ActivityNotFoundException ex) {
                    Log.e("Ops-CONFIGURATION", ex.toString());
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.POPSLinkColor));
            }
        }, top_message_length, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvDisclaimer.setText (ss, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        tvDisclaimer.setMovementMethod(LinkMovementMethod.getInstance());
        // Missing extras default to false; with all three false, neither finish callback returns
        // anything or closes the screen.
        this.respondToActivityForResult = getIntent().getBooleanExtra("returnResult",false);
        this.respondToActivityForResultCardManagement = getIntent().getBooleanExtra("returnCMResult",false);
        this.respondToPelvenoPayment = getIntent().getBooleanExtra("returnToPelvenoPay", false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        isBackPressed = true;
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // The keyboard is hidden only when it is accepting text and a view has focus, since hiding
        // needs that view's window token.
        if (inputManager.isAcceptingText() && view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        if(respondToPelvenoPayment) {
            PaymentContext pops = PaymentContext.getInstance();
            Log.i("ADDCARD", "Nav back pressed");
            PopsCreateCardResponse cardResponse = new PopsCreateCardResponse();
            com.pelveno.core.models.Error error = new com.pelveno.core.models.Error();
            error.setType(ErrorType.UserCancel.name());
            cardResponse.setResponseError(error);
            cardResponse.setResponseStatus(0);
            pops.onCardCreated(cardResponse);
        }
        // After the same cancel report as system back, the activity finishes itself and returns
        // true to mark navigation as handled.
        finish();
        return true;
    }


}
