/*
 * Supplies a subclass with the device's latitude and longitude as strings, asking for fine
 * location permission first when it is missing. getLocation either launches the permission request
 * or reads the last known fix. A granted result calls getLocation again, and a refusal calls
 * onPermissionDeniedMessage. A fix at most five minutes old is delivered at once; otherwise
 * high-accuracy updates start, and the first result is delivered before updates are removed. The
 * client and request are built in onCreate, so getLocation must run after it.
 */
package com.pelveno.internal.internal

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.pelveno.pharmacyonline.ui.main.quickRefill.QuickRefillBaseFragment

abstract class LocationFragment<VM : BaseAuthViewModel> : QuickRefillBaseFragment<VM>() {

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest

    /**
     * Registered as a field initializer so the launcher exists before the fragment starts, which
     * the activity result API requires.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            onPermissionResult(isGranted)
        }

    @SuppressLint("MissingPermission")
    fun getLocation() {
        if (!checkPermission()) {
            requestPermissionLauncher.launch(ACCESS_FINE_LOCATION)
            return
        }

        // The listener can receive a null location when no fix is cached, and handleLastLocation
        // sends that case to live updates.
        fusedLocationClient.lastLocation.addOnSuccessListener { location ->
            handleLastLocation(location)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fusedLocationClient =
            LocationServices.getFusedLocationProviderClient(requireContext())

        // The 5000L argument is the update interval in milliseconds.
        locationRequest = LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY,
            5000L
        ).apply {
            setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
            setWaitForAccurateLocation(true)
        }.build()
    }

    override fun onDestroy() {
        // Removes any pending update request so the callback stops delivering once the fragment is
        // gone.
        stopLocationUpdates()
        super.onDestroy()
    }

    private fun onPermissionResult(isGranted : Boolean){
        if (isGranted) getLocation() else onPermissionDeniedMessage()
    }

    private fun checkPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun handleLastLocation(location: Location?) {
        if (location != null && isRecent(location)) {
            deliverLocation(location)
        } else {
            requestLocationUpdates()
        }
    }

    private fun isRecent(location: Location): Boolean {
        // 300000 milliseconds: a fix taken 240000 ms ago is delivered, while one taken 360000 ms
        // ago starts fresh updates.
        val maxAge = 5 * 60 * 1000
        return System.currentTimeMillis() - location.time <= maxAge
    }

    private fun deliverLocation(location: Location) {
        onLocationReceived(location.latitude.toString(), location.longitude.toString())
    }

    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() {
        // Checked again because the permission may have been revoked since getLocation ran;
        // without it nothing is requested and no location arrives.
        if (checkPermission()) {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null)
        }
    }
    private fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // Only the first non-null fix is delivered, and removing updates right after keeps
            // later fixes from calling onLocationReceived again.
            locationResult.lastLocation?.let{
                deliverLocation(it)
                stopLocationUpdates()
            }
        }
    }

    protected abstract fun onLocationReceived(lat: String, lng: String)
    protected abstract fun onPermissionDeniedMessage()

}
