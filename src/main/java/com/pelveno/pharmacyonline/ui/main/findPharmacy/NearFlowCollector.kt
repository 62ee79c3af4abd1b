/*
 * Receives each list of nearby pharmacies from the view model's flow and redraws the owning
 * MapFragment, clearing old markers, refreshing the list and adding one pin per pharmacy.
 */
package com.pelveno.pharmacyonline.ui.main.findPharmacy

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel

internal class NearFlowCollector(private val owner: MapFragment) :
    FlowCollector<List<PharmacyDetailModel>> {

    override suspend fun emit(value: List<PharmacyDetailModel>) {

        owner.map?.clear()
        owner.listPharmacyDetailModel = value
        owner.updateData(value)
        value.forEach { model ->
            val marker = model.pharmacySummary
            val latlng = LatLng(marker.latitude, marker.longitude)

            owner.apply {
                val options = createMarker(
                    marker.shoppingCenterName,
                    latlng
                )
                map?.addMarker(options)
                // The camera animates to each pin in turn, so it ends on the last pharmacy, and an
                // empty list leaves the camera where it was.
                map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 10f))
            }
        }
        owner.listMarkerPharmacyDetailModel = value
    }
}
