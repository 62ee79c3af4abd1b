/*
 * Collects the customer's prescription counseling choice, HIPAA notice answers per patient, and a
 * drawn or typed signature before checkout continues. The cart arrives as JSON in the fragment
 * arguments and is decoded into cartModel in initViews, which builds the HIPAA list from it and
 * wires every listener. On continue, submitAcknowledgement checks the signature and saves it as an
 * image in the cache. It then folds counseling and HIPAA answers into a FinalizeRequestModel and
 * passes the cart on as JSON, to card entry or to order confirmation. The toolbar cancel action
 * rolls the cart back through the view model and goes home once that finishes loading.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.RadioButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import androidx.core.content.ContextCompat
import com.pelveno.internal.internal.AnalyticsService
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.PharmacyStatementHelper
import com.pelveno.internal.internal.DefaultPreferencesProvider
import com.pelveno.internal.internal.SignatureImageUtils
import com.pelveno.internal.internal.ServerEnvironment
import com.pelveno.internal.internal.FragmentAcknowledgementBinding
import com.pelveno.internal.internal.HipaaPatientAdapter
import com.pelveno.internal.internal.OnHipaaPatientSelectedListener
import com.pelveno.pharmacyonline.PelvenoRxApplication
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.order.CustomerOrderAcknowledgement
import com.pelveno.pharmacyonline.data.model.order.FinalizeRequestModel
import com.pelveno.pharmacyonline.data.model.order.ItemInfoModel
import javax.inject.Inject

/**
 * Acts as its own click listener for the two counseling buttons and as the adapter's callback for
 * HIPAA checkbox changes.
 */
class AcknowledgementFragment : Hilt_AcknowledgementFragment<AcknowledgementViewModel>(), OnHipaaPatientSelectedListener, View.OnClickListener {
    override val screenName = PharmacyScreen.RX_CHECKOUT_COUNSELING
    private lateinit var binding: FragmentAcknowledgementBinding
    /**
     * Starts false, so "no counseling" is preselected until onClick sees the yes button's tag.
     */
    private var counseling = false
    private lateinit var cartModel: CartHelpModel
    private val viewModelDelegate: AcknowledgementViewModel by viewModels()
    /**
     * True shows the signature pad and false the text field; it also picks the "drawn" or "typed"
     * label sent with each analytics event.
     */
    private var isDrawSelected: Boolean = true
    /**
     * Holds the same model objects given to the HIPAA adapter, so changes made in onObjectSelected
     * are read back in submitAcknowledgement.
     */
    private lateinit var hipaaPatientModelList: List<HipaaPatientModel>
    private var facilityId: String? = null
    private var facilityName: String = ""

    @Inject
    lateinit var analyticsService: AnalyticsService

    /**
     * The stored environment value is used as an index into ServerEnvironment.values() for every
     * analytics call.
     */
    private val appPrefs = AppPreferences(
        DefaultPreferencesProvider.getDefaultSharedPreferences(PelvenoRxApplication.getInstance())
    )


    /**
     * Expects the arguments to carry "CART_MODEL" as CartHelpModel JSON, with an optional
     * "FACILITY_ID".
     */
    override fun initViews() {
        super.initViews()
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        setupBackButtonToolbar(toolbar, requireActivity().getString(R.string.payment_title))
        setToolbarMenu(toolbar) {
            cancelOrder()
        }

        var bundle = arguments
        cartModel = Gson().fromJson(bundle?.getString("CART_MODEL"), CartHelpModel::class.java)
        facilityName = cartModel.facilityName
        facilityId = bundle?.getString("FACILITY_ID")

        // Paired with destroyMutableLiveData in onDetach.
        viewModel.initMutableLiveData()
        val environment = ServerEnvironment.values()[appPrefs.getEnvironment()]
        // Runs once per initViews with the starting state, so it always reports "drawn" and no
        // counseling, whatever the user picks later.
        analyticsService.trackCounselingSubmitted(
            cartItems = cartModel.cartItems,
            signatureMethod = if (isDrawSelected) "drawn" else "typed",
            userAttestationAccepted = counseling,
            storeId = facilityId,
            currentEnv = environment
        )


        initCounselingListener()
        setSpannableText()
        bindHipaaBlock(cartModel)
        initSignatureView(isDrawSelected)
        // Rejects typed surrogate characters and symbols (e.g. emoji)
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            for (i in start until end) {
                val type: Int = Character.getType(source[i])
                if (type == Character.SURROGATE.toInt() ||
                    type == Character.OTHER_SYMBOL.toInt()
                ) {
                    // Returning an empty string drops the whole inserted range, not just the
                    // offending character, so pasting two letters and an emoji together inserts
                    // nothing.
                    return@InputFilter ""
                }
            }
            // Null tells the framework to keep the input as typed.
            null
        }
        binding.signatureText.filters = arrayOf(filter)
        binding.signatureTypeGroup.setOnCheckedChangeListener { _, checkedId ->
            val rb: RadioButton? = view?.findViewById(checkedId)
            rb?.let {
                // A button whose label differs from the draw label in any way counts as typed.
                isDrawSelected = rb.text == requireActivity().getString(R.string.payment_signature_draw)
                initSignatureView(isDrawSelected)
            }
        }

        // Clears both inputs at once, whichever mode is showing.
        binding.clearSignatureButton.setOnClickListener {
            binding.signatureText.setText("")
            binding.signaturePad.clear()
        }
        binding.continueButton.setOnClickListener {
            submitAcknowledgement()
        }
        // Only switches between the shimmer and the content; it never navigates.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            onAcknowledgementStatus(it)
        }
    }

    /**
     * Reports the cancel with the current choices, then rolls the cart back and returns home only
     * when the rollback reaches LOADED.
     */
    private fun cancelOrder() {
        val digitalSignature = if (isDrawSelected) "drawn" else "typed"
        val environment = ServerEnvironment.values()[appPrefs.getEnvironment()]
        analyticsService.trackCounselingCancelled(
            cartItems = cartModel.cartItems,
            signatureMethod = digitalSignature,
            userAttestationAccepted = counseling,
            storeId = facilityId,
            currentEnv = environment
        )

        // Removing earlier observers first keeps repeated cancel taps from stacking observers that
        // would each call navigateHome.
        viewModel.rollBackLoadingLiveData.removeObservers(viewLifecycleOwner)
        viewModel.rollBackLoadingLiveData.observe(viewLifecycleOwner) {
            when (it) {
                LoadingState.LOADING -> {
                    startLoading()
                }

                LoadingState.LOADED -> {
                    stopLoading()
                    navigateHome()
                }

                else -> {
                    stopLoading()
                }
            }
        }
        // Called after the observer is attached so the LOADING and LOADED states from this
        // rollback reach it.
        viewModel.rollBackCart()
    }

    /**
     * Groups cart items by patientNumber and names each patient from their first item. A missing
     * first or last name becomes an empty string, leaving a stray space.
     */
    private fun bindHipaaBlock(cartModel: CartHelpModel) {
        val patientQuantity = mutableMapOf<Int?, MutableList<ItemInfoModel>>()
        cartModel.cartItems.forEach {
            patientQuantity.getOrPut(it.patientNumber) { mutableListOf() }.add(it)
        }
        hipaaPatientModelList = cartModel.hipaaParticipation.hipaaNoticeAckActionByPatientId.map {
            HipaaPatientModel(
                patientNumber = it.key,
                patientName = "${patientQuantity[it.key]?.firstOrNull()?.patientFirstName ?: ""} ${
                    patientQuantity[it.key]?.firstOrNull()?.patientLastName ?: ""
                }",
                patientHipaaStatus = it.value
            )
        }
        // Remove patients who were not selected
        hipaaPatientModelList = hipaaPatientModelList.filter { patientQuantity.containsKey(it.patientNumber) }
        // Names are "first last" strings, so this orders by first name, then last name.
        hipaaPatientModelList = hipaaPatientModelList.sortedBy { it.patientName }
        initHipaaRecyclerView(hipaaPatientModelList)
    }


    /**
     * Writes orderRequest into the passed model itself before serializing, so cartModel holds the
     * request afterwards.
     */
    private fun getCartBundle(cartHelpModel: CartHelpModel, orderRequest: FinalizeRequestModel): Bundle {
        val bundle = Bundle()
        cartHelpModel.finalizeRequestModel = orderRequest
        bundle.putString("CART_MODEL", Gson().toJson(cartHelpModel))
        return bundle
    }

    /**
     * Marks exactly one of the two buttons as chosen: blue outline and check icon. An icon id of 0
     * clears the other button's icon.
     */
    private fun initCounseling(checked: Boolean) {
        var yesBackground = R.drawable.outlined_background_natural50
        var noBackground = R.drawable.outlined_background_natural50
        var yesIcon = 0
        var noIcon = 0
        if (checked) {
            yesBackground = R.drawable.mainblue_outlined_background
            yesIcon = R.drawable.selected_icon
        } else {
            noBackground = R.drawable.mainblue_outlined_background
            noIcon = R.drawable.selected_icon
        }
        binding.counselingYes.background = ContextCompat.getDrawable(requireContext(), yesBackground)
        binding.counselingNo.background = ContextCompat.getDrawable(requireContext(), noBackground)
        binding.counselingYes.setCompoundDrawablesWithIntrinsicBounds(0, 0, yesIcon, 0)
        binding.counselingNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, noIcon, 0)
    }

    /**
     * Syncs the checked state and the highlighting to the current counseling value before any
     * click arrives.
     */
    private fun initCounselingListener() {
        binding.counselingYes.isChecked = counseling
        binding.counselingNo.isChecked = !counseling
        binding.counselingNo.setOnClickListener(this)
        binding.counselingYes.setOnClickListener(this)
        initCounseling(counseling)
    }

    /**
     * Only patients still at "PROMPT_CUSTOMER" are listed. If none are, the whole HIPAA section is
     * hidden and no adapter is set.
     */
    private fun initHipaaRecyclerView(hipaaList: List<HipaaPatientModel>) {
        val filteredHipaaList = hipaaList.filter { it.patientHipaaStatus == "PROMPT_CUSTOMER" }
        if (filteredHipaaList.isEmpty()) {
            binding.hipaaLayout.visibility = View.GONE
        } else {
            val hipaaAdapter = HipaaPatientAdapter(filteredHipaaList, this)
            binding.hipaaRecyclerView.adapter = hipaaAdapter
            binding.hipaaRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    /**
     * The two layouts are always opposite, so exactly one input is visible.
     */
    private fun initSignatureView(isDraw: Boolean) {
        binding.signatureDrawLayout.visibility = if (isDraw) View.VISIBLE else View.GONE
        binding.signatureTypeLayout.visibility = if (!isDraw) View.VISIBLE else View.GONE
    }

    /**
     * Stops early and shows the error, announced to accessibility services, when the visible input
     * is empty. Otherwise it saves the drawn bitmap or a capture of the text field to a cache file
     * and keeps its path.
     */
    private fun submitAcknowledgement() {
        val imageSignature = if (isDrawSelected) {
            if (binding.signaturePad.isEmpty()) {
                binding.signatureError.visibility = View.VISIBLE
                binding.signatureError.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                return
            } else {
                binding.signatureError.visibility = View.GONE
                SignatureImageUtils.saveToCacheFile(
                    binding.signaturePad.getSignatureBitmap()!!,
                    requireContext()
                ).absolutePath
            }
        } else {
            if (binding.signatureText.text.toString().isNotEmpty()) {
                binding.signatureError.visibility = View.GONE
                SignatureImageUtils.saveToCacheFile(
                    SignatureImageUtils.captureTextView(binding.signatureText),
                    requireContext()
                ).absolutePath
            } else {
                binding.signatureError.visibility = View.VISIBLE
                binding.signatureError.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                return
            }
        }

        // The path comes from the cache file, so this only fails if saving produced no path.
        if (!imageSignature.isNullOrEmpty()) {
            val digitalSignature = if (isDrawSelected) "drawn" else "typed"
            val environment = ServerEnvironment.values()[appPrefs.getEnvironment()]
            analyticsService.trackCounselingNext(
                cartItems = cartModel.cartItems,
                signatureMethod = digitalSignature,
                userAttestationAccepted = counseling,
                storeId = facilityId,
                currentEnv = environment
            )

            // Transform from HipaaPatientModelList
            val hipaaParticipation: MutableMap<Int, String> = mutableMapOf()
            // Patients never answered are sent as declined. For example, patient 1 untouched and
            // patient 2 checked gives {1: CUSTOMER_DECLINED, 2: CUSTOMER_ACCEPTED}. The models are
            // changed in place, so a later submit sees patient 1 as declined too.
            hipaaPatientModelList.forEach {
                if (it.patientHipaaStatus == "PROMPT_CUSTOMER") {
                    it.patientHipaaStatus = "CUSTOMER_DECLINED"
                }
                hipaaParticipation[it.patientNumber] = it.patientHipaaStatus
            }

            // Despite the variable name, this is only the signature type sent with the file path.
            val signatureUrl = if (isDrawSelected) {
                "DRAWN"
            } else {
                "TYPED"
            }

            val customerOrderAcknowledgement = CustomerOrderAcknowledgement(
                customerRequestedCounseling = counseling,
                hipaaAcknowledgements = hipaaParticipation,
                acknowledgementSignature = imageSignature,
                signatureType = signatureUrl
            )
            val finalizeRequestModel = FinalizeRequestModel(
                language = 1,
                channel = 2,
                sessionId = "",
                customerOrderAcknowledgement = customerOrderAcknowledgement,
                deliveryOption = cartModel.currentDeliveryOption
            )

            //If total is greater than 0 then show credit card fragment
            val total = cartModel.cartItems.sumOf { it.priceAmount }
            // Sums priceAmount over all cart items. Any positive total goes to card entry, while a
            // zero total skips payment and goes straight to confirmation.
            val action = if (total > 0) {
                R.id.action_credit_cards
            } else {
                R.id.action_cart_confirm
            }

            //Clear signature image
            binding.signaturePad.clear()
            // Clears the pad before leaving so the drawn signature is not kept on screen.
            binding.signaturePad.invalidate()
            val navController = getNavController(R.id.navigation_acknowledgement)
            // Does nothing if no nav controller is found for the acknowledgement destination.
            navController?.navigate(action, getCartBundle(cartModel, finalizeRequestModel))
        }
    }

    /**
     * Mirrors cancelOrder's loading handling for the main loading state, without navigation.
     */
    private fun onAcknowledgementStatus(status: LoadingState) {
        when (status) {
            LoadingState.LOADING -> {
                startLoading()
            }

            LoadingState.ERROR -> {
                stopLoading()
            }

            LoadingState.LOADED -> {
                stopLoading()
            }
        }
    }

    /**
     * The view argument is not used; it always opens the HIPAA notice URL from the view model's
     * environment settings.
     */
    private fun setSpannableClick(view: View) {
        PharmacyStatementHelper.openUri(viewModel.envSettings.hipaaNoticeUrl, requireContext())
    }

    /**
     * Colors and underlines the terms substring inside the HIPAA sentence. The terms string must
     * appear in the full string, since indexOf returns -1 otherwise and the span range would be
     * invalid.
     */
    private fun setSpannableText() {
        // Find text to make it clickable
        val fullText = resources.getString(R.string.payment_hipaa)
        val subStringText = resources.getString(R.string.payment_hipaa_terms)
        val hipaaNotice = fullText.indexOf(subStringText)
        val spannableText: Spannable = SpannableString(fullText)
        // For example, terms of length 12 found at index 20 give the span range 20 to 32, end
        // exclusive.
        val textEnd = subStringText.length + hipaaNotice
        spannableText.setSpan(
            null,
            hipaaNotice,
            textEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Apply colored text character style
        val colorSpan = ForegroundColorSpan(requireContext().getColor(R.color.color_1B5482))
        spannableText.setSpan(
            colorSpan,
            hipaaNotice,
            textEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Apply underline character style
        val underlineSpan = UnderlineSpan()
        spannableText.setSpan(
            underlineSpan,
            hipaaNotice,
            textEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        binding.hipaaText.text = spannableText
        binding.hipaaText.movementMethod = LinkMovementMethod.getInstance()
        // The click is on the whole TextView, so tapping anywhere in the sentence opens the
        // notice, not just the styled words.
        binding.hipaaText.setOnClickListener {
            setSpannableClick(it)
        }
    }

    /**
     * Hides the content while the shimmer runs; stopLoading is its exact reverse.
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

    override fun onClick(v: View?) {
        // Only a tag equal to the yes string means yes; any other tag, including null, means no.
        counseling = v?.tag == requireActivity().getString(R.string.payment_counseling_yes)
        initCounseling(counseling)
    }

    /**
     * binding is assigned here and every other method reads it, so none of them may run before
     * this.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentAcknowledgementBinding.inflate(inflater)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Ends the live data started in initViews.
        viewModel.destroyMutableLiveData()
    }

    /**
     * Returns the view model created by viewModels() for this fragment.
     */
    override val viewModel: AcknowledgementViewModel
        get() = viewModelDelegate


    /**
     * Updates the status on the shared model that submitAcknowledgement later reads. Unchecking
     * sets declined, and the !! throws if the adapter reports a patient number missing from the
     * list.
     */
    override fun onObjectSelected(data: HipaaPatientModel, isSelected: Boolean) {
        val selectedHipaaStatus = if (isSelected) "CUSTOMER_ACCEPTED" else "CUSTOMER_DECLINED"
        val patient = hipaaPatientModelList.find { it.patientNumber == data.patientNumber }!!
        patient.patientHipaaStatus = selectedHipaaStatus
    }
}
