/*
 * Shows the screen where the user chooses what kind of patient to add, and moves on to the next
 * screen for that choice. onCreateView inflates the binding, and initViews reads it, so initViews
 * needs onCreateView to have run first. Each choice button is shown only when remote config
 * supplies a title for it. Every click logs an analytics event before it navigates. The view
 * model's live data is set up in initViews and released in onDetach.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.pelveno.internal.internal.AnalyticsEvent
import com.pelveno.internal.internal.PharmacyScreen
import androidx.core.os.bundleOf
import com.pelveno.internal.internal.FragmentAddPatientSelectionBinding
import com.pelveno.pharmacyonline.R

class AddPatientSelectionFragment : Hilt_AddPatientSelectionFragment<AddPatientSelectionViewModel>() {
    /**
     * Assigned only in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAddPatientSelectionBinding
    private val viewModelObject: AddPatientSelectionViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.fragment_add_patient_selection
    /**
     * Hands the base class the same fragment-scoped instance that viewModels() created, so both
     * sides work on one view model.
     */
    override val viewModel: AddPatientSelectionViewModel get() = viewModelObject
    override val screenName: PharmacyScreen = PharmacyScreen.PATIENTS_TYPE_VIEW

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // No parent is passed here, so the inflated root is not attached to the container.
        binding = FragmentAddPatientSelectionBinding.inflate(inflater)

        return binding.root
    }

    override fun initViews() {
        super.initViews()

        // Paired with destroyMutableLiveData in onDetach, so each attach cycle gets fresh live
        // data.
        viewModel.initMutableLiveData()

        val toolbar: Toolbar = binding.root.findViewById(R.id.toolbar)
        val heading = requireActivity().getString(R.string.add_patient_button)

        setupBackButtonToolbar(toolbar, heading)

        // Sets visibility before the listeners are added; a hidden button keeps its listener but
        // cannot be clicked.
        setupButtonsFromRemoteConfig()

        with(binding) {
            btnPet.setOnClickListener {
                viewModel.analyticsService.trackButtonClick(AnalyticsEvent.ADD_PATIENT_TYPE_PET_BUTTON_CLICKED, screenName)
                // Pet and child both lead to the same onboarding action.
                nextAction()
            }
            btnAnother.setOnClickListener {
                viewModel.analyticsService.trackButtonClick(AnalyticsEvent.ADD_PATIENT_TYPE_ADULT_BUTTON_CLICKED, screenName)
                // The nav controller may be null, and the safe call then skips navigation without
                // reporting anything.
                val nav = getNavController(R.id.navigation_add_patient_selection)
                nav?.navigate(R.id.action_add_patient_child_warning)
            }
            btnYourself.setOnClickListener {
                viewModel.analyticsService.trackButtonClick(AnalyticsEvent.ADD_PATIENT_TYPE_YOURSELF_BUTTON_CLICKED, screenName)
                handleYourselfButtonClick()
            }
            btnChild.setOnClickListener {
                viewModel.analyticsService.trackButtonClick(AnalyticsEvent.ADD_PATIENT_TYPE_CHILD_BUTTON_CLICKED, screenName)
                nextAction()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()

        viewModel.destroyMutableLiveData()
    }

    private fun handleYourselfButtonClick() {
        // The check is against the cached list, not a fresh fetch. If no primary patient is
        // cached, the choice falls back to plain onboarding.
        if (viewModel.hasPrimaryPatientAttached() == true) {
            // If the primary patient has no full name, "userName" is sent as an empty string
            // rather than left out.
            val action = bundleOf("userName" to viewModel.getPrimaryUserName().orEmpty())
            val nav = getNavController(R.id.navigation_add_patient_selection)
            nav?.navigate(R.id.action_add_patient_yourself, action)
        } else {
            nextAction()
        }
    }

    private fun nextAction() {
        val nav = getNavController(R.id.navigation_add_patient_selection)
        nav?.navigate(R.id.action_add_patient_onboarding)
    }

    private fun setupButtonsFromRemoteConfig() = with(binding) {
        // The title getters are called in the same order as the buttons below, one per button.
        setupButtonFromRemoteConfig(btnYourself, viewModel.getRemoteConfigValueUseCase.getAddPatientTypeYourselfTitle())
        setupButtonFromRemoteConfig(btnPet, viewModel.getRemoteConfigValueUseCase.getAddPatientTypePetTitle())
        setupButtonFromRemoteConfig(btnChild, viewModel.getRemoteConfigValueUseCase.getAddPatientTypeChildUnder14Title())
        setupButtonFromRemoteConfig(btnAnother, viewModel.getRemoteConfigValueUseCase.getAddPatientTypeAnotherAdultTitle())
    }

    private fun setupButtonFromRemoteConfig(button: Button, title: String?) {
        // Only null or "" hides the button. A title such as " " is not empty, so the button still
        // shows, with blank text.
        if (!title.isNullOrEmpty()) {
            button.visibility = View.VISIBLE
            button.text = title
        } else {
            button.visibility = View.GONE
        }
    }
}
