/*
 * Base fragment that inflates the subclass layout, keeps an analytics observer for the fragment's
 * lifetime, and turns view-model dialog state into on-screen reactions. Failures travel in a loop:
 * handleServiceFailure or handleInputFailure build a CustomDialogData and pass it to
 * viewModel.showErrorDialog. The dialogState collector started in onViewCreated then hands it to
 * showCustomDialog, and dismissing the alert reports back and resets the state. Other helpers
 * format addresses, set up accessible toolbars and reset navigation to top-level destinations.
 */
package com.pelveno.internal.internal

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.main.service.EmailVerificationActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Base fragment that handles common things such as:
 * - Setting up the toolbar
 * - Showing ErrorDialogs
 * - Handling Maintenance
 */
abstract class BaseViewModelFragment<VM : BaseAuthViewModel> : Fragment() {

    private val job = Job()
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)
    private var toolbar: Toolbar? = null

    protected abstract val viewModel: VM
    protected abstract val screenName: PharmacyScreen

    /**
     * Subclasses need to override this, because onCreateView passes the value straight to inflate.
     */
    @LayoutRes
    open fun getLayoutId(): Int = 0

    protected open fun initViews() {}

    /**
     * Lazy, so viewModel and screenName are first read in onCreate, after the subclass has been
     * constructed.
     */
    private val analyticsLifecycleObserver by lazy { createAnalyticsObserver() }

    private fun createAnalyticsObserver(): AnalyticsObserver {
        return AnalyticsObserver(viewModel, screenName)
    }
    /**
     * Keeps only the second space-separated token and the first five characters of the third, each
     * prefixed by a comma; a shorter third token is dropped. Example: " CA 90210-1234" splits into
     * "", "CA", "90210-1234" and yields ",CA,90210".
     */
    private fun formatAddressLine(line: String): String {
        var dialogMessage = ""
        line.split(" ").forEachIndexed { index, s ->
            if (index == 2) {
                if (s.length >= 5) {
                    dialogMessage += "," + s.substring(0, 5)
                }
            } else if (index == 1) {
                dialogMessage += ",$s"
            }
        }

        return dialogMessage
    }
    /**
     * Only an address with exactly three comma-separated parts is rebuilt: the first part as is,
     * the second after ", ", the third through formatAddressLine. Any other input, a null address
     * included, uses the template, where nulls print as "null".
     */
    fun getFormattedAddress(fullAddress: String?, city: String?, state: String?, zip: String?): String {
        if(fullAddress != null && fullAddress.contains(",")){
            var dialogMessage = ""
            val components = fullAddress.split(",")
            if(components.size == 3) {
                components.forEachIndexed { index, addressLine ->
                    if (dialogMessage.isNotEmpty()) {
                        dialogMessage += if (index == 2) {
                            formatAddressLine(addressLine)
                        } else {
                            ", $addressLine"
                        }
                    } else {
                        dialogMessage += addressLine
                    }
                }
                return dialogMessage
            }
            else{
                return "${fullAddress}, ${city}, $state $zip"
            }
        }else{
            return "${fullAddress}, ${city}, $state $zip"
        }

    }

    /**
     * Branch order matters: an email-verification requirement wins over maintenance, and only data
     * with neither flag becomes an alert dialog whose dismissal calls dismissErrorDialog.
     */
    fun showCustomDialog(customDialogModel: CustomDialogData) {
        when {
            customDialogModel.isEmailVerificationRequired -> {
                Intent(requireContext(), EmailVerificationActivity::class.java).also {
                    launchActivityClearTask(it)
                }
            }
            customDialogModel.isMaintenance -> {
                // The maintenance screen gets the current toolbar title, or an empty string when
                // no toolbar was found, plus the error code as text.
                val args = bundleOf(
                    "title" to (toolbar?.title ?: "").toString(),
                    "errorCode" to customDialogModel.errorCode.toString()
                )
                findNavController().navigate(R.id.action_global_maintenanceFragment, args)
            }
            else -> CustomAlertDialogFragment.create(customDialogModel, ::dismissErrorDialog)
                .let { it.show(requireActivity().supportFragmentManager, it.tag) }
        }
    }

    fun isViewLive() : Boolean {
        return this.isAdded && view != null
    }

    fun handleServiceFailure(failureType: ServiceFailureType) {
        viewModel.showErrorDialog(createServiceErrorModel(failureType))
    }

    fun handleInputFailure(failureType: InputFailureType) {
        viewModel.showErrorDialog(createInputErrorModel(failureType))
    }

    /**
     * Passed as the alert's dismiss callback; notifies the view model first, then clears the
     * dialog state.
     */
    private fun dismissErrorDialog() {
        viewModel.errorDialogDismissed()
        viewModel.resetDialogState()
    }

    /**
     * Leaves the field unchanged when the layout has no R.id.toolbar or that view is not a
     * Toolbar.
     */
    private fun findToolbar(view: View) {
        view.findViewById<View>(R.id.toolbar).also {
            if (it is Toolbar) {
                toolbar = it
            }
        }
    }

    /**
     * Returns the controller only when its current destination is navId, so callers can skip
     * navigation once another screen is showing; null when not added.
     */
    fun getNavController(navId: Int): NavController? {
        if (!isAdded) return null
        val navController = findNavController()
        val currentDestinationId = navController.currentDestination?.id

        return if (currentDestinationId == navId) {
            navController
        } else null
    }

    /**
     * Every input failure type maps to the same generic message.
     */
    private fun createInputErrorModel(failureType: InputFailureType): CustomDialogData {
        return CustomDialogData(getString(R.string.unknown_error_occurred))
    }

    private fun createServiceErrorModel(failureType: ServiceFailureType): CustomDialogData {
        return when (failureType) {
            ServiceFailureType.ConfirmationPeriodExpired -> {
                CustomDialogData(getString(R.string.confirmation_period_expired))
            }
            ServiceFailureType.CodeMismatch -> {
                CustomDialogData(getString(R.string.confirmation_code_mismatch))
            }
            ServiceFailureType.Unknown -> {
                CustomDialogData(getString(R.string.unknown_error_occurred))
            }
        }
    }

    private fun launchActivityClearTask(intent: Intent) {
        // Assignment replaces any existing flags; NEW_TASK with CLEAR_TASK starts the activity as
        // the root of a fresh task, after which the current activity is finished.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        requireActivity().finish()
    }

    fun navigateToPatient() {
        if (!isAdded) return
            // Pops up to and including the mobile_navigation graph and launches single-top, so the
            // destination becomes the only entry; navigation exceptions are printed and swallowed.
            try {
            val options = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(R.id.mobile_navigation, true)
                .build()
            findNavController().navigate(R.id.navigation_patient, null, options)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same back-stack reset as navigateToPatient, targeting the prescriptions destination.
     */
    fun navigateToPrescriptions() {
        if (!isAdded) return
        try {
            val options = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(R.id.mobile_navigation, true)
                .build()
            findNavController().navigate(R.id.navigation_prescription, null, options)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun navigateHome() {
        if (!isAdded) return
        try {
            val options = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(R.id.mobile_navigation, true)
                .build()
            findNavController().navigate(R.id.navigation_home, null, options)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added here and removed in onDestroy, so the observer follows the fragment lifecycle
        // rather than the view lifecycle.
        lifecycle.addObserver(analyticsLifecycleObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(getLayoutId(), container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        findToolbar(view)
        viewModel.resetDialogState()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, is cancelled on stop and
            // restarted on the next start; null states are ignored.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.dialogState.collect { error ->
                    error?.let {
                        showCustomDialog(it)
                    }
                }
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(analyticsLifecycleObserver)
    }
    override fun onDetach() {
        super.onDetach()
        // Cancels the job behind coroutineScope, so no coroutine launched there outlives the
        // fragment's attachment.
        coroutineScope.coroutineContext.cancel()
    }
    /**
     * Announces the title for accessibility, applies it with setupToolbar, then sets the back
     * icon, its description and an up-navigation click handler; a null toolbar does nothing.
     */
    fun setupBackButtonToolbar(toolbar: Toolbar?, title: String, backIconId: Int = R.drawable.ic_back) {
        toolbar?.let {
            it.announceForAccessibility(title)
            setupToolbar(it, title)
            it.navigationIcon = ResourcesCompat.getDrawable(it.resources, backIconId, null)
            it.navigationContentDescription = getString(R.string.back_button_description)
            it.setNavigationOnClickListener { findNavController().navigateUp() }
        }
    }
    fun setupToolbar(toolbar: Toolbar?, title: String) {
        toolbar?.let {
            it.title = title

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                // Finds the first child TextView showing exactly the title so it can be marked as
                // a heading; the API check is needed because isAccessibilityHeading exists only
                // from API 28.
                val titleTextView = it.children.firstOrNull { it is TextView && it.text.toString() == title } as? TextView

                titleTextView?.apply {
                    isAccessibilityHeading = true
                }
                titleTextView?.apply {
                    isFocusable = true
                }
            }
            it.requestFocus()
        }
    }
}
