/*
 * Loads prescription summaries, ready-for-pickup pharmacy groups and discount eligibility,
 * publishing the RxCache copies first and then refreshing them from the refill, order and pharmacy
 * APIs. Server results are sorted and adjusted, written back to the cache, and posted through four
 * MutableLiveData fields that exist only after initMutableLiveData and are cleared by
 * destroyMutableLiveData. getRefreshedPrescriptionsData starts the prescription fetch and the
 * discount refresh together, and builds the pickup groups only after the discount cache has been
 * rewritten. A failed fetch is mostly answered with cached data instead of an exception.
 */
package com.pelveno.internal.internal

import android.os.Build
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.pelveno.pharmacyonline.data.model.order.RxListGroupModel
import com.pelveno.pharmacyonline.data.model.order.RxPayModel
import com.pelveno.pharmacyonline.data.model.rx.RxDiscountItemModel
import com.pelveno.pharmacyonline.data.model.rx.RxDiscountModel
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryModel
import com.pelveno.pharmacyonline.ui.cache.PatientCache
import com.pelveno.pharmacyonline.ui.cache.RxCache
import com.pelveno.pharmacyonline.ui.main.home.ReadyRxModel
import com.pelveno.pharmacyonline.ui.main.home.TuplePrescriptionsList
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData

/**
 * Base view model that subclasses extend; the subclass's lifecycle is expected to call
 * initMutableLiveData before any fetch method touches the LiveData fields.
 */
abstract class RxPrescriptionsViewModel(
    val rxApi: RefillApi,
    val cacheService: CacheService,
    sessionManager: SessionManager,
    private val orderApi: OrderApi,
    private val pharmacyApi: PharmacyApi,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    /**
     * The four fields are lateinit, so reading one before initMutableLiveData throws
     * UninitializedPropertyAccessException; most writers below check isInitialized, but
     * fetchPrescriptions does not.
     */
    lateinit var prescriptionsListLiveData: MutableLiveData<List<RxSummaryModel>?>
    lateinit var readyAndRefillPrescriptionsLiveData: MutableLiveData<TuplePrescriptionsList?>
    lateinit var refreshedPrescriptionsLiveData: MutableLiveData<TuplePrescriptionsList?>
    lateinit var discountDataLiveData: MutableLiveData<List<RxDiscountModel>?>

    /**
     * Formats a Double value for display.
     * If the value is a whole number (e.g., 1.0), it returns an Integer string (e.g., "1"). Otherwise, returns the natural String representation.
     * Handles null input by returning an empty string.
     * @param value The Double to format.
     * @return The formatted string representation.
     */
    fun formatDouble(value: Double?): String {
        return value?.let {
            if (it.equals(kotlin.math.floor(it))) it.toInt().toString() else it.toString()
        } ?: ""
    }
    
    /**
     * Formats a numeric String for display.
     * If the value can be parsed as a Double and is a whole number (e.g., "1.0", "1"), it returns an Integer string (e.g., "1"). 
     * Otherwise, returns the original String or the natural String representation of the Double.
     * Handles null input by returning an empty string.
     * @param value The String containing a numeric value to format.
     * @return The formatted string representation.
     */
    fun formatNumericString(value: String?): String {
        return value?.let { 
            try {
                val doubleValue = it.toDouble()
                // Any text that parses as a Double is rewritten, so "2.50" comes back as "2.5" and
                // "1e3" as "1000"; only text that fails to parse is returned as given.
                if (doubleValue == kotlin.math.floor(doubleValue)) {
                    doubleValue.toInt().toString()
                } else {
                    doubleValue.toString()
                }
            } catch (e: NumberFormatException) {
                it // Return original string if it's not a valid number
            }
        } ?: ""
    }

    /**
     *  clear all the mutable live data
     */
    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()
        // The isInitialized checks let this run without throwing when initMutableLiveData never
        // ran; setValue delivers synchronously and must be called on the main thread.
        if (::prescriptionsListLiveData.isInitialized) {
            prescriptionsListLiveData.setValue(null)
        }
        if (::readyAndRefillPrescriptionsLiveData.isInitialized) {
            readyAndRefillPrescriptionsLiveData.setValue(null)
        }
        if (::refreshedPrescriptionsLiveData.isInitialized) {
            refreshedPrescriptionsLiveData.setValue(null)
        }
        if (::discountDataLiveData.isInitialized) {
            discountDataLiveData.setValue(null)
        }
    }

    /**
     * init all the mutable live data
     */
    override fun initMutableLiveData() {
        super.initMutableLiveData()
        // Each call creates new instances, so observers attached to the previous instances stop
        // receiving values.
        prescriptionsListLiveData = MutableLiveData()
        readyAndRefillPrescriptionsLiveData = MutableLiveData()
        refreshedPrescriptionsLiveData = MutableLiveData()
        discountDataLiveData = MutableLiveData()
    }


    //// get prescriptions
    fun fetchPrescriptions() {
        // Posts the cached list only when it is non-empty, then always posts the server result, so
        // observers can receive two values; if both posts land before the main thread runs,
        // LiveData delivers only the later one.
        viewModelScope.launch {
            //1- from cache
            val rxList = RxCache.readRxSummaryCache(cacheService)
            if (rxList.isNotEmpty()) {
                prescriptionsListLiveData.postValue(rxList)
            }
            //2- from server in the background
            val deferredPrescriptions: Deferred<List<RxSummaryModel>> =
                async {
                    getPrescriptions()
                }
            val rxListAwaited = deferredPrescriptions.await()
            prescriptionsListLiveData.postValue(rxListAwaited)
        }
    }

    /**
     * Ends in one of three ways: the sorted and adjusted server list on OK, an empty list on
     * REQ_PATIENT_ADD, or the cached summaries for any other status or any exception.
     */
    suspend fun getPrescriptions(): List<RxSummaryModel> {
        try {
            val prescriptionsResponse =
                handleHttpExceptionOrReturnResult { rxApi.getPrescriptions() }
            // a missing response throws here and falls back to the cache in the catch below
            prescriptionsResponse!!.run {
                val responseStatusCode =
                    ResponseStatus.fromValue(this.responseStatus)
                when (responseStatusCode) {
                    ResponseStatus.OK -> {

                        // sort received list
                        this.model = this.model.sortedByDescending { it.patient.customerIsPrimary }

                        this.model.forEach {
                            // sort transactions by rx status code ascending
                            it.rxList = it.rxList?.sortedBy { rxSummary -> rxSummary.status }!!

                            // hidden items get status 6, status 5 becomes 4
                            it.rxList?.forEach { rxItem ->
                                if (rxItem.isHidden) {
                                    // Items are changed in place before the cache write, so the
                                    // cache holds the adjusted values; for example, a hidden item
                                    // with status 2 becomes 6, and a visible item with status 5
                                    // becomes 4 and keeps the position it got from the earlier
                                    // sort.
                                    rxItem.status = 6
                                }
                                else if (rxItem.status == 5) {
                                    rxItem.status = 4
                                }
                            }
                        }

                        // write cache
                        RxCache.writeRxSummaryCache(cacheService, this.model)
                        //return response
                        return this.model
                    }

                    ResponseStatus.REQ_PATIENT_ADD -> {
                        // Leaves the cache untouched, so a later failed fetch can still return the
                        // summaries cached earlier.
                        return ArrayList<RxSummaryModel>()
                    }

                    else -> {
                        //read cache
                        val rxList = RxCache.readRxSummaryCache(cacheService)
                        return rxList
                    }
                }
            }
        } catch (e: Exception) {
            // Also catches the NullPointerException from a null response and from the rxList
            // unwrap above.
            e.printStackTrace()
            val rxList = RxCache.readRxSummaryCache(cacheService)
            return rxList
        }
    }

    /////// fetch ready for pick up and refill

    open fun getPrescriptionsData() {
        // The cached tuple goes to readyAndRefillPrescriptionsLiveData at once; fresh server data
        // arrives later on refreshedPrescriptionsLiveData from the coroutine launched at the end.
        val dataCache = getCachedPrescriptions()
        if (::readyAndRefillPrescriptionsLiveData.isInitialized) {
            readyAndRefillPrescriptionsLiveData.postValue(dataCache)
        }
        // Also publish cached discount data right away
        val cachedDiscounts = RxCache.readRxDiscountsEligibleCache(cacheService)
        if (::discountDataLiveData.isInitialized && cachedDiscounts.isNotEmpty()) {
            discountDataLiveData.postValue(cachedDiscounts)
        }
        getRefreshedPrescriptionsData()
    }

    /**
     * Copies payState from the cached ready-rx statuses onto the matching items, matched by
     * rxNumber. For example, a cached entry for rxNumber "R1" with payState "0" sets that item's
     * payState to 0, while items with no match keep their value. The list is changed in place and
     * returned as the same instance.
     */
    private fun applyPayStates(rxSummaryList: List<RxSummaryModel>): List<RxSummaryModel> {
        val cachedPayStates = RxCache.readReadyRxStatusesCache(cacheService)
        if (cachedPayStates.isNotEmpty()) {
            val payStateMap = cachedPayStates.associateBy { it.rxNumber }
            rxSummaryList.forEach { summary ->
                summary.rxList.forEach { rxSummaryItem ->
                    val payState = payStateMap[rxSummaryItem.rxNumber]
                    payState?.payState?.let {
                        rxSummaryItem.payState = it.toInt()
                    }
                }
            }
        }
        return rxSummaryList
    }

    /**
     * Builds the tuple entirely from the caches without a network call; hasPatients is true when
     * the cached patient list has at least one entry.
     */
    fun getCachedPrescriptions(): TuplePrescriptionsList {
        val rxList = RxCache.readRxSummaryCache(cacheService)
        val readyRxList = RxCache.readReadyRxCache(cacheService)
        val discountData = RxCache.readRxDiscountsEligibleCache(cacheService)
        val hasPatients = PatientCache.readPatientList(cacheService).isNotEmpty()
        val mergedRxList = applyPayStates(rxList)
        return TuplePrescriptionsList(mergedRxList, readyRxList, hasPatients, discountData)
    }

    fun getRefreshedPrescriptionsData() {
        viewModelScope.launch {
            // getPrescriptions runs alongside the others; getReadyRx waits for refreshDiscounts so
            // it reads the updated discount cache. getPrescriptions, getReadyRx and refreshDiscounts
            // each catch their own exceptions, so the try/catch blocks below are only fallbacks.
            val deferredPrescriptions: Deferred<List<RxSummaryModel>> = async { getPrescriptions() }
            val deferredDiscounts: Deferred<Unit> = async { refreshDiscounts() }
            val deferredReadyRx: Deferred<List<ReadyRxModel>> = async {
                deferredDiscounts.join()
                getReadyRx()
            }

            val rxList = deferredPrescriptions.await()
            val discountData = try {
                deferredDiscounts.await()
                // refreshDiscounts returns Unit and writes its result to the cache, so the current
                // discounts are read back from the cache after it finishes.
                RxCache.readRxDiscountsEligibleCache(cacheService)
            } catch (e: Exception) {
                RxCache.readRxDiscountsEligibleCache(cacheService)
            }

            val readyRx = try {
                deferredReadyRx.await()
            } catch (e: Exception) {
                RxCache.readReadyRxCache(cacheService)
            }
            val hasPatients = PatientCache.readPatientList(cacheService).isNotEmpty()
            if (::refreshedPrescriptionsLiveData.isInitialized) {
                // applyPayStates runs only after getReadyRx has finished, so it sees any pay
                // statuses that getReadyRx has just written to the cache.
                refreshedPrescriptionsLiveData.postValue(TuplePrescriptionsList(applyPayStates(rxList), readyRx, hasPatients, discountData))
            }
        }
    }

    /**
     * Inside supervisorScope, a failure in one async child does not cancel the other; the
     * exception surfaces at its await and is caught below.
     */
    suspend fun getReadyRx(): List<ReadyRxModel> =
        supervisorScope {
            return@supervisorScope try {
                // Fetch both pickup prescriptions and refills concurrently
                val deferredPickup = async {
                    handleHttpExceptionOrReturnResult { orderApi.getOrders() }
                }
                val deferredRefills = async {
                    handleHttpExceptionOrReturnResult { orderApi.getRefills() }
                }

                deferredPickup.await() // not used currently

                // Process refills and extract rxPayList
                val refillsResponse = deferredRefills.await()
                val refillListGroupModel = refillsResponse?.let { model ->
                    val list: RxListGroupModel? = model.model as RxListGroupModel?
                    val status = ResponseStatus.fromValue(model.responseStatus)
                    // A response counts only when its model casts to a non-null RxListGroupModel
                    // and its status is OK; a non-null list with any other status goes to the else
                    // branch.
                    if (list != null && status == ResponseStatus.OK) list else null
                }

                if (refillListGroupModel != null) {
                    val payStatuses = refillListGroupModel.rxPayList
                    RxCache.writeReadyRxStatusesCache(cacheService, payStatuses)
                    // In getRefreshedPrescriptionsData this runs after refreshDiscounts has
                    // finished, so the discount flags come from the updated cache.
                    val discountData = RxCache.readRxDiscountsEligibleCache(cacheService)
                    val readyModels = maxRxPayModelToReadyRxModel(payStatuses, discountData)
                    RxCache.writeReadyRxCache(cacheService, readyModels)
                    // The rxPayList statuses are cached as well as the built models, and
                    // applyPayStates later uses those statuses for the summaries.
                    readyModels
                } else {
                    // only an explicit "no results" answer clears the caches
                    if (refillsResponse?.model != null &&
                        ResponseStatus.fromValue(refillsResponse.responseStatus) == ResponseStatus.NO_RESULTS_FOUND
                    ) {
                        RxCache.writeReadyRxStatusesCache(cacheService, emptyList())
                        RxCache.writeReadyRxCache(cacheService, emptyList())
                    }
                    // For a null response or any other status, the cached ready data is kept and
                    // returned to the caller.
                    RxCache.readReadyRxCache(cacheService)
                }
            } catch (e: Exception) {
                // clear the caches on any error
                RxCache.writeReadyRxStatusesCache(cacheService, emptyList())
                RxCache.writeReadyRxCache(cacheService, emptyList())
                // The caches are already empty at this point, so a later getCachedPrescriptions
                // also shows no ready groups until a successful refresh.
                emptyList()
            }
        }

    /**
     * Builds one pickup group for each pharmacy returned by the details call. Each group carries
     * the pharmacy's name, address, hours, a count of items with payState 0, and whether any of
     * its prescriptions has a discount. It returns an empty list on empty input, a non-OK status,
     * a null response or any exception.
     */
    private suspend fun maxRxPayModelToReadyRxModel(
        rxPayList: List<RxPayModel>?,
        discountData: List<RxDiscountModel> = emptyList()
    ): List<ReadyRxModel> {
        if (rxPayList.isNullOrEmpty()) return emptyList()

        // Groups the pay entries by storeNum; for example, stores 12, 12 and 40 give two keys, and
        // the request is sent as "12,40".
        val rxCountByFacility = rxPayList.groupBy { it.storeNum }
        val facilityIds = rxCountByFacility.keys.toList()

        return try {
            val pharmacyDetailsResponse =
                handleHttpExceptionOrReturnResult {
                    pharmacyApi.getPharmacyDetails(facilityIds.joinToString(","))
                }

            pharmacyDetailsResponse?.run {
                if (ResponseStatus.fromValue(responseStatus) == ResponseStatus.OK) {
                    // Only facilities in the response produce a group, matched by facilityID
                    // against the storeNum keys; stores the response leaves out are dropped.
                    dataModels.map { facility ->
                        val statuses = rxCountByFacility[facility.pharmacySummary.facilityID]
                            ?.mapNotNull { it.payState }
                        // Null payStates are dropped before counting; for example, payStates 0,
                        // null and 1 give a count of 1, and a facility with no matching entries
                        // gets 0.
                        val rxCount = statuses?.count { it == 0 } ?: 0

                        val pharmacySchedule = facility.pharmacySummary.hoursOfOperation ?: emptyList()
                        val pharmacyAddress =
                            facility.let { pharmacy ->
                                "${pharmacy.pharmacySummary.address}, ${pharmacy.pharmacySummary.city} ${pharmacy.pharmacySummary.state} ${pharmacy.pharmacySummary.zip}"
                            }

                        val facilityId = facility.pharmacySummary.facilityID

                        val rxListForFacility = rxCountByFacility[facilityId]

                        // Uses the same rule as hasDiscountForRx: a discount item must match both
                        // the prescriptionNum and this facility ID.
                        val rxHasDiscount = rxListForFacility?.any { rxItem ->
                            discountData.flatMap { discount ->
                                    discount.discounts
                                }.any { discountItem ->
                                    discountItem.rxNumber == rxItem.prescriptionNum &&
                                            discountItem.rxFacilityID == facilityId
                                }
                        } ?: false

                        ReadyRxModel(
                            facilityId,
                            facility.pharmacySummary.shoppingCenterName,
                            pharmacyAddress,
                            rxCount,
                            pharmacySchedule,
                            rxHasDiscount
                        )
                    }
                } else {
                    emptyList()
                }
            } ?: emptyList()
        } catch (e: Exception) {
            Log.e("RxBaseViewModel", "Error creating ReadyRxModel", e)
            emptyList()
        }
    }


    // fetches discount eligibility and publishes it, falling back to the cached data
    private suspend fun refreshDiscounts() {
        try {
            val osVersion = Build.VERSION.RELEASE ?: ""
            val resultModel = handleHttpExceptionOrReturnResult {
                rxApi.getRxRefillInfo("Droid", osVersion, "3.1.15", "505530")
            }
            if (resultModel != null) {
                val statusCode = ResponseStatus.fromValue(resultModel.responseStatus)
                when (statusCode) {
                    // The disabled flag is stored and the discount cache is emptied, so a
                    // getReadyRx that runs afterward marks no group as discounted.
                    ResponseStatus.FEATURE_DISABLED -> {
                        appSharedPreferences.setRxSenseId(false)
                        RxCache.writeRxDiscountsEligibleCache(cacheService, emptyList())
                        if (::discountDataLiveData.isInitialized) {
                            discountDataLiveData.postValue(emptyList())
                        }
                    }
                    ResponseStatus.OK -> {
                        appSharedPreferences.setRxSenseId(true)
                        // An OK response with a null model leaves the previous cache in place and
                        // posts nothing.
                        resultModel.model?.let {
                            RxCache.writeRxDiscountsEligibleCache(cacheService, it)
                            if (::discountDataLiveData.isInitialized) {
                                discountDataLiveData.postValue(it)
                            }
                        }
                    }
                    else -> {
                        // For other statuses, a null result or an exception, the cached discounts
                        // are posted again so observers still receive a value.
                        val cached = RxCache.readRxDiscountsEligibleCache(cacheService)
                        if (::discountDataLiveData.isInitialized) {
                            discountDataLiveData.postValue(cached)
                        }
                    }
                }
            } else {
                val cached = RxCache.readRxDiscountsEligibleCache(cacheService)
                if (::discountDataLiveData.isInitialized) {
                    discountDataLiveData.postValue(cached)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val cached = RxCache.readRxDiscountsEligibleCache(cacheService)
            if (::discountDataLiveData.isInitialized) {
                discountDataLiveData.postValue(cached)
            }
        }
    }

    /**
     * Flattens the discount items of every model and returns true when any item matches both
     * numbers; an empty discountData returns false.
     */
    fun hasDiscountForRx(
        rxNumber: String,
        facilityId: String,
        discountData: List<RxDiscountModel>
    ): Boolean {
        val allDiscountItems = discountData.flatMap { it.discounts }
        if (allDiscountItems.isEmpty()) return false
        return allDiscountItems.any { it.rxNumber == rxNumber && it.rxFacilityID == facilityId }
    }

    /**
     * Returns the first matching item in list order when more than one item matches, or null when
     * none does.
     */
    fun getDiscountForRx(
        rxNumber: String,
        facilityId: String,
        discountData: List<RxDiscountModel>
    ): RxDiscountItemModel? {
        val allDiscountItems = discountData.flatMap { it.discounts }
        return allDiscountItems.find { it.rxNumber == rxNumber && it.rxFacilityID == facilityId }
    }
}
