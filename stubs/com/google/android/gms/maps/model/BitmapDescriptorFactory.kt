// Stand-in for Play services' BitmapDescriptorFactory (com.google.android.gms:play-services-maps):
// the served one needs Google Play services to be initialised. The descriptor holds the resource id.
package com.google.android.gms.maps.model

import com.google.android.gms.dynamic.ObjectWrapper

object BitmapDescriptorFactory {

    @JvmStatic
    fun fromResource(resourceId: Int): BitmapDescriptor = BitmapDescriptor(ObjectWrapper.wrap(resourceId))
}
