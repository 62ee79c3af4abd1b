/*
 * initViews wires the screen in order: the toolbar, the view model's LiveData setup, the home list
 * adapter, the pending-profiles list, the sign-in observer and two flow collectors. Only then does
 * it ask the view model to build the home list and show at most one pop-up. The view model's
 * analytics service, remote config use case and prefs are handed on to the adapters and dialogs.
 * Adapter events come back through onItemClicked and onBannerDisplayed, which navigate or track.
 */
package com.pelveno.pharmacyonline.ui.main.home

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.internal.internal.BannerAnalyticsListener
import com.pelveno.internal.internal.HomeAction
import com.pelveno.internal.internal.HomeAdapter
import com.pelveno.internal.internal.HomeItemClickListener
import com.pelveno.internal.internal.PendingPatientAdapter
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.PharmacyStatementHelper
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.wellsync.MarketingBanner
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The home tab, the start destination of the bottom navigation: the home list (quick links,
 * prescriptions ready for pickup, prescriptions to refill, banners), the profiles shared with the
 * customer waiting for an answer, and the rate-app and marketing pop-ups.
 */
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment<HomeViewModel>(), HomeItemClickListener, BannerAnalyticsListener {

    override val screenName: PharmacyScreen = PharmacyScreen.HOME

    override val viewModel: HomeViewModel by viewModels()

    /**
     * Created in initViews before the home-list collector, which submits items into it.
     */
    private lateinit var homeAdapter: HomeAdapter

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun initViews() {
        super.initViews()
        val root = requireView()
        setupToolbar(root.findViewById<Toolbar>(R.id.toolbar), getString(R.string.title_home))
        // Kept ahead of every observe and collect call below.
        viewModel.initMutableLiveData()

        // The fragment serves the adapter as both its click listener and its banner analytics
        // listener.
        homeAdapter = HomeAdapter(this, this, viewModel.analyticsService, viewModel.getRemoteConfigValueUseCase)
        root.findViewById<RecyclerView>(R.id.home_recycler_view).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = homeAdapter
        }
        val pendingPatients = root.findViewById<RecyclerView>(R.id.pending_patients_recycler_view)
        pendingPatients.layoutManager = LinearLayoutManager(requireContext())
        // Each emission builds a new adapter over a mutable copy of the list, so the adapter never
        // changes the view model's list.
        viewModel.pendingPatientsLiveData.observe(viewLifecycleOwner) { requests ->
            pendingPatients.adapter = PendingPatientAdapter(requests.toMutableList(), viewModel)
        }
        // A sign-in clears the sign-up onboarding flag; the onboarding sets it when left.
        viewModel.isUserAuthenticated.observe(viewLifecycleOwner, HomeViewModelObserver { authenticated ->
            if (authenticated == true) {
                viewModel.loginSuccess()
                // A signed-in user whose sign-up onboarding is incomplete is sent there from home.
                if (!viewModel.prefs.isSignupOnboardingComplete()) {
                    findNavController().navigate(HomeFragmentDirections.actionSignupOnboarding())
                }
            }
        })

        viewLifecycleOwner.lifecycleScope.launch {
            // Only Success states reach the adapter; other states leave the current items on
            // screen.
            viewModel.homeListState.collect { state ->
                if (state is HomeListState.Success) homeAdapter.submitItems(state.data)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.userMessageBanner.collect { banner ->
                root.findViewById<TextView>(R.id.user_message_banner).apply {
                    // A null banner clears the text and hides the view; a click opens the action
                    // URL only when one is present.
                    text = banner?.message?.title
                    visibility = if (banner == null) View.GONE else View.VISIBLE
                    setOnClickListener { banner?.action?.url?.let { PharmacyStatementHelper.openUri(it, requireContext()) } }
                }
            }
        }
        // Runs after all observers and collectors above are in place.
        viewModel.setupHomeList()
        showPopups()
    }

    /**
     * The review prompt when it is due, else the marketing pop-up the customer has not dismissed.
     */
    private fun showPopups() {
        // The early return means the review prompt and the marketing pop-up never show in the same
        // initViews call.
        if (viewModel.shouldAskForReview()) {
            RateOurAppDialogFragment(viewModel.prefs, viewModel.analyticsService).show(childFragmentManager, "RateOurApp")
            return
        }
        // A null pop-up shows nothing. The dialog gets one callback that opens the tapped banner's
        // URL and one that passes the pop-up id to dismissMarketingPopup.
        viewModel.getMarketingPopup()?.let { popup ->
            MarketingPopupDialogFragment.newInstance(popup, viewModel.analyticsService,
                { banner -> banner.action?.url?.let { PharmacyStatementHelper.openUri(it, requireContext()) } },
                { id -> viewModel.dismissMarketingPopup(id) }
            ).show(childFragmentManager, "MarketingPopup")
        }
    }

    override fun onItemClicked(action: HomeAction) {
        val navController = findNavController()
        when (action) {
            is HomeAction.TitleAction -> when (action.title) {
                // Titles are matched against string resources, so a title must equal one of these
                // strings exactly. A title that matches none does nothing, and the first match
                // wins.
                getString(R.string.quick_opt_refill) -> navController.navigate(HomeFragmentDirections.actionNewQuickRefill())
                getString(R.string.quick_opt_transfer) -> navController.navigate(HomeFragmentDirections.actionTransferFragment())
                getString(R.string.quick_opt_locations) -> navController.navigate(HomeFragmentDirections.actionFindPharmacy())
                getString(R.string.quick_opt_reminders) -> navController.navigate(HomeFragmentDirections.actionHomeDosageReminders())
                // The savings link chooses between the two RxSense destinations by
                // prefs.isRxSenseId(); SavingsClicked below always goes to actionOpenSaveRxSense.
                getString(R.string.quick_opt_save) -> navController.navigate(
                    if (viewModel.prefs.isRxSenseId()) HomeFragmentDirections.actionOpenSaveRxSense()
                    else HomeFragmentDirections.actionOpenSaveRxSenseOld()
                )
                getString(R.string.see_all_title) -> navController.navigate(HomeFragmentDirections.actionPrescriptionFragment())
                getString(R.string.rx_add_patient) -> navController.navigate(HomeFragmentDirections.actionAddPatientSelection())
                getString(R.string.rx_purchase_history_title) -> navController.navigate(HomeFragmentDirections.actionHomePurchaseHistory())
                // Sign-in is handed to the view model instead of navigating.
                getString(R.string.sign_in) -> viewModel.loginWithB2C()
                getString(R.string.create_account) -> navController.navigate(HomeFragmentDirections.actionRegistration())
            }
            is HomeAction.BannerAction -> {
                // The click is tracked before the URI is opened, with HOME as the screen.
                viewModel.analyticsService.trackBannerClicked(action.banner, PharmacyScreen.HOME)
                PharmacyStatementHelper.openUri(action.banner.actionData, requireContext())
            }
            is HomeAction.SavingsClicked -> navController.navigate(HomeFragmentDirections.actionOpenSaveRxSense())
            is HomeAction.CheckinClicked ->
                navController.navigate(HomeFragmentDirections.actionOpenIAmHere(action.storeNumber, action.storeName))
        }
    }

    /**
     * Logged as a scroll event on HOME, matching the click tracking in onItemClicked.
     */
    override fun onBannerDisplayed(banner: MarketingBanner) {
        viewModel.analyticsService.trackBannerScrolled(banner, PharmacyScreen.HOME)
    }
}
