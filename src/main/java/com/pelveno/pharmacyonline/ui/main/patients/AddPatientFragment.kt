/*
 * Collects an Rx number and a consent checkbox, checks both, and passes the number to the view
 * model to register a patient. The number is either typed or filled in by a scanner dialog, which
 * opens after a camera permission request and can write a value back through onItemClicked. The
 * view model's loading state switches between a shimmer placeholder and the button. On LOADED, the
 * view model's registration model is turned into JSON and passed to the verification-selection
 * screen. Live data is set up in initViews and released in onDetach, and initViews reads binding,
 * which onCreateView assigns.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import com.pelveno.internal.internal.FragmentAddPatientBinding
import com.pelveno.internal.internal.InputTextWatcher
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.FragmentScreen
import com.pelveno.internal.internal.PharmacyScreen
import androidx.activity.result.contract.ActivityResultContracts
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.main.scanner.PharmacyScannerFragment
import com.pelveno.pharmacyonline.ui.main.transfer.PrescriptionNumberHelperDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddPatientFragment : Hilt_AddPatientFragment<AddPatientViewModel>(),
    FragmentScreen<String> {
    override val viewModel: AddPatientViewModel by viewModels()
    override val screenName: PharmacyScreen = PharmacyScreen.ADD_PATIENT
    private lateinit var binding: FragmentAddPatientBinding

    private fun showPrescriptionHelp() {
        val helperDialog = PrescriptionNumberHelperDialog()
        helperDialog.show(requireActivity().supportFragmentManager, helperDialog.tag)
    }

    /**
     * Checks run in order and stop at the first failure, so at most one error is newly shown. For
     * example, an 11-character number shows the Rx error and leaves the checkbox error as it was.
     * A 12-character number clears the Rx error and goes on to the checkbox check.
     */
    private fun validateAndRegister() {
        // An Rx number needs at least 12 characters
        if (binding.editTextRxNumber.text.isNullOrEmpty() || binding.editTextRxNumber.text!!.length < 12) {
            binding.textRxNumberError.visibility = View.VISIBLE
            return
        }
        binding.textRxNumberError.visibility = View.GONE
        if (!binding.checkboxAgreement.isChecked) {
            binding.textCheckboxError.visibility = View.VISIBLE
            return
        } else binding.textCheckboxError.visibility = View.GONE
        // The lambda passed here navigates to quick refill. The LOADED branch in initViews
        // navigates to verification instead.
        viewModel.registerUser(binding.editTextRxNumber.text.toString()) { navigateToQuickRefill() }
    }

    private fun navigateToQuickRefill() {
        getNavController(R.id.navigation_add_patient)?.navigate(R.id.action_quick_refill)
    }

    override fun getLayoutId(): Int = R.layout.fragment_add_patient

    override fun initViews() {
        super.initViews()
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        setupBackButtonToolbar(toolbar, resources.getString(R.string.rx_add_patient))
        setToolbarMenu(toolbar) { navigateHome() }

        // This must run before loadingLiveData is observed below. It is paired with
        // destroyMutableLiveData in onDetach.
        viewModel.initMutableLiveData()

        binding.textPrescriptionHelper.setOnClickListener { showPrescriptionHelp() }
        binding.buttonAddPatient.setOnClickListener { validateAndRegister() }
        binding.textInputLayoutRxNumber.setEndIconOnClickListener { requestCameraPermission() }
        binding.editTextRxNumber.addTextChangedListener(InputTextWatcher(binding.editTextRxNumber))

        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            // The !! throws if the live data ever emits null.
            when (it!!) {
                LoadingState.LOADING -> startLoading()
                // On error this only restores the button. No message is shown from this screen.
                LoadingState.ERROR -> stopLoading()
                LoadingState.LOADED -> {
                    stopLoading()
                    val gson = Gson()
                    val json = gson.toJson(viewModel.registerCreateModel)
                    val bundle = Bundle()
                    // The receiving screen has to read the JSON under this same key and parse it
                    // back with a matching type.
                    bundle.putString("REG_CREATE_MODEL", json)
                    getNavController(R.id.navigation_add_patient)?.navigate(
                        R.id.action_add_patient_select_verification, bundle
                    )
                }
            }
        }
    }

    // Opens the scanner either way; the second argument tells it whether the camera was denied
    private val requestPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // The fragment passes itself, typed as FragmentScreen<String>. The false here
                // means the camera was granted.
                val scanner = PharmacyScannerFragment(this, false)
                scanner.show(requireActivity().supportFragmentManager, scanner.tag)
            } else {
                val scanner = PharmacyScannerFragment(this, true)
                scanner.show(requireActivity().supportFragmentManager, scanner.tag)
            }
        }

    /**
     * The result arrives asynchronously in the requestPermission callback above.
     */
    private fun requestCameraPermission() {
        requestPermission.launch(Manifest.permission.CAMERA)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The theme is set on the inflater's context before inflating, so the inflated views pick
        // up MaterialTheme attributes.
        inflater.context.setTheme(R.style.MaterialTheme)
        binding = FragmentAddPatientBinding.inflate(inflater)
        return binding.root
    }

    override fun onItemClicked(data: String) {
        // This replaces any typed text, and the InputTextWatcher attached in initViews sees the
        // change.
        binding.editTextRxNumber.setText(data)
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.destroyMutableLiveData()
    }

    /**
     * The shimmer and the button area are shown one at a time, so the button cannot be pressed
     * again while a request is loading.
     */
    private fun startLoading() {
        binding.loadingLayout.root.startShimmer()
        binding.loadingLayout.root.visibility = View.VISIBLE
        binding.layoutButtonContent.visibility = View.GONE
    }

    private fun stopLoading() {
        binding.loadingLayout.root.stopShimmer()
        binding.loadingLayout.root.visibility = View.GONE
        binding.layoutButtonContent.visibility = View.VISIBLE
    }
}
