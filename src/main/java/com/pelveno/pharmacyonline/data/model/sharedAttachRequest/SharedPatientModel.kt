/*
 * Gson reads one JSON object into two SharedAttachRequest lists and a flag. Nothing here derives
 * the flag from the lists.
 */
package com.pelveno.pharmacyonline.data.model.sharedAttachRequest

import com.google.gson.annotations.SerializedName

data class SharedPatientModel(
    @SerializedName("pendingSharedPatients")
    val pendingSharedPatients: List<SharedAttachRequest>,

    @SerializedName("sharedPatients")
    val sharedPatients: List<SharedAttachRequest>,

    @SerializedName("hasPendingOrShared")
    val hasPendingOrShared: Boolean
)
