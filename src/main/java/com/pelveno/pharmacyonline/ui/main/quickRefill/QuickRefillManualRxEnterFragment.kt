/*
 * Collects a 12-digit prescription number and a patient last name, checks both, and hands them
 * back to the quick refill flow as a Gson JSON string of ExistingOrManualRx. Arguments can preset
 * the fields, the refill type, an edit index and a back flag. readArguments must run before
 * setupPatientName, so a name passed in is not replaced by the stored one. On a valid save, the
 * last name is stored through the view model. Then either a fragment result is set or the
 * navigation graph moves on, depending on the edit index and the back flag.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.gson.Gson
import com.pelveno.internal.internal.BaseViewModelFragment
import com.pelveno.internal.internal.ExistingOrManualRx
import com.pelveno.internal.internal.FragmentQuickRefillManualRxEnterBinding
import com.pelveno.internal.internal.QuickRefillBottomSheetDialog
import com.pelveno.internal.internal.RefillType
import com.pelveno.internal.internal.RxNumberTextWatcher
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.bundleOf
import com.pelveno.internal.internal.setFragmentResult
import com.pelveno.internal.internal.viewModels
import com.pelveno.pharmacyonline.R

class QuickRefillManualRxEnterFragment : BaseViewModelFragment<QuickRefillManualRxEnterViewModel>() {

    override val screenName: PharmacyScreen
        get() = PharmacyScreen.QUICK_REFILL_MANUAL_RX_ENTER

    override val viewModel: QuickRefillManualRxEnterViewModel by viewModels()

    private lateinit var binding: FragmentQuickRefillManualRxEnterBinding
    private var selectionType : RefillType = RefillType.None
    /**
     * -1 means a new entry; any other value is the list position being edited and is sent back
     * with the edited result.
     */
    private var editIndex: Int = -1
    /**
     * When true, a new entry goes back as a fragment result instead of opening the existing Rx
     * screen.
     */
    private var fromManualBack = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The theme is set on the inflater's context before inflating, so the binding's views are
        // built with MaterialTheme.
        inflater.context.setTheme(R.style.MaterialTheme)
        binding = FragmentQuickRefillManualRxEnterBinding.inflate(inflater)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.onDetached()
    }

    override fun getLayoutId(): Int { return R.layout.fragment_quick_refill_manual_rx_enter }

    override fun initViews() {
        super.initViews()
        viewModel.onViewsInitialized()
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, resources.getString(R.string.refill_title))

        readArguments()
        setupPatientName()
        setupSaveButton()
    }

    private fun readArguments() {
        arguments?.getString("RX_NUMBER")?.let {
            binding.rxNumberField.setText(it)
        }

        arguments?.getString("PATIENT_NAME")?.let {
            binding.lastNameField.setText(it)
        }

        // Bundle.getInt without a default returns 0 for a missing key, so the -1 branch is reached
        // only when arguments is null. Any other code must match a RefillType for the non-null
        // assertion to hold.
        val selectionTypeValue = arguments?.getInt("QUICK_REFILL_SELECTION_TYPE") ?: -1
        if (selectionTypeValue != -1) {
            selectionType = RefillType.findByCode(selectionTypeValue)!!
        }

        editIndex = arguments?.getInt("EDIT_OBJ_INDEX", -1) ?: -1

        fromManualBack = arguments?.getBoolean("QUICK_REFILL_MANUAL_BACK") ?: false


        binding.infoButton.setOnClickListener { showRxDialog() }

        // The 12-character cap equals the minimum length that validateInputs and the focus handler
        // require, so only a full-length number passes.
        binding.rxNumberField.editText.filters = arrayOf(InputFilter.LengthFilter(12))
        binding.rxNumberField.editText.inputType = InputType.TYPE_CLASS_NUMBER
        binding.rxNumberField.editText.addTextChangedListener(
            RxNumberTextWatcher(
                binding.rxNumberField.editText
            )
        )
        binding.rxNumberField.editText.setOnFocusChangeListener { v, hasFocus -> onRxNumberFocusChanged(v, hasFocus) }
    }

    private fun setupSaveButton() {
        binding.continueButton.setOnClickListener { saveRx(it) }
    }

    private fun setupPatientName() {
        // Fills from storage only when no name came in through arguments.
        if (binding.lastNameField.getText().isEmpty()) {
            viewModel.getLastName()?.let { binding.lastNameField.setText(it) }
        }
        binding.lastNameField.getEditText().setOnFocusChangeListener { v, hasFocus ->
            onPatientNameFocusChanged(v, hasFocus)
        }
    }
    /**
     * There are three outcomes. With an edit index, the JSON and the index go back as
     * QUICK_REFILL_RX_EDITED. With the back flag, the JSON goes back as MANUALLY_ADDED. Otherwise,
     * this screen is popped and the existing Rx screen opens with the JSON under MANUALLY_ADDED in
     * its arguments. Navigation happens only if the nav controller is found.
     */
    private fun saveRx(view: View) {
        if (validateInputs()) {
            val medication: ExistingOrManualRx = ExistingOrManualRx(
                selectionType,
                binding.lastNameField.getText().toString(),
                binding.rxNumberField.getText().toString()
            )
            val gsonManual = Gson().toJson(medication)
            // Stored so that setupPatientName can prefill it on the next visit.
            viewModel.saveLastName(medication.lastName)

            if(editIndex != -1) {
                //If EditIndex has a value notify the Rx Manual Screen for editing the object.
                setFragmentResult(
                    "QUICK_REFILL_RX_EDITED", bundleOf(
                        "QUICK_REFILL_RX_EDITED" to gsonManual,
                        "EDIT_OBJ_INDEX" to editIndex
                    )
                )
                getNavController(R.id.navigation_quick_refill_rx_manual)?.navigateUp() //Navigate Back to Rx Manual Screen after notify the parent fragment
            } else {
                if(fromManualBack) {
                    setFragmentResult("MANUALLY_ADDED", bundleOf(
                        "MANUALLY_ADDED" to gsonManual))
                    getNavController(R.id.navigation_quick_refill_rx_manual)?.navigateUp() //Navigate Back to Rx Manual Screen after notify the parent fragment
                } else {
                    val bundle = Bundle()
                    bundle.putString("MANUALLY_ADDED", gsonManual)

                    getNavController(R.id.navigation_quick_refill_rx_manual)?.let {
                        // Popping first keeps this form off the back stack beneath the existing Rx
                        // screen.
                        it.navigateUp()  //Navigate Back to Rx Manual Screen before going to the existing Rx screen
                        it.navigate(R.id.action_quick_existing_rx, bundle)
                    }
                }
            }
        }
    }

    /**
     * Both fields are always checked, with no stop at the first failure, so each one shows its own
     * error state. For example, an 11-digit number with an empty name flags both fields and
     * returns false.
     */
    private fun validateInputs() : Boolean {
        var del = true
        var rx = true

        if (binding.rxNumberField.getText().toString().isEmpty() || binding.rxNumberField.getText().length < 12) {
            binding.rxNumberField.setErrorState(true)
            rx = false
        } else {
            binding.rxNumberField.setErrorState(false)
        }

        if (binding.lastNameField.getText().isEmpty()) {
            binding.lastNameField.setErrorState(true)
            del = false
        } else {
            binding.lastNameField.setErrorState(false)
        }

        return (del && rx)
    }

    private fun showRxDialog() {
        val bottomSheetDialog = QuickRefillBottomSheetDialog()
        bottomSheetDialog.show(requireActivity().supportFragmentManager,
            bottomSheetDialog.tag)
    }
    /**
     * Applies the same length check as validateInputs when the field loses focus, so the error
     * shows before saving. Gaining focus changes nothing.
     */
    private fun onRxNumberFocusChanged(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            if(!binding.rxNumberField.getText().toString().isEmpty()) {
                if (binding.rxNumberField.getText().length >= 12)
                    binding.rxNumberField.setErrorState(false)
                else
                    binding.rxNumberField.setErrorState(true)
            }else
                binding.rxNumberField.setErrorState(true)
        }
    }

    /**
     * Runs the last-name check from validateInputs when the field loses focus.
     */
    private fun onPatientNameFocusChanged(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            if(binding.lastNameField.getText().isEmpty())
                binding.lastNameField.setErrorState(true)
            else
                binding.lastNameField.setErrorState(false)
        }
    }
}
