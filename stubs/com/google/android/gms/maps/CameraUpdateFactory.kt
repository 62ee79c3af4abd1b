// Stand-in for Play services' CameraUpdateFactory (com.google.android.gms:play-services-maps): the
// served one needs Google Play services to be initialised.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

object CameraUpdateFactory {

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate =
        CameraUpdate(CameraPosition.fromLatLngZoom(latLng, zoom))
}
