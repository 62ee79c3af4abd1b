/*
 * Collects a patient's first name, last name, phone number and date of birth for a prescription
 * transfer, then passes them on to the next navigation step. initViews wires everything: it sets
 * the toolbar and field behaviour, and it starts a data fetch only when the session holds a token.
 * When that fetch runs, LiveData observers pre-fill the fields and switch between a shimmer
 * placeholder and the form. On submit, validateInputs marks the empty fields; if all are filled,
 * the values go as JSON in a Bundle to the method-selection destination. The ViewModel's LiveData
 * is set up in initViews and torn down in onDetach.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import com.pelveno.internal.internal.DateFormattingTextWatcher
import com.pelveno.internal.internal.FragmentTransferBinding
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.FragmentComponentManager
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.common.CustomInputView
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class TransferFragment : Hilt_TransferFragment<TransferViewModel>() {

    private lateinit var binding: FragmentTransferBinding
    private var mContext: Context? = context
    /**
     * Created lazily by the viewModels delegate, scoped to this fragment; the viewModel override
     * below returns this same instance.
     */
    private val transferViewModel: TransferViewModel by viewModels<TransferViewModel>()

    override val screenName: PharmacyScreen = PharmacyScreen.TRANSFER

    override val viewModel: TransferViewModel get() = transferViewModel

    override fun getLayoutId(): Int {
        return R.layout.fragment_transfer
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The theme is set on the inflater's context before inflation, so the inflated views
        // resolve MaterialTheme attributes.
        inflater.context.setTheme(R.style.MaterialTheme)
        binding = FragmentTransferBinding.inflate(inflater)
        return binding.root
    }

    override fun initViews() {
        super.initViews()
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)

        setupBackButtonToolbar(toolbar, getString(R.string.rx_transfer_title))
        // The LiveData is created here, before getTransferDetails attaches observers to it;
        // onDetach tears it down again.
        viewModel.initMutableLiveData()
        bindViewModel()
        // Unwraps FragmentContextWrapper to its base context; any other context is kept as is.
        mContext = if (context is FragmentComponentManager.FragmentContextWrapper) (context as ContextWrapper).baseContext else context

        // Only the date and phone fields get the custom touch and IME setup; the name fields keep
        // their defaults.
        setupInputField(binding.dateOfBirthInputView, InputType.TYPE_CLASS_NUMBER)
        setupInputField(binding.phoneNumberInputView, InputType.TYPE_CLASS_PHONE)

        // The date field gets the formatting watcher. Together with the numeric input type, the
        // user types digits only.
        binding.dateOfBirthInputView.getEditText().addTextChangedListener(DateFormattingTextWatcher(binding.dateOfBirthInputView.getEditText()))
        val watcher = PhoneNumberFormattingTextWatcher()
        binding.phoneNumberInputView.getEditText().addTextChangedListener(watcher)

        // The form is shown at once. Without a token it stays visible and empty for manual entry,
        // because no loading observer is ever attached.
        stopLoading()
        if (isTokenValid()) {
            getTransferDetails()
        }
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.destroyMutableLiveData()
    }

    private fun isTokenValid(): Boolean {
        val token = viewModel.sessionManager.getToken()
        // Both a null and an empty token count as invalid, so no fetch starts.
        return !token.isNullOrEmpty()
    }

    private fun getTransferDetails() {
        // The fetch is started before the observers are attached; LiveData still delivers the
        // latest value to an observer added later.
        viewModel.getTransferDetails()
        viewModel.selfInfoLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.phoneNumberInputView.setText(it.phoneNumber)
                val inputFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
                val outputFormat = DateTimeFormatter.ofPattern("MM/dd/yyyy")
                // The birth date must match the input pattern exactly. For example,
                // 1990-05-17T00:00:00 is shown as 05/17/1990; any other form makes parse throw.
                val date = LocalDateTime.parse(it.dateOfBirth, inputFormat)
                binding.dateOfBirthInputView.setText(date.format(outputFormat))
            }
        }
        viewModel.patientsListLiveData.observe(viewLifecycleOwner) { patientsList ->
            if (patientsList.isNotEmpty()) {
                // Only a patient whose customerIsPrimary is exactly true is used; null counts as
                // false. If there is no such patient, the fields keep what they had.
                val currentPatient = patientsList.firstOrNull { it.customerIsPrimary == true }
                currentPatient?.let {
                    // Empty names are skipped, so a missing value never clears text the user
                    // already typed.
                    if (!it.patientFirstName.isNullOrEmpty()) {
                        binding.firstNameInputView.setText(it.patientFirstName)
                    }
                    if (!it.patientLastName.isNullOrEmpty()) {
                        binding.lastNameInputView.setText(it.patientLastName)
                    }
                }
            }
        }

        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            // LOADED and ERROR both show the form, so a failed fetch leaves the fields editable
            // for manual input.
            when (it) {
                LoadingState.LOADING -> startLoading()
                LoadingState.LOADED -> stopLoading()
                LoadingState.ERROR -> stopLoading()
            }
        }
    }

    private fun startLoading() {
        binding.loadingView.root.startShimmer()
        binding.loadingView.root.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE
    }

    private fun stopLoading() {
        binding.loadingView.root.stopShimmer()
        binding.loadingView.root.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
    }

    private fun bindViewModel() {
        binding.firstNameInputView.clearErrorWhenNotEmpty()
        binding.lastNameInputView.clearErrorWhenNotEmpty()
        binding.phoneNumberInputView.clearErrorWhenNotEmpty()
        binding.dateOfBirthInputView.clearErrorWhenNotEmpty()

        binding.submitButton.setOnClickListener {
            submitTransfer()
        }
    }

    /**
     * This only clears an error once the text becomes non-empty. Errors are set only in
     * validateInputs, so clearing the text again leaves no error showing until the next submit.
     */
    private fun CustomInputView.clearErrorWhenNotEmpty() {
        this.getEditText().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty()) {
                    this@clearErrorWhenNotEmpty.setErrorState(false)
                }
            }
        })
    }

    private fun submitTransfer() {
        // Nothing happens when validation fails; the errors and the focus are already set on the
        // fields.
        if (validateInputs()) {
            // Validation rejects whitespace-only input, so trimming leaves every value non-empty.
            val firstName = binding.firstNameInputView.getText().toString().trim()
            val lastName = binding.lastNameInputView.getText().toString().trim()
            val dateOfBirth = binding.dateOfBirthInputView.getText().toString().trim()
            val phoneNumber = binding.phoneNumberInputView.getText().toString().trim()

            val transferData = TransferPatientDataModel(
                firstName = firstName,
                lastName = lastName,
                fullName = "${firstName} ${lastName}",
                dob = dateOfBirth,
                phoneNumber = phoneNumber
            )

            val transferDataJson = Gson().toJson(transferData)

            val bundle = Bundle().apply {
                // The whole model travels as one JSON string under the key TRANSFER_DATA. Reading
                // it back needs that same key and a matching model shape.
                putString("TRANSFER_DATA", transferDataJson)
            }
            // If no NavController is returned, the call is skipped and the user stays on this
            // screen.
            getNavController(R.id.navigation_transfer)?.navigate(
                R.id.action_transfer_method_selection,
                bundle
            )
        }
    }

    private fun setupInputField(view: CustomInputView, inputType: Int) {
        val editText = view.getEditText()
        editText.inputType = inputType
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.isClickable = true
        editText.isLongClickable = false
        editText.isCursorVisible = true
        editText.setTextIsSelectable(false)

        // Asks for a Next action on the keyboard and no full-screen extract editor, which matters
        // most in landscape.
        editText.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_NEXT

        editText.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                v.requestFocus()
                editText.isCursorVisible = true
                // The work is posted, so the cursor and the keyboard are handled after the touch
                // event has been processed and focus has settled.
                editText.post {
                    // Puts the cursor at the end of the text; a null text counts as length 0.
                    editText.setSelection(editText.text?.length ?: 0)
                    val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                    
                    // Scroll adicional para el campo de teléfono
                    if (view.id == R.id.phone_number_input_view) {
                        val scrollView = binding.scrollView
                        // After 200 ms the view scrolls so that the phone field's bottom edge is
                        // in view, then focus, cursor and keyboard are requested again.
                        scrollView.postDelayed({
                            scrollView.smoothScrollTo(0, view.bottom)
                            editText.post {
                                editText.requestFocus()
                                editText.isCursorVisible = true
                                editText.setSelection(editText.text?.length ?: 0)
                                val imm2 = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                imm2.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                            }
                        }, 200)
                    }
                }
            }
            if (event.action == MotionEvent.ACTION_UP) {
                // Calling performClick on ACTION_UP keeps click listeners and accessibility click
                // events working while a touch listener is set.
                v.performClick()
            }
            // Returning false leaves the event unconsumed, so the EditText's own touch handling
            // still runs after this listener.
            false
        }
    }
    /**
     * Every field is checked so all empty ones are marked. Focus goes to the first empty one in
     * the order first name, last name, phone, date of birth. Only empty or blank text is checked.
     */
    private fun validateInputs(): Boolean {
        var hasError = false
        var hasFocus = false

        // Clear all errors first
        binding.firstNameInputView.setErrorState(false)
        binding.lastNameInputView.setErrorState(false)
        binding.phoneNumberInputView.setErrorState(false)
        binding.dateOfBirthInputView.setErrorState(false)

        // Whitespace-only text counts as empty, so "  " fails just like "".
        if (binding.firstNameInputView.getText().isBlank()) {
            binding.firstNameInputView.setErrorState(true)
            binding.firstNameInputView.focusEditText()
            hasError = true
            // The first field in the order claims focus; later checks see hasFocus and leave focus
            // where it is.
            hasFocus = true
        }

        if (binding.lastNameInputView.getText().isBlank()) {
            binding.lastNameInputView.setErrorState(true)
            if (!hasFocus) {
                binding.lastNameInputView.focusEditText()
                hasFocus = true
            }
            hasError = true
        }

        if (binding.phoneNumberInputView.getText().isBlank()) {
            binding.phoneNumberInputView.setErrorState(true)
            if (!hasFocus) {
                binding.phoneNumberInputView.focusEditText()
                hasFocus = true
            }
            hasError = true
        }

        if (binding.dateOfBirthInputView.getText().toString().isBlank()) {
            binding.dateOfBirthInputView.setErrorState(true)
            if (!hasFocus) {
                // As the last check, it no longer needs to update hasFocus.
                binding.dateOfBirthInputView.focusEditText()
            }
            hasError = true
        }

        // True only when all four fields hold non-blank text.
        return !hasError
    }

}
