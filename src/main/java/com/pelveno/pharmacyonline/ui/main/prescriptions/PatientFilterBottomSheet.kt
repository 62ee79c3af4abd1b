/*
 * Shows a list of patients in a bottom sheet that fills the screen height minus the action bar.
 * The patient list and the PrescriptionsFragment come in through the constructor, and the fragment
 * and this sheet are both handed to PatientFilterAdapter. The sheet dismisses itself in onCreate
 * when no fragment was given. onCreateView inflates the binding. onViewCreated then expands the
 * sheet, sets the minimum heights and wires up the close button and the list.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelveno.internal.internal.BaseBottomSheetFragment
import com.pelveno.internal.internal.PatientFilterAdapter
import com.pelveno.internal.internal.PatientFilterBottomsheetBinding
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.patient.PatientModel

class PatientFilterBottomSheet(
    private val patientList: List<PatientModel> = emptyList(),
    private val rxFragment: PrescriptionsFragment? = null
) :
    BaseBottomSheetFragment() {
    override fun getLayoutId(): Int {
        return R.layout.patient_filter_bottomsheet
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system rebuilds has no patients or prescriptions screen, so it closes; the
        // user opens it again.
        if (rxFragment == null) dismiss()
    }

    /**
     * Assigned in onCreateView and only read from onViewCreated on.
     */
    private lateinit var binding: PatientFilterBottomsheetBinding
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PatientFilterBottomsheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet's container is the parent view, and BottomSheetBehavior.from needs that parent
        // to carry a BottomSheetBehavior in its layout params.
        bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Uses the whole device screen height. For example, 2000 px with an actionbarHeight of 150
        // gives a minimum height of 1850 for both layouts.
        val minHeight = Resources.getSystem().displayMetrics.heightPixels - actionbarHeight
        binding.mainLayout.minHeight = minHeight
        binding.contentLayout.minHeight = minHeight
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        val adapter = PatientFilterAdapter(rxFragment!!, this)
        // The list is empty when the sheet was built without patients.
        adapter.setItems(patientList)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }
}
