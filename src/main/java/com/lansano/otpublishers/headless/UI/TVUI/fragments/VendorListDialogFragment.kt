/*
 * Shows a bottom-sheet dialog pinned to the end edge at full height, with a header of title, logo
 * image and close button above a list layout. Callers must assign themeData and buttonProperty
 * before the view is created, because bindViews reads them to color the header and close button,
 * and onStart reads themeData again for the window background. The dialog turns non-cancelable
 * once shown, so inside this class it closes only through the close button or the key listener.
 */
package com.lansano.otpublishers.headless.UI.TVUI.fragments

import android.app.Dialog
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.UI.TVUI.datautils.c
import com.lansano.otpublishers.headless.UI.UIProperty.f
import com.lansano.otpublishers.headless.UI.mobiledatautils.d
import com.lansano.otpublishers.headless.e
import com.lansano.otpublishers.headless.g
import com.lansano.otpublishers.headless.qrcode.OTQRCodeUtils
import com.pelveno.internal.internal.ThemedContextWrapper

internal class VendorListDialogFragment : BottomSheetDialogFragment() {

    lateinit var headerLayout: LinearLayout
    lateinit var closeButton: ImageButton
    lateinit var listLayout: LinearLayout
    /**
     * This field is never assigned in this class, so it must be set before onCreateView and
     * onStart run. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var themeData: c
    lateinit var buttonProperty: f
    /**
     * This private field shadows the Fragment's context property. It stays null until onCreate
     * stores getContext(), and later steps use it for theming and system-service lookups.
     */
    private var context: Context? = null
    var logoUrl: String? = null
    var title: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, g.b)
        context = getContext()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When Internal.c.x(context) returns true, the inflater is cloned with a
        // ThemedContextWrapper using style g.d. Otherwise the given inflater is used unchanged.
        val contextThemeWrapper =
            if (com.lansano.otpublishers.headless.Internal.c.x(context)) inflater.cloneInContext(
                ThemedContextWrapper(
                    context,
                    g.d
                )
            ) else inflater
        val view = contextThemeWrapper
            .inflate(e.O, container, false)
        // This call must come before the click listener is set, because closeButton is a lateinit
        // field that bindViews assigns.
        bindViews(view)
        closeButton.setOnClickListener {
            onCloseClicked(it)
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart because the dialog window exists by then. Color.parseColor throws
        // IllegalArgumentException if the helper returns a string it cannot parse.
        dialog?.window?.let {
            val windowManagerLayoutParam = it.attributes
            windowManagerLayoutParam.gravity = Gravity.END
            windowManagerLayoutParam.width =
                resources.getDimensionPixelSize(com.lansano.otpublishers.headless.b.b)
            windowManagerLayoutParam.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = windowManagerLayoutParam
            it.setWindowAnimations(g.a)
            it.decorView.setBackgroundColor(
                Color.parseColor(com.lansano.otpublishers.headless.UI.Helper.i.j(themeData.a()))
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener {
                with(it as BottomSheetDialog) {
                    if (d.j(activity, "OT_PConCreateDialog")) {
                        com.lansano.otpublishers.headless.UI.Helper.m.t(requireActivity(), this)
                    }
                    // Back presses and outside touches no longer cancel the dialog, so closing
                    // goes through the close button or the key listener below.
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    if (!com.lansano.otpublishers.headless.Internal.c.u(title)) {
                        setTitle(title)
                    }
                }
            }

            setOnKeyListener { _, keyCode, event ->
                val action = com.lansano.otpublishers.headless.UI.Helper.i.a(keyCode, event)
                // When the helper returns 23, the dialog is dismissed and the key is consumed. Any
                // other value returns false, so the key gets its default handling.
                if (action == 23) {
                    this@VendorListDialogFragment.dismiss()
                    true
                } else false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On an Amazon TV with accessibility enabled, make the list layout focusable and announce the title
        val accessibilityManager =
            com.lansano.otpublishers.headless.UI.TVUI.adapter.a.a(
                context,
                "context",
                context,
                "context",
                "accessibility"
            ) as AccessibilityManager
        if (accessibilityManager.isEnabled) {
            val uiModeManager =
                com.lansano.otpublishers.headless.UI.TVUI.adapter.b.a(
                    context,
                    "context",
                    "uimode",
                    "null cannot be cast to non-null type android.app.UiModeManager"
                ) as UiModeManager
            if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                if (Build.MANUFACTURER.equals("Amazon", true)) {
                    // Focus can now move down from the close button into the list, which is made
                    // focusable so it can take that focus.
                    closeButton.nextFocusDownId = listLayout.id
                    listLayout.isFocusableInTouchMode = true
                    listLayout.isFocusable = true
                    // The announced text is the title and a label from the shared data, joined by
                    // ". ".
                    com.lansano.otpublishers.headless.accessibility.d.d(
                        context,
                        "$title. ${com.lansano.otpublishers.headless.UI.TVUI.datautils.a.a().f.r}"
                    )
                }
            }
        }
    }

    private fun bindViews(view: View) {
        headerLayout = view.findViewById(com.lansano.otpublishers.headless.d.t7)
        listLayout = view.findViewById(com.lansano.otpublishers.headless.d.V3)
        val titleTv = view.findViewById<TextView>(com.lansano.otpublishers.headless.d.U3)
        val iconIv = view.findViewById<ImageView>(com.lansano.otpublishers.headless.d.T3)
        closeButton = view.findViewById(com.lansano.otpublishers.headless.d.v6)

        titleTv.text = title
        // bgColor is reassigned below from themeData.a(), and that second setBackgroundColor call
        // decides the header color that stays.
        var bgColor: String? = buttonProperty.i
        val textColor: String? = themeData.l()
        if (!com.lansano.otpublishers.headless.Internal.c.u(bgColor)) {
            headerLayout.setBackgroundColor(Color.parseColor(bgColor))
        }
        if (!com.lansano.otpublishers.headless.Internal.c.u(textColor)) {
            titleTv.setTextColor(Color.parseColor(textColor))
        }
        OTQRCodeUtils.b(logoUrl, activity, "#00000000", textColor, iconIv)

        bgColor = themeData.a()
        headerLayout.setBackgroundColor(Color.parseColor(bgColor))
        // collapse/close icon button
        com.lansano.otpublishers.headless.UI.Helper.i.i(
            false,
            buttonProperty,
            closeButton,
            themeData.l()
        )
        // On each focus change, the styling helper runs again with the new focus state. This
        // switches the close button between the false state applied just above and its focused
        // state.
        closeButton.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                onFocusChanged(
                    v,
                    hasFocus
                )
            }
        closeButton.contentDescription = themeData.r
        // The "<X>" placeholder is filled with the title text. For example, a label "<X> list"
        // with the title "Vendors" becomes "Vendors list".
        val pcDescLabel =
            com.lansano.otpublishers.headless.UI.TVUI.datautils.a.a().f.q.replace("<X>", titleTv.text.toString())
        // This view has the same id as listLayout, so the description is set on that same view.
        val vendorListLayout =
            view.findViewById<View>(com.lansano.otpublishers.headless.d.V3)
        vendorListLayout.contentDescription = pcDescLabel
    }

    /**
     * Only the focus flag is forwarded, together with the same button property and text color as
     * the initial call.
     */
    private fun onFocusChanged(view: View, b: Boolean) {
        com.lansano.otpublishers.headless.UI.Helper.i.i(b, buttonProperty, closeButton, themeData.l())
    }

    /**
     * The dialog is dismissed whichever view was clicked.
     */
    private fun onCloseClicked(view: View) {
        dismiss()
    }
}
