/*
 * Holds one prescription entry with its patient and prescription identifiers and refills left;
 * only selected and lastName can change after construction.
 */
package com.pelveno.pharmacyonline.ui.main.home

import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel

data class PrescriptionDataModel(
  val rxSummaryItemModel: RxSummaryItemModel? = null,
  val patientName: String = "",
  val patientNumber: String,
  val rxNumber: String,
  val rxName: String,
  val remainingRefills: Double?,
  val facilityId: String,
  var selected: Boolean = false,
  var lastName: String = ""
)
