// Stand-in for Play services' CameraUpdate (com.google.android.gms:play-services-maps): where the
// GoogleMap stand-in's camera goes.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition

class CameraUpdate internal constructor(internal val position: CameraPosition)
