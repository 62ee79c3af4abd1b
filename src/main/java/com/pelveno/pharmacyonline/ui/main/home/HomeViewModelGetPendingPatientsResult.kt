/*
 * Fetches pending shared attach requests from sharedProfilesApi, and the wrapped list may be null,
 * so callers must handle that case.
 */
package com.pelveno.pharmacyonline.ui.main.home

import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.sharedAttachRequest.SharedAttachRequest

internal suspend fun HomeViewModel.getPendingPatientsResult(): IFacadeResponseModel<List<SharedAttachRequest>?> =
    sharedProfilesApi.getSharedAttachRequests()
