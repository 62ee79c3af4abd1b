/*
 * Displays a web page inside a WebView, below a toolbar whose back arrow and bold back label both
 * navigate up. onCreateView must run first because it assigns the binding that setupWebView reads.
 * onViewCreated then reads the URL and auth flag from the arguments and sets up the toolbar before
 * the WebView. While a page loads, the WebViewClient shows the progress bar from each page start
 * until that page finishes.
 */
package com.pelveno.pharmacyonline.ui.main.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.pelveno.internal.internal.DiscountWebviewBinding
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R

class DiscountWebViewFragment : Hilt_DiscountWebViewFragment<DiscountWebViewModel>() {

    override val screenName = PharmacyScreen.DISCOUNT_FINDER
    /**
     * The viewModels delegate creates the view model lazily, scoped to this fragment, on first
     * access.
     */
    override val viewModel: DiscountWebViewModel by viewModels()

    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DiscountWebviewBinding

    override fun getLayoutId(): Int = R.layout.fragment_discount_webview

    private companion object {
        const val AUTH_USERNAME = "uat"
        const val AUTH_PASSWORD = "YOUR_BASIC_AUTH_PASSWORD"
    }

    /**
     * Builds a one-line label sized to wrap its content for the toolbar, so long text is cut off
     * with an ellipsis at the end, and tapping it navigates up just like the arrow.
     */
    private fun buildBackLabel() = TextView(requireContext()).apply {
        text = getString(com.pelveno.pharmacyonline.R.string.back_to_pelveno_pharmacy)
        setTextColor(resources.getColor(com.pelveno.pharmacyonline.R.color.color_1D2F28, null))
        // A plain float passed to textSize is taken in sp, so the label scales with the user's
        // font size.
        textSize = 16f
        // Keeps the current font family and only applies the bold style.
        setTypeface(typeface, Typeface.BOLD)
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        layoutParams = Toolbar.LayoutParams(
            Toolbar.LayoutParams.WRAP_CONTENT,
            Toolbar.LayoutParams.WRAP_CONTENT
        )
        setOnClickListener {
            findNavController().navigateUp()
        }
    }

    /**
     * An empty title is passed so the added label is the only text shown next to the arrow.
     */
    private fun setupDiscountFinderToolbar(toolbar: Toolbar) {
        setupBackButtonToolbar(toolbar, "")
        toolbar.setContentInsetStartWithNavigation(0)
        // Zeroes only the start inset so the label sits right after the navigation icon, and keeps
        // the current end inset.
        toolbar.setContentInsetsRelative(0, toolbar.contentInsetEnd)
        val backLabel = buildBackLabel()
        toolbar.addView(backLabel)
        // Set after setupBackButtonToolbar, so this single listener replaces any one it set and
        // makes the arrow match the label.
        toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
    }

    // Basic auth is currently disabled regardless of the requested flag.
    private fun shouldUseBasicAuth(requiresAuth: Boolean): Boolean = false

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(
        url: String,
        requiresAuth: Boolean,
    ) {
        // Setting a WebViewClient also keeps link taps loading in this WebView instead of passing
        // them to another app.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE
            }

            override fun onReceivedHttpAuthRequest(
                view: WebView?,
                handler: HttpAuthHandler?,
                host: String?,
                realm: String?
            ) {
                // With shouldUseBasicAuth returning false, the request goes to the default
                // WebViewClient handling.
                if (!shouldUseBasicAuth(requiresAuth)) {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm)
                    return
                }
                val username = AUTH_USERNAME
                val password = AUTH_PASSWORD
                handler?.proceed(username, password)
            }
        }
        // JavaScript and DOM storage let the page run its scripts and keep local storage,
        // LOAD_DEFAULT follows the HTTP cache headers, and pinch zoom works with the on-screen
        // zoom buttons hidden.
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
        }
        // An empty URL, which is also what a missing argument becomes, leaves the WebView blank
        // without loading anything.
        if (url.isNotEmpty()) {
            if (shouldUseBasicAuth(requiresAuth)) {
                val credentials = "$AUTH_USERNAME:$AUTH_PASSWORD"
                val encoded = Base64.encodeToString(
                    credentials.toByteArray(Charsets.UTF_8),
                    Base64.NO_WRAP
                )
                val additionalHeaders = mapOf("Authorization" to "Basic $encoded")
                binding.webView.loadUrl(url, additionalHeaders)
            } else {
                binding.webView.loadUrl(url)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the binding layout and returns its root, so the binding is set before
        // onViewCreated uses it.
        binding = DiscountWebviewBinding.inflate(inflater)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or keys fall back to an empty URL and false.
        val url = arguments?.getString("URL") ?: ""
        val requiresAuth = arguments?.getBoolean("REQUIRES_AUTH", false) ?: false
        // The !! throws NullPointerException if the layout has no view with the toolbar id.
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)!!
        setupDiscountFinderToolbar(toolbar)
        setupWebView(url, requiresAuth)
    }
}
