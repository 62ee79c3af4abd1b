/*
 * Shows one patient's prescriptions in a bottom sheet that fills the screen below the action bar,
 * with data from a ReminderSetupViewModel supplied by the caller. The chosen patient is found by
 * matching selectedPatientNum, and taps go to the given listener. A shimmer placeholder covers the
 * list from the moment the fetch is requested until the view model's live data first emits. The
 * binding is shared by every method, so it must be inflated in onCreateView before initViews or
 * onViewCreated touch it.
 */
package com.pelveno.pharmacyonline.ui.main.reminder

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelveno.internal.internal.BaseBottomSheetFragment
import com.pelveno.internal.internal.PrescriptionSelectionListener
import com.pelveno.internal.internal.ReminderPrescriptoinsBottomsheetBinding
import com.pelveno.internal.internal.RxPrescriptionAdapter
import com.pelveno.pharmacyonline.R

/**
 * All three values come only through the constructor, so a sheet the system rebuilds gets the
 * defaults: no view model, patient 0 and no listener.
 */
class ReminderPrescriptionBottomSheet(
    private val prescriptionViewModel: ReminderSetupViewModel? = null,
    private val selectedPatientNum: Int = 0,
    private val listener: PrescriptionSelectionListener? = null
) : BaseBottomSheetFragment() {
    /**
     * Assigned in onCreateView; reading it any earlier throws.
     */
    private lateinit var binding: ReminderPrescriptoinsBottomsheetBinding
    /**
     * Assigned in onViewCreated and only written here.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    override fun getLayoutId(): Int = R.layout.reminder_prescriptoins_bottomsheet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system rebuilds has no view model or listener, so it closes; the user
        // opens it again.
        if (prescriptionViewModel == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReminderPrescriptoinsBottomsheetBinding.inflate(inflater)
        return binding.root
    }

    override fun initViews() {
        super.initViews()
        getPrescriptions();
        binding.closeButton.setOnClickListener() {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet's behavior belongs to the parent view that wraps the inflated layout, not to
        // the layout itself. It is forced open at full height rather than peeking.
        bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Min and max are both set, so the height is fixed. For example, a 2400 px display with a
        // 168 px action bar gives 2232 px. System resources report the full display, not this
        // window.
        binding.sheetContainer.minHeight =
            Resources.getSystem().displayMetrics.heightPixels - actionbarHeight
        binding.sheetContainer.maxHeight =
            Resources.getSystem().displayMetrics.heightPixels - actionbarHeight
    }

    /**
     * It uses viewLifecycleOwner, so it must run after the view exists; the observer is dropped
     * when the view is destroyed.
     */
    private fun getPrescriptions() {
        startLoading()
        prescriptionViewModel?.fetchPrescriptions()
        // Each emission picks the first patient whose number matches. A null list or no match
        // leaves the adapter as it was.
        prescriptionViewModel?.prescriptionsListLiveData?.observe(viewLifecycleOwner) {
            it?.firstOrNull { patientPrescriptionModel ->
                patientPrescriptionModel.patient.patientNumber == selectedPatientNum
            }?.also { patientPrescriptionModel ->
                with(binding.prescriptionsRecyclerView) {
                    // A match needs a non-null listener, or the call throws.
                    adapter = RxPrescriptionAdapter(patientPrescriptionModel.rxList, listener!!)
                    layoutManager = LinearLayoutManager(requireContext())
                }
            }
            // Runs on every emission, matched or not, so the shimmer never stays up once data
            // arrives.
            stopLoading()
        }
    }

    /**
     * Shimmer and list are shown one at a time; stopLoading reverses each step.
     */
    private fun startLoading() {
        binding.loadingBinding.root.startShimmer()
        binding.loadingBinding.root.visibility = View.VISIBLE
        binding.prescriptionsRecyclerView.visibility = View.GONE
    }

    private fun stopLoading() {
        binding.loadingBinding.root.stopShimmer()
        binding.loadingBinding.root.visibility = View.GONE
        binding.prescriptionsRecyclerView.visibility = View.VISIBLE
    }
}
