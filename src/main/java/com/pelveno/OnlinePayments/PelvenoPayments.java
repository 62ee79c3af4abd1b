package com.pelveno.OnlinePayments;

import android.app.Application;
import android.content.Context;

import com.pelveno.OnlinePayments.config.LifecycleType;
import com.pelveno.OnlinePayments.interfaces.CardListCallback;
import com.pelveno.OnlinePayments.interfaces.CreateSessionCallback;
import com.pelveno.OnlinePayments.interfaces.IntentToPayCallback;
import com.pelveno.OnlinePayments.interfaces.NavigationEventCallback;
import com.pelveno.OnlinePayments.interfaces.SuccessResultCallback;
import com.pelveno.OnlinePayments.models.CheckoutRequest;
import com.pelveno.OnlinePayments.models.IntentToPayRequest;
import com.pelveno.OnlinePayments.models.MultiIntentToPayRequest;
import com.pelveno.OnlinePayments.models.SessionRequest;
import com.pelveno.OnlinePayments.models.ValidateAndPayRequest;
import com.pelveno.core.services.Dependencies;
import com.pelveno.interfaces.PelvenoAuthenticationDelegate;
import com.pelveno.internal.internal.PaymentContext;

/**
 * This is the external access point for the Payments SDK.
 * Payments APIs can be accessed from this class
 */
public final class PelvenoPayments {

    /**
     * Never instantiated; every entry point is a static method on the class.
     */
    private PelvenoPayments() {

    }

    /**
     * This is the mandatory initialization method
     * @param application application instance
     * @param isDebugMode mode for verbose logging
     * @param lifecycleType configuration for selecting encryption and records logic
     * @param authenticationDelegate delegate for authentication dialogs
     */
    public static synchronized void configure(Application application,
                                              boolean isDebugMode,
                                              LifecycleType lifecycleType,
                                              PelvenoAuthenticationDelegate authenticationDelegate) {
        // A new dependency provider is built on every call. Only this method reaches
        // PaymentContext.getOrCreate; every other entry point calls getInstance, so configure has
        // to run first.
        Dependencies dependencyProvider = new Dependencies();
        PaymentContext paymentContext = PaymentContext.getOrCreate(application, dependencyProvider);
        // Initialization runs on every configure call, with the debug flag, delegate and lifecycle
        // type supplied here.
        paymentContext.initialize(isDebugMode, authenticationDelegate, lifecycleType);
    }

    /**
     * Create a session by prompting the user to log in
     *
     * @param sessionRequest details for generating a session
     */
    public static synchronized void createSession(SessionRequest sessionRequest,
                                                  CreateSessionCallback callback) {
        // All methods here are static synchronized on the same class lock, so two entry points
        // never dispatch at once. Results still arrive later through the callback.
        PaymentContext context = PaymentContext.getInstance();
        context.createSession(sessionRequest, callback);
    }

    /**
     * Prompts the user with an "Add Bank Card" UI and returns the result asynchronously
     *
     * @param sessionToken secure session token data obtained from call to create session
     * @param systemId system ID of card's brand (one of VS, MC, AX, DS)
     * @param saveOnSuccess if {@code true} will be saved on success to the payments service, if {@code false} will only be returned
     * @param listener result callback
     */
    public static synchronized void displayAddCard(String sessionToken,
                                                   String systemId,
                                                   boolean saveOnSuccess,
                                                   CardListCallback listener) {
        PaymentContext context = PaymentContext.getInstance();
        // Bank card adds go through manageCards. Gift card adds use manageCardsFlagged, so keep
        // the brand-specific method paired with the right system IDs.
        context.manageCards(sessionToken, systemId, saveOnSuccess, listener);
    }

    /**
     * Prompts the user with an "Add Gift Card" UI and returns the result asynchronously
     *
     * @param sessionToken secure session token data obtained from call to create session
     * @param systemId system ID of card's brand (one of PG or EC)
     * @param saveOnSuccess if {@code true} will be saved on success to the payments service, if {@code false} will be returned
     * @param listener result callback
     */
    public static synchronized void displayAddGiftCard(String sessionToken,
                                                       String systemId,
                                                       boolean saveOnSuccess,
                                                       CardListCallback listener) {
        PaymentContext context = PaymentContext.getInstance();
        // Same argument order as the bank card add, but routed to the gift card path.
        context.manageCardsFlagged(sessionToken, systemId, saveOnSuccess, listener);
    }

    /**
     * Prompts the user with an "Edit Bank Card" UI and returns the result asynchronously
     *
     * @param sessionToken secure session token data obtained from call to create session
     * @param cardReferenceId reference ID of card to edit
     * @param systemId system ID of card's brand (one of VS, MC, AX, DS)
     * @param listener result callback
     */
    public static synchronized void displayEditCard(String sessionToken,
                                                    String cardReferenceId,
                                                    String systemId,
                                                    CardListCallback listener) {
        PaymentContext context = PaymentContext.getInstance();
        // manageCardsByToken takes the system ID first, then the session token and the card
        // reference ID. All are Strings, so a swap would still compile.
        context.manageCardsByToken(systemId, sessionToken, cardReferenceId, listener);
    }

    /**
     * Prompts the user with an "Add Bank Card" UI and then sends the checkout request,
     * response is returned asynchronously
     *
     * @param orderId order ID used to place order in asynchronous checkout
     * @param request checkout request data to be sent immediately
     * @param listener result callback
     */
    public static synchronized void displayNewCardCheckout(String orderId,
                                                           boolean setAsDefaultFlag,
                                                           CheckoutRequest request,
                                                           IntentToPayCallback listener) {
        PaymentContext context = PaymentContext.getInstance();
        // The order ID and default flag are passed beside the request rather than inside it.
        context.checkout(orderId, setAsDefaultFlag, request, listener);
    }

    /**
     * Prompts the user with an "Edit Gift Card" UI and returns the result asynchronously
     *
     * @param sessionToken secure session token data obtained from call to create session
     * @param cardReferenceId reference ID of card to edit
     * @param systemId system ID of card's brand (either PG or EC)
     * @param listener result callback
     */
    public static synchronized void displayEditGiftCard(String sessionToken,
                                                        String cardReferenceId,
                                                        String systemId,
                                                        CardListCallback listener) {
        PaymentContext context = PaymentContext.getInstance();
        // As with bank card edit, the system ID comes before the session token. Swapping these
        // Strings is not caught at compile time.
        context.manageCardsByReference(systemId, sessionToken, cardReferenceId, listener);
    }

    /**
     * Prompts the user with an "Manage Cards" UI and returns the final updated result asynchronously.
     * Can add, edit, save as default/remove default, delete, or set Fsa for accepted card brands
     *
     * @param sessionRequest details for generating a session
     * @param listener result callback
     */
    public static synchronized void displayManageCards(SessionRequest sessionRequest,
                                                       SuccessResultCallback listener) {
        PaymentContext context = PaymentContext.getInstance();
        // Takes a SessionRequest instead of a session token, and reports through
        // SuccessResultCallback rather than a card list.
        context.startCardManagement(sessionRequest, listener);
    }

    /**
     * Render WebView for user payments activities.
     *
     * @param context Context reference for starting intent activity
     * @param onlinePaymentsUrl onlinepayments url for WebView load
     * @param requestCode code to differentiate between activity results
     * @param callback Responsible for NavigationEvents such as when the WebView should close.
     */
    public static synchronized void displayPaymentsWebView(Context context,
            String onlinePaymentsUrl,
            int requestCode,
            NavigationEventCallback callback) {
        // The Context parameter is the caller's Android context. It is distinct from this
        // PaymentContext singleton.
        PaymentContext paymentContext = PaymentContext.getInstance();
        paymentContext.openPaymentsWebView(context, onlinePaymentsUrl, requestCode, callback);
    }

    /**
     * Prompts the user with an "Edit Bank Card" UI and then sends the checkout request,
     * response is returned asynchronously
     *
     * @param request checkout request data to be sent immediately
     * @param listener result callback
     */
    public static synchronized void displayEditCardCheckout(String sessionToken,
                                                            String systemId,
                                                            CheckoutRequest request,
                                                            IntentToPayCallback listener) {
        PaymentContext context = PaymentContext.getInstance();
        // The edit checkout is session based, unlike the new card checkout, which takes an order
        // ID and a default flag instead.
        context.checkoutWithSession(sessionToken, systemId, request, listener);
    }

    /**
     * Retrieve cards associated with the supplied session token
     *
     * @param sessionToken secure session token data obtained from call to create session
     * @param systemId system ID of card's brand (either PG or EC)
     * @param listener result callback
     */
    public static synchronized void getCards(String sessionToken,
                                             String systemId,
                                             CardListCallback listener) {
        PaymentContext context = PaymentContext.getInstance();
        // getCardsForSession takes the system ID first and the session token second, the reverse
        // of this method's parameters.
        context.getCardsForSession(systemId, sessionToken, listener);
    }

    /**
     * Submit intent to pay request to save order ID and transaction reference ID on backend
     *
     * @param request intent to pay request to be sent immediately
     * @param listener result callback
     */
    public static synchronized void saveIntentToPay(IntentToPayRequest request,
                                                    IntentToPayCallback listener) {
        PaymentContext context = PaymentContext.getInstance();
        // Single card intent. saveMultiIntentToPay covers several cards per order.
        context.intentToPay(request, listener);
    }

    /**
     * Submit intent to pay request with multiple credit cards to save order ID
     * and transaction reference ID on backend
     *
     * @param request intent to pay request to be sent immediately
     * @param listener result callback
     */
    public static synchronized void saveMultiIntentToPay(MultiIntentToPayRequest request,
                                                    IntentToPayCallback listener) {
        PaymentContext context = PaymentContext.getInstance();
        // Reports through the same IntentToPayCallback type as the single card intent.
        context.multiIntentToPay(request, listener);
    }

    /**
     * Prompts the user with an "Revalidate Prompt" UI and then sends the checkout request,
     * response is returned asynchronously
     *
     * @param request checkout request data to be sent immediately
     * @param showValidationModal flag to show modal after revalidation
     * @param listener result callback
     */
    public static synchronized void displayRevalidatePromptCheckout(ValidateAndPayRequest request,
                                                                    boolean showValidationModal,
                                                                    IntentToPayCallback listener) {
        PaymentContext context = PaymentContext.getInstance();
        // showValidationModal is passed through unchanged with the request.
        context.validateAndPay(request, showValidationModal, listener);
    }

    /**
     * Present dialog that prompts the user for the CVD code to verify
     * the card for payment
     *
     * @param sessionToken secure session token data obtained from call to create session
     * @param systemId system ID of card's brand
     * @param cardReferenceId card reference identifier
     * @param listener result callback
     */
    public static synchronized void displayValidationPrompt(String sessionToken,
                                                            String systemId,
                                                            String cardReferenceId,
                                                            CardListCallback listener) {
        PaymentContext context = PaymentContext.getInstance();
        // As with getCardsForSession, the system ID comes first, then the session token and the
        // card reference ID.
        context.displayValidationPrompt(systemId, sessionToken, cardReferenceId, listener);
    }
}
