package com.pelveno.internal.internal

import com.google.gson.Gson
import com.pelveno.pharmacyonline.data.model.customer.CustomerModel

object CustomerCache {

    /**
     * One fixed key, so each save replaces the previous customer.
     */
    private const val CACHE_KEY = "CACHE_GET_CUSTOMER"

    fun saveCustomer(cacheService: CacheService, customer: CustomerModel) {
        cacheService.write(CACHE_KEY, Gson().toJson(customer))
    }

    /** Null when no customer is cached or the cached JSON no longer parses. */
    fun getCustomer(cacheService: CacheService): CustomerModel? {
        val jsonString = cacheService.read(CACHE_KEY)
        return try {
            Gson().fromJson(jsonString, CustomerModel::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun clearCustomer(cacheService: CacheService) {
        cacheService.remove(CACHE_KEY)
    }
}
