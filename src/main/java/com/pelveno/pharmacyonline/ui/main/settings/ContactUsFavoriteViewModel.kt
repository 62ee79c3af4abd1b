/*
 * Gathers the pharmacies a signed-in customer can contact and merges them into one list. One
 * source is the favorites returned by the customer API. The other is the pharmacies behind
 * prescriptions with a fill date in the local Rx cache. fetchAllPharmacyData starts both branches
 * in viewModelScope; each branch stores its list, sets its loaded flag, updates loadingState and
 * rebuilds sortedPharmacies from whatever both lists hold at that moment. A generation counter,
 * bumped on every full fetch, lets network results from an earlier fetch be dropped once they
 * arrive.
 */
package com.pelveno.pharmacyonline.ui.main.settings

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.CustomerApi
import com.pelveno.internal.internal.LoadingState
import androidx.lifecycle.MutableLiveData
import com.pelveno.internal.internal.PharmacyApi
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.SessionManager
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel
import com.pelveno.pharmacyonline.ui.cache.RxCache

class ContactUsFavoriteViewModel(
    val sessionManager: SessionManager,
    val getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
    private val customerApi: CustomerApi,
    private val pharmacyApi: PharmacyApi,
    private val cacheService: CacheService
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    private var isFavoritePharmaciesLoaded = false
    private var isLastFilledPharmaciesLoaded = false
    private var hasError = false
    /**
     * Each coroutine copies this value when it starts and compares it after its request returns,
     * so a response from a superseded fetch changes no state.
     */
    private var fetchGeneration = 0

    val pharmacies = MutableLiveData<List<PharmacyDetailModel>>()
    val loadingState = MutableLiveData<LoadingState>()
    val lastFilledPrescriptions = MutableLiveData<List<RxSummaryItemModel>>()
    val sortedPharmacies = MutableLiveData<List<PharmacyDetailModel>>()

    private var favoritePharmacies: List<PharmacyDetailModel> = emptyList()
    private var lastFilledPharmacies: List<PharmacyDetailModel> = emptyList()

    /**
     * Stays silent until both branches have finished, so loadingState remains LOADING until then;
     * one failed branch makes the whole result ERROR even if the other succeeded.
     */
    private fun checkAndUpdateLoadingState() {
        if (isFavoritePharmaciesLoaded && isLastFilledPharmaciesLoaded) {
            if (hasError) {
                loadingState.value = LoadingState.ERROR
            } else {
                loadingState.value = LoadingState.LOADED
            }
        }
    }

    /**
     * No reordering happens: favorites keep their received order and come first. For example,
     * favorites A and B plus last-filled B and C give A, B, C.
     */
    private fun combineAndSortPharmacies() {
        val combined = mutableListOf<PharmacyDetailModel>()
        combined.addAll(favoritePharmacies)

        // Add last filled pharmacies that aren't already in favorites
        val favoriteFacilityIds = favoritePharmacies.map { it.pharmacySummary.facilityID }.toSet()
        val uniqueLastFilled = lastFilledPharmacies.filter {
            it.pharmacySummary.facilityID !in favoriteFacilityIds
        }
        combined.addAll(uniqueLastFilled)

        sortedPharmacies.value = combined
    }

    private fun fetchPharmaciesFromPrescriptions(prescriptions: List<RxSummaryItemModel>) {
        viewModelScope.launch {
            val generation = fetchGeneration
            try {
                // Duplicate facility IDs collapse to one, so prescriptions at facilities 7, 7 and
                // 9 send "7,9".
                val facilityIds = prescriptions.map { it.facilityId }.distinct()
                if (facilityIds.isNotEmpty()) {
                    val facilityIdsString = facilityIds.joinToString(",")
                    val data = handleHttpExceptionOrReturnResult {
                        pharmacyApi.getPharmacies(facilityIdsString)
                    }
                    // A new fetch started while this request was pending makes this result stale,
                    // so it is discarded without touching flags or lists.
                    if (generation != fetchGeneration) return@launch

                    // A null or non-OK response yields an empty list without setting hasError;
                    // only a thrown exception marks the branch as failed.
                    if (data != null && ResponseStatus.fromValue(data.responseStatus) == ResponseStatus.OK) {
                        lastFilledPharmacies = data.dataModels
                    } else {
                        lastFilledPharmacies = emptyList()
                    }
                } else {
                    // With no filled prescriptions no request is sent, yet the branch still counts
                    // as loaded so the combined state can finish.
                    lastFilledPharmacies = emptyList()
                }
                isLastFilledPharmaciesLoaded = true
                checkAndUpdateLoadingState()

                combineAndSortPharmacies()

            } catch (e: Exception) {
                // Stale failures are ignored as well, so an old error cannot flip a newer fetch to
                // ERROR.
                if (generation != fetchGeneration) return@launch
                lastFilledPharmacies = emptyList()
                hasError = true
                isLastFilledPharmaciesLoaded = true
                checkAndUpdateLoadingState()
                combineAndSortPharmacies()
            }
        }
    }

    /**
     * Re-reads the cache on every call; lastFilledDate values are compared as strings, newest
     * first, and only the first limit entries are kept.
     */
    fun getRecentFilledPrescriptions(limit: Int = 5): List<RxSummaryItemModel> {
        val allPrescriptions = RxCache.readRxSummaryCache(cacheService)
            .flatMap { it.rxList }
        return allPrescriptions
            .filter { !it.lastFilledDate.isNullOrEmpty() }
            .sortedByDescending { it.lastFilledDate }
            .take(limit)
    }

    private fun resetLoadingFlags() {
        isFavoritePharmaciesLoaded = false
        isLastFilledPharmaciesLoaded = false
        hasError = false
    }

    /**
     * Bumping the generation before resetting flags and setting LOADING ensures late results from
     * the previous fetch are rejected and the new round starts with both branches unfinished.
     */
    fun fetchAllPharmacyData() {
        fetchGeneration++
        resetLoadingFlags()
        loadingState.value = LoadingState.LOADING
        fetchFavoritePharmacies()
        getCachedLastFilledPrescriptions()
    }

    fun fetchFavoritePharmacies() {
        viewModelScope.launch {
            val generation = fetchGeneration
            try {
                val response = handleHttpExceptionOrReturnResult {
                    customerApi.getFavoritePharmacies()
                }
                if (generation != fetchGeneration) return@launch

                // The response must be OK and carry a model before its pharmacies are used;
                // pharmacies gets only the favorites, unlike sortedPharmacies.
                if (response != null && ResponseStatus.fromValue(response.responseStatus) == ResponseStatus.OK && response.model != null) {
                    favoritePharmacies = response.model!!.pharmacies
                    pharmacies.value = favoritePharmacies
                } else {
                    favoritePharmacies = emptyList()
                    pharmacies.value = emptyList()
                }

                isFavoritePharmaciesLoaded = true
                checkAndUpdateLoadingState()

                // Combine and update sorted list
                combineAndSortPharmacies()

            } catch (e: Exception) {
                if (generation != fetchGeneration) return@launch
                favoritePharmacies = emptyList()
                pharmacies.value = emptyList()
                hasError = true
                isFavoritePharmaciesLoaded = true
                checkAndUpdateLoadingState()
                combineAndSortPharmacies()
            }
        }
    }

    /**
     * Unlike the network calls, this reads the local cache and has no generation check of its own;
     * the generation is checked inside fetchPharmaciesFromPrescriptions.
     */
    fun getCachedLastFilledPrescriptions() {
        viewModelScope.launch {
            try {
                val allPrescriptions = RxCache.readRxSummaryCache(cacheService)
                    .flatMap { it.rxList }

                val filledPrescriptions = allPrescriptions
                    .filter { !it.lastFilledDate.isNullOrEmpty() }
                val sortedPrescriptions = filledPrescriptions
                    .sortedByDescending { it.lastFilledDate }

                // The full sorted list is published here, with no limit applied.
                lastFilledPrescriptions.value = sortedPrescriptions

                // Fetch pharmacies for these last filled prescriptions
                fetchPharmaciesFromPrescriptions(filledPrescriptions)
            } catch (e: Exception) {
                // A failed cache read also finishes the last-filled branch with an error, but it
                // does not rebuild sortedPharmacies.
                lastFilledPrescriptions.value = emptyList()
                lastFilledPharmacies = emptyList()
                hasError = true
                isLastFilledPharmaciesLoaded = true
                checkAndUpdateLoadingState()
            }
        }
    }
}
