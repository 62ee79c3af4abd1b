/*
 * Shows one pharmacy's details in an expanded bottom sheet dialog: the name with its facility ID,
 * the address or a closed-door notice, the phone, the distance, the opening hours and an
 * open/closed status line, plus buttons for directions, favorites and closing. The model and a
 * favorite-feature flag arrive in the argument bundle built by newInstance and are read in
 * onCreate, so the factory must be used before any view work runs. Favorite state lives in the
 * activity-scoped FindPharmacyViewModel. This sheet seeds it with the model's initial value and
 * then observes it through LiveData and a Flow. Directions go through the base class's location
 * request, whose callback builds a route from the device position to the pharmacy.
 */
package com.pelveno.pharmacyonline.ui.main.findPharmacy

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.internal.internal.DistanceFormatter
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.DateFormatter
import com.pelveno.internal.internal.PharmacyHoursAdapter
import com.pelveno.internal.internal.PharmacyStatementHelper
import com.pelveno.internal.internal.StoreDetailsBottomsheetBinding
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.max
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class StoreDetailsBottomSheetFragment : BaseLocationBottomSheetFragment<StoreDetailsBottomsheetBinding>() {

    companion object {
        private const val ARG_PHARMACY_DETAIL_MODEL = "pharmacy_detail_model"
        private const val ARG_IS_FAVORITE_FEATURE_ENABLED = "is_favorite_feature_enabled"

        /**
         * Packs the model as a Parcelable and the flag into the fragment arguments, which the
         * framework keeps across recreation. The flag defaults to true when the caller leaves it
         * out.
         */
        fun newInstance(pharmacyDetailModel: PharmacyDetailModel, isFavoriteFeatureEnabled: Boolean = true): StoreDetailsBottomSheetFragment {
            val fragment = StoreDetailsBottomSheetFragment()
            val bundle = Bundle().apply {
                putParcelable(ARG_PHARMACY_DETAIL_MODEL, pharmacyDetailModel)
                putBoolean(ARG_IS_FAVORITE_FEATURE_ENABLED, isFavoriteFeatureEnabled)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: StoreDetailsBottomsheetBinding
    private lateinit var pharmacyDetailModel: PharmacyDetailModel
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * Overwritten in onCreate from the arguments. It keeps its true default only when no arguments
     * are set at all.
     */
    private var isFavoriteFeatureEnabled = true

    /**
     * Resolved with activityViewModels, so this is the same instance the hosting activity's other
     * fragments get.
     */
    private val findPharmacyViewModel: FindPharmacyViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The non-null assertion makes a missing model fail here, rather than later when the
            // lateinit field is read.
            pharmacyDetailModel = it.getParcelable(ARG_PHARMACY_DETAIL_MODEL)!!
            isFavoriteFeatureEnabled = it.getBoolean(ARG_IS_FAVORITE_FEATURE_ENABLED)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StoreDetailsBottomsheetBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Any state other than LOADING counts as finished: the shimmer stops and the content is shown.
     * The add and remove favorite streams both feed this method, so whichever reports last decides
     * what is visible.
     */
    private fun handleLoadingState(loadingState: LoadingState) {
        when (loadingState) {
            LoadingState.LOADING -> {
                binding.loadingLayout.root.startShimmer()
                binding.loadingLayout.root.visibility = View.VISIBLE
                binding.contentLayout.visibility = View.GONE
            }
            else -> {
                binding.loadingLayout.root.stopShimmer()
                binding.loadingLayout.root.visibility = View.GONE
                binding.contentLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun initBottomSheetBehavior(view: View) {
        // Gets the behavior from the parent of the fragment's root view. The cast throws if the
        // view has no parent.
        val parentView = view.parent as View
        bottomSheetBehavior = BottomSheetBehavior.from(parentView)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        val bottomSheetDialog = dialog

        // Only a BottomSheetDialog goes through this branch. Its sheet view is stretched to full
        // height, and it is made non-hideable with skipCollapsed set, so it stays expanded.
        if (bottomSheetDialog is BottomSheetDialog) {
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val layoutParams = bottomSheet.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.layoutParams = layoutParams

                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior.isHideable = false
                bottomSheetBehavior.isFitToContents = true
                bottomSheetBehavior.skipCollapsed = true
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

                // Recomputed each time insets are dispatched. The sheet's bottom padding takes the
                // larger of the system-bar and keyboard insets, so 48 px of bars with a 700 px
                // keyboard gives 700 px. The hours list gets that padding plus the rx_dimen_56_dp
                // dimension. The peek height is the top system-bar inset plus the inherited
                // actionbarHeight. The insets are returned as they came.
                ViewCompat.setOnApplyWindowInsetsListener(bottomSheet) { _, windowInsets ->
                    val systemBarsBottom = windowInsets.getInsets(
                        WindowInsetsCompat.Type.systemBars()
                    ).bottom
                    val imeBottom = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                    val topMargin = windowInsets.getInsets(
                        WindowInsetsCompat.Type.systemBars()
                    ).top
                    val finalBottom = max(systemBarsBottom, imeBottom)
                    bottomSheet.setPadding(bottomSheet.paddingLeft, bottomSheet.paddingTop, bottomSheet.paddingRight, finalBottom)

                    val buttonHeight = resources.getDimensionPixelSize(R.dimen.rx_dimen_56_dp)
                    binding.hoursRecyclerView.setPadding(
                        binding.hoursRecyclerView.paddingLeft,
                        binding.hoursRecyclerView.paddingTop,
                        binding.hoursRecyclerView.paddingRight,
                        finalBottom + buttonHeight
                    )
                    bottomSheetBehavior.peekHeight = topMargin + actionbarHeight
                    windowInsets
                }
            }
        }
    }

    private fun initListeners() {
        binding.directionsButton.setOnClickListener { onLocationClick() }
        binding.favoriteButton.setOnClickListener { onFavoriteClick() }
    }

    private fun onFavoriteClick() {
        // Only the facility ID is sent. The button label changes only when isFavoriteFlow emits.
        findPharmacyViewModel.toggleFavorite(pharmacyDetailModel.pharmacySummary.facilityID)
    }

    private fun onLocationClick() {
        // Starts the inherited location request. The coordinates come back through
        // onLocationReceived.
        getLocation()
    }

    override fun onLocationReceived(lat: String, lng: String) {
        // Builds a maps directions query with the device coordinates as the start point and the
        // pharmacy's latitude and longitude as the destination.
        val uri = "http://maps.google.com/maps?t=m&saddr=$lat,$lng" +
                "&daddr=${pharmacyDetailModel.pharmacySummary.latitude},${pharmacyDetailModel.pharmacySummary.longitude}"
        PharmacyStatementHelper.openUri(uri, requireContext())
    }

    /**
     * Left empty, so a denied location permission produces no message from this sheet.
     */
    override fun onPermissionDeniedMessage() {}

    private fun initStoreDetails() {
        // Joins the center name and facility ID with a dash, for example "Main Plaza - 1234".
        binding.storeNameText.text = "${pharmacyDetailModel.pharmacySummary.shoppingCenterName} - ${pharmacyDetailModel.pharmacySummary.facilityID}"

        binding.directionsButton.visibility =
            if (pharmacyDetailModel.isCloseDoor) View.GONE
            else View.VISIBLE

        // A closed-door pharmacy gets a fixed notice instead of its address, and its directions
        // button is hidden above.
        val addressText = if (pharmacyDetailModel.isCloseDoor) {
            getString(R.string.closed_pharmacy_details)
        } else {
            "${pharmacyDetailModel.pharmacySummary.address}, ${pharmacyDetailModel.pharmacySummary.city}, ${pharmacyDetailModel.pharmacySummary.state} ${pharmacyDetailModel.pharmacySummary.zip}"
        }
        binding.addressText.text = addressText
        binding.phoneText.text = pharmacyDetailModel.pharmacySummary.phone
        binding.phoneText.setOnClickListener { onPhoneClick() }

        val phone = pharmacyDetailModel.pharmacySummary.phone
        // Hides the whole phone row for a null or empty number. The text and click listener were
        // already assigned either way.
        if (phone == null || phone.isEmpty()) {
            binding.phoneLayout.visibility = View.GONE
        }

        binding.hoursRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // Only an exact 0.0 hides the distance label. Any other value, however small, is passed to
        // the formatter.
        if (pharmacyDetailModel.distanceInMilesFromLocation == 0.0) {
            binding.distanceText.visibility = View.GONE
        } else {
            val formattedDistance = DistanceFormatter.formatDistance(
                requireContext(),
                pharmacyDetailModel.distanceInMilesFromLocation
            )
            binding.distanceText.text = formattedDistance
        }

        // The status line and the hours adapter both read the same hoursOfOperation list.
        setupOpenClosed()
        binding.hoursRecyclerView.adapter = PharmacyHoursAdapter(pharmacyDetailModel.pharmacySummary.hoursOfOperation, requireContext())
        binding.closeButton.setOnClickListener { onDismissClick() }

        // The isLoggedLiveData observer also writes this visibility and adds a login check, so
        // whichever runs later decides.
        binding.favoriteButton.visibility =
            if (isFavoriteFeatureEnabled) View.VISIBLE
            else View.GONE

        // ✅ ESTABLECER EL ESTADO INICIAL
        findPharmacyViewModel.updateFavoriteStatus(pharmacyDetailModel.isFavorite)
    }

    private fun onPhoneClick() {
        PharmacyStatementHelper.dialPhone(pharmacyDetailModel.pharmacySummary.phone, requireContext())
    }

    private fun onDismissClick() {
        dismiss()
    }

    /**
     * Base-class hook. It fills the store details first and then wires the directions and favorite
     * clicks.
     */
    override fun initViews() {
        super.initViews()
        initStoreDetails()
        initListeners()
    }

    /**
     * initViewModel runs before observeFavoriteStatus, so initMutableLiveData is called before the
     * favorite flow is collected. All the observers are tied to the view lifecycle and stop when
     * the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initBottomSheetBehavior(view)
        // ✅ OBSERVAR ESTADO DE FAVORITOS
        observeFavoriteStatus()
    }

    private fun initViewModel() {
        // Called on every view creation, before any observer here is registered.
        findPharmacyViewModel.initMutableLiveData()

        // The button shows only for a login value of true together with the feature flag. A null
        // value counts as logged out.
        findPharmacyViewModel.isLoggedLiveData.observe(
            viewLifecycleOwner,
            Observer { loggedIn ->
                binding.favoriteButton.visibility =
                    if (loggedIn == true && isFavoriteFeatureEnabled) View.VISIBLE
                    else View.GONE
            }
        )
        // The non-null assertion makes a null state throw. The add and remove progress share one
        // loading view.
        findPharmacyViewModel.loadingAddFavLiveData.observe(
            viewLifecycleOwner,
            Observer { state -> handleLoadingState(state!!) }
        )
        findPharmacyViewModel.loadingRemoveFavLiveData.observe(
            viewLifecycleOwner,
            Observer { state -> handleLoadingState(state!!) }
        )
    }

    // ✅ MÉTODO PARA OBSERVAR EL ESTADO DE FAVORITOS
    private fun observeFavoriteStatus() {
        // Each emission switches the button label between the remove and add strings. Collection
        // is cancelled with the view's lifecycle scope.
        findPharmacyViewModel.isFavoriteFlow
            .onEach { isFavorite ->
                binding.favoriteButton.text = if (isFavorite) {
                    getString(R.string.rx_find_pharmacy_remove_favorite)
                } else {
                    getString(R.string.rx_find_pharmacy_add_favorite)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Sets up the open/closed status for the pharmacy
     */
    private fun setupOpenClosed() {
        // These defaults cover a null or empty hours list: the status reads the plain closed
        // string with the closed indicator.
        var closedUntil = requireContext().getString(R.string.closed)
        var closedIcon = R.drawable.status_indicator_closed
        
        try {
            val hours = pharmacyDetailModel.pharmacySummary.hoursOfOperation
            if (hours != null && hours.isNotEmpty()) {
                // When the pharmacy is open, a non-empty closing time such as 9:00 PM is inserted
                // into the open-until string. An empty one falls back to the plain open string.
                if (DateFormatter.isOpenNow(hours)) {
                    val time = DateFormatter.getCloseTimeToday(hours)
                    closedUntil = if (time.isNotEmpty()) {
                        requireContext().getString(R.string.rx_find_pharmacy_open_until, time)
                    } else {
                        requireContext().getString(R.string.open)
                    }
                    closedIcon = R.drawable.status_indicator_open
                } else {
                    // Check for holiday closure
                    val closedFor = hours[0].closedFor
                    // Only the first hours entry is checked for a holiday closure. A non-empty
                    // closedFor value takes priority over the next opening time.
                    if (!closedFor.isNullOrEmpty()) {
                        closedUntil = requireContext().getString(R.string.closed_for_holiday, hours[0].closedFor)
                    } else {
                        // Get next open time
                        val nextOpenTime = DateFormatter.getNextOpenTime(hours)
                        // An empty next-open time falls back to the plain closed string.
                        closedUntil = if (nextOpenTime.isNotEmpty()) {
                            requireContext().getString(R.string.rx_find_pharmacy_closed_until, nextOpenTime)
                        } else {
                            requireContext().getString(R.string.closed)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from the formatter or from resource lookup hides the status line
            // entirely instead of showing the defaults.
            Log.e("StoreDetailsBottomSheetFragment", "Error setting up open/closed status", e)
            binding.statusText.visibility = View.GONE
            return
        }
        
        // Set the UI
        if (closedUntil.isNotEmpty()) {
            // Reached whenever closedUntil is non-empty. The label is shown with its indicator
            // drawable in the left position only.
            binding.statusText.text = closedUntil
            binding.statusText.setCompoundDrawablesWithIntrinsicBounds(closedIcon, 0, 0, 0)
            binding.statusText.visibility = View.VISIBLE
        } else {
            binding.statusText.visibility = View.GONE
        }
    }

    /**
     * Reports the layout resource to the base class, while onCreateView inflates through the
     * binding.
     */
    override fun getLayoutId(): Int {
        return R.layout.store_details_bottomsheet
    }
}
