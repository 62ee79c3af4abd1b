/*
 * Persists four prescription-related lists as Gson JSON strings in a CacheService, each under its
 * own fixed key. Each write method produces the text its matching read method parses, and a parse
 * failure in any read falls back to an empty list. clearRxCache removes all four keys at once.
 */
package com.pelveno.pharmacyonline.ui.cache

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelveno.internal.internal.CacheService
import com.pelveno.pharmacyonline.data.model.order.RxPayModel
import com.pelveno.pharmacyonline.data.model.rx.RxDiscountModel
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryModel
import com.pelveno.pharmacyonline.ui.main.home.ReadyRxModel

object RxCache {

    fun readRxSummaryCache(cacheService: CacheService): List<RxSummaryModel> {
        val gson = Gson()
        val rxSummaryAsJsonString = cacheService.read("CACHE_RX_GET_SUMMARY")
        // Parsing into an array and then calling asList() means a null parse result throws inside
        // the try and is caught, rather than being returned as null.
        return try {
            val rxSummaryModelArrayType = object : TypeToken<Array<RxSummaryModel>>() {}.type
            gson.fromJson<Array<RxSummaryModel>>(
                rxSummaryAsJsonString,
                rxSummaryModelArrayType
            ).asList()
        } catch (exception: Exception) {
            emptyList()
        }
    }

    fun writeRxSummaryCache(cacheService: CacheService, listRxSummaryModel: List<RxSummaryModel>) {
        val rxSummaryAsJSONString = Gson().toJson(listRxSummaryModel)

        cacheService.write("CACHE_RX_GET_SUMMARY", rxSummaryAsJSONString)
    }

    fun readReadyRxCache(cacheService: CacheService): List<ReadyRxModel> {
        val gson = Gson()
        val readyRxAsJsonString = cacheService.read("CACHE_RX_GET_READY")
        return try {
            // Unlike the array-based reads, this one parses straight to a List, and the elvis
            // turns a null result into an empty list without going through the exception path.
            gson.fromJson(
                readyRxAsJsonString,
                object : TypeToken<List<ReadyRxModel>>() {}.type
            ) ?: emptyList()
        } catch (exception: Exception) {
            emptyList()
        }
    }

    fun writeReadyRxCache(cacheService: CacheService, readyRxs: List<ReadyRxModel>) {
        // An empty input serializes as the JSON text [], which reads back as an empty list.
        val readyRxAsJSONString = Gson().toJson(readyRxs.ifEmpty { emptyList<ReadyRxModel>() })

        cacheService.write("CACHE_RX_GET_READY", readyRxAsJSONString)
    }

    fun readReadyRxStatusesCache(cacheService: CacheService): List<RxPayModel> {
        val gson = Gson()
        val readyRxStatusesAsJsonString = cacheService.read("CACHE_RX_GET_READY_STATUSES")
        return try {
            val rxPayModelArrayType = object : TypeToken<Array<RxPayModel>>() {}.type
            gson.fromJson<Array<RxPayModel>>(
                readyRxStatusesAsJsonString,
                rxPayModelArrayType
            ).asList()
        } catch (exception: Exception) {
            emptyList()
        }
    }

    fun writeReadyRxStatusesCache(cacheService: CacheService, readyRxs: List<RxPayModel>) {
        val readyRxAsJSONString = Gson().toJson(readyRxs.ifEmpty { emptyList<RxPayModel>() })

        cacheService.write("CACHE_RX_GET_READY_STATUSES", readyRxAsJSONString)
    }

    fun readRxDiscountsEligibleCache(cacheService: CacheService): List<RxDiscountModel> {
        val gson = Gson()
        val rxDiscountsEligibleAsJsonString = cacheService.read("CACHE_RX_DISCOUNTS_ELIGIBLE")
        return try {
            // Follows the same List-plus-elvis pattern as readReadyRxCache, so a null parse result
            // also becomes an empty list.
            gson.fromJson(
                rxDiscountsEligibleAsJsonString,
                object : TypeToken<List<RxDiscountModel>>() {}.type
            ) ?: emptyList()
        } catch (exception: Exception) {
            emptyList()
        }
    }

    fun writeRxDiscountsEligibleCache(cacheService: CacheService, discounts: List<RxDiscountModel>) {
        val rxDiscountsEligibleAsJsonString = Gson().toJson(discounts.ifEmpty { emptyList<RxDiscountModel>() })

        cacheService.write("CACHE_RX_DISCOUNTS_ELIGIBLE", rxDiscountsEligibleAsJsonString)
    }

    /**
     * Removes every key the write methods use; any new key added to this object needs a matching
     * remove here, or clearing will leave that entry behind.
     */
    fun clearRxCache(cacheService: CacheService) {
        cacheService.remove("CACHE_RX_GET_SUMMARY")
        cacheService.remove("CACHE_RX_GET_READY")
        cacheService.remove("CACHE_RX_GET_READY_STATUSES")
        cacheService.remove("CACHE_RX_DISCOUNTS_ELIGIBLE")
    }
}
