/*
 * Shows a marketing popup dialog built from one banner's message, with an optional title, body,
 * image, background colour and two buttons. onCreateDialog inflates the layout, keeps its views in
 * fields, fills them through setupMarketingBanner, then records a shown event before building the
 * AlertDialog. Each message field decides whether its view is visible, and colour strings that
 * fail to parse leave the layout's default colour. The action button passes the banner to
 * onActionClicked and the dismiss button passes its id to onDismissClicked; each tracks an
 * analytics event and then closes the dialog.
 */
package com.pelveno.pharmacyonline.ui.main.home

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.pelveno.internal.internal.AnalyticsService
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.MarketingPopupBanner

class MarketingPopupDialogFragment(
    private val marketingBanner: MarketingPopupBanner? = null,
    private val analyticsService: AnalyticsService? = null,
    private val onActionClicked: ((MarketingPopupBanner) -> Unit)? = null,
    private val onDismissClicked: ((String?) -> Unit)? = null
) : DialogFragment() {

    /**
     * These view references stay null until onCreateDialog looks them up, so every use goes
     * through a safe call.
     */
    private var headerImage: ImageView? = null
    private var title: TextView? = null
    private var body: TextView? = null
    private var primaryButton: Button? = null
    private var secondaryButton: Button? = null
    private var contentContainer: LinearLayout? = null

    /**
     * Loads the URL into the view with Glide and shows the pharmacy icon while loading and on
     * failure; a null view does nothing.
     */
    private fun loadMarketingImage(imageView: ImageView?, imageUrl: String?) {
        imageView?.let {
            Glide.with(it.context)
                .load(imageUrl)
                .placeholder(R.drawable.ic_pharmacy)
                .error(R.drawable.ic_pharmacy)
                .into(it)
        }
    }

    private fun setupMarketingBanner() {
        val cnf = marketingBanner?.message

        // A missing banner or message leaves nothing to show, so the dialog is dismissed before
        // any view is filled.
        if (cnf == null) {
            dismiss()
            return
        }

        // A null or empty title hides its view; otherwise the title is also used as its content
        // description for screen readers.
        if (!cnf.title.isNullOrEmpty()) {
            title?.text = cnf.title
            title?.contentDescription = cnf.title
            title?.visibility = View.VISIBLE
        } else {
            title?.visibility = View.GONE
        }

        if (!cnf.body.isNullOrEmpty()) {
            body?.text = cnf.body
            body?.visibility = View.VISIBLE
        } else {
            body?.visibility = View.GONE
        }

        cnf.backgroundColor?.let {
            // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; any other string throws
            // and is ignored here.
            try {
                val color = Color.parseColor(it)
                contentContainer?.setBackgroundColor(color)
            } catch (ex: IllegalArgumentException) {
                // invalid color string → keep default
            }
        }

        if (!cnf.imageUrl.isNullOrEmpty()) {
            headerImage?.visibility = View.VISIBLE
            loadMarketingImage(headerImage, cnf.imageUrl)
        } else {
            headerImage?.visibility = View.GONE
        }

        // With no action title the primary button is hidden, and its colours and click listener
        // are never set.
        if (!cnf.actionButtonTitle.isNullOrEmpty()) {
            primaryButton?.visibility = View.VISIBLE
            primaryButton?.text = cnf.actionButtonTitle

            // Optional: button background color
            cnf.actionButtonBackgroundColor?.let {
                try {
                    val color = Color.parseColor(it)
                    primaryButton?.setBackgroundColor(color)
                } catch (ex: IllegalArgumentException) {
                }
            }

            // Optional: button text color
            cnf.actionButtonTextColor?.let {
                try {
                    val color = Color.parseColor(it)
                    primaryButton?.setTextColor(color)
                } catch (ex: IllegalArgumentException) {
                }
            }

            primaryButton?.setOnClickListener {
                analyticsService?.trackMarketingPopupAction(PharmacyScreen.HOME)
                // marketingBanner is non-null here, since a null banner makes setup return before
                // this listener is set.
                onActionClicked?.invoke(marketingBanner!!)
                dismiss()
            }
        } else {
            primaryButton?.visibility = View.GONE
        }

        if (!cnf.dismissButtonTitle.isNullOrEmpty()) {
            secondaryButton?.visibility = View.VISIBLE
            secondaryButton?.text = cnf.dismissButtonTitle
            secondaryButton?.setOnClickListener {
                analyticsService?.trackMarketingPopupDismiss(PharmacyScreen.HOME)
                // Only the banner id, which may be null, goes to the dismiss callback.
                onDismissClicked?.invoke(marketingBanner?.id)
                dismiss()
            }
        } else {
            secondaryButton?.visibility = View.GONE
        }
        // Announces the title to accessibility services after all content is filled in.
        title?.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT)

    }

    companion object {
        /**
         * Passes the banner and callbacks through the constructor rather than through arguments,
         * so they exist only on instances created here.
         */
        fun newInstance(marketingBanner: MarketingPopupBanner,
                        analyticsService: AnalyticsService,
                        onActionClicked: (MarketingPopupBanner) -> Unit,
                        onDismissClicked: (String?) -> Unit) =
            MarketingPopupDialogFragment(marketingBanner, analyticsService, onActionClicked, onDismissClicked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A popup the system rebuilds has no banner or callbacks, so it closes; home shows a new
        // one.
        if (marketingBanner == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireActivity().layoutInflater
        // Inflated without a parent because the AlertDialog supplies the container through
        // setView.
        val rootView: View = inflater.inflate(R.layout.dialog_marketing_popup, null)

        headerImage = rootView.findViewById(R.id.iv_marketing_image)
        title = rootView.findViewById(R.id.tv_marketing_title)
        body = rootView.findViewById(R.id.tv_marketing_body)
        primaryButton = rootView.findViewById(R.id.btn_marketing_action)
        secondaryButton = rootView.findViewById(R.id.tv_marketing_dismiss)
        contentContainer = rootView.findViewById(R.id.ll_content_container)

        // The views must be found before setup runs, or every safe call inside it would skip its
        // view.
        setupMarketingBanner()

        analyticsService?.trackMarketingPopupShown(PharmacyScreen.HOME)

        val builder = AlertDialog.Builder(activity)
        builder.setView(rootView)
        return builder.create()
    }
}
