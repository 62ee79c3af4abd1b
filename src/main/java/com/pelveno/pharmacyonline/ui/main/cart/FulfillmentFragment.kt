/*
 * Reads a cart passed as JSON in the fragment arguments and lists the fulfillment options for it,
 * disabling any option that some medication in the cart does not support. Notes name the
 * medications that limit the choice and those whose delivery date has passed. A tap on a row
 * stores the choice through onItemClicked; Continue writes it into the cart, sets the payment
 * notification preference and navigates to the acknowledgement screen with the cart serialized
 * again. The toolbar menu cancels by rolling the cart back through the view model, showing a
 * shimmer until loaded and then going home. onCreateView must inflate the binding before initViews
 * uses it.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelveno.internal.internal.AnalyticsService
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.DefaultPreferencesProvider
import com.pelveno.internal.internal.DeliveryOptionAdapter
import com.pelveno.internal.internal.FragmentFulfillmentBinding
import androidx.core.text.HtmlCompat
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.OnItemClicked
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.ServerEnvironment
import com.pelveno.pharmacyonline.PelvenoRxApplication
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.order.DeliveryOption
import com.pelveno.pharmacyonline.data.model.order.DeliveryOptionType
import com.pelveno.pharmacyonline.data.model.order.FailureCategory
import com.pelveno.pharmacyonline.data.model.order.FailureModel
import com.pelveno.pharmacyonline.data.model.order.FailureType
import com.pelveno.pharmacyonline.data.model.order.ItemInfoModel
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Allows the user to pick their desired fulfillment option.
 */
@AndroidEntryPoint
class FulfillmentFragment :
    Hilt_FulfillmentFragment<FulfillmentViewModel>(),
    OnItemClicked {
    /**
     * Scoped to this fragment; initMutableLiveData in initViews and destroyMutableLiveData in
     * onDetach bracket its live data.
     */
    override val viewModel: FulfillmentViewModel by viewModels()

    /**
     * Built at construction from the application instance rather than the fragment context, so it
     * exists before attach; it supplies the environment index and stores the payment notification
     * flag.
     */
    private val appPrefs = AppPreferences(DefaultPreferencesProvider.getDefaultSharedPreferences(PelvenoRxApplication.getInstance()))

    /**
     * Set in initViews from the "CART_MODEL" argument; the Continue handler, initView and
     * cancelOrder all read it, so none of them may run before initViews.
     */
    private lateinit var cartModel: CartHelpModel

    /**
     * Null until the user taps an option; Continue refuses to proceed while it is null, and
     * initView re-checks the matching option if it runs again while this is set.
     */
    private var currentDeliveryOption: DeliveryOption? = null

    /**
     * May stay null when the argument is absent; it is only passed on to analytics as the store
     * id.
     */
    private var facilityId: String? = null

    @Inject
    lateinit var analyticsService: AnalyticsService

    override val screenName: PharmacyScreen = PharmacyScreen.RX_CHECKOUT_FULFILLMENT

    private lateinit var binding: FragmentFulfillmentBinding

    @Suppress("LongMethod")
    override fun initViews() {
        super.initViews()
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        val toolbarTitle = requireActivity().getString(R.string.payment_title)
        setupBackButtonToolbar(toolbar, toolbarTitle)
        setToolbarMenu(toolbar, onClick = ::cancelOrder)
        val bundle = this.arguments
        val gson = Gson()
        // The arguments must carry the cart JSON under "CART_MODEL"; the rest of the screen reads
        // every field from the result.
        cartModel = gson.fromJson(
            bundle?.getString("CART_MODEL"),
            object : TypeToken<CartHelpModel>() {}.type
        )
        binding.tvFacilityName.text = cartModel.facilityName
        facilityId = bundle?.getString("FACILITY_ID")
        // Flag 0 is the legacy HTML mode, so markup in the string resource is rendered rather than
        // shown as text.
        binding.tvFulfillmentRestriction.text =
            HtmlCompat.fromHtml(getString(R.string.payment_fulfillment_restriction), 0)
        viewModel.initMutableLiveData()

        // The stored environment is an ordinal into ServerEnvironment.values(), so it must lie
        // within the enum's range or the lookup throws.
        val serverEnvironment = ServerEnvironment.values()[appPrefs.getEnvironment()]
        // Fires each time initViews runs, i.e. on entering the screen, not when Continue is
        // pressed.
        analyticsService.trackFulfillmentSubmitted(cartModel.cartItems, facilityId, serverEnvironment)

        binding.btnContinue.setOnClickListener {
            // show an error if the delivery option is null
            if (currentDeliveryOption == null) {
                binding.tvFulfillmentError.visibility = View.VISIBLE
                // Moves accessibility focus to the error so screen readers announce it.
                binding.tvFulfillmentError.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            } else {
                currentDeliveryOption?.let { deliveryOption ->
                    val deliveryTypeString =
                        when (deliveryOption.deliveryType) {
                            DeliveryOptionType.IN_STORE_PICKUP -> "in-store_pickup"
                            DeliveryOptionType.DRIVE_THRU_PICKUP -> "drive-thru_pickup"
                            DeliveryOptionType.CURBSIDE_PICKUP -> "curbside_pickup"
                            DeliveryOptionType.INSTACART -> "delivery"
                            else -> deliveryOption.typeCd
                        }
                    analyticsService.trackFulfillmentNext(
                        cartItems = cartModel.cartItems,
                        selectedMethod = deliveryTypeString,
                        storeId = facilityId,
                        currentEnv = serverEnvironment
                    )
                }
                // The choice is copied into the cart before serialization so the next screen
                // receives it.
                cartModel.currentDeliveryOption = currentDeliveryOption
                val bundle = Bundle()
                bundle.putString("CART_MODEL", gson.toJson(cartModel))
                // Only in-store pickup sets the flag; every other choice clears it, so a true left
                // from an earlier pass does not carry over.
                if (currentDeliveryOption?.deliveryType == DeliveryOptionType.IN_STORE_PICKUP) {
                    appPrefs.setPaymentNotificationFeature(true)
                } else {
                    appPrefs.setPaymentNotificationFeature(false)
                }
                // If no nav controller is found the call is skipped and nothing happens.
                getNavController(R.id.navigation_fulfillment)
                    ?.navigate(R.id.action_acknowledgement, bundle)
            }
        }
        initView(cartModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFulfillmentBinding.inflate(inflater)
        return binding.root
    }

    @Suppress("LongMethod", "NestedBlockDepth")
    private fun initView(cartModel: CartHelpModel) {
        val medicationsList = mutableListOf<String?>()
        cartModel.cartItems.forEach { cartItem ->
            val allDeliveryOptions = cartModel.allDeliveryOptions
            // For each item, every typeCd offered to the cart is compared with the medication's
            // own list. Example: cart options {A, B, C} and a medication supporting {A, C} leave
            // {B}, so that medication's name is listed.
            val requiredDeliveryMethods = allDeliveryOptions.map { it.typeCd }

            // Check if any of the required options are missing from availableDeliveryOptions
            val missingDeliveryMethods =
                requiredDeliveryMethods.subtract(cartItem.medication.availableDeliveryOptions.toSet())
            if (missingDeliveryMethods.isNotEmpty()) {
                val dispensedProductName = cartItem.medication.dispensedProductName
                medicationsList.add(dispensedProductName)
            }
        }
        if (medicationsList.isNotEmpty()) {
            val medications = medicationsList.joinToString(", ")
            binding.tvLimitedMethodsDetails.text =
                requireActivity().getString(R.string.payment_fulfillment_limited_method_details, medications)
            binding.llLimitedMethods.visibility = View.VISIBLE
        } else {
            binding.llLimitedMethods.visibility = View.GONE
        }

        // Keeps items with a FILL_AGE failure whose last delivery date has passed, under either
        // the DELIVERY or the DELIVERY_INSTACART category.
        val deliveryInstacart = cartModel.cartItems.filter { cartItem ->
            hasDeliveryFailure(cartItem.failures, FailureCategory.DELIVERY) ||
                hasDeliveryFailure(cartItem.failures, FailureCategory.DELIVERY_INSTACART)
        }
        if (deliveryInstacart.isNotEmpty()) {
            binding.tvDeliveryLimitedMethodsDetails.text =
                deliveryInstacart.joinToString(separator = "\n\n") { cartItem ->
                    val failures = cartItem.failures?.get(FailureCategory.DELIVERY.value)
                    val lastAvailableDeliveryDate = failures?.firstOrNull()?.values?.lastAvailableDeliveryDate
                    val formattedDeliveryDate = getLimitDate(lastAvailableDeliveryDate)
                    getString(
                        R.string.payment_fulfillment_delivery_limited_method_details,
                        cartItem.medication.dispensedProductName,
                        formattedDeliveryDate
                    )
                }
            binding.llDeliveryLimitedMethods.visibility = View.VISIBLE
        } else {
            binding.llDeliveryLimitedMethods.visibility = View.GONE
        }

        // enabled is the negation of a check that is true when any item lacks the option. Example:
        // items supporting {A, B} and {A} leave A enabled and B disabled. An empty cart makes the
        // check false, so every option is enabled.
        cartModel.allDeliveryOptions.forEach { deliveryOption ->
            deliveryOption.enabled =
                !isDeliveryMethodAvailableWithSelectedMedications(
                    deliveryOption,
                    cartModel.cartItems
                )
            // A previous selection is re-checked only while it stays enabled; nothing here
            // unchecks an option.
            if (deliveryOption.enabled && deliveryOption.typeId == currentDeliveryOption?.typeId) {
                deliveryOption.checked = true
            }
        }

        // The Instacart option is found by its typeCd; when it is absent the value is null and the
        // promo stays hidden.
        val instacartEnabled = cartModel.allDeliveryOptions.firstOrNull { it.typeCd == "DLVRY_IC"}?.enabled

        showPromo(instacartEnabled)

        // Built after the enabled and checked flags are set, so the adapter sees their final
        // values.
        initList(cartModel.allDeliveryOptions)
    }

    private fun hasDeliveryFailure(
        failures: Map<String, List<FailureModel>>?,
        category: FailureCategory
    ): Boolean {
        // A null map, a missing category or no FILL_AGE entry all give false.
        return failures?.get(category.value)?.any { failureModel ->
            failureModel.type == FailureType.FILL_AGE.value &&
                isOrderReadyForMoreThan13Days(failureModel.values?.lastAvailableDeliveryDate)
        } ?: false
    }

    /**
     * Despite its name, this returns true when at least one item lacks the method; a null option
     * list counts as lacking it, and an empty cart returns false.
     */
    private fun isDeliveryMethodAvailableWithSelectedMedications(
        deliveryMethod: DeliveryOption,
        cartItems: List<ItemInfoModel>
    ): Boolean {
        if (cartItems.isEmpty()) return false
        return cartItems.any { cartItem ->
            cartItem.medication.availableDeliveryOptions?.contains(
                deliveryMethod.typeCd
            ) != true
        }
    }

    /**
     * This only records the choice and hides the error; the list is not rebuilt.
     */
    override fun onItemClicked(data: DeliveryOption) {
        currentDeliveryOption = data
        binding.tvFulfillmentError.visibility = View.GONE
    }

    private fun initList(deliveryOptions: List<DeliveryOption>) {
        // Passing this fragment as the listener routes row taps to onItemClicked.
        val adapter = DeliveryOptionAdapter(deliveryOptions, this)
        binding.rvDeliveryOptions.run {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    /**
     * Hides the content behind a running shimmer while the rollback is in progress.
     */
    private fun startLoading() = with(binding) {
        loader.root.startShimmer()
        loader.root.visibility = View.VISIBLE
        contentContainer.visibility = View.GONE
    }

    /**
     * Stops the shimmer and shows the content again.
     */
    private fun stopLoading() = with(binding) {
        loader.root.stopShimmer()
        loader.root.visibility = View.GONE
        contentContainer.visibility = View.VISIBLE
    }

    private fun cancelOrder() {
        val serverEnvironment = ServerEnvironment.values()[appPrefs.getEnvironment()]
        analyticsService.trackFulfillmentCancelled(
            cartItems = cartModel.cartItems,
            storeId = facilityId,
            currentEnv = serverEnvironment
        )
        // Clearing old observers first keeps repeated cancel taps from stacking observers, each of
        // which would navigate home.
        viewModel.rollBackLoadingLiveData.removeObservers(viewLifecycleOwner)
        // LOADED stops the shimmer and goes home; any other state, failure included, only restores
        // the content.
        viewModel.rollBackLoadingLiveData.observe(viewLifecycleOwner) { loadingState ->
            when (loadingState) {
                LoadingState.LOADING -> startLoading()
                LoadingState.LOADED -> {
                    stopLoading()
                    navigateHome()
                }

                else -> stopLoading()
            }
        }

        // Called after the observer is registered, so the states this call produces reach it.
        viewModel.rollBackCart()
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.destroyMutableLiveData()
    }

    //    true when the current date is past the last date available for delivery
    private fun isOrderReadyForMoreThan13Days(lastAvailableDeliveryDate: String?): Boolean {
        lastAvailableDeliveryDate?.let {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            val date = (dateFormat.parse(it))
            val calendar = Calendar.getInstance()
            calendar.time = date ?: return false
            return Date().after(calendar.time)
        }
        return false
    }

    /**
     * Renders the date as the full weekday name, the abbreviated month and the day in US English
     * whatever the device locale; null gives an empty string.
     */
    private fun getLimitDate(lastAvailableDeliveryDate: String?): String {
        lastAvailableDeliveryDate?.let {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            val date = (dateFormat.parse(it))
            val calendar = Calendar.getInstance()
            calendar.time = date ?: return ""
            val formatter = SimpleDateFormat("EEEE, MMM d", Locale.US)
            val formattedDate = formatter.format(calendar.time)
            return formattedDate ?: ""
        }
        return ""
    }

//    Instacart promo
    private fun showPromo(instacartEnabled: Boolean?) {
        // The banner content comes from remote config through the view model's use case.
        val promoBanner = viewModel.getRemoteConfigValueUseCase.getInstacartDiscountPromoMessageSelectionScreen()

        // Shown only when a banner exists, is enabled and the Instacart option both exists and is
        // enabled.
        if (promoBanner != null && promoBanner.enabled && instacartEnabled == true ) {
            binding.tvPromoBanner.visibility = View.VISIBLE
            binding.tvPromoBanner.text = promoBanner.message

            // If parsing fails, text falls back to black, and the background and stroke fall back
            // to blue.
            val textColor = parseColorSafely(promoBanner.textColor, Color.BLACK)
            binding.tvPromoBanner.setTextColor(textColor)

            // The 5dp corner radius is converted to pixels using the display density.
            val radiusInPixels =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5f,
                    binding.tvPromoBanner.context.resources.displayMetrics
                )

            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(parseColorSafely(promoBanner.backgroundColor, Color.BLUE))
            drawable.cornerRadius = radiusInPixels

            val strokeWidthInPixels = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f, // 1dp stroke width
                binding.tvPromoBanner.context.resources.displayMetrics
            )

            // The pixel stroke width is truncated to an int, so on low-density screens it can drop
            // below the 1dp value.
            drawable.setStroke(strokeWidthInPixels.toInt(), parseColorSafely(promoBanner.strokeColor, Color.BLUE))


            binding.tvPromoBanner.background = drawable
        } else {
            binding.tvPromoBanner.visibility = View.GONE
        }
    }

    /**
     * Null or blank strings return the default without parsing; strings that parseColor rejects
     * throw IllegalArgumentException, which is caught and also yields the default.
     */
    private fun parseColorSafely(colorString: String?, defaultColor: Int): Int {
        return try {
            if (!colorString.isNullOrBlank()) {
                Color.parseColor(colorString)
            } else {
                defaultColor
            }
        } catch (e: IllegalArgumentException) {
            defaultColor
        }
    }
}
