/*
 * Builds analytics events for the pharmacy app and sends each one through Edge.sendEvent, once
 * initialize has registered the mobile extensions and applied the app id and opt-in status. There
 * are two paths. Simple events (buttons, banners, popups, impressions, surveys) become an
 * EventRecord in trackEvent, and screen views become one in trackScreenView. Cart and checkout
 * events each build their own AnalyticsEvent2 from EventMetadata, a ProductListItem list and
 * CommerceDetails. Every event reads the login flag from the shared SessionManager while it is
 * being built, so a status change shows up from the next event on. The optional function parameter
 * receives the handles list that Edge passes back for the sent event.
 */
package com.pelveno.internal.internal

import android.app.Application
import android.util.Log
import com.adobe.marketing.mobile.Assurance
import com.adobe.marketing.mobile.Edge
import com.adobe.marketing.mobile.ExperienceEvent
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.UserProfile
import com.adobe.marketing.mobile.edge.consent.Consent
import com.pelveno.pharmacyonline.data.model.order.ItemInfoModel
import com.pelveno.pharmacyonline.data.model.wellsync.MarketingBanner
import com.pelveno.pharmacyonline.ui.main.cart.CartPatients

// ================================================================================
// ANALYTICS SERVICE
// ================================================================================
class AnalyticsService(private val sessionManager: SessionManager) {

    /**
     * Declares no members, so every method here is reached through an AnalyticsService instance
     * holding its own sessionManager.
     */
    companion object

    /**
     * Order matters here. MobileCore receives the Application first, then the log level, then
     * the extension list. The app id and OPT_IN are applied only inside registerExtensions'
     * callback.
     */
    fun initialize(application: Application, currentEnv:Environment2
) {
        // The launchId read from this config inside the registerExtensions callback is the only
        // value taken from currentEnv, so the environment passed here decides which app id
        // MobileCore is configured with.
        val cfg = ServerEnvironmentConfig(currentEnv)
        MobileCore.setApplication(application)
        // This only sets MobileCore's own log level; the Log.d lines tagged PelvenoAnalytics in
        // trackEvent and trackScreenView go through android.util.Log and are not affected by it.
        MobileCore.setLogLevel(LoggingMode.ERROR)

        // All eight entries are handed to registerExtensions together, in this order.
        val extension = listOf(
            Consent.EXTENSION,
            Lifecycle.EXTENSION,
            com.adobe.marketing.mobile.edge.identity.Identity.EXTENSION,
            Identity.EXTENSION,
            Signal.EXTENSION,
            Assurance.EXTENSION,
            UserProfile.EXTENSION,
            Edge.EXTENSION
        )
        // Configure the app id and opt in once the extensions are registered
        MobileCore.registerExtensions(extension) { result ->
            MobileCore.configureWithAppID(
                cfg.launchId
            )
            // Privacy status is set to OPT_IN every time initialize runs; nothing from the caller
            // changes it.
            MobileCore.setPrivacyStatus(MobilePrivacyStatus.OPT_IN)
        }
    }

    /**
     * Routes a survey answer through trackEvent as SURVEY_RESPONSE with no eventContext, so the
     * send log prints context=null. A null screen is recorded as PharmacyScreen.HOME; for example,
     * calling this with only the four survey arguments sends screen HOME.
     */
    fun trackSurveyResponse(surveyAnswer: SurveyAnswer, surveyId:String,
                            surveyQuestion: String,
                            surveyNameFriendly: String,
                            screen: PharmacyScreen? = null,
                            function: ((List<Any?>) -> Unit)? = null) {
        // Only surveyAnswer.value reaches SurveyData, not the SurveyAnswer object, while the id,
        // question and friendly name strings are passed through unchanged.
        val surveyData = SurveyData(answer = surveyAnswer.value,

            id = surveyId,
            question = surveyQuestion,
            nameFriendly = surveyNameFriendly,
        )
        // The survey is the only field set on EventDetails here; promotions and impressions are
        // left at their defaults.
        val eventDetails = EventDetails(surveyDetails = surveyData)
        trackEvent(
            eventType = EventType.SURVEY_RESPONSE,
            screenName = screen?:PharmacyScreen.HOME,
            eventDetails = eventDetails,
            function = function
        )
    }

    /**
     * Builds the string by drawing each of length characters independently from the 62-character
     * pool with Kotlin's default Random, so characters can repeat. A length of 0 or below gives an
     * empty string, because 1..length is then an empty range. For example, length 4 maps 1..4 to
     * four picks, which are joined with no separator.
     */
    fun randomAlphanumeric(length: Int = 10): String =
        (1..length).map { ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789").random() }
            .joinToString("")

    /**
     * Order confirmation failure tracking
     */
    fun trackCheckoutError(
        cartItems: List<ItemInfoModel>,
        orderNumber: String?,
        shippingAmount: Double,
        taxAmount: Double,
        paymentTransactions: List<Any?>,
        selectedShippingMethods:List<String>,
        errorLocation: String,
        errorMessage: String,
        errorType: String,
        storeId: String?,
        environment: Environment2,
        function: ((List<Any?>) -> Unit)? = null
    ) {
        // Each cart entry becomes one ProductListItem whose SKU and name both hold the same
        // generated value. Only priceAmount is taken from the model, and quantity is fixed at 1.
        // For example, three ItemInfoModel entries give three items, and cartSummary.totalItems
        // below becomes 3. The same mapping is repeated in most methods that follow.
        val eventItems = cartItems.map {  model->
            val suid = UniqueIdGenerator.generate()
            ProductListItem(
                SKU = suid,
                name = suid,
                priceTotal = model.priceAmount,
                quantity = 1
            )

        }
        // The selected methods go into ShippingDetails.methods and are then wrapped once more in
        // ShippingContainer, which is the type that CommerceDetails.shipping receives.
        val shippingDetail = ShippingDetails(methods = selectedShippingMethods)
        val shippingData  =ShippingContainer( shipping = shippingDetail)

        // orderNumber is nullable in the failure methods, so orderId may be null here, whereas
        // trackOrderConfirmation requires a non-null order number.
        val orderDetails = OrderDetails(
            orderId = orderNumber,
            shippingAmount = shippingAmount,
            taxAmount = taxAmount,
            paymentIds = paymentTransactions
        )

        // The single ErrorInfo is wrapped in a one-element list and ends up under
        // cartSummary.error, not in the event metadata.
        val errorInfo = listOf(
            ErrorInfo(
                location = errorLocation,
                message = errorMessage,
                type = errorType
            )
        )

        // This error payload holds shipping, order and cart summary but no patient details;
        // trackOrderConfirmation is the only method that adds those.
        val eventDetails = CommerceDetails(
            shipping = shippingData,
            order = orderDetails,
            cartSummary = CartSummary(
                totalItems = eventItems.size,
                error = errorInfo
            )
        )

        // The three confirmation-failure methods fill environment with
        // environment.name.lowercase() and build with the bare string "3.1.15". For example,
        // Environment2.STG2 is sent as "stg2" here, but as "stage" with a build of "Pharmacy.stage
        // 3.1.15 (505530)" in trackOrderConfirmation.
        val event = AnalyticsEvent2(
            metadata = EventMetadata(
                environment = environment.name.lowercase(),
                build = "3.1.15",
                screen = PharmacyScreen.RX_CHECKOUT_CONFIRMATION_FAILURE.screenName,
                store = StoreInfo(storeId),
                eventCategory = "error",
                eventType = AnalyticsEvent.ORDER_CONFIRMATION_FAILURE.eventName,
                userLoggedIn = sessionManager.getUserStatus()
            ),
            eventItems = eventItems,
            eventDetails = eventDetails
        )

        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        // With a caller function, the handles list from Edge.sendEvent's callback is passed straight through.
        // Without one, Edge.sendEvent is given null rather than an empty lambda. Every commerce method below
        // repeats this if/else.
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }
    }
    /**
     * Chooses the screen from the button itself. EMPTY_PATIENT_ADD_PATIENT_BUTTON is recorded on
     * PATIENTS and every other AnalyticsEvent on HOME, then trackButtonClick sends a
     * BUTTON_CLICKED event through trackEvent.
     */
    fun trackButtonDefaultScreen(buttonType: AnalyticsEvent,
                                 function: ((List<Any?>) -> Unit)? = null){

        val screen = when(buttonType){
            AnalyticsEvent.EMPTY_PATIENT_ADD_PATIENT_BUTTON-> PharmacyScreen.PATIENTS
            else->PharmacyScreen.HOME
        }
        trackButtonClick(buttonType,
            screenName = screen,
            function = function)
    }

    /**
     * Sends the purchase event for a successful order. With multiple false the event type is
     * ORDER_CONFIRMATION_SUCCESS; with true it is ORDER_CONFIRMATION_MULTIPLE_SUCCESS. Every other
     * field is built the same way in both cases.
     */
    fun trackOrderConfirmation(
        cartItems: List<ItemInfoModel>,
        orderNumber: String,
        shippingAmount: Double,
        taxAmount: Double,
        paymentTransactions: List<Any?>,
        selectedShippingMethods:List<String>,
        storeId: String?,
        environment: Environment2,
        multiple:Boolean = false,
        function: ((List<Any?>) -> Unit)? = null
    ) {
        // The four non-production environments map to "stage" and PROD maps to "production".
        // Because this when is used as a value and has no else branch, a new Environment2 value
        // will not compile until it is mapped here and in each copy of this block below.
        val bundle = when (environment) {
            Environment2.TST, Environment2.STG, Environment2.STG2, Environment2.STG4 -> "stage"
            Environment2.PROD  -> "production"}
        // For example, Environment2.TST gives "Pharmacy.stage 3.1.15 (505530)", which becomes
        // metadata.build; PROD gives the same string with "production" in place of "stage".
        val appVersion = "Pharmacy.$bundle 3.1.15 (505530)"

        val eventItems = cartItems.map {  model->
            val suid = UniqueIdGenerator.generate()
            ProductListItem(
                SKU = suid,
                name = suid,
                priceTotal = model.priceAmount,
                quantity = 1
            )

        }
        val shippingDetail = ShippingDetails(methods = selectedShippingMethods)
        val shippingData  =ShippingContainer( shipping = shippingDetail)

        val orderDetails = OrderDetails(
            orderId = orderNumber,
            shippingAmount = shippingAmount,
            taxAmount = taxAmount,
            paymentIds = paymentTransactions
        )
        // patientCount is fixed at 1 and patientId is filled from orderNumber, so every
        // confirmation reports a single patient whose id equals the order id.
        val patient  = PatientDetails(
            patientCount = 1,
            patientId = orderNumber
        )
        // Unlike the three failure methods, cartSummary here carries only the item count and no
        // error list.
        val eventDetails = CommerceDetails(
            shipping = shippingData,
            order = orderDetails,
            patient = patient,
            cartSummary = CartSummary(totalItems = eventItems.size)
        )

        val eventCode = if(multiple)
            AnalyticsEvent.ORDER_CONFIRMATION_MULTIPLE_SUCCESS
        else
            AnalyticsEvent.ORDER_CONFIRMATION_SUCCESS

        // eventCategory comes from EventType.PURCHASE.value rather than a literal, and screen is
        // the success screen's screenName. The rest of the metadata uses the bundle and appVersion
        // values built above.
        val event = AnalyticsEvent2(
            metadata = EventMetadata(
                environment = bundle,
                build = appVersion,
                screen = PharmacyScreen.RX_CHECKOUT_CONFIRMATION_SUCCESS.screenName,
                store = StoreInfo(storeId),
                eventCategory = EventType.PURCHASE.value,
                eventType =    eventCode.eventName,
                userLoggedIn = sessionManager.getUserStatus()
            ),
            eventItems = eventItems,
            eventDetails = eventDetails
        )


        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }

    }
    /**
     * Add to Cart tracking
     */
    fun trackAddToCart(addedItem: ItemInfoModel, currentStoreId: String, currentEnv:Environment2,function: ((List<Any?>) -> Unit)? = null) {
        val cfg = ServerEnvironmentConfig(currentEnv)

        val bundle = when (currentEnv) {
            Environment2.TST, Environment2.STG, Environment2.STG2, Environment2.STG4 -> "stage"
            Environment2.PROD  -> "production"}
        val appVersion = "Pharmacy.$bundle 3.1.15 (505530)"
        // Create items
        val uid = UniqueIdGenerator.generate()
        // Only the added item is listed, so totalItems below is 1 however many items the cart
        // already holds.
        val items =
        listOf(ProductListItem(
            SKU = uid,
            name = uid,
            priceTotal = addedItem.priceAmount,
            quantity = 1
        ))

        // screen, eventCategory and eventType are literal strings here, not PharmacyScreen or
        // AnalyticsEvent values, so renaming those types does not change what this event sends.
        val metadata = EventMetadata(
            environment = bundle,
            userLoggedIn = sessionManager.getUserStatus(),
            build = appVersion,
            screen = "rx_checkout_cart",
            store = StoreInfo(currentStoreId),
            eventCategory = "add_to_cart",
            eventType = "medication_added_rx_checkout_cart",

        )
        val cartSummary = CartSummary(
            totalItems = items.size
        )

        // cartAdd with a count of 1 marks this as an add. trackCartCancelled and trackItemRemoved
        // use cartRemove instead, and trackPatientsAdded uses cartView, each with the same count
        // of 1.
        val eventDetails = CommerceDetails(
            cartAdd  = CartAction(cartItemCount = 1),
            cartSummary = cartSummary,
        )

        val event = AnalyticsEvent2(
            metadata = metadata,
            eventItems = items,
            eventDetails = eventDetails
        )

        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }
    }

    /**
     * Records a payment being added on the payment screen. Both payment option lists are sent
     * empty, so the event carries only the cart items, their count and the metadata.
     */
    fun trackPaymentAdded(cartItems:List<ItemInfoModel>,
                          storeId: String?,
                          currentEnv:Environment2,
                          function: ((List<Any?>) -> Unit)? = null
    ) {

        val bundle = when (currentEnv) {
            Environment2.TST, Environment2.STG, Environment2.STG2, Environment2.STG4 -> "stage"
            Environment2.PROD  -> "production"}
        val appVersion = "Pharmacy.$bundle 3.1.15 (505530)"

        val eventItems = cartItems.map {  model->
            val suid = UniqueIdGenerator.generate()
            ProductListItem(
                SKU = suid,
                name = suid,
                priceTotal = model.priceAmount,
                quantity = 1
            )

        }
        // The category customer_input and the type user_add_payment_rx_checkout_payment are what
        // set this apart from the other payment-screen events, which share the screen
        // rx_checkout_payment.
        val metadata = EventMetadata(
            environment = bundle,
            userLoggedIn = sessionManager.getUserStatus(),
            build = appVersion,
            screen = "rx_checkout_payment",
            store = StoreInfo(storeId),
            eventCategory = "customer_input",
            eventType = "user_add_payment_rx_checkout_payment"
        )


        // ✅ Create payment data
        val paymentOptions = PaymentOptions(
            paymentOptionsAvailable = emptyList(),
            paymentOptionSelected  = emptyList()
        )

        // OrderDetails here sets only paymentInfo; orderId, shippingAmount, taxAmount and
        // paymentIds are left at the defaults OrderDetails declares.
        val orderDetails = OrderDetails(
            paymentInfo = PaymentInfo(paymentOptions = paymentOptions)
        )

        val cartSummary = CartSummary(
            totalItems = eventItems.size
        )

        val eventDetails = CommerceDetails(
            order = orderDetails,
            cartSummary = cartSummary
        )

        // ✅ Send single event with all items
        val event = AnalyticsEvent2(
            metadata = metadata,
            eventItems = eventItems,
            eventDetails = eventDetails
        )

        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }
    }

    /**
     * The banner goes in as a one-element promotions list. The eventContext is
     * BANNER_CLICKED_FROM_HOME_SCREEN whatever screenName is passed, and trackBannerTap forwards
     * here with HOME as its default screen.
     */
    fun trackBannerClicked(marketingBanner: MarketingBanner, screenName: PharmacyScreen,
                           function: ((List<Any?>) -> Unit)? = null) {
        val eventDetails = EventDetails(
            promotions = listOf(marketingBanner)
        )

        trackEvent(
            eventType = EventType.BANNER_CLICKED,
            screenName = screenName,
            eventContext = AnalyticsEvent.BANNER_CLICKED_FROM_HOME_SCREEN,
            eventDetails = eventDetails,
            function = function
        )
    }

    /**
     * Built like trackBannerClicked, but with EventType.BANNER_SCROLLED and the
     * BANNER_SCROLLED_FROM_HOME_SCREEN context. trackBannerSwipe forwards here and defaults the
     * screen to HOME.
     */
    fun trackBannerScrolled(marketingBanner: MarketingBanner, screenName: PharmacyScreen,
                            function: ((List<Any?>) -> Unit)? = null) {
        trackEvent(
            eventType = EventType.BANNER_SCROLLED,
            screenName = screenName,
            eventContext = AnalyticsEvent.BANNER_SCROLLED_FROM_HOME_SCREEN,
            eventDetails = EventDetails(
                promotions = listOf(marketingBanner),

                ),
            function = function
        )
    }

    /**
     * Sends BUTTON_CLICKED with the given context and no eventDetails. trackButtonDefaultScreen,
     * trackFeedbackButton, trackPrivacyPolicyButton and the two marketing popup button methods all
     * end here.
     */
    fun trackButtonClick(eventContext: AnalyticsEvent, screenName: PharmacyScreen,
                         function: ((List<Any?>) -> Unit)? = null) {
        trackEvent(
            eventType = EventType.BUTTON_CLICKED,
            screenName = screenName,
            eventContext = eventContext,
            function = function
        )
    }

    /**
     * Has the same shape as trackPaymentNext but the event type user_cancel_rx_checkout_payment.
     * The available and selected lists go into PaymentOptions as given, so their element types are
     * whatever the caller passes.
     */
    fun trackPaymentCancelled(cartItems: List<ItemInfoModel>,
                              availablePayments:List<Any?>,
                              selectedPayments:List<Any?>,
                              storeId: String?,
                              currentEnv: Environment2,
                              function: ((List<Any?>) -> Unit)? = null
    ) {

        // Within this method, bundle and appVersion depend only on currentEnv; storeId affects
        // nothing but StoreInfo.
        val bundle = when (currentEnv) {
            Environment2.TST, Environment2.STG, Environment2.STG2, Environment2.STG4 -> "stage"
            Environment2.PROD  -> "production"}
        val appVersion = "Pharmacy.$bundle 3.1.15 (505530)"

        // ✅ Add ALL cart items
        val eventItems = cartItems.map {  model->
            val suid = UniqueIdGenerator.generate()
            ProductListItem(
                SKU = suid,
                name = suid,
                priceTotal = model.priceAmount,
                quantity = 1
            )

        }

        // ✅ Create metadata
        val metadata = EventMetadata(
            environment = bundle,
            userLoggedIn = sessionManager.getUserStatus(),
            build = appVersion,
            screen = "rx_checkout_payment" ,
            store = StoreInfo(storeId),
            eventCategory = "customer_input",
            eventType = "user_cancel_rx_checkout_payment"
        )

        // ✅ Create payment data
        val paymentOptions = PaymentOptions(
            paymentOptionsAvailable = availablePayments,
            paymentOptionSelected  = selectedPayments
        )

        // The payment lists reach the event only through order.paymentInfo.paymentOptions. No
        // order id or amounts are set on this screen.
        val orderDetails = OrderDetails(
            paymentInfo = PaymentInfo(paymentOptions = paymentOptions)
        )

        val cartSummary = CartSummary(
            totalItems = eventItems.size
        )

        val eventDetails = CommerceDetails(
            order = orderDetails,
            cartSummary = cartSummary
        )

        // ✅ Send single event with all items
        val event = AnalyticsEvent2(
            metadata = metadata,
            eventItems = eventItems,
            eventDetails = eventDetails
        )

        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }
    }

    /**
     * Generic impression tracking
     */
    fun trackImpression(
        eventContext: AnalyticsEvent,
        screenName: PharmacyScreen,
        buttonLabel: String,
        buttonName: ButtonName,
        function: ((List<Any?>) -> Unit)? = null
    ) {

        // Builds exactly one impression entry with status DISPLAYED and type ELEMENT. buttonLabel
        // is stored as given, while buttonName contributes only its value.
        val eventDetails = EventDetails(
            impressions = ImpressionList(
                list = listOf(
                    ImpressionItem(
                        status = ImpressionStatus.DISPLAYED.value,
                        label = buttonLabel,
                        name = buttonName.value,
                        type = ImpressionType.ELEMENT.value
                    )

                )
            )
        )

        // The caller's eventContext becomes the event's context under EventType.IMPRESSION, so the
        // same AnalyticsEvent can be sent as an impression here and as a click through
        // trackButtonClick.
        trackEvent(
            eventType = EventType.IMPRESSION,
            screenName = screenName,
            eventContext = eventContext,
            eventDetails = eventDetails,
            function = function
        )
    }

    /**
     * Builds the same payload as trackCheckoutError, with items, shipping, order and the
     * one-element error list. It differs only in eventCategory customer_input and the
     * USER_CANCEL_RX_CHECKOUT_CONFIRMATION_FAILURE event type.
     */
    fun trackConfirmationCancelFailed(
        cartItems: List<ItemInfoModel>,
        orderNumber: String?,
        shippingAmount: Double,
        taxAmount: Double,
        paymentTransactions: List<Any?>,
        selectedShippingMethods: List<String>,
        errorLocation: String,
        errorMessage: String,
        errorType: String,
        storeId: String?,
        environment: Environment2,
        function: ((List<Any?>) -> Unit)? = null
    ) {
        val eventItems = cartItems.map {  model->
            val suid = UniqueIdGenerator.generate()
            ProductListItem(
                SKU = suid,
                name = suid,
                priceTotal = model.priceAmount,
                quantity = 1
            )

        }
        val shippingDetail = ShippingDetails(methods = selectedShippingMethods)
        val shippingData  =ShippingContainer( shipping = shippingDetail)

        val orderDetails = OrderDetails(
            orderId = orderNumber,
            shippingAmount = shippingAmount,
            taxAmount = taxAmount,
            paymentIds = paymentTransactions
        )

        val errorInfo = listOf(
            ErrorInfo(
                location = errorLocation,
                message = errorMessage,
                type = errorType
            )
        )

        val eventDetails = CommerceDetails(
            shipping = shippingData,
            order = orderDetails,
            cartSummary = CartSummary(
                totalItems = eventItems.size,
                error = errorInfo
            )
        )

        val event = AnalyticsEvent2(
            metadata = EventMetadata(
                environment = environment.name.lowercase(),
                build = "3.1.15",
                screen = PharmacyScreen.RX_CHECKOUT_CONFIRMATION_FAILURE.screenName,
                store = StoreInfo(storeId),
                eventCategory = "customer_input",
                eventType = AnalyticsEvent.USER_CANCEL_RX_CHECKOUT_CONFIRMATION_FAILURE.eventName,
                userLoggedIn = sessionManager.getUserStatus()
            ),
            eventItems = eventItems,
            eventDetails = eventDetails
        )


        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }

    }

    /**
     * Cart cancelled tracking
     */
    fun trackCartCancelled(currentItems:List<ItemInfoModel>,
                           currentStoreId: String,
                           currentEnv: Environment2,function: ((List<Any?>) -> Unit)? = null) {
        val cfg = ServerEnvironmentConfig(currentEnv)
        val bundle = when (currentEnv) {
            Environment2.TST, Environment2.STG, Environment2.STG2, Environment2.STG4 -> "stage"
            Environment2.PROD  -> "production"}
        val appVersion = "Pharmacy.$bundle 3.1.15 (505530)"

        // Every current item is listed, so totalItems equals currentItems.size. An empty list
        // still sends an event, with no items and totalItems 0.
        val eventItems = currentItems.map {  model->
            val suid = UniqueIdGenerator.generate()
            ProductListItem(
                SKU = suid,
                name = suid,
                priceTotal = model.priceAmount,
                quantity = 1
            )

        }

        val metadata = EventMetadata(
            environment = bundle,
            userLoggedIn = sessionManager.getUserStatus(),
            build = appVersion,
            screen = "rx_checkout_cart",
            store = StoreInfo(currentStoreId),
            eventCategory = "customer_input",
            eventType = "user_cancel_rx_checkout_cart"
        )

        // cartRemove carries a count of 1 whatever the size of currentItems, so a cancel with five
        // items still reports 1.
        val eventDetails = CommerceDetails(
            cartRemove  = CartAction(cartItemCount = 1),
            cartSummary = CartSummary(totalItems = eventItems.size)
        )

        val event = AnalyticsEvent2(
            metadata = metadata,
            eventItems = eventItems,
            eventDetails = eventDetails
        )

        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }
    }

    /**
     * A third copy of the confirmation-failure payload. Only the
     * USER_TRY_AGAIN_RX_CHECKOUT_CONFIRMATION_FAILURE event type sets it apart from
     * trackConfirmationCancelFailed; the category customer_input and the failure screen are the
     * same.
     */
    fun trackTryAgainFailed(
        cartItems: List<ItemInfoModel>,
        orderNumber: String?,
        shippingAmount: Double,
        taxAmount: Double,
        paymentTransactions: List<Any?>,
        selectedShippingMethods: List<String>,
        errorLocation: String,
        errorMessage: String,
        errorType: String,
        storeId: String?,
        environment: Environment2,
        function: ((List<Any?>) -> Unit)? = null
    ) {
        val eventItems = cartItems.map {  model->
            val suid = UniqueIdGenerator.generate()
            ProductListItem(
                SKU = suid,
                name = suid,
                priceTotal = model.priceAmount,
                quantity = 1
            )

        }
        val shippingDetail = ShippingDetails(methods = selectedShippingMethods)
        val shippingData  =ShippingContainer( shipping = shippingDetail)

        val orderDetails = OrderDetails(
            orderId = orderNumber,
            shippingAmount = shippingAmount,
            taxAmount = taxAmount,
            paymentIds = paymentTransactions
        )

        val errorInfo = listOf(
            ErrorInfo(
                location = errorLocation,
                message = errorMessage,
                type = errorType
            )
        )

        val eventDetails = CommerceDetails(
            shipping = shippingData,
            order = orderDetails,
            cartSummary = CartSummary(
                totalItems = eventItems.size,
                error = errorInfo
            )
        )

        val event = AnalyticsEvent2(
            metadata = EventMetadata(
                environment = environment.name.lowercase(),
                build = "3.1.15",
                screen = PharmacyScreen.RX_CHECKOUT_CONFIRMATION_FAILURE.screenName,
                store = StoreInfo(storeId),
                eventCategory = "customer_input",
                eventType = AnalyticsEvent.USER_TRY_AGAIN_RX_CHECKOUT_CONFIRMATION_FAILURE.eventName,
                userLoggedIn = sessionManager.getUserStatus()
            ),
            eventItems = eventItems,
            eventDetails = eventDetails
        )


        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }

    }

    /**
     * Cart next button tracking
     */
    fun trackCartNext(
        currentItems:List<ItemInfoModel>,
        currentStoreId: String,
        currentEnv: Environment2,function: ((List<Any?>) -> Unit)? = null) {
        val cfg = ServerEnvironmentConfig(currentEnv) 

        val bundle = when (currentEnv) {
            Environment2.TST, Environment2.STG, Environment2.STG2, Environment2.STG4 -> "stage"
            Environment2.PROD  -> "production"}
        val appVersion = "Pharmacy.$bundle 3.1.15 (505530)"

        val eventItems = currentItems.map {  model->
            val suid = UniqueIdGenerator.generate()
            ProductListItem(
                SKU = suid,
                name = suid,
                priceTotal = model.priceAmount,
                quantity = 1
            )

        }

        // The screen rx_checkout_cart with type user_next_rx_checkout_cart separates this event
        // from the add, remove and cancel events sent from the same cart screen.
        val metadata = EventMetadata(
            environment = bundle,
            userLoggedIn = sessionManager.getUserStatus(),
            build = appVersion,
            screen = "rx_checkout_cart",
            store = StoreInfo(currentStoreId),
            eventCategory = "customer_input",
            eventType = "user_next_rx_checkout_cart"
        )

        // No cart action, shipping or order data is attached, so the event holds only the items
        // and their count.
        val eventDetails = CommerceDetails(
            cartSummary = CartSummary(totalItems = eventItems.size)
        )

        val event = AnalyticsEvent2(
            metadata = metadata,
            eventItems = eventItems,
            eventDetails = eventDetails
        )

        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }
    }

    /**
     * Payment method selected tracking
     */
    fun trackPaymentNext(
        cartItems: List<ItemInfoModel>,
        availablePayments: List<Any?>,
        selectedPayments:List<Any?>,
        storeId:String?,
        currentEnv: Environment2,function: ((List<Any?>) -> Unit)? = null) {

        // The same environment mapping as in the other commerce methods, kept as a separate copy
        // that must be changed together with the others.
        val bundle = when (currentEnv) {
            Environment2.TST, Environment2.STG, Environment2.STG2, Environment2.STG4 -> "stage"
            Environment2.PROD  -> "production"}
        val appVersion = "Pharmacy.$bundle 3.1.15 (505530)"

        // ✅ Convert items to eventItems format
        val eventItems = cartItems.map {  model->
            val suid = UniqueIdGenerator.generate()
            ProductListItem(
                SKU = suid,
                name = suid,
                priceTotal = model.priceAmount,
                quantity = 1
            )

        }

        // ✅ Create metadata
        val metadata = EventMetadata(
            environment = bundle,
            userLoggedIn = sessionManager.getUserStatus(),
            build = appVersion,
            screen = "rx_checkout_payment",
            store = StoreInfo(storeId),
            eventCategory = "customer_input",
            eventType = "user_next_rx_checkout_payment"
        )

        // ✅ Create payment data
        val paymentOptions = PaymentOptions(
            paymentOptionsAvailable = availablePayments,
            paymentOptionSelected  = selectedPayments
        )

        // As in trackPaymentCancelled, the caller's available and selected lists are sent
        // unchanged; only the metadata event type differs.
        val orderDetails = OrderDetails(
            paymentInfo = PaymentInfo(paymentOptions = paymentOptions)
        )

        val cartSummary = CartSummary(
            totalItems = eventItems.size
        )

        val eventDetails = CommerceDetails(
            order = orderDetails,
            cartSummary = cartSummary
        )

        // ✅ Send single event with all items
        val event = AnalyticsEvent2(
            metadata = metadata,
            eventItems = eventItems,
            eventDetails = eventDetails
        )

        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }
    }

    /**
     * Cart patients tracking
     */
    fun trackPatientsAdded(cartPatients:List<CartPatients>,
                           storeId: String?,
                           currentEnv: Environment2,function: ((List<Any?>) -> Unit)? = null) {
        val cfg = ServerEnvironmentConfig(currentEnv)
        val bundle = when (currentEnv) {
            Environment2.TST, Environment2.STG, Environment2.STG2, Environment2.STG4 -> "stage"
            Environment2.PROD  -> "production"}
        val appVersion = "Pharmacy.$bundle 3.1.15 (505530)"

       // Flattens the items of all patients into one list in patient order. For example, two
       // patients holding 3 and 2 items give 5 eventItems and totalItems 5. A patient with an
       // empty itemList adds nothing, and an empty cartPatients gives an empty list.
       val eventItems = buildList {
           cartPatients.forEach { it->

               val tmp = it.itemList.map {  model->
                   val suid = UniqueIdGenerator.generate()
                   ProductListItem(
                       SKU = suid,
                       name = suid,
                       priceTotal = model.priceAmount,
                       quantity = 1
                   )

               }

               addAll(tmp)
           }
        }

        // No eventCategory or eventType is set, so both take EventMetadata's defaults.
        val metadata = EventMetadata(
            environment = bundle,
            userLoggedIn = sessionManager.getUserStatus(),
            build = appVersion,
            screen = "rx_checkout_cart",
            store = StoreInfo(storeId)
        )

        // cartView with a count of 1 is what marks this event, whatever the number of patients or
        // items.
        val eventDetails = CommerceDetails(
            cartView = CartAction(cartItemCount = 1),
            cartSummary = CartSummary(totalItems = eventItems.size)
        )

        val event = AnalyticsEvent2(
            metadata = metadata,
            eventItems = eventItems,
            eventDetails = eventDetails
        )

        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }
    }

    /**
     * Counseling cancelled tracking
     */
    fun trackCounselingCancelled(cartItems:List<ItemInfoModel>,
                                 signatureMethod: String,
                                 userAttestationAccepted:Boolean,
                                 storeId: String?,
                                 currentEnv: Environment2,function: ((List<Any?>) -> Unit)? = null) {

        val bundle = when (currentEnv) {
            Environment2.TST, Environment2.STG, Environment2.STG2, Environment2.STG4 -> "stage"
            Environment2.PROD  -> "production"}
        val appVersion = "Pharmacy.$bundle 3.1.15 (505530)"

        // ✅ Convert items to eventItems format
        val eventItems = cartItems.map {  model->
            val suid = UniqueIdGenerator.generate()
            ProductListItem(
                SKU = suid,
                name = suid,
                priceTotal = model.priceAmount,
                quantity = 1
            )

        }

        // ✅ Create metadata
        val metadata = EventMetadata(
            environment = bundle,
            userLoggedIn = sessionManager.getUserStatus(),
            build = appVersion,
            screen = "rx_checkout_counseling",
            store = StoreInfo(storeId),
            eventCategory = "customer_input",
            eventType = "user_cancel_rx_checkout_counseling"
        )

        // ✅ Create counseling data
        val counselingSignature = CounselingSignature(
            method = signatureMethod,
            userAttestation = userAttestationAccepted
        )

        // The counseling signature sits inside CartSummary, not at the CommerceDetails level. The
        // method string and the attestation flag are passed through unchanged.
        val cartSummary = CartSummary(
            totalItems = eventItems.size,
            counseling = counselingSignature
        )

        // CommerceDetails here carries only the cart summary, so counseling events hold no
        // shipping, order or cart-action data.
        val eventDetails = CommerceDetails(
            cartSummary = cartSummary
        )

        // ✅ Send single event with all items
        val event = AnalyticsEvent2(
            metadata = metadata,
            eventItems = eventItems,
            eventDetails = eventDetails
        )

        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }
    }

    /**
     * Payment screen tracking with unknown payment options
     */
    fun trackPaymentSubmittedWithUnknownOptions(
        cartItems: List<ItemInfoModel>,
        storeId:String?,
        currentEnv: Environment2,function: ((List<Any?>) -> Unit)? = null) {
        // Both payment lists become listOf("unknown"), one element each, and the rest of the work
        // is trackPaymentSubmitted unchanged, including the callback.
        trackPaymentSubmitted(cartItems, listOf("unknown"), listOf("unknown"), storeId, currentEnv, function)
    }

    /**
     * Unlike trackPaymentNext and trackPaymentCancelled, the metadata here sets no eventCategory
     * or eventType. The payment lists are otherwise handled the same way.
     */
    fun trackPaymentSubmitted(
        cartItems: List<ItemInfoModel>,
        availablePayments: List<Any?>,
        selectedPayments:List<Any?>,
        storeId:String?,
        currentEnv: Environment2,function: ((List<Any?>) -> Unit)? = null) {

        val bundle = when (currentEnv) {
            Environment2.TST, Environment2.STG, Environment2.STG2, Environment2.STG4 -> "stage"
            Environment2.PROD  -> "production"}
        val appVersion = "Pharmacy.$bundle 3.1.15 (505530)"

        // ✅ Convert items to eventItems format
        val eventItems = cartItems.map {  model->
            val suid = UniqueIdGenerator.generate()
            ProductListItem(
                SKU = suid,
                name = suid,
                priceTotal = model.priceAmount,
                quantity = 1
            )

        }

        // ✅ Create metadata
        val metadata = EventMetadata(
            environment = bundle,
            userLoggedIn = sessionManager.getUserStatus(),
            build = appVersion,
            screen = "rx_checkout_payment",
            store = StoreInfo(storeId)
        )

        // ✅ Create payment data
        val paymentOptions = PaymentOptions(
            paymentOptionsAvailable = availablePayments,
            paymentOptionSelected  = selectedPayments
        )

        val orderDetails = OrderDetails(
            paymentInfo = PaymentInfo(paymentOptions = paymentOptions)
        )

        val cartSummary = CartSummary(
            totalItems = eventItems.size
        )

        val eventDetails = CommerceDetails(
            order = orderDetails,
            cartSummary = cartSummary
        )

        // ✅ Send single event with all items
        val event = AnalyticsEvent2(
            metadata = metadata,
            eventItems = eventItems,
            eventDetails = eventDetails
        )

        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }
    }
    /**
     * Counseling next tracking
     */
    fun trackCounselingNext(
        cartItems:List<ItemInfoModel>,
        signatureMethod: String,
        userAttestationAccepted:Boolean,
        storeId: String?,
        currentEnv: Environment2,
        function: ((List<Any?>) -> Unit)? = null) {

        val bundle = when (currentEnv) {
            Environment2.TST, Environment2.STG, Environment2.STG2, Environment2.STG4 -> "stage"
            Environment2.PROD  -> "production"}
        val appVersion = "Pharmacy.$bundle 3.1.15 (505530)"

        // ✅ Convert items to eventItems format
        val eventItems = cartItems.map {  model->
            val suid = UniqueIdGenerator.generate()
            ProductListItem(
                SKU = suid,
                name = suid,
                priceTotal = model.priceAmount,
                quantity = 1
            )

        }

        // ✅ Create metadata
        val metadata = EventMetadata(
            environment = bundle,
            userLoggedIn = sessionManager.getUserStatus(),
            build = appVersion,
            screen = "rx_checkout_counseling",
            store = StoreInfo(storeId),
            eventCategory = "customer_input",
            eventType = "user_next_rx_checkout_counseling"
        )
        // The signature is built the same way as in trackCounselingCancelled and
        // trackCounselingSubmitted, so all three counseling events record the same fields.
        val counselingSignature = CounselingSignature(
            method = signatureMethod,
            userAttestation = userAttestationAccepted
        )

        // Named arguments let counseling come before totalItems here. Only the metadata event type
        // user_next_rx_checkout_counseling separates this event from the cancel event.
        val cartSummary = CartSummary(
           counseling =  counselingSignature,
            totalItems = eventItems.size
        )

        val eventDetails = CommerceDetails(
            cartSummary = cartSummary
        )

        // ✅ Send single event with all items
        val event = AnalyticsEvent2(
            metadata = metadata,
            eventItems = eventItems,
            eventDetails = eventDetails
        )

        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }

    }




    /**
     * This is the shared path for the simple events. It builds an EventRecord with the login
     * status read at call time, logs a "send" line, and hands the built event to Edge.sendEvent.
     */
    fun trackEvent(
        eventType: EventType,
        screenName: PharmacyScreen,
        eventContext: AnalyticsEvent? = null,
        eventDetails: EventDetails? = null,
        function: ((List<Any?>) -> Unit)? = null
    ) {
        // eventType is stored as the EventType itself and eventContext may be null. screenName is
        // reduced to its screenName string before it is stored.
        val event = EventRecord(
            eventType = eventType,
            screenName = screenName.screenName,
            eventContext = eventContext,
            userStatus = sessionManager.getUserStatus(),
            eventDetails = eventDetails
        )

        val e = ExperienceEvent.Builder().setXdmSchema(event).build()
        // This line logs before the send. The second log, inside the callback, runs only when Edge
        // invokes it, and reports how many handles came back.
        Log.d(
            "PelvenoAnalytics",
            "send event=${eventType.value} context=${eventContext?.eventName} " +
                "screen=${screenName.screenName}"
        )
        // A lambda is passed here every time, unlike the commerce methods, so the sent log runs
        // even when function is null.
        Edge.sendEvent(e) { handles ->
            Log.d(
                "PelvenoAnalytics",
                "sent event=${eventType.value} context=${eventContext?.eventName} " +
                    "screen=${screenName.screenName} handles=${handles.size}"
            )
            // The caller's callback runs after the sent log and gets the same handles list. It is
            // skipped when no function was given.
            function?.invoke(handles)
        }
    }

    /**
     * Counseling form submitted tracking
     */
    fun trackCounselingSubmitted(
        cartItems:List<ItemInfoModel>,
        signatureMethod: String,
        userAttestationAccepted:Boolean,
        storeId: String?,
        currentEnv: Environment2,
        function: ((List<Any?>) -> Unit)? = null){

        val bundle = when (currentEnv) {
            Environment2.TST, Environment2.STG, Environment2.STG2, Environment2.STG4 -> "stage"
            Environment2.PROD  -> "production"}
        val appVersion = "Pharmacy.$bundle 3.1.15 (505530)"

        // ✅ Convert items to eventItems format
        val eventItems = cartItems.map {  model->
            val suid = UniqueIdGenerator.generate()
            ProductListItem(
                SKU = suid,
                name = suid,
                priceTotal = model.priceAmount,
                quantity = 1
            )

        }

        // ✅ Create metadata
        val metadata = EventMetadata(
            environment = bundle,
            userLoggedIn = sessionManager.getUserStatus(),
            build = appVersion,
            screen = "rx_checkout_counseling",
            store = StoreInfo(storeId)
        )

        // Built like trackCounselingNext except that the metadata carries no eventCategory or
        // eventType.
        val counselingSignature = CounselingSignature(
            method = signatureMethod,
            userAttestation = userAttestationAccepted
        )

        val cartSummary = CartSummary(
            counseling =  counselingSignature,
            totalItems = eventItems.size
        )

        // As in the other counseling methods, the event details hold only the summary with its
        // counseling signature.
        val eventDetails = CommerceDetails(
            cartSummary = cartSummary
        )



        // ✅ Send single event with all items
        val event = AnalyticsEvent2(
            metadata = metadata,
            eventItems = eventItems,
            eventDetails = eventDetails
        )

        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }
    }

    /**
     * Popup shown tracking
     */
    fun trackPopupShown(screenName: PharmacyScreen,
                        function: ((List<Any?>) -> Unit)? = null) {
        // Sends POPUP_SHOWN with neither a context nor details. trackMarketingPopupShown forwards
        // here with HOME as its default screen.
        trackEvent(
            eventType = EventType.POPUP_SHOWN,
            screenName = screenName,
            function = function
        )
    }

    /**
     * Defaults to HOME, but a caller can pass any screen; the context is fixed to
     * FEEDBACK_BUTTON_CLICKED.
     */
    fun trackFeedbackButton(screenName: PharmacyScreen = PharmacyScreen.HOME,
                            function: ((List<Any?>) -> Unit)? = null) {
        trackButtonClick(AnalyticsEvent.FEEDBACK_BUTTON_CLICKED, screenName, function)
    }

    /**
     * The screen is fixed to SETTINGS, and the caller can supply only the callback.
     */
    fun trackPrivacyPolicyButton(function: ((List<Any?>) -> Unit)? = null) {
        trackButtonClick(AnalyticsEvent.PRIVACY_POLICY_BUTTON_CLICKED, PharmacyScreen.SETTINGS, function)
    }


    /**
     * Fulfillment cancelled tracking
     */
    fun trackFulfillmentCancelled(
        cartItems: List<ItemInfoModel>,
        storeId: String?,
        currentEnv:Environment2,function: ((List<Any?>) -> Unit)? = null) {

        // The same environment mapping, used both as metadata.environment and inside appVersion.
        val bundle = when (currentEnv) {
            Environment2.TST, Environment2.STG, Environment2.STG2, Environment2.STG4 -> "stage"
            Environment2.PROD  -> "production"}
        val appVersion = "Pharmacy.$bundle 3.1.15 (505530)"

        // ✅ Add ALL cart items
        val eventItems = cartItems.map {  model->
            val suid = UniqueIdGenerator.generate()
            ProductListItem(
                SKU = suid,
                name = suid,
                priceTotal = model.priceAmount,
                quantity = 1
            )

        }

        // ✅ Create metadata
        val metadata = EventMetadata(
            environment = bundle,
            userLoggedIn = sessionManager.getUserStatus(),
            build = appVersion,
            screen = "rx_checkout_fulfillment" ,
            store = StoreInfo(storeId),
            eventCategory = "customer_input",
            eventType = "user_cancel_rx_checkout_fulfillment"
        )

        // ✅ Create shipping data
        val shippingData = ShippingContainer(
            shipping = ShippingDetails(
                availableMethods =  listOf(
                    "delivery",
                    "in-store_pickup",
                    "curbside_pickup",
                    "drive-thru_pickup"
                ),
            )
        )

        // The summary counts every cart item. The four fixed strings placed in availableMethods
        // above are the event's only shipping data, and no selected method is recorded.
        val cartSummary = CartSummary(
            totalItems = eventItems.size
        )

        // shipping carries the fixed list of four available methods, and the event has no order or
        // payment data.
        val eventDetails = CommerceDetails(
            shipping = shippingData,
            cartSummary = cartSummary
        )

        // ✅ Send single event with all items
        val event = AnalyticsEvent2(
            metadata = metadata,
            eventItems = eventItems,
            eventDetails = eventDetails
        )

        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }
    }

    /**
     * eventItems are built from remainingItems. For example, with three items before the removal
     * and two in remainingItems, the event lists two items and totalItems is 2.
     */
    fun trackItemRemoved(removedItem: ItemInfoModel,
                         remainingItems:List<ItemInfoModel>,
                         currentStoreId: String,
                         currentEnv:Environment2, function: ((List<Any?>) -> Unit)? = null) {
        val cfg = ServerEnvironmentConfig(currentEnv)

        val bundle = when (currentEnv) {
            Environment2.TST, Environment2.STG, Environment2.STG2, Environment2.STG4 -> "stage"
            Environment2.PROD  -> "production"}
        val appVersion = "Pharmacy.$bundle 3.1.15 (505530)"



        // ✅ Add ALL remaining items
        val eventItems = remainingItems.map {  model->
            val suid = UniqueIdGenerator.generate()
            ProductListItem(
                SKU = suid,
                name = suid,
                priceTotal = model.priceAmount,
                quantity = 1
            )

        }

        // ✅ Create metadata
        val metadata = EventMetadata(
            environment = bundle,
            userLoggedIn = sessionManager.getUserStatus(),
            build = appVersion,
            screen = "rx_checkout_cart" ,
            store = StoreInfo(currentStoreId),
            eventCategory = "remove_from_cart",
            eventType = "medication_removed_rx_checkout_cart"
        )

        val cartSummary = CartSummary(
            totalItems = eventItems.size,

        )

        // cartRemove with a count of 1 matches trackCartCancelled. The category remove_from_cart
        // and the medication_removed event type set this event apart.
        val eventDetails = CommerceDetails(
            cartRemove  = CartAction(cartItemCount = 1),
            cartSummary = cartSummary
        )


        val event = AnalyticsEvent2(
            metadata = metadata,
            eventItems = eventItems,
            eventDetails = eventDetails
        )

        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }
    }

    /**
     * Sends the same four available methods as trackFulfillmentCancelled, but the metadata has no
     * category or type. The method strings are written out in two separate listOf calls, so a
     * change to one must be copied to the other.
     */
    fun trackFulfillmentSubmitted(cartItems: List<ItemInfoModel>,
                                  storeId: String?,
                                  currentEnv:Environment2,function: ((List<Any?>) -> Unit)? = null){

        val bundle = when (currentEnv) {
            Environment2.TST, Environment2.STG, Environment2.STG2, Environment2.STG4 -> "stage"
            Environment2.PROD  -> "production"}
        val appVersion = "Pharmacy.$bundle 3.1.15 (505530)"

        val eventItems = cartItems.map {  model->
            val suid = UniqueIdGenerator.generate()
            ProductListItem(
                SKU = suid,
                name = suid,
                priceTotal = model.priceAmount,
                quantity = 1
            )

        }

        // ✅ Create metadata
        val metadata = EventMetadata(
            environment = bundle,
            userLoggedIn = sessionManager.getUserStatus(),
            build = appVersion,
            screen = "rx_checkout_fulfillment",
            store = StoreInfo(storeId)
        )

        val shippingData = ShippingContainer(
            shipping = ShippingDetails(
                availableMethods = listOf(
                    "delivery",
                    "in-store_pickup",
                    "curbside_pickup",
                    "drive-thru_pickup"
                ),
            )
        )

        // Shipping and the summary are the only event details; no selection and no order data are
        // sent.
        val eventDetails = CommerceDetails(
            shipping = shippingData,
            cartSummary = CartSummary(totalItems = eventItems.size)
        )

        val event = AnalyticsEvent2(
            metadata = metadata,
            eventItems = eventItems,
            eventDetails = eventDetails
        )

        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }
    }

    /**
     * Four review-screen events share this shape: this one, trackPaymentConfirmed,
     * trackPaymentEdited and trackPaymentReviewSubmitted. Each sends the selected payments with an
     * empty available list, the selected shipping methods and checkoutStep 1. This one uses the
     * type user_cancel_pay_rx_checkout_payment while its screen is rx_checkout_review.
     */
    fun trackPaymentReviewCancelled(cartItems: List<ItemInfoModel>,
                                    selectedPaymentMethods:List<Any?>,
                                    selectedShippingMethods: List<String>,
                                    storeId: String?,
                                    currentEnv: Environment2,function: ((List<Any?>) -> Unit)? = null) {
        // stage holds either "stage" or "production", the same values that bundle holds in the
        // earlier methods.
        val stage = when(currentEnv){
            Environment2.TST, Environment2.STG, Environment2.STG2, Environment2.STG4 -> "stage"
            Environment2.PROD  -> "production"
        }
        val appVersion = "Pharmacy.$stage 3.1.15 (505530)"
        val eventItems = cartItems.map {  model->
            val suid = UniqueIdGenerator.generate()
            ProductListItem(
                SKU = suid,
                name = suid,
                priceTotal = model.priceAmount,
                quantity = 1
            )

        }

        // ✅ Create metadata
        val metadata = EventMetadata(
            environment = stage,
            userLoggedIn = sessionManager.getUserStatus(),
            build = appVersion,
            screen = "rx_checkout_review"  ,
            store = StoreInfo(storeId),
            eventCategory = "customer_input",
            eventType = "user_cancel_pay_rx_checkout_payment"
        )

        // paymentOptionsAvailable is sent as an empty list and only the caller's selection is
        // reported.
        val paymentOptions = PaymentOptions(

            paymentOptionSelected = selectedPaymentMethods,
            paymentOptionsAvailable = listOf()
        )


        // Only the four review methods set checkoutStep, and each of them uses step 1.
        val checkoutStep = StepInfo(step = 1)

        val orderDetails = OrderDetails(
            paymentInfo = PaymentInfo(paymentOptions = paymentOptions)
        )

        val shippingData = ShippingContainer(
        shipping = ShippingDetails(
            methods = selectedShippingMethods
        ))

        val cartSummary = CartSummary(
            totalItems = eventItems.size
        )

        // This is the only combination here that sends order, shipping, summary and step together.
        val eventDetails = CommerceDetails(
            order = orderDetails,
            shipping = shippingData,
            cartSummary = cartSummary,
            checkoutStep = checkoutStep
        )

        // ✅ Send single event with all items
        val event = AnalyticsEvent2(
            metadata = metadata,
            eventItems = eventItems,
            eventDetails = eventDetails
        )

        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }
    }


    /**
     * Fulfillment next button tracking
     */
    fun trackFulfillmentNext(
        cartItems: List<ItemInfoModel>,
        selectedMethod:String,
        storeId: String?,
        currentEnv: Environment2,function: ((List<Any?>) -> Unit)? = null){
        // The same environment mapping under the name stage, copied into each of the four review
        // methods and into this one.
        val stage = when(currentEnv){
            Environment2.TST, Environment2.STG, Environment2.STG2, Environment2.STG4 -> "stage"
            Environment2.PROD  -> "production"
        }
        val appVersion = "Pharmacy.$stage 3.1.15 (505530)"
        val eventItems = cartItems.map {  model->
            val suid = UniqueIdGenerator.generate()
            ProductListItem(
                SKU = suid,
                name = suid,
                priceTotal = model.priceAmount,
                quantity = 1
            )

        }

        // ✅ Create metadata
        val metadata = EventMetadata(
            environment = stage,
            userLoggedIn = sessionManager.getUserStatus(),
            build = appVersion,
            screen = "rx_checkout_fulfillment"  ,
            store = StoreInfo(storeId),
            eventCategory = "customer_input",
            eventType = "user_next_rx_checkout_fulfillment"
        )

        // ✅ Create shipping data
        val shippingData = ShippingContainer(
            shipping = ShippingDetails(
                methods =  listOf(selectedMethod)
            ))

        // The single selectedMethod goes into a one-element methods list. The fulfillment cancel
        // and submit events instead send the fixed availableMethods list.
        val cartSummary = CartSummary(
            totalItems = eventItems.size
        )

        val eventDetails = CommerceDetails(
            shipping = shippingData,
            cartSummary = cartSummary
        )

        // ✅ Send single event with all items
        val event = AnalyticsEvent2(
            metadata = metadata,
            eventItems = eventItems,
            eventDetails = eventDetails
        )

        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }
    }

    /**
     * Built the same way as trackPaymentReviewCancelled; only the event type
     * user_confirm_pay_rx_checkout_payment differs.
     */
    fun trackPaymentConfirmed(cartItems: List<ItemInfoModel>,
                              selectedPaymentMethods:List<Any?>,
                              selectedShippingMethods: List<String>,
                              storeId: String?,
                              currentEnv: Environment2,
                              function: ((List<Any?>) -> Unit)? = null){
        val stage = when(currentEnv){
            Environment2.TST, Environment2.STG, Environment2.STG2, Environment2.STG4 -> "stage"
            Environment2.PROD  -> "production"
        }
        val appVersion = "Pharmacy.$stage 3.1.15 (505530)"
        val eventItems = cartItems.map {  model->
            val suid = UniqueIdGenerator.generate()
            ProductListItem(
                SKU = suid,
                name = suid,
                priceTotal = model.priceAmount,
                quantity = 1
            )

        }

        // ✅ Create metadata
        val metadata = EventMetadata(
            environment = stage,
            userLoggedIn = sessionManager.getUserStatus(),
            build = appVersion,
            screen = "rx_checkout_review"  ,
            store = StoreInfo(storeId),
            eventCategory = "customer_input",
            eventType = "user_confirm_pay_rx_checkout_payment"
        )

        val paymentOptions = PaymentOptions(

            paymentOptionSelected = selectedPaymentMethods,
            paymentOptionsAvailable = listOf()
        )


        // Step 1 again, so the confirm, cancel, edit and submit events on the review screen cannot
        // be told apart by step.
        val checkoutStep = StepInfo(step = 1)

        val orderDetails = OrderDetails(
            paymentInfo = PaymentInfo(paymentOptions = paymentOptions)
        )

        val shippingData = ShippingContainer(
            shipping = ShippingDetails(
                methods = selectedShippingMethods
            ))

        val cartSummary = CartSummary(
            totalItems = eventItems.size
        )

        val eventDetails = CommerceDetails(
            order = orderDetails,
            shipping = shippingData,
            cartSummary = cartSummary,
            checkoutStep = checkoutStep
        )

        // ✅ Send single event with all items
        val event = AnalyticsEvent2(
            metadata = metadata,
            eventItems = eventItems,
            eventDetails = eventDetails
        )

        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }
    }

    /**
     * Forwards to trackBannerClicked, adding only the HOME default for the screen.
     */
    fun trackBannerTap(marketingBanner: MarketingBanner, screenName: PharmacyScreen = PharmacyScreen.HOME
                       , function : ((List<Any?>) -> Unit)?= null) {

        trackBannerClicked(marketingBanner, screenName,function)
    }


    /**
     * Another review-screen event with the same payload shape as trackPaymentReviewCancelled; its
     * type is user_edit_rx_checkout_payment.
     */
    fun trackPaymentEdited(
        cartItems: List<ItemInfoModel>,
        selectedPaymentMethods:List<Any?>,
        selectedShippingMethods: List<String>,
        storeId: String?,
        currentEnv: Environment2,
        function: ((List<Any?>) -> Unit)? = null){
        val stage = when(currentEnv){
            Environment2.TST, Environment2.STG, Environment2.STG2, Environment2.STG4 -> "stage"
            Environment2.PROD  -> "production"
        }
        val appVersion = "Pharmacy.$stage 3.1.15 (505530)"
        val eventItems = cartItems.map {  model->
            val suid = UniqueIdGenerator.generate()
            ProductListItem(
                SKU = suid,
                name = suid,
                priceTotal = model.priceAmount,
                quantity = 1
            )

        }

        // ✅ Create metadata
        val metadata = EventMetadata(
            environment = stage,
            userLoggedIn = sessionManager.getUserStatus(),
            build = appVersion,
            screen = "rx_checkout_review"  ,
            store = StoreInfo(storeId),
            eventCategory = "customer_input",
            eventType = "user_edit_rx_checkout_payment"
        )

        val paymentOptions = PaymentOptions(

            paymentOptionSelected = selectedPaymentMethods,
            paymentOptionsAvailable = listOf()
        )

        val checkoutStep = StepInfo(step = 1)

        val orderDetails = OrderDetails(
            paymentInfo = PaymentInfo(paymentOptions = paymentOptions)
        )

        val shippingData = ShippingContainer(
            shipping = ShippingDetails(
                methods = selectedShippingMethods
            ))

        val cartSummary = CartSummary(
            totalItems = eventItems.size
        )

        val eventDetails = CommerceDetails(
            order = orderDetails,
            shipping = shippingData,
            cartSummary = cartSummary,
            checkoutStep = checkoutStep
        )

        // ✅ Send single event with all items
        val event = AnalyticsEvent2(
            metadata = metadata,
            eventItems = eventItems,
            eventDetails = eventDetails
        )

        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }
    }

    /**
     * Forwards to trackBannerScrolled with HOME as the default screen.
     */
    fun trackBannerSwipe(marketingBanner: MarketingBanner, screenName: PharmacyScreen = PharmacyScreen.HOME
    , function : ((List<Any?>) -> Unit)?= null) {

        trackBannerScrolled(marketingBanner, screenName,function)
    }


    /**
     * The fourth review-screen event. Its metadata sets no category or type, so those fields take
     * EventMetadata's defaults.
     */
    fun trackPaymentReviewSubmitted(
        cartItems: List<ItemInfoModel>,
        selectedPaymentMethods:List<Any?>,
        selectedShippingMethods: List<String>,
        storeId: String?,
        currentEnv: Environment2, function: ((List<Any?>) -> Unit)? = null){
        val stage = when(currentEnv){
            Environment2.TST, Environment2.STG, Environment2.STG2, Environment2.STG4 -> "stage"
            Environment2.PROD  -> "production"
        }
        val appVersion = "Pharmacy.$stage 3.1.15 (505530)"
        val eventItems = cartItems.map {  model->
            val suid = UniqueIdGenerator.generate()
            ProductListItem(
                SKU = suid,
                name = suid,
                priceTotal = model.priceAmount,
                quantity = 1
            )

        }

        // ✅ Create metadata
        val metadata = EventMetadata(
            environment = stage,
            userLoggedIn = sessionManager.getUserStatus(),
            build = appVersion,
            screen = "rx_checkout_review",
            store = StoreInfo(storeId)
        )

        // ✅ Create payment data
        val paymentOptions = PaymentOptions(

            paymentOptionSelected = selectedPaymentMethods,
            paymentOptionsAvailable = listOf()
        )


        val checkoutStep = StepInfo(step = 1)

        val orderDetails = OrderDetails(
            paymentInfo = PaymentInfo(paymentOptions = paymentOptions)
        )

        val shippingData = ShippingContainer(
            shipping = ShippingDetails(
                methods = selectedShippingMethods
            ))

        val cartSummary = CartSummary(
            totalItems = eventItems.size
        )

        val eventDetails = CommerceDetails(
            order = orderDetails,
            shipping = shippingData,
            cartSummary = cartSummary,
            checkoutStep = checkoutStep
        )

        // ✅ Send single event with all items
        val event = AnalyticsEvent2(
            metadata = metadata,
            eventItems = eventItems,
            eventDetails = eventDetails
        )

        val experienceEvent = ExperienceEvent.Builder().setXdmSchema(event).build()
        if (function != null) {
            Edge.sendEvent(experienceEvent) { handles -> function(handles) }
        } else {
            Edge.sendEvent(experienceEvent, null)
        }
    }


    /**
     * Sends a POPUP_SHOWN event through trackPopupShown, with no marketing-specific context or
     * details added.
     */
    fun trackMarketingPopupShown(screenName: PharmacyScreen = PharmacyScreen.HOME,
                                 function: ((List<Any?>) -> Unit)? = null) {
        trackPopupShown(screenName, function)
    }

    /**
     * Sends a BUTTON_CLICKED event with the MARKETING_POPUP_ACTION_BUTTON_CLICKED context, on HOME
     * unless another screen is given.
     */
    fun trackMarketingPopupAction(screenName: PharmacyScreen = PharmacyScreen.HOME,
                                  function: ((List<Any?>) -> Unit)? = null) {
        trackButtonClick(AnalyticsEvent.MARKETING_POPUP_ACTION_BUTTON_CLICKED, screenName, function)
    }

    /**
     * Sends a BUTTON_CLICKED event with the MARKETING_POPUP_DISMISS_BUTTON_CLICKED context, on
     * HOME unless another screen is given.
     */
    fun trackMarketingPopupDismiss(screenName: PharmacyScreen = PharmacyScreen.HOME,
                                  function: ((List<Any?>) -> Unit)? = null)  {
        trackButtonClick(AnalyticsEvent.MARKETING_POPUP_DISMISS_BUTTON_CLICKED, screenName, function)
    }

    /**
     * trackEvent takes a non-null EventType, so screen views build their EventRecord here instead.
     * eventType, eventContext and eventDetails are all null, and only the screen name and login
     * status are filled.
     */
    fun trackScreenView(screenName: PharmacyScreen, function: ((List<Any?>) -> Unit)? = null) {
        val event = EventRecord(
            eventType = null,
            screenName = screenName.screenName,
            eventContext = null,
            userStatus = sessionManager.getUserStatus(),
            eventDetails = null
        )
        val e = ExperienceEvent.Builder().setXdmSchema(event).build()
        Log.d("PelvenoAnalytics", "send screen=${screenName.screenName}")
        // As in trackEvent, a lambda is passed every time, so the sent log runs. The callback then
        // forwards the handles to function when one was given.
        Edge.sendEvent(e) { handles ->
            Log.d("PelvenoAnalytics", "sent screen=${screenName.screenName} handles=${handles.size}")
            function?.invoke(handles)
        }
    }

}
