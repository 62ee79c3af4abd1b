/*
 * Accepts a shared attach request by passing its shrdAttchReqId to sharedProfilesApi and returns
 * the facade response, whose PatientModel may be null.
 */
package com.pelveno.pharmacyonline.ui.main.home

import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.patient.PatientModel
import com.pelveno.pharmacyonline.data.model.sharedAttachRequest.SharedAttachRequest

internal suspend fun HomeViewModel.acceptPendingPatientResult(
    item: SharedAttachRequest
): IFacadeResponseModel<PatientModel?> = sharedProfilesApi.acceptSharedAttachRequest(item.shrdAttchReqId)
