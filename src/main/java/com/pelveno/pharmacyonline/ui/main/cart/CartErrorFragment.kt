/*
 * Shows the checkout payment-failure screen and reports what the user does there to analytics.
 * initViews reads the serialized cart, facility id and error code from the fragment arguments,
 * shows the error code, and wires the buttons and the system back press. Cancel asks for
 * confirmation and then rolls the cart back, going home only when the rollback reports LOADED; Try
 * Again and Back post a DECLINED_PAYMENT result and navigate back to card selection. cartModel is
 * set only when the arguments carry it, so every tracking call is guarded by isInitialized. The
 * view model's live data is created in initViews and torn down in onDetach.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelveno.internal.internal.AnalyticsService
import androidx.activity.OnBackPressedCallback
import com.pelveno.internal.internal.CartErrorBinding
import com.pelveno.internal.internal.CustomDialogData
import com.pelveno.internal.internal.DefaultPreferencesProvider
import com.pelveno.internal.internal.ServerEnvironment
import androidx.fragment.app.setFragmentResult
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.PaymentCardTypes
import com.pelveno.internal.internal.PaymentDetail
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.PharmacyStatementHelper
import com.pelveno.pharmacyonline.PelvenoRxApplication
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.order.DeliveryOptionType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CartErrorFragment : Hilt_CartErrorFragment<CartErrorViewModel>() {

    @Inject
    lateinit var analyticsService: AnalyticsService

    /**
     * Also sent as errorLocation in all three analytics events below.
     */
    override val screenName = PharmacyScreen.RX_CHECKOUT_CONFIRMATION_FAILURE
    override val viewModel: CartErrorViewModel by viewModels()
    /**
     * Built from the application context at construction, so it does not need the fragment to be
     * attached; it is read only for the environment ordinal during tracking.
     */
    private val appPrefs = AppPreferences(DefaultPreferencesProvider.getDefaultSharedPreferences(PelvenoRxApplication.getContext()))
    private lateinit var binding: CartErrorBinding

    /**
     * Assigned only when the CART_MODEL argument is non-empty; reading it unguarded before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var cartModel: CartHelpModel
    private var facilityId : String? = null
    /**
     * Shown on screen and sent as errorType, with "UNKNOWN" used when it is null.
     */
    private var errorCode: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // initViews reads this binding, so it must be inflated here before initViews runs.
        binding = CartErrorBinding.inflate(inflater)
        return binding.root
    }

    override fun initViews() {
        super.initViews()
        binding.root.findViewById<Toolbar>(R.id.toolbar)
            ?.title = requireActivity().getString(R.string.payment_title)

        val bundle: Bundle? = arguments
        val gson = Gson()
        val cartHelpJson: String? = bundle?.getString("CART_MODEL")
        if(!cartHelpJson.isNullOrEmpty()) {
            val cartHelpModelType = object : TypeToken<CartHelpModel?>() {}.type
            // The TypeToken carries the full generic type to Gson; malformed JSON makes fromJson
            // throw, which fails the whole initViews call.
            cartModel = gson.fromJson(cartHelpJson, cartHelpModelType)
            cartModel.cartItems.forEach { it.priceAmount }
        }

        facilityId = bundle?.getString("FACILITY_ID")
        errorCode = bundle?.getString("CART_ERROR_CODE")

        // isNullOrEmpty treats an empty code like a missing one and hides the view.
        if(!errorCode.isNullOrEmpty()) {
            binding.errorCodeTextView.text = getString(R.string.cart_error_code, errorCode)
            binding.errorCodeTextView.visibility = View.VISIBLE
        }else {
            binding.errorCodeTextView.visibility = View.GONE
        }

        if(this::cartModel.isInitialized) {
            trackPaymentFailureScreenLoad()
        }

        // Must run before the observe calls below and before cancelOrder; onDetach undoes it.
        viewModel.initMutableLiveData()

        binding.cancelOrderBtn.setOnClickListener {
            if (this::cartModel.isInitialized) {
                trackPaymentFailureCancel()
            }
            // Only the Yes button is wired to cancelOrder, so the rollback starts only after the
            // user confirms.
            viewModel.showErrorDialog(
                CustomDialogData(
                    title = requireContext().getString(R.string.cancel_order_title),
                    body = requireContext().getString(R.string.cancel_order_details),
                    primaryButtonText = requireContext().getString(R.string.yes),
                    secondaryButtonText = requireContext().getString(R.string.no),
                    primaryAction = ::cancelOrder,
                )
            )
        }
        // ERROR is handled like LOADED here: the shimmer stops and the error content reappears.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                LoadingState.LOADING -> {
                    startLoading()
                }

                LoadingState.LOADED -> {
                    stopLoading()
                }

                LoadingState.ERROR -> {
                    stopLoading()
                }
            }
        }
        binding.tryAgainBtn.setOnClickListener {
            if (this::cartModel.isInitialized) {
                trackPaymentFailureTryAgain()
            }
            goBackToCCSelection()
        }

        // Passing the fragment as lifecycle owner removes the callback with the fragment; because
        // it is enabled, Back never pops normally and always takes the same path as Try Again.
        requireActivity().onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBackToCCSelection()
            }
        })
        setSpannableText()
    }

    private fun setSpannableText() {
        // getText keeps any styling in the resource, which a plain getString would drop.
        val srtContact: CharSequence = getText(R.string.quick_refill_not_eligible_info)
        val strPartContact = getString(R.string.quick_refill_contact)
        // The contact string must occur inside the info text; otherwise indexOf returns -1 and
        // setSpan throws IndexOutOfBoundsException for the negative start.
        val startPosContact = srtContact.indexOf(strPartContact)
        // The span covers exactly the contact text. For example, with the
        // contact text at index 10 and 12 characters long, the span covers indexes 10 up to but
        // not including 22, which is 12 characters.
        val endPosContact = startPosContact + strPartContact.length

        val spanTxt = SpannableString(srtContact)

        spanTxt.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    // The number dialed comes from its own resource, so the visible text and the
                    // dialed number are set separately.
                    val tel = getString(R.string.quick_refill_contact_dialer)
                    PharmacyStatementHelper.dialPhone(tel, requireContext())
                }
            },
            startPosContact,
            endPosContact,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        // SpannableString text cannot change, so the INCLUSIVE/EXCLUSIVE flags differ here without
        // any visible effect.
        spanTxt.setSpan(
            ForegroundColorSpan(requireContext().getColor(R.color.color_1B5482)),
            startPosContact,
            endPosContact,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
        )

        spanTxt.setSpan(
            UnderlineSpan(),
            startPosContact,
            endPosContact,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
        )

        binding.cancelContactUsTextView.text = spanTxt
        // Without LinkMovementMethod the ClickableSpan never receives taps.
        binding.cancelContactUsTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun cancelOrder() {
        // Clearing first keeps one observer even if the user confirms cancel more than once;
        // otherwise each extra observer would call navigateHome again.
        viewModel.rollBackLoadingLiveData.removeObservers(viewLifecycleOwner)
        viewModel.rollBackLoadingLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                LoadingState.LOADING -> {
                    startLoading()
                }
                LoadingState.LOADED -> {
                    stopLoading()
                    // Leaving is tied to LOADED only; every other state just shows the error
                    // screen again so the user can choose again.
                    navigateHome()
                }
                else -> {
                    stopLoading()
                }
            }
        }
        // Started after the observer is attached so its LOADING state shows the shimmer.
        viewModel.rollBackCart()
    }

    private fun goBackToCCSelection() {
        // The payload is empty; the key alone tells a listener registered for it that the payment
        // was declined.
        setFragmentResult(
            "DECLINED_PAYMENT",
            Bundle(),
        )
        // The safe call means that when no controller is found, nothing is navigated and the
        // result above is still set.
        val navController = getNavController(
            R.id.navigation_cart_error
        )
        navController?.navigate(
            resId = R.id.action_pop_to_credit_card
        )
    }

    override fun onDetach() {
        super.onDetach()
        // Paired with initMutableLiveData in initViews, which creates the live data again for a
        // new view.
        viewModel.destroyMutableLiveData()
    }

    /**
     * Hides the error content while the shimmer runs; stopLoading reverses exactly these three
     * steps.
     */
    private fun startLoading() {
        binding.loadingScreen.root.startShimmer()
        binding.loadingScreen.root.visibility = View.VISIBLE
        binding.cartError.visibility = View.GONE
    }

    private fun stopLoading() {
        binding.loadingScreen.root.stopShimmer()
        binding.loadingScreen.root.visibility = View.GONE
        binding.cartError.visibility = View.VISIBLE
    }

    /**
     * Builds the checkout-error event from the cart; the cancel and try-again trackers below build
     * the same payload and differ only in the analytics call.
     */
    private fun trackPaymentFailureScreenLoad() {
        // The stored environment is used as an ordinal, so it must be a valid index into
        // ServerEnvironment.values() or this line throws.
        val env = ServerEnvironment.values()[appPrefs.getEnvironment()]
        val totalCost: Double
        // The amount is the plain sum of item prices, since shipping and tax are reported as 0.00.
        // For example, items of 12.50 and 7.25 give 19.75; an empty cart gives 0.0.
        var subTotal = 0.00
        cartModel.cartItems.forEach { cartItem ->
            subTotal += cartItem.priceAmount
        }



        totalCost = subTotal
        // A single payment entry is reported, with a fixed list of accepted card types and no user
        // selection.
        val listPaymentDetails = listOf<PaymentDetail>(PaymentDetail(
                paymentId = "FTPS64",
                amount = totalCost,
                currency = "USD",
                userSelected = "unknown",
                planSelected =  PaymentCardTypes(
                    listOf("VISA", "MASTERCARD", "AMEX", "DISCOVER", "HSA_VISA", "HSA_MASTERCARD", "FSA_VISA", "FSA_MASTERCARD", "APPLE_PAY")
                ),
            ))

        var listDeliveryOptions: List<String> = listOf()
        // The four known delivery types map to fixed labels; any other type falls back to typeCd,
        // then to "unknown". A curbside option gives ["curbside_pickup"], and no current option
        // gives an empty list.
        cartModel.currentDeliveryOption?.let {
            val deliveryOption = when (it.deliveryType) {
                DeliveryOptionType.INSTACART -> "delivery"
                DeliveryOptionType.IN_STORE_PICKUP -> "in-store_pickup"
                DeliveryOptionType.CURBSIDE_PICKUP -> "curbside_pickup"
                DeliveryOptionType.DRIVE_THRU_PICKUP ->"drive-thru_pickup"
                else -> it.typeCd ?: "unknown"
            }
            listDeliveryOptions = listOf(deliveryOption)
        } ?: run {
            listDeliveryOptions = listOf()
        }

        // orderNumber is null because no order exists after a failed payment.
        analyticsService.trackCheckoutError(
            cartItems = cartModel.cartItems,
            orderNumber = null,
            shippingAmount = 0.00,
            taxAmount = 0.00,
            paymentTransactions = listPaymentDetails,
            selectedShippingMethods = listDeliveryOptions,
            errorLocation = screenName.screenName,
            errorMessage = getString(R.string.payment_error_details_title),
            errorType = errorCode ?: "UNKNOWN",
            storeId = facilityId,
            environment = env,
        )
    }

    /**
     * Sent when Cancel is tapped, before the confirmation dialog, so it is reported even if the
     * user then answers No.
     */
    private fun trackPaymentFailureCancel() {
        val env = ServerEnvironment.values()[appPrefs.getEnvironment()]
        val totalCost: Double
        var subTotal = 0.00
        cartModel.cartItems.forEach { cartItem ->
            subTotal += cartItem.priceAmount
        }



        totalCost = subTotal
        val listPaymentDetails = listOf<PaymentDetail>(PaymentDetail(
            paymentId = "FTPS64",
            amount = totalCost,
            currency = "USD",
            userSelected = "unknown",
            planSelected =  PaymentCardTypes(
                listOf("VISA", "MASTERCARD", "AMEX", "DISCOVER", "HSA_VISA", "HSA_MASTERCARD", "FSA_VISA", "FSA_MASTERCARD", "APPLE_PAY")
            ),
        ))

        var listDeliveryOptions: List<String> = listOf()
        cartModel.currentDeliveryOption?.let {
            val deliveryOption = when (it.deliveryType) {
                DeliveryOptionType.INSTACART -> "delivery"
                DeliveryOptionType.IN_STORE_PICKUP -> "in-store_pickup"
                DeliveryOptionType.CURBSIDE_PICKUP -> "curbside_pickup"
                DeliveryOptionType.DRIVE_THRU_PICKUP ->"drive-thru_pickup"
                else -> it.typeCd ?: "unknown"
            }
            listDeliveryOptions = listOf(deliveryOption)
        } ?: run {
            listDeliveryOptions = listOf()
        }

        analyticsService.trackConfirmationCancelFailed(
            cartItems = cartModel.cartItems,
            orderNumber = null,
            shippingAmount = 0.00,
            taxAmount = 0.00,
            paymentTransactions = listPaymentDetails,
            selectedShippingMethods = listDeliveryOptions,
            errorLocation = screenName.screenName,
            errorMessage = getString(R.string.payment_error_details_title),
            errorType = errorCode ?: "UNKNOWN",
            storeId = facilityId,
            environment = env,
        )
    }

    /**
     * Sent when Try Again is tapped; the system back press takes the same navigation but skips
     * this event.
     */
    private fun trackPaymentFailureTryAgain() {
        val env = ServerEnvironment.values()[appPrefs.getEnvironment()]
        val totalCost: Double
        var subTotal = 0.00
        cartModel.cartItems.forEach { cartItem ->
            subTotal += cartItem.priceAmount
        }



        totalCost = subTotal
        val listPaymentDetails = listOf<PaymentDetail>(PaymentDetail(
            paymentId = "FTPS64",
            amount = totalCost,
            currency = "USD",
            userSelected = "unknown",
            planSelected =  PaymentCardTypes(
                listOf("VISA", "MASTERCARD", "AMEX", "DISCOVER", "HSA_VISA", "HSA_MASTERCARD", "FSA_VISA", "FSA_MASTERCARD", "APPLE_PAY")
            ),
        ))

        var listDeliveryOptions: List<String> = listOf()
        cartModel.currentDeliveryOption?.let {
            val deliveryOption = when (it.deliveryType) {
                DeliveryOptionType.INSTACART -> "delivery"
                DeliveryOptionType.IN_STORE_PICKUP -> "in-store_pickup"
                DeliveryOptionType.CURBSIDE_PICKUP -> "curbside_pickup"
                DeliveryOptionType.DRIVE_THRU_PICKUP ->"drive-thru_pickup"
                else -> it.typeCd ?: "unknown"
            }
            listDeliveryOptions = listOf(deliveryOption)
        } ?: run {
            listDeliveryOptions = listOf()
        }

        analyticsService.trackTryAgainFailed(
            cartItems = cartModel.cartItems,
            orderNumber = null,
            shippingAmount = 0.00,
            taxAmount = 0.00,
            paymentTransactions = listPaymentDetails,
            selectedShippingMethods = listDeliveryOptions,
            errorLocation = screenName.screenName,
            errorMessage = getString(R.string.payment_error_details_title),
            errorType = errorCode ?: "UNKNOWN",
            storeId = facilityId,
            environment = env,
        )
    }
}
