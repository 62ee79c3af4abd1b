/*
 * Stores the patient list as one Gson JSON string under a single cache key. Read, write and clear
 * all go through the CacheService passed in on each call, and reading parses exactly what writing
 * produces.
 */
package com.pelveno.pharmacyonline.ui.cache

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelveno.internal.internal.CacheService
import com.pelveno.pharmacyonline.data.model.patient.PatientModel

object PatientCache {

    fun readPatientList(cacheService: CacheService): List<PatientModel> {
        val gson = Gson()
        val patientListAsJSONString = cacheService.read("CACHE_GET_PATIENT_LIST")
        // Any exception here, such as malformed JSON or a null parse result reaching asList(),
        // yields an empty list, so callers cannot tell an absent entry from a corrupt one.
        return try {
            val patientModelArrayType = object : TypeToken<Array<PatientModel>>() {}.type
            gson.fromJson<Array<PatientModel>>(
                patientListAsJSONString,
                patientModelArrayType
            ).asList()
        } catch (exception: Exception) {
            emptyList()
        }
    }

    fun writePatientList(cacheService: CacheService, listPatientModel: List<PatientModel>) {
        val patientListAsJSONString = Gson().toJson(listPatientModel)

        cacheService.write("CACHE_GET_PATIENT_LIST", patientListAsJSONString)
    }

    fun clearPatientList(cacheService: CacheService) {
        // Removes only the patient list key and leaves every other cache entry in place.
        cacheService.remove("CACHE_GET_PATIENT_LIST")
    }
}
