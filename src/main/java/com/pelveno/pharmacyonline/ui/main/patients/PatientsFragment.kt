/*
 * Shows either a sign-in panel or the user's patient list, with a shimmer loader and an empty
 * state in between, inside a Hilt-injected fragment. onCreateView inflates the binding that every
 * other method uses. initViews then sets up the view model's live data, picks the first panel from
 * the stored session token and attaches the observers. Authentication results, patient loads and
 * swipe refreshes all end in toggleLoginVsPatient or setPatientData, which switch visibility among
 * the four panels. Tapping a patient passes it as JSON to the details destination, and onDetach
 * tears the live data down again.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.pelveno.internal.internal.FragmentPatientsBinding
import com.pelveno.internal.internal.AnalyticsEvent
import com.pelveno.internal.internal.FragmentScreen
import com.pelveno.internal.internal.PatientAdapter
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.patient.PatientModel
import com.pelveno.pharmacyonline.ui.main.settings.AppVersionInformationDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PatientsFragment :
    Hilt_PatientsFragment<PatientsViewModel>(),
    FragmentScreen<PatientModel> {

    override val screenName: PharmacyScreen = PharmacyScreen.PATIENTS

    override val viewModel: PatientsViewModel by viewModels()
    /**
     * Set only in onCreateView, so initViews and every helper here depend on that call having run
     * first; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPatientsBinding

    private var animBlink: Animation? = null

    override fun getLayoutId() = R.layout.fragment_patients

    override fun initViews() {
        super.initViews()

        animBlink = AnimationUtils.loadAnimation(requireContext(), R.anim.blink)
        // Paired with destroyMutableLiveData in onDetach; it runs before any observer in this
        // method is attached.
        viewModel.initMutableLiveData()
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = requireActivity().getString(R.string.title_patients)

        // Chooses the first panel at once from the stored token, before the authentication
        // observer below delivers anything.
        bindViewModel()

        binding.signIn.btnSignIn.setOnClickListener {
            viewModel.loginWithB2C() // Navigate to B2C flow
            // The shimmer loader replaces the sign-in panel straight away once the button is
            // tapped.
            startLoading() // Show the loader
        }

        // A null value is treated as signed out, so the sign-in panel shows rather than leaving
        // every panel hidden.
        viewModel.isUserAuthenticated.observe(viewLifecycleOwner) { isAuthenticated ->
            if(isAuthenticated != null) {
                toggleLoginVsPatient(isAuthenticated)
            }else{
                toggleLoginVsPatient(false)
            }
        }

        binding.signIn.txtCreateAcct.setOnClickListener {
            // The safe call skips navigation when no controller is returned for this graph id.
            getNavController(R.id.navigation_patient)?.navigate(R.id.action_registration)
        }


        binding.signIn.appInformation.setOnClickListener {
            openAppInformation()
        }

        // Underlining Version info
        val versionInfo = binding.signIn.appInformation
        val versionInfoStr = getString(R.string.version_information)
        makeTextUnderline(versionInfo, versionInfoStr)


        binding.emptyPatient.btnAddPatientEmpty.setOnClickListener {
            viewModel.analyticsService.trackButtonClick(AnalyticsEvent.EMPTY_PATIENT_ADD_PATIENT_BUTTON, screenName)
            getNavController(R.id.navigation_patient)?.navigate(R.id.action_add_patient_selection)
        }

        binding.swiper.setOnRefreshListener {
            refreshPatients()
        }
        viewModel.patientsListLiveData.observe(viewLifecycleOwner) {
            setPatientData(it)
        }

        // The list updates immediately, but the spinner is cleared one second later, so it stays
        // visible briefly even when data comes back at once.
        viewModel.refreshedPatientsListLiveData.observe(viewLifecycleOwner) {
            // Stop the refresh indicator after one second
            Handler(Looper.getMainLooper()).postDelayed({
                binding.swiper.isRefreshing = false
            }, 1000)
            setPatientData(it)
        }
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.destroyMutableLiveData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPatientsBinding.inflate(inflater)
        return binding.root
    }

    /**
     * This function is used to bind the view model.
     */
    private fun bindViewModel() {
        // An empty token counts the same as a missing one, and both show sign-in; any non-empty
        // token is taken as signed in, with no further check here.
        val userTokenSign = viewModel.sessionManager.getToken()
        when {
            userTokenSign.isNullOrEmpty() -> {
                toggleLoginVsPatient(false)
            }

            else -> {
                toggleLoginVsPatient(true)
            }
        }
    }

    /*Make sign in layout*/
    private fun toggleLoginVsPatient(isAuthenticated: Boolean) {
        if (isAuthenticated) {
            // The loader is shown before the patient request, so no panel sits empty while
            // waiting; setPatientData hides it again.
            startLoading()
            viewModel.loginSuccess()
            viewModel.getPatients()
        } else {
            // Signed-out state: only the sign-in panel is visible, and the shimmer is stopped as
            // well as hidden.
            binding.signIn.rootSignIn.visibility = View.VISIBLE
            binding.patientsContainer.visibility = View.GONE
            binding.patientsLoader.root.visibility = View.GONE
            binding.patientsLoader.root.stopShimmer()
            binding.emptyPatient.root.visibility = View.GONE
        }
    }

    private fun startLoading() {
        // Leaves only the shimmer loader visible; stopLoading hides it but leaves the list and
        // empty panels for its caller to set.
        binding.patientsLoader.root.startShimmer()
        binding.patientsLoader.root.visibility = View.VISIBLE
        binding.signIn.rootSignIn.visibility = View.GONE
        binding.patientsContainer.visibility = View.GONE
        binding.emptyPatient.root.visibility = View.GONE
    }

    private fun makeTextUnderline(textView: Button, text: String) {
        val spannableString = SpannableString(text)
        // The span runs from index 0 to text.length, so a 10-character label is underlined across
        // all ten characters.
        spannableString.setSpan(UnderlineSpan(), 0, text.length, 0)
        textView.text = spannableString
    }

    private fun openAppInformation() {
        AppVersionInformationDialog(viewModel.deviceService).also { dialog ->
            dialog.isCancelable = true
            dialog.show(requireActivity().supportFragmentManager, dialog.tag)
        }
    }

    override fun onItemClicked(data: PatientModel) {
        // The patient travels as a Gson JSON string under the PATIENT_DATA key, so whatever reads
        // the bundle must use that key and parse the same JSON shape.
        val model = Gson().toJson(data)
        val bundle = Bundle()
        bundle.putString("PATIENT_DATA", model)
        getNavController(R.id.navigation_patient)?.navigate(
            R.id.action_patient_details_fragment,
            bundle
        )
    }

    private fun refreshPatients(){
        viewModel.refreshPatients()
    }

    /**
     * This function is used to set the patient data
     * @param patients List<PatientModel> patients
     */
    private fun setPatientData(patients: List<PatientModel>) {
        if (patients.isEmpty()) {
            // The empty-state hint depends on the minor-patient flag, which is also passed to the
            // adapter in the non-empty branch.
            val textId = when (viewModel.isNewMinorPatientFlowEnabled()) {
                true -> R.string.rx_patient_more_info_text_age
                false -> R.string.rx_patient_more_info_text
            }
            binding.emptyPatient.rxPatientMoreInfo.setText(textId)
            stopLoading()
            binding.patientsContainer.visibility = View.GONE
            binding.emptyPatient.root.visibility = View.VISIBLE
            binding.emptyPatient.root.requestFocus()

        } else {
            // A new adapter and layout manager are built on every call, so each load or refresh
            // replaces the whole list instead of updating it.
            val adapter = PatientAdapter(this@PatientsFragment, viewModel.isNewMinorPatientFlowEnabled())
            adapter.setItems(patients)
            binding.recyclerView.adapter = adapter
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            stopLoading()
            binding.patientsContainer.visibility = View.VISIBLE
            binding.emptyPatient.root.visibility = View.GONE
            // Focus moves to the toolbar here, just as the empty branch moves it to the empty
            // panel, so focus lands on whichever content is showing.
            binding.root.findViewById<Toolbar>(R.id.toolbar).requestFocus()
        }
    }

    /**
     * This function is used to stop the loading.
     */
    private fun stopLoading() {
        binding.patientsLoader.root.stopShimmer()
        binding.patientsLoader.root.visibility = View.GONE
        // Sign-in is hidden too, because this runs only after patient data has arrived.
        binding.signIn.rootSignIn.visibility = View.GONE
    }
}
