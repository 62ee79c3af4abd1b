/*
 * Collects a ten-digit phone number, formats it as the user types, and passes it with the checkbox
 * state to the view model. When the view model reports LOADED, it navigates to verification with
 * the last four characters of the number. initViews reads COMM_SETTINGS_FLOW to choose between a
 * patient flow and a plain back toolbar. In the patient flow there is a skip menu and back presses
 * are swallowed; in the other there is a back toolbar. onCreateView must run first because every
 * later step reads binding.
 */
package com.pelveno.pharmacyonline.ui.main.contact

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.activity.OnBackPressedCallback
import com.pelveno.internal.internal.FragmentAddingPhoneNumberBinding
import com.pelveno.internal.internal.LoadingState
import androidx.core.view.MenuProvider
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.PharmacyStatementHelper
import com.pelveno.internal.internal.ViewTarget
import com.pelveno.pharmacyonline.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddingPhoneNumberFragment :
    Hilt_AddingPhoneNumberFragment<AddingPhoneNumberViewModel>() {

    private lateinit var binding: FragmentAddingPhoneNumberBinding

    override val screenName: PharmacyScreen = PharmacyScreen.ADDING_PHONE_NUMBER
    override val viewModel: AddingPhoneNumberViewModel by viewModels()
    /**
     * Stays -1 unless arguments exist; it is read again in the LOADED branch to pass the patient
     * flow on to verification.
     */
    private var settingsFlow: Int = -1

    /**
     * Null becomes an empty string, so isPhoneNumber rejects null input instead of throwing.
     */
    private fun CharSequence?.digitsOnly(): String {
        return this?.filter { it.isDigit() }?.toString() ?: ""
    }

    /**
     * Counts digits only, so formatting characters are ignored: "(555) 123-4567" gives ten digits
     * and passes. A leading country code, as in "1 555 123 4567", gives eleven digits and fails.
     */
    private fun isPhoneNumber(input: CharSequence?): Boolean {
        return input.digitsOnly().length == 10
    }

    private fun makeTextUnderline(textView: Button, text: String?) {
        // Null or empty text leaves the button's existing label untouched.
        if (text.isNullOrEmpty()) return

        val spannableString = SpannableString(text)
        spannableString.setSpan(UnderlineSpan(), 0, text.length, 0)
        textView.text = spannableString
    }

    private fun setupNextButton() {
        binding.nextButton.setOnClickListener {
            val phoneNumText = binding.phoneInput.getText().toString()
            // On invalid input the view model is never called; the field is flagged and focused
            // instead.
            if (!isPhoneNumber(phoneNumText)) {
                binding.phoneInput.setErrorState(true)
                binding.phoneInput.focusEditText()
                return@setOnClickListener
            }

            // Sends the text as displayed, including any separators the formatter inserted, not
            // the digit-only form.
            viewModel.setMobileNumber(phoneNumText, binding.checkbox.isChecked)
        }
    }

    private fun setupPhoneNumberFormatting() {
        // The watcher inserts separators while typing, which is why validation strips non-digits
        // first.
        binding.phoneInput.getEditText().addTextChangedListener(PhoneNumberFormattingTextWatcher())
    }

    private fun setupViewModel() {
        // Paired with destroyMutableLiveData in onDetach, and called before the observer below is
        // attached.
        viewModel.initMutableLiveData()

        viewModel.loadingLiveData.observe(viewLifecycleOwner) { loadingState ->
            when (loadingState) {
                LoadingState.LOADING -> startLoading()
                // An error only restores the content view; nothing here shows a message.
                LoadingState.ERROR -> stopLoading()
                LoadingState.LOADED -> {
                    stopLoading()
                    val bundle = Bundle()
                    // Reads the displayed text, so "(555) 123-4567" yields "4567". Text shorter
                    // than four characters leaves the key out of the bundle entirely.
                    if (binding.phoneInput.getText().toString().length >= 4) {
                        bundle.putString(
                            "LAST_PHONE_NUMS",
                            binding.phoneInput.getText().toString().takeLast(n = 4),
                        )
                    }
                    // Only the patient flow is forwarded; any other code sends no
                    // COMM_SETTINGS_FLOW.
                    if (ViewTarget.fromCode(settingsFlow) == ViewTarget.PATIENT) {
                        bundle.putInt("COMM_SETTINGS_FLOW", ViewTarget.PATIENT.code)
                    }
                    getNavController(R.id.navigation_add_phone_number)?.navigate(
                        R.id.action_verify_phone_number,
                        bundle,
                    )
                }
            }
        }
    }

    private fun startLoading() {
        binding.loading.root.startShimmer()
        binding.loading.root.visibility = View.VISIBLE
        binding.content.visibility = View.GONE
    }

    private fun stopLoading() {
        binding.loading.root.stopShimmer()
        binding.loading.root.visibility = View.GONE
        binding.content.visibility = View.VISIBLE
    }

    override fun initViews() {
        super.initViews()

        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)

        // Bundle.getInt returns 0 for a missing key, so -1 survives only when arguments is null.
        settingsFlow = arguments?.getInt("COMM_SETTINGS_FLOW") ?: -1
        if (ViewTarget.fromCode(settingsFlow) == ViewTarget.PATIENT) {
            // The menu is tied to the view lifecycle and appears only while it is at least
            // RESUMED.
            toolbar.addMenuProvider(
                object : MenuProvider {
                    override fun onCreateMenu(
                        menu: Menu,
                        menuInflater: MenuInflater,
                    ) {
                        menuInflater.inflate(R.menu.skip_menu, menu)
                    }

                    override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
                        when (menuItem.itemId) {
                            // Skipping jumps straight to notification settings and still marks the
                            // patient flow.
                            R.id.skip_btn -> {
                                val bundle = Bundle()
                                bundle.putInt("COMM_SETTINGS_FLOW", ViewTarget.PATIENT.code)
                                getNavController(R.id.navigation_add_phone_number)?.navigate(
                                    R.id.action_notification_settings,
                                    bundle,
                                )
                                true
                            }

                            else -> {
                                false
                            }
                        }
                },
                viewLifecycleOwner,
                Lifecycle.State.RESUMED,
            )
            toolbar.title = requireActivity().getString(R.string.rx_contact_phone_number)
            // The callback is enabled from the start and bound to this fragment's lifecycle. It
            // consumes back presses, so the user leaves only by skipping or by finishing
            // verification.
            requireActivity().onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        //keep in this flow
                    }
                },
            )
        } else {
            val title: String = requireActivity().getString(R.string.rx_contact_phone_number)
            setupBackButtonToolbar(toolbar = toolbar, title = title)
        }

        val phoneNum: String? = arguments?.getString("PHONE_NUM")
        if (!phoneNum.isNullOrEmpty()) {
            // The formatting watcher is attached later in initViews, so this pre-filled value is
            // not reformatted until the user edits it.
            val phoneNumText = Editable.Factory.getInstance().newEditable(phoneNum)
            binding.phoneInput.setText(phoneNumText)
        }


        makeTextUnderline(
            binding.textMessageLink,
            getString(R.string.rx_contact_phone_number_t_and_c)
        )
        binding.textMessageLink.setOnClickListener {
            getNavController(R.id.navigation_add_phone_number)?.navigate(R.id.action_faq)
        }
        makeTextUnderline(
            binding.termsOfUseLink,
            getString(R.string.rx_contact_phone_number_tou)
        )
        binding.termsOfUseLink.setOnClickListener {
            PharmacyStatementHelper.openUri(
                "https://www.pharmacy.example/website-policies",
                requireContext()
            )
        }

        // The observer, button and formatter are wired after the pre-fill and links, and only once
        // per initViews call.
        setupViewModel()
        setupNextButton()
        setupPhoneNumberFormatting()

    }

    override fun getLayoutId() = R.layout.fragment_adding_phone_number

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The theme is applied to the inflater's context before inflation so the binding's views
        // are created with it.
        inflater.context.setTheme(R.style.MaterialTheme)
        binding = FragmentAddingPhoneNumberBinding.inflate(inflater)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the live data set up by initMutableLiveData in setupViewModel.
        viewModel.destroyMutableLiveData()
    }

}
