/*
 * Ties a note code to the item locator and medication it concerns, as read from JSON.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName

data class NoteModel(
    @SerializedName("itemLocator")
    val itemLocator:ItemLocatorModel,
    @SerializedName("medication")
    val medication:MedicationModel,
    @SerializedName("noteCode")
    val noteCode:Int

)
