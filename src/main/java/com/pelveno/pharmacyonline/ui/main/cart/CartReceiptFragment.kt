/*
 * Shows the receipt screen after an order is placed, built from an order list passed as JSON in
 * the fragment arguments. The flow starts in initViews: it prepares the view model's live data,
 * sets the toolbar, and renders the first order's header, transactions, per-patient items, total
 * and pickup panel. It then records the confirmation in analytics, wires the done and back
 * actions, and bumps a success counter. The pickup panel is picked by delivery type: one of five
 * included layouts is made visible and filled with directions, phone, address and open/closed
 * status. The directions buttons end in onLocationReceived, which reads the orderModel stored
 * during rendering, while instacartLink caches a fetched link between clicks.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.pelveno.internal.internal.AnalyticsEvent
import com.pelveno.internal.internal.AppPreferences
import androidx.activity.OnBackPressedCallback
import com.pelveno.internal.internal.CartReceiptBinding
import com.pelveno.internal.internal.DefaultPreferencesProvider
import com.pelveno.internal.internal.Environment2
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.CartPatientsAdapter
import com.pelveno.internal.internal.PaymentMethodAnalytics
import com.pelveno.internal.internal.DateFormatter
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.PharmacyStatementHelper
import com.pelveno.internal.internal.AnalyticsService
import com.pelveno.internal.internal.TransactionAdapter
import com.pelveno.internal.internal.TransactionAnalytics
import com.pelveno.pharmacyonline.PelvenoRxApplication
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.order.DeliveryOptionType
import com.pelveno.pharmacyonline.data.model.order.ItemInfoModel
import com.pelveno.pharmacyonline.data.model.order.OrderListModel
import com.pelveno.pharmacyonline.data.model.order.OrderModel
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyTime
import com.pelveno.internal.internal.CurrencyFormatter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

/**
 * The generic base receives the view model type and exposes it through viewModel; screenName is
 * the screen sent with the schedule-button analytics event.
 */
class CartReceiptFragment : Hilt_CartReceiptFragment<CartReceiptViewModel>() {

    override val viewModel: CartReceiptViewModel by viewModels()
    /**
     * Assigned in onCreateView; every rendering method dereferences it, so none of them may run
     * before the view is inflated.
     */
    private lateinit var binding: CartReceiptBinding
    override val screenName: PharmacyScreen = PharmacyScreen.RX_CHECKOUT_CONFIRMATION_SUCCESS
    @Inject
    lateinit var analyticsService: AnalyticsService

    /**
     * Assigned in initReceiptView only when the arguments hold at least one order;
     * onLocationReceived reads the pharmacy coordinates from it.
     */
    private lateinit var orderModel: OrderModel

    /**
     * Stays empty until the view model emits a link; after that, schedule clicks open the cached
     * link instead of requesting a new one.
     */
    private var instacartLink = ""

    /**
     * Built at construction from the application-wide default shared preferences rather than the
     * fragment context, so it exists before attach; only the environment index is read from it.
     */
    private val appPrefs = AppPreferences(DefaultPreferencesProvider.getDefaultSharedPreferences(PelvenoRxApplication.getInstance()))
    /**
     * Parses an ISO-8601 timestamp with or without milliseconds; XXX accepts either a "Z" or a
     * "+hh:mm" style offset. The result is rendered as month name, day, year, "at" and 12-hour
     * time with AM/PM, in the device locale and time zone. It returns null when neither pattern
     * matches.
     */
    private fun formatDateTimeForDisplay(inputDate: String): String? {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
        val altInputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
        val outputFormat = SimpleDateFormat("MMMM d, yyyy 'at' hh:mm a", Locale.getDefault())
        return try {
            // A failure of the millisecond pattern is swallowed to null so the elvis falls through
            // to the second pattern; a failure there escapes to the outer catch.
            val date = try {
                inputFormat.parse(inputDate)
            } catch (_: ParseException) {
                null
            } ?: altInputFormat.parse(inputDate)
            date?.let { outputFormat.format(it) }
        } catch (e: ParseException) {
            // Only the second parse failure reaches here, so a timestamp matching neither pattern
            // is reported once and the caller keeps the layout's default date text.
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            null
        }
    }

    /**
     * The arguments carry the order list as a JSON string under "ORDER_LIST_MODEL", which Gson
     * turns back into an OrderListModel.
     */
    private fun getOrderListModelFromBundle(): OrderListModel {
        val json = arguments?.getString("ORDER_LIST_MODEL")
        return Gson().fromJson(json, OrderListModel::class.java)
    }

    /**
     * groupBy keeps keys in first-appearance order, so items for patients 1, 2, 1 become two
     * groups: patient 1 with two items, then patient 2 with one. The total is the sum over all
     * items regardless of patient and is formatted as US currency, for example 10.00 + 5.50 shows
     * as $15.50.
     */
    private fun initPatientList(cartItems: List<ItemInfoModel>) {
        val patientMap = cartItems.groupBy { it.patientNumber }
        val patients = patientMap.map { (patientNumber, items) ->
            CartPatients(patientNumber, items.toMutableList())
        }

        val patientAdapter = CartPatientsAdapter(patients)
        binding.patientList.adapter = patientAdapter
        binding.patientList.layoutManager = LinearLayoutManager(requireContext())

        val total = cartItems.sumOf { it.priceAmount }

        binding.totalAmount.text = CurrencyFormatter.format(total, Locale.US)
    }

    /**
     * Only the first order in the list is rendered. With no orders it returns before anything is
     * drawn, so orderModel stays unassigned and no analytics event is sent.
     */
    private fun initReceiptView(orderListModel: OrderListModel) {
        val order = orderListModel.orders.firstOrNull() ?: return

        setOrderDetails(order)

        setPaymentCardAuthNumber(order)

        // Flattens each order item to its ItemInfoModel; the same list feeds both the patient
        // groups and the analytics call.
        val itemInfoList = order.orderItems.map { it.itemInfo }.toMutableList()
        initPatientList(itemInfoList)

        // Stored before the pickup panel is set up, because that panel's directions buttons lead
        // to onLocationReceived, which reads this field.
        orderModel = order

        setupPickUpMethod(order)

        trackOrderConfirmationSuccess(order, itemInfoList)
    }

    /**
     * Underlines the whole text by spanning from 0 to its length, then replaces the button text
     * with the spanned string.
     */
    private fun makeTextUnderline(textView: Button, text: String) {
        val content = SpannableString(text)
        content.setSpan(UnderlineSpan(), 0, text.length, 0)
        textView.text = content
    }

    /**
     * Passes the order id under "ORDER_DATA" to the purchase-details destination; nothing happens
     * when no nav controller is found for the receipt graph.
     */
    private fun openPurchaseDetails(orderId: Int) {
        val bundle = Bundle()
        bundle.putInt("ORDER_DATA", orderId)
        getNavController(R.id.navigation_cart_receipt)?.let {
            it.navigate(R.id.action_purchase_history_details, bundle)
        }
    }

    /**
     * The title inserts the order id into the title resource. The count uses the plural resource
     * only when there are more than one items, so 3 items uses R.string.items and 1 or 0 uses
     * R.string.item.
     */
    private fun setOrderDetails(order: OrderModel) {
        binding.orderTitle.text = String.format(
            getString(R.string.rx_purchase_history_details_title),
            order.orderId.toString()
        )
        binding.itemCount.text =
            if (order.orderItems.size > 1) String.format(
                getString(R.string.items),
                order.orderItems.size.toString()
            )
            else String.format(getString(R.string.item), order.orderItems.size.toString())
        val date = formatDateTimeForDisplay(order.orderDt)
        // The date text is replaced only when formatting produced a non-empty string; otherwise
        // the layout's own text remains.
        if (date.isNullOrEmpty().not()) {
            binding.orderDate.text = date
        }
    }

    /**
     * The transaction list is shown only for a non-null, non-empty history. Otherwise the header,
     * divider and empty-state view are all hidden, so the section takes no space.
     */
    private fun setPaymentCardAuthNumber(order: OrderModel) {
        if (order.transactionHistory != null && order.transactionHistory.isEmpty().not()) {
            val transactionAdapter = TransactionAdapter(order.transactionHistory)
            binding.transactionList.adapter = transactionAdapter
            binding.transactionList.layoutManager = LinearLayoutManager(requireContext())
        } else {
            binding.transactionHeader.visibility = View.GONE
            binding.transactionDivider.visibility = View.GONE
            binding.transactionEmpty.visibility = View.GONE
        }
    }

    private fun setVisibility(view: View, visibility: Int) {
        view.visibility = visibility
    }

    /**
     * Shows only the curbside layout and hides the other four. The directions button is wired
     * before the pharmacy null check, so it works even when the order has no pharmacy summary. The
     * name, address, hours and phone fields are filled only when that summary exists.
     */
    private fun setupCurbsidePickUp(order: OrderModel) {
        setVisibility(binding.inStoreLayout.root, View.GONE)
        setVisibility(binding.curbsideLayout.root, View.VISIBLE)
        setVisibility(binding.driveThruLayout.root, View.GONE)
        setVisibility(binding.scriptDropLayout.root, View.GONE)
        setVisibility(binding.instacartLayout.root, View.GONE)

        makeTextUnderline(
            binding.curbsideLayout.curbsideButtonDirections,
            requireActivity().getString(R.string.rx_find_pharmacy_get_direction)
        )
        binding.curbsideLayout.curbsideButtonDirections.setOnClickListener {
            getLocation()
        }

        // Without a pharmacy summary the rest of the panel, including the curbside phone from the
        // arguments, is left at its layout defaults.
        val pharmacySummary = order.pharmacy?.pharmacySummary ?: return
        binding.curbsideLayout.name.text = pharmacySummary.shoppingCenterName

        binding.curbsideLayout.address.text = getFormattedAddress(
            fullAddress = pharmacySummary.address,
            city = pharmacySummary.city,
            state = pharmacySummary.state,
            zip = pharmacySummary.zip
        )

        val pharmacyHours = pharmacySummary.hoursOfOperation
        setupOpenClosed(pharmacyHours, binding.curbsideLayout.curbsideOpenUntil)


        // pharmacy phone
        makeTextUnderline(binding.curbsideLayout.pharmacyPhone, pharmacySummary.phone)
        binding.curbsideLayout.pharmacyPhone.setOnClickListener {
            PharmacyStatementHelper.dialPhone(pharmacySummary.phone, requireContext())
        }

        // curbside phone
        val curbsidePhone = arguments?.getString("CURBSIDE_PHONE_NUMBER")
        // The curbside number comes from the fragment arguments, not the order, and is shown and
        // made dialable only when non-empty. The ?: "" fallbacks only satisfy the nullable type,
        // since the check already excludes null.
        if (curbsidePhone.isNullOrEmpty().not()) {
            binding.curbsideLayout.curbsidePharmacyPhone.text = curbsidePhone
            makeTextUnderline(binding.curbsideLayout.curbsidePharmacyPhone, curbsidePhone ?: "")
            binding.curbsideLayout.curbsidePharmacyPhone.setOnClickListener {
                PharmacyStatementHelper.dialPhone(curbsidePhone ?: "", requireContext())
            }
        }
    }

    /**
     * Done sets the shouldShowMoj preference before leaving for home; the back-press callback in
     * initViews does the same two steps.
     */
    private fun setupDoneButton() {
        binding.doneButton.setOnClickListener {
            viewModel.prefs.setShouldShowMoj(true)
            navigateHome()
        }
    }

    /**
     * Same pattern as curbside, without the extra curbside phone: the drive-thru layout is shown
     * and the other four are hidden. Directions are wired first, and the remaining fields are
     * skipped when the order has no pharmacy summary.
     */
    private fun setupDriveThruPickUp(order: OrderModel) {
        setVisibility(binding.inStoreLayout.root, View.GONE)
        setVisibility(binding.curbsideLayout.root, View.GONE)
        setVisibility(binding.driveThruLayout.root, View.VISIBLE)
        setVisibility(binding.scriptDropLayout.root, View.GONE)
        setVisibility(binding.instacartLayout.root, View.GONE)

        makeTextUnderline(
            binding.driveThruLayout.driveThruButtonDirections,
            requireActivity().getString(R.string.rx_find_pharmacy_get_direction)
        )
        binding.driveThruLayout.driveThruButtonDirections.setOnClickListener {
            getLocation()
        }

        val pharmacySummary = order.pharmacy?.pharmacySummary ?: return

        makeTextUnderline(binding.driveThruLayout.driveThruPharmacyPhone, pharmacySummary.phone)
        binding.driveThruLayout.driveThruPharmacyPhone.setOnClickListener {
            PharmacyStatementHelper.dialPhone(pharmacySummary.phone, requireContext())
        }

        binding.driveThruLayout.name.text = pharmacySummary.shoppingCenterName
        binding.driveThruLayout.address.text = getFormattedAddress(
            fullAddress = pharmacySummary.address,
            city = pharmacySummary.city,
            state = pharmacySummary.state,
            zip = pharmacySummary.zip
        )

        val pharmacyHours = pharmacySummary.hoursOfOperation
        setupOpenClosed(pharmacyHours, binding.driveThruLayout.driveThruOpenUntil)
    }

    /**
     * In-store variant of the same pattern; it is also the fallback for unknown or missing
     * delivery types in setupPickUpMethod.
     */
    private fun setupInStorePickUp(order: OrderModel) {
        setVisibility(binding.inStoreLayout.root, View.VISIBLE)
        setVisibility(binding.curbsideLayout.root, View.GONE)
        setVisibility(binding.driveThruLayout.root, View.GONE)
        setVisibility(binding.scriptDropLayout.root, View.GONE)
        setVisibility(binding.instacartLayout.root, View.GONE)

        makeTextUnderline(
            binding.inStoreLayout.inStoreButtonDirections,
            requireActivity().getString(R.string.rx_find_pharmacy_get_direction)
        )
        binding.inStoreLayout.inStoreButtonDirections.setOnClickListener {
            getLocation()
        }

        val pharmacySummary = order.pharmacy?.pharmacySummary ?: return

        makeTextUnderline(binding.inStoreLayout.inStorePharmacyPhone, pharmacySummary.phone)
        binding.inStoreLayout.inStorePharmacyPhone.setOnClickListener {
            PharmacyStatementHelper.dialPhone(pharmacySummary.phone, requireContext())
        }

        binding.inStoreLayout.name.text = pharmacySummary.shoppingCenterName
        binding.inStoreLayout.address.text = getFormattedAddress(
            fullAddress = pharmacySummary.address,
            city = pharmacySummary.city,
            state = pharmacySummary.state,
            zip = pharmacySummary.zip
        )

        val pharmacyHours = pharmacySummary.hoursOfOperation
        setupOpenClosed(pharmacyHours, binding.inStoreLayout.inStoreOpenUntil)
    }

    /**
     * Unlike the other pickup panels there is no early return, so the observers below are
     * registered even when the pharmacy summary is missing. Only the name, phone, address and
     * hours depend on that summary.
     */
    private fun setupInstacartPickUp(order: OrderModel) {
        setVisibility(binding.inStoreLayout.root, View.GONE)
        setVisibility(binding.curbsideLayout.root, View.GONE)
        setVisibility(binding.driveThruLayout.root, View.GONE)
        setVisibility(binding.scriptDropLayout.root, View.GONE)
        setVisibility(binding.instacartLayout.root, View.VISIBLE)

        // Each click is tracked first. If no link is cached yet it asks the view model for one,
        // and the link observer below opens it when it arrives; later clicks open the cached link
        // directly.
        binding.instacartLayout.scheduleButton.setOnClickListener {
            viewModel.analyticsService.trackButtonClick(
                AnalyticsEvent.INSTACART_SCHEDULE_BUTTON_CLICKED,
                screenName
            )

            if (instacartLink.isEmpty()) {
                viewModel.getInstacartLink(order.orderId)
            } else {
                PharmacyStatementHelper.openUri(instacartLink, requireContext())
            }
        }

        makeTextUnderline(
            binding.instacartLayout.instacartButtonDirections,
            requireActivity().getString(R.string.rx_find_pharmacy_get_direction)
        )
        binding.instacartLayout.instacartButtonDirections.setOnClickListener {
            getLocation()
        }

        val pharmacySummary = order.pharmacy?.pharmacySummary
        if (pharmacySummary != null) {
            makeTextUnderline(binding.instacartLayout.instacartPharmacyPhone, pharmacySummary.phone)
            binding.instacartLayout.name.text = pharmacySummary.shoppingCenterName
            binding.instacartLayout.instacartPharmacyPhone.setOnClickListener {
                PharmacyStatementHelper.dialPhone(pharmacySummary.phone, requireContext())
            }

            binding.instacartLayout.address.text = getFormattedAddress(
                fullAddress = pharmacySummary.address,
                city = pharmacySummary.city,
                state = pharmacySummary.state,
                zip = pharmacySummary.zip
            )

            val pharmacyHours = pharmacySummary.hoursOfOperation
            setupOpenClosed(pharmacyHours, binding.instacartLayout.instacartOpenUntil)
        }

        // Only this branch observes loading state, so the shimmer swap in startLoading and
        // stopLoading happens only for this delivery type; ERROR ends loading the same way as
        // LOADED.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                LoadingState.LOADING -> startLoading()
                LoadingState.LOADED, LoadingState.ERROR -> stopLoading()
            }
        }

        // Caches the emitted link and opens it at once, so the first click leads to a single open
        // once the request completes. Both observers use viewLifecycleOwner and stop with the
        // view.
        viewModel.instacartLinkLiveData.observe(viewLifecycleOwner) { url ->
            instacartLink = url
            PharmacyStatementHelper.openUri(instacartLink, requireContext())
        }
    }

    /**
     * Picks a status line and indicator icon from the hours list. An empty list gives "closed". If
     * the pharmacy is open now, the text is "open until" the close time, or plain "open" when that
     * time is empty. If it is closed and the first entry has a closedFor text, that text fills the
     * holiday message. Otherwise the text is "closed until" the next open time, or plain "closed".
     * Any exception from the DateFormatter helpers hides the view.
     */
    private fun setupOpenClosed(
        hoursOfOperation: List<PharmacyTime>,
        textviewOpenUntil: TextView
    ) {
        var openClosed = ""
        var drawable_res = 0
        val closedText = getString(R.string.closed)
        // Handle empty pharmacyHours
        if (hoursOfOperation.isEmpty()) {
            openClosed = closedText
            drawable_res = R.drawable.status_indicator_closed
        } else {
            try {
                val closeTimeToday: String
                val nextOpenTime: String
                if (DateFormatter.isOpenNow(hoursOfOperation)) {
                    closeTimeToday = DateFormatter.getCloseTimeToday(hoursOfOperation)
                    openClosed = if (closeTimeToday.isNotEmpty()) {
                        getString(R.string.rx_find_pharmacy_open_until, closeTimeToday)
                    } else {
                        getString(R.string.open)
                    }
                    drawable_res = R.drawable.status_indicator_open
                } else if (hoursOfOperation[0].closedFor != null &&
                    hoursOfOperation[0].closedFor.isNullOrEmpty().not()
                ) {
                    openClosed = requireContext().getString(
                        R.string.closed_for_holiday,
                        hoursOfOperation[0].closedFor
                    )
                    drawable_res = R.drawable.status_indicator_closed
                } else {
                    nextOpenTime = DateFormatter.getNextOpenTime(hoursOfOperation)
                    openClosed = if (nextOpenTime.isNotEmpty()) {
                        getString(R.string.rx_find_pharmacy_closed_until, nextOpenTime)
                    } else {
                        closedText
                    }
                    drawable_res = R.drawable.status_indicator_closed
                }
            } catch (e: Exception) {
                Log.e("CartReceiptFragment", "Error setting up open/closed status", e)
                // Returns right away so the visibility block below cannot show the view again with
                // partial text.
                textviewOpenUntil.visibility = View.GONE
                return
            }
        }

        // Only show text view if we have text
        if (openClosed.isNotEmpty()) {
            textviewOpenUntil.text = openClosed
            textviewOpenUntil.setCompoundDrawablesWithIntrinsicBounds(drawable_res, 0, 0, 0)
            textviewOpenUntil.visibility = View.VISIBLE
        } else {
            textviewOpenUntil.visibility = View.GONE
        }
    }

    /**
     * A missing deliveryOption is treated as UNKNOWN, and UNKNOWN uses the in-store panel, so the
     * receipt always shows one pickup layout.
     */
    private fun setupPickUpMethod(order: OrderModel) {
        when (order.deliveryOption?.deliveryType ?: DeliveryOptionType.UNKNOWN) {
            DeliveryOptionType.IN_STORE_PICKUP -> setupInStorePickUp(order)
            DeliveryOptionType.CURBSIDE_PICKUP -> setupCurbsidePickUp(order)
            DeliveryOptionType.SCRIPT_DROP_PICKUP -> setupScriptDropPickUp(order)
            DeliveryOptionType.DRIVE_THRU_PICKUP -> setupDriveThruPickUp(order)
            DeliveryOptionType.INSTACART -> setupInstacartPickUp(order)
            DeliveryOptionType.UNKNOWN -> {
                setupInStorePickUp(order)
            }
        }
    }

    /**
     * The script-drop button opens a fixed external URL, independent of the order; directions,
     * phone, name, address and hours follow the same pattern as the other pickup panels.
     */
    private fun setupScriptDropPickUp(order: OrderModel) {
        setVisibility(binding.inStoreLayout.root, View.GONE)
        setVisibility(binding.curbsideLayout.root, View.GONE)
        setVisibility(binding.driveThruLayout.root, View.GONE)
        setVisibility(binding.scriptDropLayout.root, View.VISIBLE)
        setVisibility(binding.instacartLayout.root, View.GONE)

        binding.scriptDropLayout.scriptDropButton.setOnClickListener {
            PharmacyStatementHelper.openUri("http://p.sdrp.co/?s=pbx", requireContext())
        }

        makeTextUnderline(
            binding.scriptDropLayout.scriptDropButtonDirections,
            requireActivity().getString(R.string.rx_find_pharmacy_get_direction)
        )
        binding.scriptDropLayout.scriptDropButtonDirections.setOnClickListener {
            getLocation()
        }

        val pharmacySummary = order.pharmacy?.pharmacySummary ?: return

        makeTextUnderline(binding.scriptDropLayout.scriptDropPharmacyPhone, pharmacySummary.phone)
        binding.scriptDropLayout.name.text = pharmacySummary.shoppingCenterName
        binding.scriptDropLayout.scriptDropPharmacyPhone.setOnClickListener {
            PharmacyStatementHelper.dialPhone(pharmacySummary.phone, requireContext())
        }

        binding.scriptDropLayout.address.text = getFormattedAddress(
            fullAddress = pharmacySummary.address,
            city = pharmacySummary.city,
            state = pharmacySummary.state,
            zip = pharmacySummary.zip
        )

        val pharmacyHours = pharmacySummary.hoursOfOperation
        setupOpenClosed(pharmacyHours, binding.scriptDropLayout.scriptDropOpenUntil)
    }

    /**
     * Looks up the toolbar by id inside the inflated root and passes it with the receipt title to
     * the base class's two-argument setupToolbar.
     */
    private fun setupToolbar() {
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, requireActivity().getString(R.string.payment_receipt_title))
    }

    /**
     * Shows the shimmer placeholder in place of the whole content layout; stopLoading reverses all
     * three steps.
     */
    private fun startLoading() {
        binding.loadingLayout.root.startShimmer()
        binding.loadingLayout.root.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE
    }

    private fun stopLoading() {
        binding.loadingLayout.root.stopShimmer()
        binding.loadingLayout.root.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
    }

    /**
     * Builds the order-confirmation analytics event. The stored environment integer is used as an
     * index into Environment2.values(). Each transaction becomes one entry with authCode or
     * "unknown" as id, a fixed "USD" currency, and a type chosen by fsaTransaction. For example,
     * one FSA and one card payment give "pharmacy_benefits_card" and "credit_card" entries, and
     * multiple becomes true.
     */
    private fun trackOrderConfirmationSuccess(order: OrderModel, cartItems: List<ItemInfoModel>) {
        val environment = Environment2.values()[appPrefs.getEnvironment()]

        val transactions = mutableListOf<TransactionAnalytics>().apply {
            order.transactionHistory?.forEach { transaction ->
                add(
                    TransactionAnalytics(
                        id = transaction.authCode ?: "unknown",
                        amount = transaction.transactionAmt,
                        currency = "USD",
                        type = if (transaction.fsaTransaction) "pharmacy_benefits_card" else "credit_card",
                        paymentMethod = PaymentMethodAnalytics(listOf(if (transaction.fsaTransaction) "pharmacy_benefits_card" else "credit_card"))
                    )
                )
            }
        }

        // Maps the delivery type to a fulfillment label. Script drop and unknown fall back to the
        // raw typeCd, or "unknown" when that is null, and a missing deliveryOption gives an empty
        // list.
        val fulfillment = order.deliveryOption?.run {
            listOf(
                when (deliveryType) {
                    DeliveryOptionType.IN_STORE_PICKUP -> "in-store_pickup"
                    DeliveryOptionType.CURBSIDE_PICKUP -> "curbside_pickup"
                    DeliveryOptionType.DRIVE_THRU_PICKUP -> "drive-thru_pickup"
                    DeliveryOptionType.INSTACART -> "delivery"
                    else -> typeCd ?: "unknown"
                }
            )
        } ?: emptyList()

        val total = cartItems.sumOf { it.priceAmount }

        // Shipping and tax are sent as 0.0. The store id is null when the order has no pharmacy
        // summary.
        analyticsService.trackOrderConfirmation(
            cartItems = cartItems,
            orderNumber = order.orderId.toString(),
            shippingAmount = 0.0,
            taxAmount = 0.0,
            paymentTransactions = transactions,
            selectedShippingMethods = fulfillment,
            storeId = order.pharmacy?.pharmacySummary?.facilityID,
            environment = environment,
            multiple = transactions.size > 1
        )
    }

    /**
     * Reads, increments and writes the success counter in preferences, once for each run of
     * initViews.
     */
    private fun updateSuccessCount() {
        var successCount = viewModel.prefs.getSuccessCount()
        successCount += 1
        viewModel.prefs.setSuccessCount(successCount)
    }

    /**
     * The order matters here. The view model's live data is prepared first, matching
     * destroyMutableLiveData in onDetach. The toolbar and receipt come next, and rendering reads
     * binding, so the view must already be inflated.
     */
    override fun initViews() {
        super.initViews()
        viewModel.initMutableLiveData()
        setupToolbar()
        initReceiptView(getOrderListModelFromBundle())
        setupDoneButton()
        updateSuccessCount()

        // Registered with the fragment as lifecycle owner, so the dispatcher enables it only while
        // the fragment is started and removes it on destroy. It replaces the default back
        // navigation with the same flag-and-home step used by the done button.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.prefs.setShouldShowMoj(true)
                navigateHome()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container; the fragment machinery adds the returned
        // root itself.
        binding = CartReceiptBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Runs after super.onDetach and tears down the live data prepared in initViews.
        viewModel.destroyMutableLiveData()
    }

    /**
     * Builds a maps directions URL from the received current position (saddr) to the pharmacy
     * coordinates stored on orderModel (daddr), then opens it with the helper's URI opener.
     */
    override fun onLocationReceived(lat: String, lng: String) {
        val latDest = orderModel.pharmacy?.pharmacySummary?.latitude
        val lngDest = orderModel.pharmacy?.pharmacySummary?.longitude
        val uri = "http://maps.google.com/maps?t=m&saddr=$lat,$lng&daddr=$latDest,$lngDest"

        PharmacyStatementHelper.openUri(uri, requireContext())
    }

    override fun onPermissionDeniedMessage() {
        //do nothing
    }
}
