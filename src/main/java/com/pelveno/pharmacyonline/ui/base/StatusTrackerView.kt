/*
 * Compound view that inflates the status tracker layout into this RelativeLayout and keeps
 * references to the current-status text and image and to four per-status child views.
 */
package com.pelveno.pharmacyonline.ui.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelveno.pharmacyonline.R

class StatusTrackerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * This init block must stay above the view properties, because Kotlin runs initializers in
     * source order and findViewById only finds the children after this inflate has attached them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.status_tracker_view, this, true)
    }

    private var currentStatusText:TextView = findViewById(R.id.text_current_status)
    private var currentStatusImage: ImageView = findViewById(R.id.img_current_status)

    private var receivedStatusView: View = findViewById(R.id.status_received)
    private var inProgressStatusView: View = findViewById(R.id.status_inprogress)
    private var pickupReadyStatusView: View = findViewById(R.id.status_pickup_ready)
    private var pickedUpStatusView: View = findViewById(R.id.status_picked_up)

}
