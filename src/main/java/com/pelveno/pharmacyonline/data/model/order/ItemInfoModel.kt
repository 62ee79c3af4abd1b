/*
 * Describes one catalog item as Gson reads it from JSON, nesting an ItemLocatorModel and a
 * MedicationModel. Because it is Serializable, Java serialization also needs every nested type to
 * be serializable.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ItemInfoModel(
    @SerializedName("itemLocator")
    val itemLocator: ItemLocatorModel,
    @SerializedName("medication")
    val medication: MedicationModel,
    @SerializedName("patientFirstName")
    val patientFirstName: String,
    @SerializedName("patientLastName")
    val patientLastName: String,
    @SerializedName("patientNumber")
    val patientNumber: Int,
    @SerializedName("priceAmount")
    val priceAmount: Double,
    @SerializedName("patientType")
    val patientType: Int,
    // --- Store Number ------
    @SerializedName("storeNum")
    val storeNum: String,
    // --- Prescription Number-------
    @SerializedName("prescriptionNum")
    val prescriptionNum: String,
    @SerializedName("failures")
    val failures: Map<String,List<FailureModel>>?,
    var isChecked: Boolean
    ) : Serializable
