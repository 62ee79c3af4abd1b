/*
 * Runs the checkout payment step: it lists the user's saved payment cards, keeps one selected and
 * passes it on to the confirm screen. initViews parses the cart JSON and facility id from the
 * arguments, wires the listeners, then calls initPops. initPops either fetches cards or rebuilds
 * the list from the view model's cached cards. updateCards and initCards turn MetaCardData into
 * CreditCardModel rows for CreditCardAdapter, and currentCard is mirrored into
 * viewModel.selectedCard so the selection survives view recreation. Fragment results for declined
 * or partial payments reset or adjust that state, and cancelOrder rolls the cart back before going
 * home.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelveno.OnlinePayments.models.MetaCardData
import com.pelveno.OnlinePayments.models.SessionResponse
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.CreditCardAdapter
import com.pelveno.internal.internal.DefaultPreferencesProvider
import com.pelveno.internal.internal.ServerEnvironment
import com.pelveno.internal.internal.FragmentCreditCardsBinding
import com.pelveno.internal.internal.FragmentScreen
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.AnalyticsService
import com.pelveno.pharmacyonline.PelvenoRxApplication
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.order.StoreOrderModel
import javax.inject.Inject
import kotlinx.coroutines.launch

class CreditCardsFragment : Hilt_CreditCardsFragment<CreditCardsViewModel>(), FragmentScreen<CreditCardModel> {
    @Inject
    lateinit var analyticsService: AnalyticsService

    /**
     * Parsed from the "CART_MODEL" argument in initViews. While it stays null, every analytics
     * call in this fragment is skipped.
     */
    private var cartModel: CartHelpModel? = null
    private var facilityId: String? = null
    /**
     * Fragment-side selection. Whenever it is set from a card list it is copied into
     * viewModel.selectedCard, and initPops restores it from there.
     */
    private var currentCard: MetaCardData? = null
    /**
     * Supplies the stored environment index that each analytics call uses to look up a
     * ServerEnvironment value by ordinal.
     */
    private val appPrefs =
        AppPreferences(DefaultPreferencesProvider.getDefaultSharedPreferences(PelvenoRxApplication.getInstance()))

    private lateinit var binding: FragmentCreditCardsBinding

    private var storeOrderModel: StoreOrderModel? = null
    /**
     * Raw JSON from the "PARTIAL_PAYMENT" result. An empty string means no partial payment, and
     * goToNextStep forwards it only when it is non-empty.
     */
    private var storeOrderModelGson: String = ""

    override val screenName = PharmacyScreen.RX_CHECKOUT_PAYMENT

    override val viewModel: CreditCardsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentCreditCardsBinding.inflate(inflater)
        return binding.root
    }

    override fun initViews() {
        super.initViews()
        binding.root.findViewById<Toolbar>(R.id.toolbar).also { toolbar ->
            setupBackButtonToolbar(toolbar, requireActivity().getString(R.string.payment_title))
            setToolbarMenu(toolbar) { cancelOrder() }
        }

        arguments?.let { arguments ->
            val gson = Gson()
            arguments.getString("CART_MODEL")?.let { modelJson ->
                val cartHelpModelType = object : TypeToken<CartHelpModel>() {}.type
                cartModel = gson.fromJson(modelJson, cartHelpModelType)
            }
            facilityId = arguments.getString("FACILITY_ID")
        }

        setupListeners()

        // Called before initPops attaches its observers, and paired with destroyMutableLiveData in
        // onDetach.
        viewModel.initMutableLiveData()
        initPops()
    }

    /**
     * Runs after server validation and replaces the cached cards. It navigates only if the
     * refreshed list still holds a card with currentCard's reference id; otherwise the screen
     * stays put and the list is not re-rendered.
     */
    private fun cardValidationResponse(newCards: List<MetaCardData>?, bundle: Bundle) {
        if (newCards == null) {
            return
        }

        viewModel.cards = newCards.toMutableList()

        newCards.find { it.cardReferenceId == currentCard?.cardReferenceId }?.let {
            currentCard = it
            viewModel.selectedCard = it

            goToNextStep(bundle)
        }
    }

    /**
     * The bundle passed in is requireArguments(), so the card, session and store-order keys are
     * added to this fragment's own arguments before they travel to the confirm destination.
     */
    private fun goToNextStep(bundle: Bundle) {
        if (currentCard == null) {
            return
        }

        if (cartModel != null) {
            // The second list holds the distinct types of all cached cards and the third holds
            // only the selected card's type. For example, a gift card and two credit cards with a
            // credit card selected give ["pharmacy_benefits_card", "credit_card"] and
            // ["credit_card"].
            analyticsService.trackPaymentNext(
                cartModel!!.cartItems,
                viewModel.cards.map { if (it.isGiftCard) "pharmacy_benefits_card" else "credit_card" }
                    .distinct(), currentCard?.let {
                    listOf(
                        if (it.isGiftCard) "pharmacy_benefits_card" else "credit_card"
                    )
                } ?: emptyList(),
                facilityId,
                currentEnv = ServerEnvironment.values()[appPrefs.getEnvironment()]
            )
        }

        val gson = Gson()
        bundle.putString("CURRENT_CARD", gson.toJson(currentCard))
        bundle.putString("CURRENT_POPS_SESSION", gson.toJson(viewModel.getSession()))

        if (storeOrderModelGson.isNotEmpty()) {
            bundle.putString("STORE_ORDER_MODEL", storeOrderModelGson)
        }

        getNavController(R.id.navigation_credit_cards)?.navigate(
            R.id.action_cart_confirm, bundle
        )
    }

    private fun initPops() {
        // An empty cache means a first load, so a fetch is started and its result arrives through
        // the creditCards observer below. Otherwise the list is rebuilt from the cache with the
        // earlier selection and no network call.
        if (viewModel.cards.isEmpty()) {
            viewModel.getCreditCards()
        } else {
            currentCard = viewModel.selectedCard

            initCards(viewModel.cards.map {
                CreditCardModel(
                    it.cardReferenceId,
                    it.cardBrandResId,
                    it.brand.name,
                    it.lastFour,
                    it.balance,
                    it.balanceUpdateTimestamp,
                    it.isExpired,
                    it.isGiftCard,
                    it.requiresValidation,
                    it.isDefault,
                    false
                )
            })
        }

        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            // ERROR only hides the shimmer; no message is shown here.
            when (it!!) {
                LoadingState.LOADING -> startLoading()
                LoadingState.LOADED -> stopLoading()
                LoadingState.ERROR -> stopLoading()
            }
        }

        viewModel.creditCards.observe(viewLifecycleOwner) {
            // An empty result is ignored, so the previously shown list stays on screen.
            if (it.isNotEmpty()) {
                updateCards(it)
            }
        }
    }

    private fun initCards(cards: List<CreditCardModel>) {
        if (cards.isEmpty()) {
            return
        }

        // A row is pre-checked only if it matches currentCard and is usable. Every model is built
        // with isChecked false, so an expired or unvalidated selection shows no checked row and
        // leaves cardError as it was.
        val selectedCard =
            cards.find { it.cardReferenceId == currentCard?.cardReferenceId && !it.isExpired && !it.requiresValidation }
        selectedCard?.isChecked = true
        if (selectedCard != null) {
            binding.cardError.visibility = View.GONE
        }
        // A new adapter is built on every call, and this fragment receives row clicks through
        // onItemClicked.
        val adapter = CreditCardAdapter(cards, this)
        binding.recyclerView.also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    override fun onItemClicked(data: CreditCardModel) {
        // Expired or unvalidated cards are refreshed instead of being selected
        if (data.isExpired || data.requiresValidation) {
            // The matching MetaCardData is looked up by reference id and refreshed. The returned
            // list goes through updateCards, which picks the selection again from scratch rather
            // than keeping the clicked card.
            viewModel.cards.find { it.cardReferenceId == data.cardReferenceId }?.let {
                viewModel.updateExpiredPaymentCard(it) { newCards ->
                    if (newCards != null) {
                        updateCards(newCards)
                    }
                }
            }
        } else {
            // Selecting a row only updates the selection; the list is not re-rendered and
            // cardError is not cleared until Next is pressed.
            currentCard = viewModel.cards.find { it.cardReferenceId == data.cardReferenceId }
            if (currentCard != null) {
                viewModel.selectedCard = currentCard as MetaCardData
            }
        }
    }

    private fun updateCards(newCards: List<MetaCardData>?) {
        if (newCards == null) {
            return
        }

        viewModel.cards = newCards.toMutableList()

        // The first usable default card wins, and otherwise the first card is taken even if it is
        // unusable. For example, with an expired default card A followed by a valid card B, A is
        // chosen, and onNextClick will then show cardError.
        currentCard =
            newCards.find { it.isDefault && !it.isExpired && !it.requiresValidation } ?: newCards.firstOrNull()
        if (currentCard != null) {
            viewModel.selectedCard = currentCard as MetaCardData
        }


        // With no cards, both type lists are sent empty instead of being derived.
        if (cartModel != null) {
            if (newCards.isNotEmpty()) {
                val cardTypes = newCards.map { if (it.isGiftCard) "pharmacy_benefits_card" else "credit_card" }
                    .distinct()
                analyticsService.trackPaymentSubmitted(
                    cartModel!!.cartItems,
                    cardTypes,
                    currentCard?.let {
                        listOf(
                            if (it.isGiftCard) "pharmacy_benefits_card" else "credit_card"
                        )
                    } ?: cardTypes,
                    facilityId,
                    currentEnv = ServerEnvironment.values()[appPrefs.getEnvironment()]
                )
            } else {
                analyticsService.trackPaymentSubmitted(
                    cartModel!!.cartItems,
                    emptyList(),
                    emptyList(),
                    facilityId,
                    currentEnv = ServerEnvironment.values()[appPrefs.getEnvironment()]
                )
            }
        }

        initCards(newCards.map {
            CreditCardModel(
                it.cardReferenceId,
                it.cardBrandResId,
                it.brand.name,
                it.lastFour,
                it.balance,
                it.balanceUpdateTimestamp,
                it.isExpired,
                it.isGiftCard,
                it.requiresValidation,
                it.isDefault,
                false
            )
        })
    }

    override fun onDetach() {
        super.onDetach()

        // Releases what initMutableLiveData set up in initViews.
        viewModel.destroyMutableLiveData()
    }

    private fun onAddCardClick(view: View) {
        if (cartModel != null) {
            analyticsService.trackPaymentAdded(
                cartModel!!.cartItems, facilityId,
                currentEnv = ServerEnvironment.values()[appPrefs.getEnvironment()]
            )
        }

        // Launched in the view's lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.addCreditCard()
        }
    }

    private fun onNextClick(view: View) {
        // A missing, expired or not-yet-validated card stops the flow and only reveals cardError.
        if (currentCard == null || currentCard?.isExpired == true || currentCard?.requiresValidation == true) {
            binding.cardError.visibility = View.VISIBLE

            return
        }

        binding.cardError.visibility = View.GONE

        if (currentCard?.requiresValidation == true) {
            viewModel.validateSelectedPaymentCard(currentCard!!) {
                cardValidationResponse(it, requireArguments())
            }
        } else {
            goToNextStep(requireArguments())
        }
    }

    private fun setupListeners() {
        binding.addCardButton.setOnClickListener {
            onAddCardClick(it)
        }
        binding.nextButton.setOnClickListener {
            onNextClick(it)
        }
        // After a decline, the session and cached cards are cleared and fetched again. Because the
        // cache is now empty, a later initPops would also refetch.
        setFragmentResultListener("DECLINED_PAYMENT") { _, _ ->
            viewModel.setSession(null)
            viewModel.cards = mutableListOf()
            viewModel.getCreditCards()
        }
        // Keeps the order JSON for goToNextStep and shows the amount due, or 0 when it is missing.
        // The session carried in the result replaces the current one.
        setFragmentResultListener("PARTIAL_PAYMENT") { _, bundle ->
            storeOrderModelGson = bundle.getString("PARTIAL_PAYMENT") ?: ""
            if (storeOrderModelGson.isNotEmpty()) {
                storeOrderModel =
                    Gson().fromJson(storeOrderModelGson, StoreOrderModel::class.java)
                binding.partialPaymentError.text =
                    String.format(
                        requireContext().getString(R.string.payment_pm_partial),
                        storeOrderModel?.amountDue ?: 0
                    )
                binding.partialPaymentError.visibility = View.VISIBLE
            }
            val popsModelJson = bundle.getString("CURRENT_POPS_SESSION")
            viewModel.setSession(Gson()
                .fromJson(popsModelJson, SessionResponse::class.java))
        }
    }

    /**
     * Shimmer and content are swapped so only one of them is visible at a time; stopLoading
     * reverses this.
     */
    private fun startLoading() {
        binding.shimmerContainer.root.also {
            it.startShimmer()
            it.visibility = View.VISIBLE
        }
        binding.scrollRoot.visibility = View.GONE
    }

    private fun stopLoading() {
        binding.shimmerContainer.root.also {
            it.stopShimmer()
            it.visibility = View.GONE
        }
        binding.scrollRoot.visibility = View.VISIBLE
    }

    private fun cancelOrder() {
        if (cartModel != null) {
            // Card types fall back to ["unknown"] when no cards are cached, and the selected-type
            // list falls back to these types when nothing is selected.
            val cardTypes = viewModel.cards.map { if (it.isGiftCard) "pharmacy_benefits_card" else "credit_card" }
                .ifEmpty { listOf("unknown") }
                .distinct()
            analyticsService.trackPaymentCancelled(
                cartModel!!.cartItems,
                cardTypes, currentCard?.let {
                    listOf(
                        if (it.isGiftCard) "pharmacy_benefits_card" else "credit_card"
                    )
                } ?: cardTypes, facilityId,
                currentEnv = ServerEnvironment.values()[appPrefs.getEnvironment()]
            )
        }

        // Old observers are removed first so that repeated cancel taps do not stack observers that
        // would call navigateHome more than once.
        viewModel.rollBackLoadingLiveData.removeObservers(viewLifecycleOwner)
        viewModel.rollBackLoadingLiveData.observe(viewLifecycleOwner) {
            when (it!!) {
                LoadingState.LOADING -> {
                    startLoading()
                }

                LoadingState.LOADED -> {
                    stopLoading()
                    navigateHome()
                }

                LoadingState.ERROR -> {
                    stopLoading()
                }
            }
        }

        // The rollback starts only after the observer is attached, so its LOADING and LOADED
        // states drive the shimmer and the navigation home.
        viewModel.rollBackCart()
    }
}
