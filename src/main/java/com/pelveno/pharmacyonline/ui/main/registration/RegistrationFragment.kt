/*
 * Runs the registration screen. It checks six input fields, shows each field's error flag from the
 * view model, sends a sign-up and then logs the user in. When a field loses focus, a listener sets
 * that field's error in the view model. The create-account button runs a full check and pushes a
 * complete FormErrorState, and the formErrorState flow feeds showErrors, which marks the fields,
 * announces the error count and moves focus to the first bad field. The signUp model is built in
 * the button handler and read again when loading reaches LOADED, where it is sent as JSON to email
 * verification.
 */
package com.pelveno.pharmacyonline.ui.main.registration

import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.pelveno.internal.internal.FragmentRegistrationBinding
import com.pelveno.internal.internal.InputValidator
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.PharmacyStatementHelper
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.signup.SignUpModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

@AndroidEntryPoint
class RegistrationFragment : Hilt_RegistrationFragment<RegistrationViewModel>() {

    override val screenName: PharmacyScreen = PharmacyScreen.REGISTRATION

    override val viewModel: RegistrationViewModel by viewModels()

    private lateinit var binding: FragmentRegistrationBinding

    /**
     * Must be assigned by a valid create-account click before the LOADED branch reads it, since it
     * is lateinit.
     */
    private lateinit var signUp: SignUpModel
    /**
     * Error count last spoken to accessibility services. showErrors announces only when the count
     * changes, and resets this to 0 once the form is clear: 3 errors then 3 again is announced
     * once, 3 then 2 is announced twice.
     */
    private var lastAnnouncedErrorCount = 0

    /**
     * Builds the terms sentence with the stored acceptance date, then turns the link text inside
     * it into a coloured, underlined, clickable span with a matching accessibility action.
     */
    private fun setSpannableText() {
        // Only the part before the first 'T' of the stored value is kept, which is the form
        // convertDateString's year-month-day pattern parses.
        val acceptTermsDate = viewModel.pref.getTermsOfUseDate()?.split('T')?.get(0)
        val termsDate = convertDateString(acceptTermsDate)
        val text = getString(R.string.reg_terms_conditions_text, termsDate)
        val subText = getString(R.string.reg_terms_conditions)
        val start = text.indexOf(subText)
        // end is exclusive: link text starting at index 20 with 16 characters covers 20..35 and
        // gives end 36.
        val end = start + subText.length

        // Link text not found: show the plain text only
        if (start == -1) {
            binding.termsText.text = text
            return
        }

        val spannableString = SpannableString(text)
        val policyUrl = "https://www.pharmacy.example/website-policies"

        // updateDrawState forces the underline and the fixed link colour over whatever the theme
        // would apply.
        val clickableSpan = object: ClickableSpan() {
            override fun onClick(widget: View) {
                PharmacyStatementHelper.openUri(policyUrl, requireContext())
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = requireContext().getColor(R.color.color_1B5482)
            }
        }

        // Click, colour and underline spans share one range; EXCLUSIVE_EXCLUSIVE stops them
        // growing when text is inserted at their edges.
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(requireContext().getColor(R.color.color_1B5482)),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(android.text.style.UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        with(binding.termsText) {
            setText(spannableString)
            // LinkMovementMethod is what routes taps inside the span to ClickableSpan.onClick;
            // without it the span does not respond.
            movementMethod = android.text.method.LinkMovementMethod.getInstance()
            linksClickable = true
            isClickable = true
            isFocusable = true
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            contentDescription = text // full sentence for screen reader
        }

        // A click elsewhere on the view opens the same page; a tap on the span is left to its handler.
        binding.termsText.setOnClickListener {
            if (binding.termsText.selectionStart == start && binding.termsText.selectionEnd == end) {
                return@setOnClickListener
            }
            PharmacyStatementHelper.openUri(policyUrl, requireContext())
        }

        // Accessibility click action labelled with the link text
        ViewCompat.replaceAccessibilityAction(
            binding.termsText,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
            "$subText button"
        ) { _, _ ->
            PharmacyStatementHelper.openUri(policyUrl, requireContext())
            // Returning true reports the accessibility action as handled.
            true
        }
    }

    override fun getLayoutId() = R.layout.fragment_registration

    override fun initViews() {
        super.initViews()
        // Live data is set up before the observers below attach; onDetach tears it down again.
        viewModel.initMutableLiveData()
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        setupBackButtonToolbar(toolbar, getString(R.string.reg_title))

        // Caps the zip at five characters; together with the checks requiring at least five, the
        // only accepted length is exactly five.
        binding.zipCode.getEditText().filters = arrayOf(InputFilter.LengthFilter(5))

        setSpannableText()
        bindViewModel()


        viewModel.loadingLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                LoadingState.LOADING -> {
                    startLoading()
                }

                LoadingState.ERROR -> {
                    stopLoading()
                }

                LoadingState.LOADED -> {
                    // The submitted model is serialized with Gson and passed to the email
                    // verification destination under "SIGNUP_DATA"; the ERROR branch only hides
                    // the loading view.
                    val gson = Gson()
                    val signUpJson = gson.toJson(signUp)

                    val bundle = Bundle().apply {
                        putString("SIGNUP_DATA", signUpJson)
                    }
                    getNavController(R.id.navigation_registration)
                        ?.navigate(R.id.action_reg_email_verification, bundle)
                    stopLoading()
                }
            }
        }

        binding.loginButton.setOnClickListener {
            login()
        }
        // On a true result the login is recorded and the app goes home; loading is stopped whether
        // the result is true or false.
        viewModel.isUserAuthenticated.observe(viewLifecycleOwner) {
            if (it) {
                this.viewModel.loginSuccess()
                navigateHome()
            }
            stopLoading()
        }

        // Collected in the view's lifecycle scope, so collection stops with the view; each
        // emission repaints all six fields.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.formErrorState.collect { errorState ->
                showErrors(errorState)
            }
        }
    }

    private fun bindViewModel() {
        // Focus-loss checks test only emptiness, plus length for zip and equality for confirm; the
        // stricter email and password rules run only in validateInputs on submit.
        binding.firstName.getEditText().setOnFocusChangeListener { _, activated ->
            if (!activated) {
                if (binding.firstName.getText().isEmpty()) {
                    viewModel.setFirstNameError(true)
                } else viewModel.setFirstNameError(false)
            }
        }

        binding.lastName.getEditText().setOnFocusChangeListener { _, activated ->
            if (!activated) {
                if (binding.lastName.getText().isEmpty()) {
                    viewModel.setLastNameError(true)
                } else viewModel.setLastNameError(false)
            }
        }

        binding.zipCode.getEditText().setOnFocusChangeListener { _, activated ->
            if (!activated) {
                if (binding.zipCode.getText().isEmpty() ||
                    binding.zipCode.getText().length < 5
                ) {
                    viewModel.setZipCodeError(true)
                } else viewModel.setZipCodeError(false)
            }
        }

        binding.email.getEditText().setOnFocusChangeListener { _, activated ->
            if (!activated) {
                if (binding.email.getText().isEmpty()) {
                    viewModel.setEmailError(true)
                } else viewModel.setEmailError(false)
            }
        }

        binding.password.getEditText().setOnFocusChangeListener { _, isActivated ->
            if (!isActivated) {
                if (binding.password.getText().isEmpty()) {
                    viewModel.setPasswordError(true)
                } else viewModel.setPasswordError(false)
            }
        }

        // Compares against the password field's text at this moment, so a later password change
        // does not re-flag this field until it loses focus again or the form is submitted.
        binding.confirmPassword.getEditText().setOnFocusChangeListener { _, isActivated ->
            if (!isActivated) {
                val password = binding.password.getText().toString()
                val confirmedPassword = binding.confirmPassword.getText().toString()
                if (confirmedPassword.isEmpty() ||
                    confirmedPassword != password
                ) {
                    viewModel.setConfirmPasswordError(true)
                } else viewModel.setConfirmPasswordError(false)
            }
        }

        binding.createAccountButton.setOnClickListener {
            if (!validateInputs()) {
                return@setOnClickListener
            } else {
                signUp = SignUpModel(
                    binding.firstName.getText().toString(),
                    binding.lastName.getText().toString(),
                    binding.zipCode.getText().toString(),
                    binding.email.getText().toString(),
                    binding.password.getText().toString(),
                    ""
                )
                // The trailing lambda starts login; when it runs is decided by the view model.
                viewModel.signUp(signUp) {
                    login()
                }
            }
        }
    }

    private fun login() {
        // Inside the coroutine, startLoading is called only after viewModel.loginWithB2C()
        // returns.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loginWithB2C()
            startLoading()
        }
    }

    /**
     * Reformats year-month-day text as month/day/year. Null or empty input gives a fixed fallback
     * date, and a null parse result gives an empty string.
     */
    private fun convertDateString(inputDate: String?): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
        return if (inputDate.isNullOrEmpty()) {
            "12/30/2019"
        } else {
            val date = inputFormat.parse(inputDate) ?: return ""

            outputFormat.format(date)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every other method reads binding, so none of them may run before this assignment.
        binding = FragmentRegistrationBinding.inflate(inflater)

        return binding.root
    }

    private fun focusFirstError(errorState: FormErrorState) {
        // Takes the first flagged field in form order, top to bottom; with no flags the method
        // returns without scrolling.
        val errorView = when {
            errorState.firstNameError -> binding.firstName
            errorState.lastNameError -> binding.lastName
            errorState.zipcodeError -> binding.zipCode
            errorState.emailError -> binding.email
            errorState.passwordError -> binding.password
            errorState.confirmPasswordError -> binding.confirmPassword
            else -> null
        } ?: return


        // Scroll to and focus the field on the next frame
        binding.scrollView.post {
            // Posting delays the scroll and focus until after the current layout pass.
            binding.scrollView.scrollTo(0, errorView.top)
            errorView.getEditText().requestFocus()
        }
    }

    fun showErrors(errorState: FormErrorState) {
        binding.firstName.setErrorState(errorState.firstNameError)
        binding.lastName.setErrorState(errorState.lastNameError)
        binding.zipCode.setErrorState(errorState.zipcodeError)
        binding.email.setErrorState(errorState.emailError)
        binding.password.setErrorState(errorState.passwordError)
        binding.confirmPassword.setErrorState(errorState.confirmPasswordError)

        // Counts the true flags: an empty first name plus a mismatched confirmation gives 2.
        val errorCount = listOf(
            errorState.firstNameError,
            errorState.lastNameError,
            errorState.zipcodeError,
            errorState.emailError,
            errorState.passwordError,
            errorState.confirmPasswordError,
        ).count { it }

        if (errorCount > 0 && errorCount != lastAnnouncedErrorCount) {
            lastAnnouncedErrorCount = errorCount
            // errorCount is passed twice: once to pick the plural form and once as the format
            // argument.
            val announcement = resources.getQuantityString(
                R.plurals.reg_fields_in_error,
                errorCount,
                errorCount
            )
            // Announce count
            binding.scrollView.announceForAccessibility(announcement)

            // Delay before TalkBack cursor lands on first error
            binding.scrollView.postDelayed({
                // Uses the errorState captured when the announcement was made, not any newer state
                // that arrives during the delay.
                focusFirstError(errorState)
            }, 1500)
        }

        if (errorCount == 0) {
            lastAnnouncedErrorCount = 0
        }
    }


    /**
     * The shimmer view replaces the form, and the scroll view is removed from layout; stopLoading
     * reverses both.
     */
    private fun startLoading() {
        binding.loading.root.startShimmer()
        binding.loading.root.visibility = View.VISIBLE
        binding.scrollView.visibility = View.GONE
    }

    private fun stopLoading() {
        binding.loading.root.stopShimmer()
        binding.loading.root.visibility = View.GONE
        binding.scrollView.visibility = View.VISIBLE
    }

    private fun validateInputs(): Boolean {
        val firstNameError = binding.firstName.getText().isEmpty()

        val lastNameError = binding.lastName.getText().isEmpty()

        // Flags the zip unless it is non-empty and at least five characters long.
        val zipCodeError = !(
                !binding.zipCode.getText().isEmpty() &&
                        binding.zipCode.getText().length >= 5
                )

        // Email is checked with InputValidator here, while the focus-loss check only tests for
        // empty.
        val emailError = !InputValidator.isValidEmail(binding.email.getText().toString())

        val password = binding.password.getText().toString()
        val confirmedPassword = binding.confirmPassword.getText().toString()

        val passwordError = !validatePassword(password)

        val confirmPasswordError =
            !(confirmedPassword.isNotEmpty() &&
                    confirmedPassword == password)

        val formErrorState = FormErrorState(
            firstNameError, lastNameError,
            zipCodeError, emailError, passwordError, confirmPasswordError
        )

        // showErrors is driven indirectly: the view model's formErrorState flow delivers this
        // state to the collector in initViews.
        this.viewModel.setFormErrorState(formErrorState)

        // The form is valid only when none of the six flags is true.
        val isFormValid = listOf(
            firstNameError, lastNameError, zipCodeError,
            emailError, passwordError, confirmPasswordError
        ).none { it }

        return isFormValid
    }

    /**
     * Accepts 8 to 100 characters with no space and at least two of four character kinds.
     * "password1" has lowercase and a digit, so it is accepted; "PASSWORD" has only uppercase, so
     * it is rejected. Characters outside the listed specials, such as '&', are allowed but count
     * toward no kind.
     */
    private fun validatePassword(password: String): Boolean {
        if (password.length !in 8..100) return false
        // Only the space character is rejected here; other whitespace such as a tab passes this
        // check.
        if (password.contains(" ")) return false

        val upperCase = password.count { it.isUpperCase() }
        val lowerCase = password.count { it.isLowerCase() }
        val digits = password.count { it.isDigit() }
        val specialChars = password.count { it in "!@#\$%^*" }

        val categoryCount = listOf(upperCase, lowerCase, digits, specialChars).count { it >= 1 }
        return categoryCount >= 2
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with initMutableLiveData in initViews.
        viewModel.destroyMutableLiveData()
    }

}
