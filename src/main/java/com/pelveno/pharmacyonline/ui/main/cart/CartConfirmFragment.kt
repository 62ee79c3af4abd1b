/*
 * Shows the final review step of a pharmacy checkout and submits the payment. Cart, card, session
 * and store-order data arrive as JSON strings in the fragment arguments. initBundle decodes them,
 * fills the card, facility, delivery and total views, builds the per-patient list and wires the
 * confirm button. Confirming calls a view model payment method. Its callbacks either navigate to
 * the receipt, after a curbside phone lookup for curbside orders, or return a partial-payment
 * result to the previous screen. View model loading states swap a shimmer placeholder for the
 * content, and the analytics helpers read cartModel, so they need initBundle to have decoded it
 * first.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelveno.OnlinePayments.models.MetaCardData
import com.pelveno.OnlinePayments.models.SessionResponse
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.CartConfirmBinding
import com.pelveno.internal.internal.CartPatientsAdapter
import com.pelveno.internal.internal.DefaultPreferencesProvider
import com.pelveno.internal.internal.Environment2
import androidx.fragment.app.setFragmentResult
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.PharmacyStatementHelper
import com.pelveno.internal.internal.AnalyticsService
import com.pelveno.internal.internal.SignatureImageUtils
import com.pelveno.pharmacyonline.PelvenoRxApplication
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.order.DeliveryOptionType
import com.pelveno.pharmacyonline.data.model.order.ItemInfoModel
import com.pelveno.pharmacyonline.data.model.order.OrderListModel
import com.pelveno.pharmacyonline.data.model.order.StoreOrderModel
import dagger.hilt.android.AndroidEntryPoint
import com.pelveno.internal.internal.CurrencyFormatter
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class CartConfirmFragment : Hilt_CartConfirmFragment<CartConfirmViewModel>() {
    /**
     * Assigned in onCreateView. Every view access in initViews, the callbacks and the loading
     * toggles relies on it being set by then.
     */
    private lateinit var binding: CartConfirmBinding
    override val viewModel: CartConfirmViewModel by viewModels()
    /**
     * Decoded from the CURRENT_CARD argument. It stays null when that argument is missing or
     * empty, and then the analytics payment-method list is empty.
     */
    private var currentCard: MetaCardData? = null
    /**
     * Set only when the CART_MODEL argument is non-empty. The tracking helpers read it unchecked,
     * while cancelOrder tests isInitialized first.
     */
    private lateinit var cartModel: CartHelpModel
    /**
     * When present, the screen pays an existing store order. The edit button is hidden, the total
     * shows its amountDue, and confirm goes through authorizeAndConfirmPayment instead of
     * finalizing the cart.
     */
    private var storeOrderModel: StoreOrderModel? = null
    private var facilityId: String? = null
    override val screenName: PharmacyScreen = PharmacyScreen.RX_CHECKOUT_REVIEW
    /**
     * Its stored environment index selects the Environment2 entry sent with every analytics event.
     */
    private val appPrefs = AppPreferences(
        DefaultPreferencesProvider.getDefaultSharedPreferences(PelvenoRxApplication.getInstance())
    )
    @Inject
    lateinit var analyticsService: AnalyticsService

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CartConfirmBinding.inflate(inflater)
        return binding.root
    }

    /**
     * The toolbar menu action cancels the order and rolls back the cart. The edit button pops back
     * to the cart screen after tracking the edit.
     */
    override fun initViews() {
        super.initViews()
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        setupBackButtonToolbar(toolbar, requireActivity().getString(R.string.payment_title))
        setToolbarMenu(toolbar) {
            cancelOrder()
        }
        // Runs before the loading observer is attached. When cart data is missing, it navigates to
        // the error destination itself.
        initBundle()
        binding.editButton.setOnClickListener {
            trackReviewEditAction()
            getNavController(R.id.navigation_cart_confirm)?.navigate(R.id.action_pop_to_cart)

        }
        // Paired with destroyMutableLiveData in onDetach.
        viewModel.initMutableLiveData()

        setSpannableText()

        viewModel.loadingLiveData.observe(viewLifecycleOwner) { loadingState ->
            when (loadingState) {
                LoadingState.LOADING -> {
                    startLoading()
                }

                LoadingState.LOADED -> {
                    stopLoading()
                }

                LoadingState.ERROR -> {
                    stopLoading()
                    // Writes the error code into the existing arguments bundle and forwards that
                    // same bundle. The error screen therefore receives the original cart, card and
                    // session strings alongside CART_ERROR_CODE.
                    arguments?.putString("CART_ERROR_CODE", viewModel.errorCode)
                    getNavController(R.id.navigation_cart_confirm)?.navigate(R.id.action_cart_error, arguments)
                }
            }
        }
    }

    /**
     * Reads every argument string, decodes with Gson and populates the views. Then it captures the
     * total, item locators and signature path that the confirm listener uses later.
     */
    private fun initBundle() {
        val cartModelJson = arguments?.getString("CART_MODEL")
        val ccGson = arguments?.getString("CURRENT_CARD")

        if (!cartModelJson.isNullOrEmpty()) {
            val gson = Gson()
            cartModel = gson.fromJson(cartModelJson, object : TypeToken<CartHelpModel>() {}.type)
            facilityId = arguments?.getString("FACILITY_ID")
            val facilityName = cartModel.facilityName
            val storeOrderJson = arguments?.getString("CURRENT_POPS_SESSION")
            if (!storeOrderJson.isNullOrEmpty()) {
                // Hands the decoded session to the view model. handlePartialPayment later
                // serializes viewModel.getSession() back into its result bundle.
                viewModel.setSession(gson.fromJson(storeOrderJson, SessionResponse::class.java))
            }
            val storeOrderModelJson = arguments?.getString("STORE_ORDER_MODEL")
            if (!storeOrderModelJson.isNullOrEmpty()) {
                storeOrderModel = Gson().fromJson(storeOrderModelJson, StoreOrderModel::class.java)
                // Paying an existing store order leaves no cart edits to make, so the edit entry
                // point is removed.
                binding.editButton.visibility = View.GONE
            }

            // Set up payment card display
            if (!ccGson.isNullOrEmpty()) {
                val metaCardData = gson.fromJson(ccGson, MetaCardData::class.java)
                currentCard = metaCardData
                if (metaCardData != null) {
                    binding.cardBrandIcon.setImageResource(metaCardData.cardBrandResId)
                    val desc = metaCardData.cardDescription
                    // Uses the card description when non-empty, otherwise the brand name,
                    // otherwise the literal "Card". For example, an empty description with a null
                    // brand shows "Card", then the ending-in string, then lastFour.
                    val displayName = if (!desc.isNullOrEmpty()) desc else metaCardData.brand?.name ?: "Card"
                    binding.cardDescriptionText.text =
                        "$displayName ${requireActivity().getString(R.string.payment_pm_ending_in)} ${metaCardData.lastFour}"
                }
            } else {
                // With no card argument, the card row and its divider are hidden rather than left
                // empty.
                binding.cardRow.visibility = View.GONE
                binding.cardDivider.visibility = View.GONE
            }

            // Set up info section
            binding.facilityNameText.text = facilityName
            binding.deliveryOptionText.text = cartModel.currentDeliveryOption?.displayLabel

            // Set up order summary
            var totalAmount = 0.0
            if (storeOrderModel != null) {
                totalAmount = storeOrderModel!!.amountDue
                binding.totalLabel.text = requireContext().getString(R.string.payment_amount_due)
            } else {
                cartModel.cartItems.forEach {
                    totalAmount += it.priceAmount
                }
                binding.totalLabel.text = requireContext().getString(R.string.payment_total)
            }
            binding.totalAmountText.text = CurrencyFormatter.format(totalAmount, Locale.US)

            val cartItems = cartModel.cartItems
            // Locators are collected once here, in cart order, and reused by every confirm click.
            val itemLocatorList = cartItems.map { it.itemLocator }.toMutableList()
            val finalizeRequestModel = cartModel.finalizeRequestModel
            // Holds a file path for the signature image, captured before any click. Later clicks
            // still decode this original path even after the model field has been overwritten with
            // the encoded signature.
            val finalSignature = finalizeRequestModel?.customerOrderAcknowledgement?.acknowledgementSignature

            trackReviewScreenLoad()

            // Tracks the confirm tap, then builds callbacks shared by all payment paths. Success
            // goes to handlePaymentResponse and partial payments go to handlePartialPayment.
            binding.confirmButton.setOnClickListener {
                trackReviewConfirmPay()
                val successCallback: (OrderListModel?) -> Unit = { orderListModel ->
                    handlePaymentResponse(orderListModel)
                }
                val partialPaymentCallback: (StoreOrderModel) -> Unit = { model ->
                    handlePartialPayment(model)
                }
                if (storeOrderModel != null) {
                    viewModel.authorizeAndConfirmPayment(
                        currentCard!!,
                        storeOrderModel!!.storeOrderId,
                        successCallback,
                        partialPaymentCallback
                    )
                    // The store-order path skips signature encoding and cart finalization
                    // entirely.
                    return@setOnClickListener
                }
                // decodeFile returns null when the path cannot be decoded. In that case the
                // acknowledgement field keeps its previous value.
                val acknowledgementSignatureFile =
                    BitmapFactory.decodeFile(finalSignature)
                acknowledgementSignatureFile?.let {
                    cartModel.finalizeRequestModel?.customerOrderAcknowledgement?.acknowledgementSignature =
                        SignatureImageUtils.encodeSignature(it)
                }
                // Orders with nothing to pay are finalized without a card
                if (totalAmount > 0) {
                    // A positive total sends the card and the partial-payment callback. A total of
                    // zero or less uses the overload that takes neither.
                    viewModel.updateAndFinalizePayment(
                        itemLocatorList,
                        cartModel.finalizeRequestModel!!,
                        currentCard!!,
                        successCallback,
                        partialPaymentCallback
                    )
                } else {
                    viewModel.updateAndFinalizePayment(
                        itemLocatorList,
                        cartModel.finalizeRequestModel!!,
                        successCallback
                    )
                }
            }

            // Built last, from the same cart items used for the totals and locators.
            initPatientList(cartModel.cartItems)
        } else {
            // A missing or empty CART_MODEL skips all view setup and routes to the error screen
            // with the fixed code MISSING_CART_DATA.
            arguments?.putString("CART_ERROR_CODE", "MISSING_CART_DATA")
            getNavController(R.id.navigation_cart_confirm)?.navigate(R.id.action_cart_error, arguments)
        }
    }

    /**
     * groupBy keeps patients in the order of their first appearance. For example, items for
     * patients A, B and A become two rows: A with two items, then B with one.
     */
    private fun initPatientList(cartItems: List<ItemInfoModel>) {
        val patientsList = mutableListOf<CartPatients>()
        val groupedByPatient = cartItems.groupBy { it.patientNumber }
        groupedByPatient.forEach { (patientNumber, items) ->
            patientsList.add(CartPatients(patientNumber, items.toMutableList()))
        }
        val cartPatientsAdapter = CartPatientsAdapter(patientsList)
        binding.patientsRecyclerView.adapter = cartPatientsAdapter
        binding.patientsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    /**
     * A null or empty order list does nothing, so no navigation happens. Only the first order gets
     * the cart's delivery option before it is serialized for the receipt.
     */
    private fun handlePaymentResponse(orderListModel: OrderListModel?) {
        val orderList = orderListModel?.orders
        if (orderList?.isNotEmpty() == true) {
            orderList[0].deliveryOption = cartModel.currentDeliveryOption
            // The card JSON is read before the arguments bundle is cleared, because clearing
            // removes it along with the cart data.
            val ccGson = arguments?.getString("CURRENT_CARD")
            arguments?.clear()
            val isCurbside = cartModel.currentDeliveryOption?.deliveryType == DeliveryOptionType.CURBSIDE_PICKUP
            if (isCurbside) {
                val facilityId = orderList[0].pharmacy?.pharmacySummary?.facilityID
                if (facilityId != null) {
                    // The receipt navigation waits for curbsidePhoneLiveData to emit. A null or
                    // empty phone still navigates, just without a number, and a missing facility
                    // ID skips the lookup.
                    viewModel.getCurbsidePhone(facilityId)
                    viewModel.phoneLoadingLiveData.observe(viewLifecycleOwner) { loadingState ->
                        when (loadingState) {
                            LoadingState.LOADING -> {
                                startLoading()
                            }

                            else -> {
                                stopLoading()
                            }
                        }
                    }
                    viewModel.curbsidePhoneLiveData.observe(viewLifecycleOwner) { phoneNumber ->
                        if (!phoneNumber.isNullOrEmpty()) {
                            navigateToReceipt(orderListModel, ccGson, phoneNumber)
                        } else {
                            navigateToReceipt(orderListModel, ccGson, null)
                        }
                    }
                } else {
                    navigateToReceipt(orderListModel, ccGson, null)
                }
            } else {
                navigateToReceipt(orderListModel, ccGson, null)
            }
        }
    }

    /**
     * A null model does nothing. Otherwise the store order and current session go back as JSON
     * under the PARTIAL_PAYMENT result key, and this screen pops off the back stack.
     */
    private fun handlePartialPayment(storeOrderModel: StoreOrderModel?) {
        if (storeOrderModel != null) {
            val result = bundleOf(
                "PARTIAL_PAYMENT" to Gson().toJson(storeOrderModel),
                "CURRENT_POPS_SESSION" to Gson().toJson(viewModel.getSession()),
            )
            setFragmentResult("PARTIAL_PAYMENT", result)
            getNavController(R.id.navigation_cart_confirm)?.popBackStack()
        }
    }

    /**
     * ccGson may be null and is stored as is. The curbside number is added only when non-empty, so
     * the receipt sees the key only for a real number.
     */
    private fun navigateToReceipt(orderListModel: OrderListModel?, ccGson: String?, curbsidePhoneNumber: String?) {
        val bundle = Bundle()
        bundle.putString("ORDER_LIST_MODEL", Gson().toJson(orderListModel))
        bundle.putString("CURRENT_CARD", ccGson)
        if (!curbsidePhoneNumber.isNullOrEmpty()) {
            bundle.putString("CURBSIDE_PHONE_NUMBER", curbsidePhoneNumber)
        }
        // Clear readyRx service cache after successful order completion.
        viewModel.clearReadyRxCache()
        getNavController(R.id.navigation_cart_confirm)?.navigate(R.id.action_cart_receipt, bundle)
    }

    /**
     * Colours and underlines the terms phrase where it occurs inside the longer terms copy. For
     * example, if the phrase starts at index 30 and is 12 characters long, the span covers 30 to
     * 42. The phrase must occur in the copy, because indexOf returns -1 otherwise.
     */
    private fun setSpannableText() {
        val termsCopy = resources.getString(R.string.payment_confirm_terms_copy)
        val termsText = resources.getString(R.string.payment_confirm_terms)
        val start = termsCopy.indexOf(termsText)
        val end = start + termsText.length

        val spannableString = SpannableString(termsCopy)
        spannableString.setSpan(null, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val linkColor = requireContext().getColor(R.color.color_1B5482)
        spannableString.setSpan(
            ForegroundColorSpan(linkColor),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            UnderlineSpan(),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        binding.termsText.text = spannableString
        // The click listener is on the whole text view, so tapping anywhere in the copy opens the
        // terms page, not only the styled phrase.
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()
        binding.termsText.setOnClickListener {
            PharmacyStatementHelper.openUri(
                "https://www.grocer.example/online-payment-terms",
                requireContext()
            )
        }
    }

    /**
     * Tears down the view model LiveData created by initMutableLiveData in initViews.
     */
    override fun onDetach() {
        super.onDetach()
        viewModel.destroyMutableLiveData()
    }

    /**
     * Starts the shimmer and hides the real content. stopLoading reverses both steps.
     */
    private fun startLoading() {
        binding.loadingLayout.root.startShimmer()
        binding.loadingLayout.root.visibility = View.VISIBLE
        binding.contentContainer.visibility = View.GONE
    }

    private fun stopLoading() {
        binding.loadingLayout.root.stopShimmer()
        binding.loadingLayout.root.visibility = View.GONE
        binding.contentContainer.visibility = View.VISIBLE
    }

    // === Event Tracker ===
    private fun trackReviewCancellation() {
        // The stored environment value is used as an index into Environment2.values(). The three
        // other tracking helpers below use the same lookup.
        val environment = Environment2.values()[appPrefs.getEnvironment()]
        val paymentMethods = getSelectedPaymentMethods()
        val shippingMethods = getSelectedShippingMethods()
        analyticsService.trackPaymentReviewCancelled(
            cartModel.cartItems,
            paymentMethods,
            shippingMethods,
            facilityId,
            environment
        )
    }

    private fun trackReviewConfirmPay() {
        val environment = Environment2.values()[appPrefs.getEnvironment()]
        val paymentMethods = getSelectedPaymentMethods()
        val shippingMethods = getSelectedShippingMethods()
        analyticsService.trackPaymentConfirmed(
            cartModel.cartItems,
            paymentMethods,
            shippingMethods,
            facilityId,
            environment
        )
    }

    private fun trackReviewEditAction() {
        val environment = Environment2.values()[appPrefs.getEnvironment()]
        val paymentMethods = getSelectedPaymentMethods()
        val shippingMethods = getSelectedShippingMethods()
        analyticsService.trackPaymentEdited(
            cartModel.cartItems,
            paymentMethods,
            shippingMethods,
            facilityId,
            environment
        )
    }

    private fun trackReviewScreenLoad() {
        val environment = Environment2.values()[appPrefs.getEnvironment()]
        val paymentMethods = getSelectedPaymentMethods()
        val shippingMethods = getSelectedShippingMethods()
        analyticsService.trackPaymentReviewSubmitted(
            cartModel.cartItems,
            paymentMethods,
            shippingMethods,
            facilityId,
            environment
        )
    }

    /**
     * Maps known delivery types to fixed analytics labels. Other types fall back to the option's
     * typeCd or "unknown", and no delivery option yields an empty list.
     */
    private fun getSelectedShippingMethods(): List<String> {
        val option = cartModel.currentDeliveryOption ?: return emptyList()
        val method = when (option.deliveryType) {
            DeliveryOptionType.INSTACART -> "delivery"
            DeliveryOptionType.IN_STORE_PICKUP -> "in-store_pickup"
            DeliveryOptionType.CURBSIDE_PICKUP -> "curbside_pickup"
            DeliveryOptionType.DRIVE_THRU_PICKUP -> "drive-thru_pickup"
            else -> option.typeCd ?: "unknown"
        }

        return listOf(method)
    }

    /**
     * Reports at most one method: pharmacy_benefits_card for a gift card, otherwise credit_card.
     */
    private fun getSelectedPaymentMethods(): List<String> {
        val card = currentCard ?: return emptyList()
        val method = if (card.isGiftCard) "pharmacy_benefits_card" else "credit_card"
        return listOf(method)
    }

    /**
     * Tracks the cancellation only if the cart was decoded. Earlier rollback observers are removed
     * first, so repeated cancels do not stack handlers. The new observer is attached before
     * rollBackCart runs, and only LOADED navigates home; any other non-loading state just stops
     * the shimmer.
     */
    private fun cancelOrder() {
        if (::cartModel.isInitialized) {
            trackReviewCancellation()
        }
        viewModel.rollBackLoadingLiveData.removeObservers(viewLifecycleOwner)
        viewModel.rollBackLoadingLiveData.observe(viewLifecycleOwner) { it ->
            when (it) {
                LoadingState.LOADING -> {
                    startLoading()
                }

                LoadingState.LOADED -> {
                    stopLoading()
                    navigateHome()
                }

                else -> stopLoading()
            }
        }
        viewModel.rollBackCart()
    }
}
