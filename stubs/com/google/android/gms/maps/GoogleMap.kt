// Stand-in for Play services' GoogleMap (com.google.android.gms:play-services-maps), handed out by
// the SupportMapFragment stand-in: it draws nothing; its camera moves where it is sent.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMap internal constructor() {

    var cameraPosition: CameraPosition = CameraPosition.fromLatLngZoom(LatLng(0.0, 0.0), 2f)
        private set

    fun animateCamera(update: CameraUpdate) {
        cameraPosition = update.position
    }

    fun clear() {}

    /** No marker is drawn, so none is returned (the served call may return null too). */
    fun addMarker(options: MarkerOptions): Marker? = null

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    /** No marker is drawn, so none is ever tapped. */
    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {}
}
