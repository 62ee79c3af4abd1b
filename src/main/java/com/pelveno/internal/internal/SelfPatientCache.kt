/*
 * Saves the self-relation patient as Gson JSON under one fixed cache key, reads it back, or
 * removes it.
 */
package com.pelveno.internal.internal

import com.google.gson.Gson
import com.pelveno.pharmacyonline.data.model.patient.SelfRelationPatientInfo

object SelfPatientCache {

    private const val CACHE_KEY = "CACHE_GET_SELF_PATIENT"

    fun saveSelfPatient(cacheService: CacheService, selfPatient: SelfRelationPatientInfo) {
        val jsonString = Gson().toJson(selfPatient)
        cacheService.write(CACHE_KEY, jsonString)
    }

    fun getSelfPatient(cacheService: CacheService): SelfRelationPatientInfo? {
        val jsonString = cacheService.read(CACHE_KEY)
        // Any exception thrown while parsing makes this return null, so callers only ever get an
        // object or null.
        return try {
            Gson().fromJson(jsonString, SelfRelationPatientInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun clearSelfPatient(cacheService: CacheService) {
        cacheService.remove(CACHE_KEY)
    }
}
