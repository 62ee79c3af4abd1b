/*
 * Collects the first name, last name and email of the person a patient profile is shared with,
 * checks them, and passes a share request on to a review screen. initViews reads the patient and
 * list state from the fragment arguments, attaches text watchers and wires the submit button. A
 * tap sets hasTriedNext, runs validateInputs to flag and focus bad fields, and on success turns a
 * ShareProfileRequest into JSON and navigates with it and the state code. The watchers only clear
 * errors, and only after that first tap, so no error shows before the user submits.
 */
package com.pelveno.pharmacyonline.ui.main.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.FragmentShareProfileWithBinding
import com.pelveno.internal.internal.InputValidator
import com.pelveno.internal.internal.PatientListType
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.patient.PatientModel
import com.pelveno.pharmacyonline.data.model.sharedAttachRequest.ShareProfileRequest
import com.pelveno.pharmacyonline.ui.common.CustomInputView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ShareProfileWithFragment : Hilt_ShareProfileWithFragment<ShareProfileWithViewModel>() {
    override val screenName = PharmacyScreen.SHARE_PROFILE_WITH
    override val viewModel: ShareProfileWithViewModel by viewModels()

    private lateinit var binding: FragmentShareProfileWithBinding

    /**
     * Set on the first submit tap and never reset here, so from then on the watchers clear each
     * field's error once it becomes valid.
     */
    private var hasTriedNext = false

    private lateinit var patient: PatientModel

    override fun getLayoutId(): Int {
        return R.layout.fragment_share_profile_with
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // binding is assigned here and read by initViews, validateInputs and the watchers, so
        // those must run after this.
        binding = FragmentShareProfileWithBinding.inflate(inflater)
        return binding.root
    }

    // Once a submit has been attempted, clears the error as soon as the input becomes valid.
    private fun clearErrorWhenValidAfterSubmit(
        inputView: CustomInputView,
        isValid: (String) -> Boolean,
    ) {
        inputView.getEditText().addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Watchers never set an error, they only clear one; errors are set only by
                // validateInputs.
                if (hasTriedNext) {
                    val value = s?.toString().orEmpty().trim()
                    if (isValid(value)) {
                        inputView.setErrorState(false)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun validateInputs(): Boolean {
        val firstName = binding.firstNameInputView.getText().toString().trim()
        val lastName = binding.lastNameInputView.getText().toString().trim()
        val email = binding.emailInputView.getText().toString().trim()

        var isValid = true
        var focusSet = false

        // All errors are reset first so a field fixed since the last tap loses its flag; each
        // check below then sets it again if still invalid.
        binding.firstNameInputView.setErrorState(false)
        binding.lastNameInputView.setErrorState(false)
        binding.emailInputView.setErrorState(false)

        if (firstName.isEmpty()) {
            binding.firstNameInputView.setErrorState(true)
            binding.firstNameInputView.focusEditText()
            isValid = false
            focusSet = true
        }

        if (lastName.isEmpty()) {
            binding.lastNameInputView.setErrorState(true)
            // Focus goes to the first invalid field in the order first, last, email: with a filled
            // first name, an empty last name and a bad email, both lower fields are flagged, the
            // last name gets focus, and the result is false.
            if (!focusSet) {
                binding.lastNameInputView.focusEditText()
                focusSet = true
            }
            isValid = false
        }

        if (!InputValidator.isValidEmail(email)) {
            binding.emailInputView.setErrorState(true)
            if (!focusSet) {
                binding.emailInputView.focusEditText()
            }
            isValid = false
        }

        return isValid
    }

    override fun initViews() {
        super.initViews()
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        val title = requireActivity().getString(R.string.rx_share_profile_title)
        setupBackButtonToolbar(toolbar, title)
        // The patient arrives as a JSON string under "PATIENT_DATA" and is decoded with Gson.
        val patientData= arguments?.getString("PATIENT_DATA")
        patient = Gson().fromJson(patientData, PatientModel::class.java)

        val stateCode = arguments?.getInt("SHARED_PROFILE_STATE")
        // Requires arguments with a state code that PatientListType.fromCode accepts; otherwise
        // the !! assertions throw. The code is passed on unchanged to the review screen.
        val state = PatientListType.fromCode(stateCode!!)!!

        // These checks match validateInputs, which tests the same trimmed values with isEmpty and
        // isValidEmail.
        clearErrorWhenValidAfterSubmit(binding.firstNameInputView) { it.isNotBlank() }
        clearErrorWhenValidAfterSubmit(binding.lastNameInputView) { it.isNotBlank() }
        clearErrorWhenValidAfterSubmit(binding.emailInputView) { InputValidator.isValidEmail(it) }

        binding.submitButton.setOnClickListener {
            hasTriedNext = true
            if(validateInputs()) {
                val firstName = binding.firstNameInputView.getText().trim()
                val lastName = binding.lastNameInputView.getText().trim()
                // Joins the trimmed names with one space, for example "Ana" and "Ruiz" give "Ana
                // Ruiz".
                val  patientName = "$firstName $lastName"
                val pharmacyId = patient.patientNumber
                val pharmacyName = patient.patientFullName
                val email = binding.emailInputView.getText().toString().trim()
                val invitationFirstName = binding.firstNameInputView.getText().toString().trim()
                val invitationLastName = binding.lastNameInputView.getText().toString().trim()

               val request = ShareProfileRequest(pharmacyId, pharmacyName,  email ,invitationFirstName, invitationLastName, patientName)
                val json = Gson().toJson(request)
                val bundle = Bundle().apply {
                    putString("SHARE_REQ_DATA", json)
                    putInt("SHARED_PROFILE_STATE", state.code)
                }
              // If getNavController returns null, the safe call skips navigation and the tap does
              // nothing more.
              getNavController(R.id.navigation_share_profile_with)?.navigate(
                        R.id.action_share_profile_review,
                        bundle
                )
            }
        }
    }
}
