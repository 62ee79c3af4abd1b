package com.pelveno.pharmacyonline.ui.main.home

import androidx.fragment.app.viewModels
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The home tab, the start destination of the bottom navigation.
 */
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment<HomeViewModel>() {

    override val screenName: PharmacyScreen = PharmacyScreen.HOME

    override val viewModel: HomeViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.fragment_home
}
