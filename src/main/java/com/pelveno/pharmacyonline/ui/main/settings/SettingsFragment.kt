/*
 * Shows either a logged-out panel (login, register, app information) or a logged-in list of
 * settings rows, choosing between them from the stored session token and from the view model's
 * isUserAuthenticated and isLoggedOut LiveData. initViews wires the listeners and observers, and
 * initSettings fills the RecyclerView from getSettingsList. The adapter reports taps through
 * onItemClicked with the row's title string, which is matched against string resources to
 * navigate, open dialogs, sign out or manage payment cards. startLoading hides both panels behind
 * a shimmer, and stopLoading re-reads the token to decide which panel to reveal. The view model's
 * LiveData is initialised at the start of initViews and destroyed in onDetach.
 */
package com.pelveno.pharmacyonline.ui.main.settings

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.pelveno.OnlinePayments.PelvenoPayments
import com.pelveno.OnlinePayments.models.SessionRequest
import com.pelveno.internal.internal.AnalyticsEvent
import com.pelveno.internal.internal.CustomDialogData
import com.pelveno.internal.internal.LogoutManager
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.PharmacyStatementHelper
import com.pelveno.internal.internal.SettingsAdapter
import com.pelveno.internal.internal.FragmentSettingsBinding
import com.pelveno.internal.internal.SettingsCallback
import com.pelveno.pharmacyonline.BuildConfig
import com.pelveno.pharmacyonline.PelvenoRxApplication
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.MainActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment<SettingsViewModel>(), SettingsCallback {

    /**
     * Assigned in onCreateView; every other method reads it, so none of them may run before the
     * view is created.
     */
    private lateinit var binding: FragmentSettingsBinding

    override val viewModel: SettingsViewModel by viewModels()

    override val screenName = PharmacyScreen.SETTINGS


    override fun getLayoutId(): Int {
        return R.layout.fragment_settings
    }

    /**
     * Inflates without a parent container and returns the binding root as the fragment's view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSettingsBinding.inflate(inflater)
        return binding.root
    }

    override fun initViews() {
        super.initViews()
        viewModel.initMutableLiveData()

        // The first panel shown comes from whether a token is stored, before either LiveData has
        // emitted.
        val session = viewModel.sessionManager.getToken()
        if (session.isNullOrEmpty()) {
            toggleLoginVsSettings(false)
        } else {
            toggleLoginVsSettings(true)
        }

        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = requireActivity().getString(R.string.title_settings)
        toolbar.requestFocus()

        binding.loggedOut.appInformation.setOnClickListener { openAppInformation() }

        makeTextUnderline(binding.loggedOut.appInformation, getString(R.string.version_information))

        // Every emission ends the shimmer and reshows a panel from the token; only a true value
        // restarts MainActivity.
        viewModel.isLoggedOut.observe(viewLifecycleOwner) {
            stopLoading()
            if (it == true) {
                startMainActivity()
            }
        }

        // The shimmer started here stays up until stopLoading runs, for example from the
        // isLoggedOut observer or from initSettings.
        binding.loggedOut.login.setOnClickListener { viewModel.loginWithB2C(); startLoading() }

        binding.loggedOut.register.setOnClickListener {
            getNavController(R.id.navigation_settings)
                ?.navigate(R.id.action_registration)
        }
        // A null value is treated the same as not authenticated. A true value builds the list and
        // notifies the view model before the panel is switched.
        viewModel.isUserAuthenticated.observe(viewLifecycleOwner) {
            if (it == null) {
                toggleLoginVsSettings(false)
                return@observe
            }
            if (it == true) {
                initSettings()
                viewModel.loginSuccess()
            }
            toggleLoginVsSettings(it)
        }

        initSecretSettings()
    }

    /**
     * Only reset after reaching three, so the taps need not come in quick succession; it lives for
     * the fragment instance, not the view.
     */
    private var clickCount = 0

    // Three taps open the environment picker; only wired up in debug builds.
    private fun initSecretSettings() {
        if (BuildConfig.BUILD_TYPE == "debug") {
            binding.appVersion.setOnClickListener {
                if (++clickCount == 3) {
                    getNavController(R.id.navigation_settings)?.navigate(R.id.action_env_picker)

                    clickCount = 0
                }
            }
        }
    }

    private fun makeTextUnderline(textView: Button, text: String) {
        val spannableContent = SpannableString(text)
        // Underlines the whole text, from index 0 to its length, so the link style covers every
        // character.
        spannableContent.setSpan(UnderlineSpan(), 0, text.length, 0)
        textView.text = spannableContent
    }

    /**
     * The authenticated branch does not touch visibility directly: initSettings ends in
     * stopLoading, which shows the logged-in panel only if a token is stored.
     */
    private fun toggleLoginVsSettings(isAuthenticated: Boolean) {
        if (!isAuthenticated) {
            binding.loggedOut.layout.visibility = View.VISIBLE
            binding.loggedIn.visibility = View.GONE
            binding.loading.root.visibility = View.GONE
        } else {
            initSettings()
        }
    }

    private fun startMainActivity() {
        val intent = Intent(requireActivity(), MainActivity::class.java)
        // NEW_TASK together with CLEAR_TASK drops the existing back stack, so MainActivity starts
        // as the only activity; this activity is then finished as well.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        requireActivity().finish()
    }

    private fun stopLoading() {
        binding.loading.root.stopShimmer()
        binding.loading.root.visibility = View.GONE

        // The token, not the caller, decides which panel appears, so a call made while signed out
        // still shows the logged-out panel.
        val session = viewModel.sessionManager.getToken()
        if (!session.isNullOrEmpty()) {
            binding.loggedOut.layout.visibility = View.GONE
            binding.loggedIn.visibility = View.VISIBLE
        } else {
            binding.loggedOut.layout.visibility = View.VISIBLE
            binding.loggedIn.visibility = View.GONE
        }
    }

    private fun startLoading() {
        binding.loading.root.startShimmer()
        binding.loading.root.visibility = View.VISIBLE
        binding.loggedOut.layout.visibility = View.GONE
        binding.loggedIn.visibility = View.GONE
    }

    /**
     * Builds a new adapter each time it is called, so calling it again replaces the list rather
     * than appending to it.
     */
    private fun initSettings() {

        val adapter: SettingsAdapter = SettingsAdapter(this)
        adapter.setItems(getSettingsList())

        binding.recyclerView.adapter = adapter

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        stopLoading()
    }

    private fun openAppInformation() {
        val dialog = AppVersionInformationDialog(viewModel.deviceService)
        dialog.isCancelable = true
        dialog.show(requireActivity().supportFragmentManager, dialog.tag)
    }

    /**
     * Rows are identified by their displayed title, compared with the current localized strings;
     * the first matching branch runs, and a title matching no branch does nothing.
     */
    override fun onItemClicked(data: String) {
        when (data) {
            requireActivity().getString(R.string.account_deletion_title) -> {
                PharmacyStatementHelper.openUri(viewModel.envSettings.inactivateUrl, requireContext())
            }

            requireActivity().getString(R.string.contact_us_title) -> {
                getNavController(R.id.navigation_settings)
                    ?.navigate(R.id.action_contact_us_selection)
            }

            requireActivity().getString(R.string.faqs_title) -> {
                getNavController(R.id.navigation_settings)
                    ?.navigate(R.id.action_faq)
            }

            requireActivity().getString(R.string.log_out_title) -> {
                // The confirm action of the dialog is signOut; the cancel label only closes it.
                val configuration = CustomDialogData(
                    requireActivity().getString(R.string.confirm_logout_copy),
                    requireActivity().getString(R.string.confirm_logout_details_copy),
                    requireActivity().getString(R.string.logout),
                    requireActivity().getString(R.string.cancel),
                    { signOut() })
                viewModel.showErrorDialog(configuration)
            }

            requireActivity().getString(R.string.dosage_rem_title) -> {
                getNavController(R.id.navigation_settings)
                    ?.navigate(R.id.action_more_dosage_reminders)
            }

            requireActivity().getString(R.string.discount_finder_title) -> {
                viewModel.analyticsService.trackButtonClick(AnalyticsEvent.RX_SENSE_MORE_BUTTON_CLICKED, screenName)
                getNavController(R.id.navigation_settings)
                    ?.navigate(R.id.action_discount_finder)
            }

            requireActivity().getString(R.string.purchase_hist_title) -> {
                getNavController(R.id.navigation_settings)
                    ?.navigate(R.id.action_more_purchase_history)
            }

            requireActivity().getString(R.string.privacy_preferences_title) -> {
                showOneTrustBanner()
            }

            requireActivity().getString(R.string.contact_title) -> {
                getNavController(R.id.navigation_settings)
                    ?.navigate(R.id.action_contact_settings)

            }

            requireActivity().getString(R.string.statements_title) -> {
                getNavController(R.id.navigation_settings)
                    ?.navigate(R.id.action_statements)
            }

            requireActivity().getString(R.string.shared_profile_title) -> {
                getNavController(R.id.navigation_settings)
                    ?.navigate(R.id.action_shared_profiles)
            }

            requireActivity().getString(R.string.payment_opt_title) -> {
                // The loading shimmer covers the screen until the callback passed to
                // displayManageCards runs and calls stopLoading.
                val request = SessionRequest()
                request.productType = viewModel.envSettings.paymentProductType
                request.systemId = "YOUR_PAYMENTS_SYSTEM_ID"
                startLoading()
                PelvenoPayments.displayManageCards(request) {
                    stopLoading()
                }
            }

            requireActivity().getString(R.string.version_information) -> {
                openAppInformation()
            }
        }

    }

    /**
     * The shimmer started here is cleared by the isLoggedOut observer, which also restarts
     * MainActivity when the value is true.
     */
    private fun signOut() {
        LogoutManager.logout(viewModel)
        startLoading()
    }

    private fun showOneTrustBanner() {
        // Any exception from tracking or building the banner is logged and swallowed, so the
        // settings screen stays up.
        try {
            viewModel.analyticsService.trackPrivacyPolicyButton()
            val otConfig = OTConfiguration.OTConfigurationBuilder
                .newInstance().build()
            // If getInstance returns null, the safe call skips the banner without an error.
            PelvenoRxApplication.getInstance()?.showBannerUI(requireActivity(), otConfig)
        } catch (e: Exception) {
            Log.e("SettingsFragment", "Error showing OneTrust banner", e)
        }
    }

    /**
     * Order sets the on-screen order: the discount finder row, when enabled, comes first, then the
     * fixed rows, ending with the help pair and the account deletion button.
     */
    private fun getSettingsList(): MutableList<SettingsDataModel> {
        val settingsList = mutableListOf<SettingsDataModel>()

        if (viewModel.getRemoteConfigValueUseCase.isDiscountFinderEnabled()) {
            settingsList.add(
                SettingsDataModel.SettingsItemWithBadge(
                    requireActivity().getString(R.string.discount_finder_title),
                    requireActivity().getString(R.string.discount_finder_title_new)
                )
            )
        }
        settingsList.addAll(listOf(
            SettingsDataModel.SettingsItem(requireActivity().getString(R.string.contact_title)),
            SettingsDataModel.SettingsItem(requireActivity().getString(R.string.shared_profile_title)),
            SettingsDataModel.SettingsItem(requireActivity().getString(R.string.purchase_hist_title)),
            SettingsDataModel.SettingsItem(requireActivity().getString(R.string.payment_opt_title)),
            SettingsDataModel.SettingsItem(requireActivity().getString(R.string.statements_title)),
            SettingsDataModel.SettingsItem(requireActivity().getString(R.string.dosage_rem_title)),
            SettingsDataModel.SettingsItem(requireActivity().getString(R.string.faqs_title)),
            SettingsDataModel.SettingsItem(requireActivity().getString(R.string.privacy_preferences_title)),
            SettingsDataModel.SettingsItem(requireActivity().getString(R.string.log_out_title)),
            SettingsDataModel.SettingsHelpItem(
                requireActivity().getString(R.string.contact_us_title),
                requireActivity().getString(R.string.version_information)
            ),
            SettingsDataModel.SettingsButtonItem(requireActivity().getString(R.string.account_deletion_title))
        ))

        // Removal builds a fresh item and relies on equals, so it only drops the existing row if
        // SettingsItem compares by its title; if no element matches, remove leaves the list
        // unchanged.
        if (!viewModel.getRemoteConfigValueUseCase.isOneTrustEnabled()) {
            settingsList.remove(SettingsDataModel.SettingsItem(requireActivity().getString(R.string.privacy_preferences_title)))
        }

        if (!viewModel.pref.isReminderFeature()) {
            settingsList.remove(SettingsDataModel.SettingsItem(requireActivity().getString(R.string.dosage_rem_title)))
        }

        return settingsList
    }

    /**
     * Pairs with initMutableLiveData in initViews, so a new attach starts from freshly initialised
     * LiveData.
     */
    override fun onDetach() {
        super.onDetach()
        viewModel.destroyMutableLiveData()
    }
}
