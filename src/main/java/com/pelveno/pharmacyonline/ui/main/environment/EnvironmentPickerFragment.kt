/*
 * Displays the server environment stored in preferences and lets each tap on a button move to the
 * next ServerEnvironment constant, wrapping around, and save that choice through the view model's
 * pref. onCreateView sets the binding that initViews reads, so initViews must run after the view
 * is created.
 */
package com.pelveno.pharmacyonline.ui.main.environment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.pelveno.internal.internal.ServerEnvironment
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.FragmentEnvPickerBinding
import com.pelveno.pharmacyonline.R

class EnvironmentPickerFragment : Hilt_EnvironmentPickerFragment<EnvironmentPickerViewModel>() {
    override val screenName = PharmacyScreen.ENVIRONMENT_PICKER
    override fun getLayoutId(): Int = R.layout.fragment_env_picker
    override val viewModel: EnvironmentPickerViewModel by viewModels()
    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var binding: FragmentEnvPickerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEnvPickerBinding.inflate(inflater)
        return binding.root
    }

    override fun initViews() {
        super.initViews()
        setupBackButtonToolbar(binding.root.findViewById<Toolbar>(R.id.toolbar), "Environment")
        val environmentArray = ServerEnvironment.values()
        // The stored value is used as a position in values(), so it must be from zero to size
        // minus one or this lookup throws.
        var pickedEnvironmentIndex = viewModel.pref.getEnvironment()
        binding.environmentText.text = environmentArray[pickedEnvironmentIndex].toString()

        // Each click cycles to the next environment and stores it.
        binding.environmentButton.setOnClickListener {
            // With four constants, index 3 wraps to 0.
            pickedEnvironmentIndex = (pickedEnvironmentIndex + 1) % environmentArray.size
            binding.environmentText.text = environmentArray[pickedEnvironmentIndex].toString()
            viewModel.pref.setEnvironment(environmentArray[pickedEnvironmentIndex])
        }
    }

}
