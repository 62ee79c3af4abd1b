// Stand-in for Play services' SupportMapFragment (com.google.android.gms:play-services-maps): the
// map is drawn by Google Play services, which this host lacks, so the served fragment never hands
// out its map. This one shows an empty view and hands its GoogleMap stand-in to each callback,
// posted to the main thread as the served one does once the map is ready.
package com.google.android.gms.maps

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

open class SupportMapFragment : Fragment() {

    private val map = GoogleMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }
}
