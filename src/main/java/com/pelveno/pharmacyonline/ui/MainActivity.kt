/*
 * Hosts the bottom-navigation UI, which is built only after start-up events arrive. onCreate
 * registers for remote-config updates and starts two collectors. A remote-config result leads to
 * watching the upgrade state, which can replace this activity with ForceUpdateActivity. The first
 * auth-status event waits for the first RESUMED state and then builds the layout, binding, loading
 * shimmer and navigation listeners. Because binding is set only at that point, intent handling and
 * deep links check whether it is initialized first. A layout listener and two destination lists
 * decide when the bottom bar is hidden.
 */
package com.pelveno.pharmacyonline.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pelveno.internal.internal.ActivityMainBinding
import com.pelveno.internal.internal.AnalyticsEvent
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.AnalyticsService
import com.pelveno.internal.internal.AppConfig
import com.pelveno.internal.internal.AuthEvent
import com.pelveno.internal.internal.DeepLinkRoute
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.MainViewModel
import com.pelveno.internal.internal.RemoteConfigListener
import com.pelveno.internal.internal.RemoteConfigManager
import com.pelveno.internal.internal.RemoteConfigRepository
import com.pelveno.internal.internal.ServerEnvironmentConfig
import com.pelveno.internal.internal.toFlow
import com.pelveno.pharmacyonline.PelvenoRxApplication
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.main.service.ForceUpdateActivity
import com.pelveno.pharmacyonline.ui.upgrade.UpgradeViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Hilt injects the three lateinit fields before onCreate runs, and the two view models are scoped
 * to this activity.
 */
@AndroidEntryPoint
class MainActivity : BaseActivity(), RemoteConfigListener {

    private val mainViewModel: MainViewModel by viewModels()
    private val updateViewModel: UpgradeViewModel by viewModels()
    /**
     * Assigned only in setUpContent, so any use before the first resume after the auth event would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMainBinding

    @Inject
    lateinit var remoteConfigRepository: RemoteConfigRepository

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    @Inject
    lateinit var analyticsService: AnalyticsService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // SplashScreen Changes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Runs only on API 31 and up. The exit listener removes the splash view at once,
            // without any exit animation.
            val splashScreen = installSplashScreen()
            splashScreen.setOnExitAnimationListener { splashScreenViewProvider ->
                splashScreenViewProvider.remove()
            }
        }

        // The listener registered here is removed in onDestroy, so the manager does not keep this
        // activity after it is destroyed.
        remoteConfigManager.addListener(this)
        // No layout is set at this point: content appears only after the auth collector started
        // here emits once and the activity reaches RESUMED.
        observeViewModelFlows()
        mainViewModel.prefs.setFreshStart(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        remoteConfigManager.removeListener(this)
    }

    private fun observeAuthService() {
        // Set up the content once, the first time the activity is resumed
        lifecycleScope.launch {
            // repeatOnLifecycle runs the block each time the activity reaches RESUMED. Cancelling
            // the outer launch after the first run stops a later resume from inflating and wiring
            // the layout a second time.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                setUpContent()
                this@launch.cancel()
            }
        }
    }

    private fun setUpContent() {
        // The theme is set before inflation, so the inflated views resolve their attributes from
        // AppTheme.
        setTheme(R.style.AppTheme)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mainViewModel.initMutableLiveData()
        val navView: BottomNavigationView = binding.navView
        val navController = hostNavController()
        mainViewModel.loadAppSettings()

        navView.setupWithNavController(navController)

        // Set initial state: Show loading, hide main content
        binding.content.visibility = View.GONE
        // The shimmer stays visible until loadingStateView emits LOADED or ERROR. A later LOADING
        // emission shows it again.
        binding.loadingLayout.root.visibility = View.VISIBLE
        binding.loadingLayout.root.startShimmer()


        val env = PelvenoRxApplication.currentEnv

        // getApplication() is force-unwrapped here, so a null application throws
        // NullPointerException while the content is being set up.
        AppConfig.setBaseUrl(
            application = PelvenoRxApplication.getApplication()!!,
            rsUrl = ServerEnvironmentConfig(env).baseUrl
        )

        // Set the log level
        AppConfig.setLogLevel(4)
        // Hide the bottom navigation while the keyboard is showing
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener {
            // Example: with a 2000 px root height and a visible frame bottom of 1200, keypadHeight
            // is 800. That is above the 300 px threshold (15%), so the bar is hidden. A frame
            // bottom of 1900 gives 100, so the bar is shown unless the destination is in one of
            // the hide lists. This runs on every global layout pass.
            val r = Rect()
            window.decorView.getWindowVisibleDisplayFrame(r)
            val screenHeight = window.decorView.rootView.height
            val keypadHeight = screenHeight - r.bottom
            updateBottomNavVisibility((keypadHeight > screenHeight * 0.15), navView, navController)
        }

        lifecycleScope.launch {
            mainViewModel.loadingStateView.collect { state ->
                when (state) {
                    LoadingState.LOADING -> {
                        binding.content.visibility = View.GONE
                        binding.loadingLayout.root.visibility = View.VISIBLE
                        binding.loadingLayout.root.startShimmer()
                    }

                    LoadingState.LOADED, LoadingState.ERROR -> {
                        stopLoading()
                    }
                }
            }
        }

        // This runs after binding exists, so a deep link or notification in the launching intent
        // passes the isInitialized checks and is routed.
        handleIntent(intent)
        // Listen for navigation changes to handle orientation
        navController.addOnDestinationChangedListener { _, destination, _ ->
            updateOrientationForDestination(destination)
        }

        // This comes after handleIntent, so for a user who has not finished onboarding, the
        // onboarding screen ends up on top of any deep-link destination.
        if (!mainViewModel.prefs.isOnboardingComplete()) {
            navController.navigate(R.id.navigation_onboarding)
        }
    }

    private fun observeViewModelFlows() {
        // Observe Remote Config
        lifecycleScope.launch {
            // Every emission, success or failure, continues to observeUpdateState, so the upgrade
            // check does not depend on the fetch succeeding.
            mainViewModel.getRemoteConfigResult().toFlow().collect { result: Result<Boolean> ->
                result.onSuccess {
                    Log.d("MainActivity", "Config params updated: $it")
                }
                result.exceptionOrNull()?.let { e ->
                    // Log the exception
                    FirebaseCrashlytics.getInstance().log("Remote config fetch and activate failed")
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Log.e("MainActivity", "Fetch failed: $e")
                }
                observeUpdateState()
            }
        }
        // Observe Auth Service State
        lifecycleScope.launch {
            // Any auth event, including Error and Uninitialized, leads to content setup. cancel()
            // then stops this launch, so only the first event is handled and observeAuthService
            // runs once.
            mainViewModel.getStatusState().toFlow().collect { authServiceEvent ->
                when (authServiceEvent) {
                    is AuthEvent.Initialized -> {
                        Log.d("MainActivity", "Auth Service Initialized")
                    }

                    is AuthEvent.Error -> {
                        FirebaseCrashlytics.getInstance().log("Auth Service Error")
                        FirebaseCrashlytics.getInstance().recordException(authServiceEvent.throwable)
                        Log.e("MainActivity", "Auth Service Error", authServiceEvent.throwable)
                    }

                    is AuthEvent.Uninitialized -> {
                        // An uninitialized service is reported as a non-fatal exception, but
                        // start-up still continues.
                        FirebaseCrashlytics.getInstance().recordException(Exception("Auth Service Uninitialized"))
                        Log.d("MainActivity", "Auth Service Uninitialized")
                    }
                }
                observeAuthService()
                cancel()
            }
        }

    }

    override fun onRemoteConfigUpdated() {
        onRealtimeConfigUpdate()
    }

    private fun onRealtimeConfigUpdate() {
        Log.d("MainActivity", "Real-time config update received")
        // Runs on every real-time update through onRemoteConfigUpdated and copies the
        // "reminderFeature" flag into prefs.
        val isEnabled = remoteConfigRepository.getBoolean("reminderFeature")
        mainViewModel.prefs.setReminderFeature(isEnabled)
    }

    private fun stopLoading() {
        binding.content.visibility = View.VISIBLE
        binding.loadingLayout.root.visibility = View.GONE
        binding.loadingLayout.root.stopShimmer()
    }

    private fun updateOrientationForDestination(destination: NavDestination) {
        requestedOrientation = if (destination.id == R.id.navigation_acknowledgement) {
            // Only the acknowledgement screen may rotate freely; every other destination
            // stays in portrait.
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val view = currentFocus

        // Handles only a focused EditText, and only on ACTION_UP or ACTION_MOVE.
        if (view is EditText && (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_MOVE)) {
            val webViewName = view.javaClass.name
            // Skips focused views whose class is in the android.webkit package.
            if (!webViewName.startsWith("android.webkit.")) {
                val scrcoords = IntArray(2)
                view.getLocationOnScreen(scrcoords)
                // This converts the raw screen point into the view's parent coordinates. Example:
                // a view with left 20 whose screen x is 100, touched at rawX 90, gives x = 90 + 20
                // - 100 = 10. That is less than left 20, so the touch counts as outside and the
                // keyboard is hidden.
                val x = ev.rawX + view.left - scrcoords[0]
                val y = ev.rawY + view.top - scrcoords[1]
                if (x < view.left || x > view.right || y < view.top || y > view.bottom) {
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(window.decorView.applicationWindowToken, 0)
                }
            }
        }
        // The event is always passed on, so hiding the keyboard does not consume the touch.
        return super.dispatchTouchEvent(ev)
    }

    private fun observeUpdateState() {
        lifecycleScope.launch {
            // Only FORCED acts. Any other mode leaves the activity as it is.
            updateViewModel.getUpgradeState().collect { updateTypes ->
                showForceUpdate(updateTypes)
            }
        }
    }

    private fun showForceUpdate(updateTypes: UpgradeViewModel.UpgradeMode) {

        if (updateTypes == UpgradeViewModel.UpgradeMode.FORCED) {
            val intent = Intent(this, ForceUpdateActivity::class.java).apply {
                // CLEAR_TASK with NEW_TASK removes this task's back stack, and finish() ends this
                // activity, so Back cannot return to the main UI.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
            finish()
        }
    }

    private fun handleIntent(intent: Intent?) {
        // The payment-notification extra takes priority: once it is set, any data URI in the same
        // intent is ignored.
        if (intent?.getBooleanExtra("FROM_PAYMENT_NOTIFICATION", false) == true) {
            handlePaymentNotification(intent)
            return
        }

        intent?.data?.let { uri ->
            // Pass the deep link URL to the Adobe SDK.
            try {
                // A failed Assurance session is recorded as non-fatal, and the link is still
                // routed afterwards.
                com.adobe.marketing.mobile.Assurance.startSession(uri.toString())
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            val pharmacyPath = DeepLinkRoute.fromUrl(uri)
            handleDeepLink(pharmacyPath)
        }

    }

    /**
     * The click is tracked even when the layout does not exist yet, but navigation to home happens
     * only once binding is initialized.
     */
    private fun handlePaymentNotification(intent: Intent) {
        // Track notification click event
        analyticsService.trackButtonClick(
            AnalyticsEvent.IM_HERE_LOCAL_NOTIFICATION_CLICKED,
            PharmacyScreen.HOME
        )

        // Ensure the activity is initialized
        if (::binding.isInitialized) {
            hostNavController().navigate(R.id.navigation_home)
        }
    }

    // Taken from the fragment: after recreation the restored NavHostFragment made its view before
    // this layout existed, so a view lookup finds no NavController.
    private fun hostNavController(): NavController =
        binding.navHostFragmentActivityMain.getFragment<NavHostFragment>().navController

    /**
     * A null current destination falls through to false, so the bar is not hidden for that reason.
     */
    private fun isOnboardingDestination(navController: NavController): Boolean {
        return when (navController.currentDestination?.id) {
            R.id.navigation_onboarding -> true
            R.id.navigation_add_patient_onboarding -> true
            R.id.navigation_signup_onboarding -> true
            else -> false
        }
    }

    /**
     * Any of these quick-refill or pharmacy-finder screens hides the bottom bar, whatever the
     * keyboard state.
     */
    private fun isQuickRefillDestination(navController: NavController): Boolean {
        return when (navController.currentDestination?.id) {
            R.id.navigation_new_quick_refill -> true
            R.id.navigation_new_quick_refill_scanner -> true
            R.id.navigation_quick_refill_rx_manual -> true
            R.id.navigation_quick_refill_confirmation -> true
            R.id.navigation_quick_refill_pickup -> true
            R.id.navigation_quick_refill_review -> true
            R.id.navigation_find_pharmacy -> true
            R.id.navigation_quick_refill_existing_rx -> true
            else -> false
        }
    }

    private fun handleDeepLink(pharmacyPath: DeepLinkRoute) {
        // A link that arrives before setUpContent has built the layout is dropped here.
        if (!::binding.isInitialized) {
            return
        }
        val navController = hostNavController()
        when (pharmacyPath) {
            is DeepLinkRoute.TransferRoute -> navController.navigate(R.id.navigation_transfer)
            is DeepLinkRoute.RefillRoute -> navController.navigate(R.id.navigation_new_quick_refill)
            is DeepLinkRoute.PharmacyRoute -> navController.navigate(R.id.navigation_find_pharmacy)
            is DeepLinkRoute.UnknownRoute -> {
                // An unrecognised path is only logged to Logcat and Crashlytics, and navigation
                // does not change.
                Log.w("MainActivity", "Unknown deeplink path: ${pharmacyPath.path}")
                FirebaseCrashlytics.getInstance().log("Unknown deeplink path: ${pharmacyPath.path}")
            }
        }
    }

    private fun updateBottomNavVisibility(
        isKeyboardShowing: Boolean,
        navBarView: BottomNavigationView,
        navController: NavController
    ) {
        val isOnboardingDestination = isOnboardingDestination(navController)
        val isQuickRefillDestination = isQuickRefillDestination(navController)
        // Any one condition is enough to hide the bar. It is shown again only when the keyboard is
        // down and the destination is in neither list.
        val shouldHideNav = isKeyboardShowing || isOnboardingDestination || isQuickRefillDestination

        navBarView.visibility = if (shouldHideNav) View.GONE else View.VISIBLE
    }
}
