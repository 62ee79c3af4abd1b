/*
 * Shows the configured help page in a web view behind a shimmer placeholder, and sends toolbar
 * back presses through the page history before leaving the screen. initViews sets up the toolbar
 * and web view, shows the placeholder and starts the load, and each finished page hides the
 * placeholder again. Every view creation inflates a fresh binding and destroys the previous web
 * view first.
 */
package com.pelveno.pharmacyonline.ui.main.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.core.content.res.ResourcesCompat
import com.pelveno.internal.internal.FragmentFaqBinding
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R

class FAQFragment : Hilt_FAQFragment<FAQViewModel>() {
    override val screenName: PharmacyScreen = PharmacyScreen.FAQ

    override val viewModel: FAQViewModel by viewModels()

    /**
     * Assigned in onCreateView; initViews and the loading helpers read it, so calling them before
     * the view exists throws.
     */
    private lateinit var binding: FragmentFaqBinding

    override fun initViews() {
        super.initViews()

        binding.root.findViewById<Toolbar>(R.id.toolbar)?.apply {
            title = resources.getString(R.string.faqs_title)
            navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_back, null)
            setNavigationContentDescription(getString(R.string.back_button_description))
            setNavigationOnClickListener {
                onBackClicked(it)
            }
        }

        binding.webView.settings.apply {
            // This applies to every page shown here, not only the help page, because the default
            // WebViewClient keeps followed links inside this web view.
            javaScriptEnabled = true
        }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // This runs for every finished page, but the placeholder is shown only once, in
                // initViews, so later navigation inside the page shows no shimmer.
                stopLoading()
            }
        }

        startLoading()
        binding.webView.loadUrl(viewModel.envSettings.helpUrl)
    }

    // Steps back through the web view's history before leaving the screen.
    private fun onBackClicked(view: View) {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            findNavController().popBackStack()
        }
    }

    private fun startLoading() {
        binding.loading.root.isVisible = true
        binding.loading.root.startShimmer()
        binding.webView.isVisible = false
    }

    private fun stopLoading() {
        binding.loading.root.isVisible = false
        binding.loading.root.stopShimmer()
        binding.webView.isVisible = true
    }

    override fun getLayoutId(): Int = R.layout.fragment_faq

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A recreated view gets a new binding, so the old web view is destroyed before the
        // reference to it is lost.
        if (::binding.isInitialized) {
            binding.webView.destroy()
        }
        binding = FragmentFaqBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::binding.isInitialized) {
            binding.webView.destroy()
        }
    }
}
