/*
 * Shows a full-height bottom sheet that offers to dial a pharmacy's phone number. The number is
 * stored in the fragment arguments and read back from them whenever it is used. onCreateView
 * inflates the layout first, then onViewCreated expands the sheet, fixes its height and wires the
 * close and call buttons, both of which dismiss the sheet.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelveno.internal.internal.BaseBottomSheetFragment
import com.pelveno.internal.internal.PharmacyStatementHelper
import com.pelveno.internal.internal.RefillCallPharmacyBottomsheetBinding
import com.pelveno.pharmacyonline.R

class RefillCallPharmacyBottomSheet() : BaseBottomSheetFragment() {

    // The number is kept in the arguments, so a sheet the system rebuilds still calls it.
    constructor(phoneNumber : String) : this() {
        arguments = Bundle().apply { putString("phoneNumber", phoneNumber) }
    }

    /**
     * This is read from the arguments on each access. requireArguments throws if the no-argument
     * constructor was used and no arguments were set, and a missing key gives an empty string.
     */
    private val phoneNumber get() = requireArguments().getString("phoneNumber").orEmpty()

    private lateinit var binding : RefillCallPharmacyBottomsheetBinding
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    override fun getLayoutId(): Int {
        return R.layout.refill_call_pharmacy_bottomsheet
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        binding = RefillCallPharmacyBottomsheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The behavior sits on the parent that the dialog wraps this view in, so it can only be
        // looked up once the view is attached. The from call throws if that parent has no
        // BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Stretch the sheet to the full screen height below the action bar
        val deviceHeight = Resources.getSystem().displayMetrics.heightPixels - actionbarHeight
        // Setting the max and min to the same value pins the scroll view to exactly that height;
        // for example, a 2400 px screen minus a 160 px action bar gives 2240.
        binding.scrollView.maxHeight = deviceHeight
        binding.scrollView.minHeight = deviceHeight
        binding.sheetContainer.minimumHeight = deviceHeight

        binding.closeButton.setOnClickListener{
            dismiss()
        }

        binding.callButton.setOnClickListener{
            // The number is dialled before dismissing, while the fragment is still attached,
            // because requireContext throws after it detaches.
            PharmacyStatementHelper.dialPhone(phoneNumber, requireContext())
            dismiss()
        }
    }

}
