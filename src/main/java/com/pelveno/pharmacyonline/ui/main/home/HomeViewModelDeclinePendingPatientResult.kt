/*
 * Declines a shared attach request by its shrdAttchReqId through sharedProfilesApi and returns the
 * Int result of that call.
 */
package com.pelveno.pharmacyonline.ui.main.home

import com.pelveno.pharmacyonline.data.model.sharedAttachRequest.SharedAttachRequest

internal suspend fun HomeViewModel.declinePendingPatientResult(item: SharedAttachRequest): Int =
    sharedProfilesApi.declineSharedAttachRequest(item.shrdAttchReqId)
