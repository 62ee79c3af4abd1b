/*
 * Backs a pharmacy-finder screen: a search query, coordinates or favorite toggle comes in, the
 * backend or Google Places is called, and the results are published as a list of
 * `PharmacyDetailModel`. Every search path ends in `emitFilteredPharmacies`, which applies the
 * `shouldFilter` flag and pushes the list into `responseNearFlow`. Google results are mapped into
 * the backend model and, when a reference point exists, given great-circle distances and sorted
 * nearest first. Favorite changes go through the customer API and then rewrite the list already
 * shown. Progress is reported through separate `LiveData` loading states for searching, adding and
 * removing.
 */
package com.pelveno.pharmacyonline.ui.main.findPharmacy

import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CustomDialogData
import com.pelveno.internal.internal.CustomerApi
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.PharmacyApi
import com.pelveno.internal.internal.PlacesApi
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.SessionManager
import androidx.lifecycle.MutableLiveData
import com.pelveno.pharmacyonline.data.model.googleApi.GoogleApiResponse
import com.pelveno.pharmacyonline.data.model.googleApi.Location
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacySummaryModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class FindPharmacyViewModel(
    private val pharmacyApi: PharmacyApi,
    private val googleSearchApi: PlacesApi,
    private val customerApi: CustomerApi,
    val sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    companion object {
        /**
         * Sent as the type argument of the fallback nearby search in
         * `searchExternalPharmacyWithFallback`.
         */
        const val type = "pharmacy"
    }

    /**
     * Read only when a list is emitted, so changing it does not refilter the list already in
     * `responseNearFlow`; it takes effect on the next emission.
     */
    private val _shouldFilter = MutableStateFlow(false)
    val shouldFilter: StateFlow<Boolean> = _shouldFilter

    private val selectedLocationLiveData = MutableLiveData<Map<String, LatLng>>()

    /**
     * Set to `LOADING` only by `mapLoading`. Set to `LOADED` or `ERROR` by the facility,
     * text-search and backend nearby paths. `searchExternalPharmacyWithFallback` and
     * `googleSearchApi` never touch it.
     */
    val loadingLiveData = MutableLiveData<LoadingState?>()
    val loadingRemoveFavLiveData = MutableLiveData<LoadingState?>()
    val loadingAddFavLiveData = MutableLiveData<LoadingState?>()
    val isLoggedLiveData = MutableLiveData<Boolean?>()

    /**
     * Decides which way `toggleFavorite` goes. It is set by `updateFavoriteStatus` and again after
     * each successful add or remove.
     */
    private val _isFavoriteFlow = MutableStateFlow(false)
    val isFavoriteFlow: StateFlow<Boolean> = _isFavoriteFlow

    /**
     * Null means no result has been published since the last reset; `onSearch` and `resetFlow` set
     * it back to null. Search paths publish an empty list, never null.
     */
    private val _responseNearFlow = MutableStateFlow<List<PharmacyDetailModel>?>(null)
    val responseNearFlow: StateFlow<List<PharmacyDetailModel>?> = _responseNearFlow


    private var latLng: String = ""

    fun mapLoading() {
        loadingLiveData.postValue(LoadingState.LOADING)
    }

    /**
     * Emitting on a `StateFlow` does not suspend, so the new value lands as soon as the launched
     * coroutine runs.
     */
    fun setShouldFilter(filter: Boolean) {
        viewModelScope.launch {
            _shouldFilter.emit(filter)
        }
    }

    fun resetFlow() {
        _responseNearFlow.value = null
    }

    fun setSelectedLocation(map: Map<String, LatLng>) {
        selectedLocationLiveData.postValue(map)
    }

    /**
     * With filtering on, closed-door pharmacies are dropped. For example, 3 entries with 1
     * closed-door emit 2. A null list is published as an empty list.
     */
    private suspend fun emitFilteredPharmacies(pharmacyList: List<PharmacyDetailModel>?) {
        val filteredList = if (shouldFilter.value) {
            pharmacyList?.filter { !it.pharmacySummary.isClosedDoor }
        } else {
            pharmacyList
        }
        _responseNearFlow.emit(filteredList ?: emptyList())
    }

    fun updateFavoriteStatus(isFavorite: Boolean) {
        viewModelScope.launch {
            _isFavoriteFlow.emit(isFavorite)
        }
    }

    /**
     * Geocodes the query, then searches for pharmacies near that point. If any step yields
     * nothing, it falls back to a nearby search around the caller's `latLng`.
     */
    fun searchExternalPharmacyWithFallback(
        search: String,
        latLng: String,
        geocodeKey: String,
        placesKey: String
    ) {
        viewModelScope.launch {
            val normalizedQuery = search.trim()
            // A blank or whitespace-only query skips geocoding and goes straight to the fallback.
            val location = if (normalizedQuery.isEmpty()) {
                null
            } else {
                // Only the first text-search hit is used. A failed call, no results or a missing
                // geometry all leave `location` null.
                handleHttpExceptionOrReturnResult {
                    googleSearchApi.textSearch(
                        normalizedQuery,
                        "country:US",
                        "us",
                        geocodeKey
                    )
                }?.googleResults?.firstOrNull()?.geometry?.location
            }

            if (location != null) {
                val nearbyResults = handleHttpExceptionOrReturnResult {
                    // Looks for pharmacies around the geocoded point, formatted as "lat,lng".
                    googleSearchApi.nearbySearch(
                        "${location.lat},${location.lng}",
                        "pharmacy",
                        "us",
                        type,
                        placesKey
                    )
                }?.googleResults

                // Only a non-empty result ends the search here. A failed or empty nearby search
                // drops through to the fallback.
                if (!nearbyResults.isNullOrEmpty()) {
                    // Passing the geocoded point makes `googlePharmacyResult` compute distances
                    // and sort nearest first.
                    googlePharmacyResult(nearbyResults, location)
                    return@launch
                }
            }

            val fallbackResults = handleHttpExceptionOrReturnResult {
                // Uses the untrimmed `search` in the position where the first nearby call passes
                // "pharmacy".
                googleSearchApi.nearbySearch(
                    latLng,
                    search,
                    "us",
                    type,
                    placesKey
                )
            }?.googleResults
            // No reference point, so every distance is 0.0 and the Places order is kept.
            googlePharmacyResult(fallbackResults)
        }
    }

    /**
     * Builds backend-shaped models from Places results, leaving unknown address parts empty. The
     * distance comes from the reference point only when both of its coordinates parse as numbers.
     */
    internal suspend fun googlePharmacyResult(
        googleResults: List<GoogleApiResponse>?,
        reference: Location? = null
    ) {
        val refLat = reference?.lat?.toDoubleOrNull()
        val refLng = reference?.lng?.toDoubleOrNull()

        // A result whose latitude or longitude does not parse gets 0.0 for it, so its distance is
        // measured to that point.
        val list = (googleResults?.mapNotNull { r ->
            val lat = r.geometry.location.lat.toDoubleOrNull() ?: 0.0
            val lng = r.geometry.location.lng.toDoubleOrNull() ?: 0.0

            val summary = PharmacySummaryModel(
                shoppingCenterName = r.name,
                address = r.formattedAddress,
                city = "",
                state = "",
                zip = "",
                phone = "",
                fax = "",
                latitude = lat,
                longitude = lng,
                facilityID = r.placeId,
                hoursOfOperation = mutableListOf(),
                status = "",
                replacementOfFacilityID = null,
                placeId = r.placeId,
                isClosedDoor = false
            )

            val distance = if (refLat != null && refLng != null) {
                distanceInMiles(refLat, refLng, lat, lng)
            } else {
                0.0
            }

            PharmacyDetailModel(summary, distance, false, false)
        }).orEmpty()

        // `sortedBy` is stable, so results at equal distance keep their Places order.
        val sortedList = if (refLat != null && refLng != null) {
            list.sortedBy { it.distanceInMilesFromLocation }
        } else {
            list
        }

        emitFilteredPharmacies(sortedList)
    }

    // Haversine great-circle distance between two coordinates, in miles
    private fun distanceInMiles(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val earthRadiusMiles = 3958.8
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        // Example: points 1 degree of latitude apart on the same meridian give dLat ≈ 0.017453.
        // That makes a ≈ 7.615e-5 and c ≈ 0.017453, so the distance is ≈ 3958.8 × 0.017453 ≈ 69.1
        // miles.
        val a =
            sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(
                2
            )
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return earthRadiusMiles * c
    }

    /**
     * Looks up a single facility. An OK status with a model publishes a one-item list. OK without
     * a model, any other status or a null response publishes an empty list. An exception posts
     * `ERROR` and publishes nothing.
     */
    private fun getPharmacyByFacility(facilityId: String) {
        viewModelScope.launch {
            try {
                val response = handleHttpExceptionOrReturnResult {
                    pharmacyApi.getPharmacyByFacility(facilityId)
                }
                // A null response makes the `when` subject null, which falls to the `else` branch.
                when (response?.let { ResponseStatus.fromValue(it.responseStatus) }) {
                    ResponseStatus.OK -> {
                        response?.model?.let {
                            emitFilteredPharmacies(listOf(it))
                            // `LOADED` is posted here because the return below skips the post at
                            // the end.
                            loadingLiveData.postValue(LoadingState.LOADED)
                            return@launch
                        }
                        emitFilteredPharmacies(emptyList())
                    }

                    else -> {
                        emitFilteredPharmacies(emptyList())
                    }
                }
                loadingLiveData.postValue(LoadingState.LOADED)
            } catch (e: Exception) {
                loadingLiveData.postValue(LoadingState.ERROR)
            }
        }
    }

    /**
     * Geocodes free text and hands the first hit's coordinates to `getNearByPharmacy`.
     */
    private fun searchGoogle(query: String, key: String) {
        viewModelScope.launch {
            try {
                val response = handleHttpExceptionOrReturnResult {
                    googleSearchApi.textSearch(
                        query,
                        "country:US",
                        "us",
                        key
                    )
                }
                when {
                    // A null response, an empty result list or a `ZERO_RESULTS` status all publish
                    // an empty list.
                    response == null || !response.googleResults.any() || response.status == "ZERO_RESULTS" -> {
                        emitFilteredPharmacies(emptyList())
                    }

                    response.googleResults[0].geometry != null && response.googleResults[0].geometry.location != null -> {
                        getNearByPharmacy(
                            response.googleResults[0].geometry.location.lat,
                            response.googleResults[0].geometry.location.lng
                        )
                        // Returns without posting `LOADED`; the coroutine started by
                        // `getNearByPharmacy` posts it instead.
                        return@launch
                    }

                    else -> {
                        emitFilteredPharmacies(emptyList())
                    }
                }
            } catch (e: Exception) {
                emitFilteredPharmacies(emptyList())
            }
            loadingLiveData.postValue(LoadingState.LOADED)
        }
    }

    /**
     * Clears the published list first so observers see a pending state. An empty query stops there
     * and leaves the list null.
     */
    fun onSearch(query: String, key: String) {
        _responseNearFlow.value = null
        if (query.isEmpty()) return

        // Exactly four characters that parse as an Int are treated as a facility ID. "0123" and
        // "-123" both qualify, while "12345" and "12a4" go to Google.
        if (query.length == 4 && query.toIntOrNull() != null) {
            getPharmacyByFacility(query)
            return
        }

        searchGoogle(query, key)
    }

    /**
     * Runs a plain nearby search with no reference point, so results are unsorted with distance
     * 0.0. No loading state is posted.
     */
    fun googleSearchApi(search: String, latLng: String, key: String) {
        viewModelScope.launch {
            val response = handleHttpExceptionOrReturnResult {
                googleSearchApi.nearbySearch(
                    latLng,
                    search,
                    "us",
                    "pharmacy",
                    key
                )
            }

            googlePharmacyResult(
                response?.googleResults
            )
        }
    }

    /**
     * Queries the backend for pharmacies near the given coordinates. A null or non-OK response
     * publishes nothing, so the previous value (possibly null from `onSearch`) stays, yet `LOADED`
     * is still posted.
     */
    fun getNearByPharmacy(lat: String, lng: String) {
        viewModelScope.launch {
            try {
                // Recorded before the call, so it is set even when the request fails.
                latLng = "$lat,$lng"
                val response = handleHttpExceptionOrReturnResult {
                    pharmacyApi.getNearByPharmacy(
                        lat,
                        lng
                    )
                }
                if (response != null && response.responseStatus == ResponseStatus.OK.code) {
                    when {
                        // A one-item list whose only element is null becomes an empty list. Any
                        // other list is published as it is.
                        response.dataModels.size == 1 -> {
                            when {
                                response.dataModels.toMutableList().firstOrNull() == null -> {
                                    emitFilteredPharmacies(
                                        emptyList()
                                    )
                                }

                                else -> emitFilteredPharmacies(response.dataModels)
                            }
                        }

                        else -> {
                            emitFilteredPharmacies(response.dataModels)
                        }
                    }
                }
                loadingLiveData.postValue(LoadingState.LOADED)
            } catch (e: Exception) {
                loadingLiveData.postValue(LoadingState.ERROR)
            }

        }
    }

    /**
     * The direction comes from `isFavoriteFlow`, not from the list entry. It reflects the last
     * value given to `updateFavoriteStatus` or the last successful add or remove.
     */
    fun toggleFavorite(facilityId: String) {
        if (_isFavoriteFlow.value) {
            removeFavoritePharmacy(facilityId)
        } else {
            addFavoritePharmacy(facilityId)
        }
    }

    private fun addFavoritePharmacy(facilityId: String) {
        viewModelScope.launch {
            try {
                loadingAddFavLiveData.postValue(LoadingState.LOADING)
                // A null result posts `ERROR` and ends the coroutine before the status is
                // examined.
                val response = handleHttpExceptionOrReturnResult {
                    customerApi.addFavoritePharmacy(facilityId)
                } ?: run {
                    loadingAddFavLiveData.postValue(LoadingState.ERROR)
                    return@launch
                }

                when (ResponseStatus.fromValue(response)) {
                    ResponseStatus.OK -> {
                        updatePharmacyFavoriteStatus(facilityId, true)
                        loadingAddFavLiveData.postValue(LoadingState.LOADED)
                    }

                    // When the favorites limit is reached, the user sees a dialog as well as the
                    // `ERROR` state.
                    ResponseStatus.INVALID_AT_MAX_ALLOWED -> {
                        showErrorDialog(CustomDialogData(body = "You've reached the maximum number of favorites."))
                        loadingAddFavLiveData.postValue(LoadingState.ERROR)
                    }

                    else -> loadingAddFavLiveData.postValue(LoadingState.ERROR)
                }
            } catch (e: Exception) {
                loadingAddFavLiveData.postValue(LoadingState.ERROR)
            }
        }
    }


    /**
     * Updates the favorite flag, then rewrites the matching entry in the shown list. If no list
     * has been published or the facility is not in it, only the flag changes.
     */
    private suspend fun updatePharmacyFavoriteStatus(facilityId: String, isFavorite: Boolean) {
        updateFavoriteStatus(isFavorite)
        val currentList = _responseNearFlow.value?.toMutableList()
        if (currentList != null) {
            val index = currentList.indexOfFirst { it.pharmacySummary.facilityID == facilityId }
            if (index != -1) {
                val updatedPharmacy = currentList[index].copy(isFavorite = isFavorite)
                currentList[index] = updatedPharmacy
                // `true` sorts after `false`, so descending order puts favorites first. The sort
                // is stable, so order within each group is kept, and the list is filtered again on
                // emit.
                val sortedList = currentList.sortedByDescending { it.isFavorite }
                emitFilteredPharmacies(sortedList)
            }
        }
    }

    /**
     * A null response falls into the `else` branch and posts `ERROR`.
     */
    private fun removeFavoritePharmacy(facilityId: String) {
        viewModelScope.launch {
            try {
                loadingRemoveFavLiveData.postValue(LoadingState.LOADING)
                val response = handleHttpExceptionOrReturnResult {
                    customerApi.removeFavoritePharmacy(facilityId)
                }

                // The raw status code is compared here, whereas the add path goes through
                // ResponseStatus.fromValue.
                when (response) {
                    ResponseStatus.OK.code -> {
                        updatePharmacyFavoriteStatus(facilityId, false)
                        loadingRemoveFavLiveData.postValue(LoadingState.LOADED)
                    }

                    else -> loadingRemoveFavLiveData.postValue(LoadingState.ERROR)
                }
            } catch (e: Exception) {
                loadingRemoveFavLiveData.postValue(LoadingState.ERROR)
            }
        }
    }

}
