/*
 * getLocation either launches the permission request or, once permission is held, asks the fused
 * location client for its last fix. On a grant, the launcher's callback calls getLocation again,
 * so an approved request ends in the same lookup.
 */
package com.pelveno.pharmacyonline.ui.main.findPharmacy

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.pelveno.internal.internal.BaseBottomSheetFragment

/**
 * A bottom sheet that asks for the device's location, as LocationFragment does for screens:
 * without fine-location permission it asks for it first; the last known fix goes to
 * onLocationReceived, a refusal to onPermissionDeniedMessage.
 */
abstract class BaseLocationBottomSheetFragment<B : ViewBinding> : BaseBottomSheetFragment() {

    /**
     * Set in onCreate, so getLocation must not run before onCreate.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Registered as the fragment is constructed, since the result API requires registration before
     * the fragment is created.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) getLocation() else onPermissionDeniedMessage()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
    }

    @SuppressLint("MissingPermission")
    fun getLocation() {
        if (ContextCompat.checkSelfPermission(requireContext(), ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(ACCESS_FINE_LOCATION)
            return
        }
        // lastLocation can be null, for example when there is no recent fix; then the subclass is
        // not called. Failures have no listener either.
        fusedLocationClient.lastLocation.addOnSuccessListener { location ->
            location?.let { onLocationReceived(it.latitude.toString(), it.longitude.toString()) }
        }
    }

    protected abstract fun onLocationReceived(lat: String, lng: String)
    protected abstract fun onPermissionDeniedMessage()
}
