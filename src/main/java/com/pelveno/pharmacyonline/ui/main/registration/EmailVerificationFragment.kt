/*
 * Runs the email-verification step of sign-up. It reads the pending sign-up passed in as JSON,
 * shows its address, and offers a resend of the sign-up or a B2C login. Loading states from the
 * view model swap a shimmer placeholder in for the content. A flow of the authentication and
 * registration result moves the user on to onboarding. The view model's live data is set up in
 * initViews and torn down in onDetach.
 */
package com.pelveno.pharmacyonline.ui.main.registration

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.pelveno.internal.internal.FragmentEmailVerificationBinding
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.signup.SignUpModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EmailVerificationFragment : Hilt_EmailVerificationFragment<EmailVerificationViewModel>() {

    private lateinit var binding: FragmentEmailVerificationBinding
    override val screenName: PharmacyScreen = PharmacyScreen.EMAIL_VERIFICATION

    override val viewModel: EmailVerificationViewModel by viewModels()

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so startLoading and stopLoading must not run before this line has
        // executed.
        binding = FragmentEmailVerificationBinding.inflate(inflater)

        return binding.root
    }

    override fun getLayoutId(): Int = R.layout.fragment_email_verification

    override fun initViews() {
        super.initViews()
        // Runs before the loading observer below is attached and is paired with
        // destroyMutableLiveData in onDetach.
        viewModel.initMutableLiveData()
        val toolbar: Toolbar = binding.root.findViewById(R.id.toolbar)
        setupBackButtonToolbar(
            toolbar,
            resources.getString(R.string.reg_ver_title)
        )

        // Gson returns null when the "SIGNUP_DATA" argument is absent, so the subtitle then shows
        // an empty address and resend passes null on to signUp.
        val signUp =
            Gson().fromJson(arguments?.getString("SIGNUP_DATA"), SignUpModel::class.java)

        binding.tvVerificationSubtitle.text =
            String.format(getString(R.string.reg_ver_subtitle), signUp?.emailaddress ?: "")

        binding.btnResend.setOnClickListener {
            viewModel.signUp(signUp)
        }

        // Show or hide the progress indicator according to the loading state.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            when (it) {
                LoadingState.ERROR -> stopLoading()
                LoadingState.LOADING -> startLoading()
                LoadingState.LOADED -> stopLoading()
                // A null state leaves the current visibility unchanged.
                null -> {}
            }
        }

        // Start the B2C login when clicked.
        binding.btnLoginWithB2C.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.loginWithB2C()
                // The shimmer starts only after loginWithB2C returns inside this coroutine.
                startLoading()
            }
        }

        // Go to onboarding once the user is authenticated and registered.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isUserAuthenticatedAndRegistered.collect {
                if (it) {
                    findNavController().navigate(R.id.action_signup_onboarding)
                }
                // Runs for both true and false, so a failed or unregistered result still clears
                // the shimmer.
                stopLoading()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.destroyMutableLiveData()
    }

    override fun onResume() {
        super.onResume()
        // Clears any shimmer left showing when the fragment was paused, for example during a login
        // that was started from here.
        stopLoading()
    }

    /**
     * The shimmer and the verification content are mutually exclusive, and stopLoading restores
     * the content.
     */
    private fun startLoading() {
        binding.include.root.startShimmer()
        binding.include.root.visibility = View.VISIBLE
        binding.verificationContent.visibility = View.GONE
    }

    private fun stopLoading() {
        binding.include.root.stopShimmer()
        binding.include.root.visibility = View.GONE
        binding.verificationContent.visibility = View.VISIBLE
    }
}
