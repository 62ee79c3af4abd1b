/*
 * Turns each emitted pair of prescription lists into the home screen list and publishes it as a
 * success state on the view model. It flattens every patient's prescriptions, turns the
 * refillable, visible ones into display models, and adds active marketing banners from remote
 * config ordered by priority. It passes both, along with the ready-to-pickup list, to
 * createHomeList. The built list is stored in currentHomeList before the state update, and the
 * notification banner config is fetched only after that.
 */
package com.pelveno.pharmacyonline.ui.main.home

import kotlinx.coroutines.flow.FlowCollector

internal class SetupHomeListCollector(private val viewModel: HomeViewModel) : FlowCollector<TuplePrescriptionsList?> {

    override suspend fun emit(value: TuplePrescriptionsList?) {
        // A null emission leaves the current list and state unchanged.
        value ?: return

        val marketingBanners =
            viewModel.getRemoteConfigValueUseCase.getMarketingBannerData()?.banners?.filter { banner -> banner.active }
                ?.sortedWith(MarketingBannerPriorityComparator())

        val (prescriptionsList, readyToPickupList) = value
        val prescriptions = prescriptionsList.flatMap { patientPrescription ->
            patientPrescription.rxList
        }

        val openRefillPrescriptions = prescriptions
            .filter { data ->
                data.isRefillable && !data.isHidden
            }
            .map { data ->
                PrescriptionDataModel(
                    rxSummaryItemModel = data,
                    patientName = prescriptionsList.find { it.rxList.contains(data) }?.patient?.patientFullName.orEmpty(),
                    patientNumber = data.patientNumber.toString(),
                    rxNumber = data.rxNumber,
                    rxName = data.productName,
                    remainingRefills = data.refillRemaining,
                    facilityId = data.facilityId,
                    lastName = prescriptionsList.find { it.rxList.contains(data) }?.patient?.patientLastName.orEmpty()
                )
            }.sortedWith(compareByDescending<PrescriptionDataModel> {
                // A missing refill count counts as having refills; for example, B with 2, A with 0
                // and C with null sort as B, C, A.
                if (it.rxSummaryItemModel?.refillRemaining ?: Double.MAX_VALUE > 0.0) 1 else 0
            }.thenBy { it.rxName })
            // prescriptions with refills left first, then the rest
            .groupBy { (it.rxSummaryItemModel?.refillRemaining ?: Double.MAX_VALUE) > 0.0 }
            .let { groups -> groups[true].orEmpty() + groups[false].orEmpty() }

        // Without patients the prescription section is hidden.
        val hidePrescriptions = !value.hasPatients

        viewModel.currentHomeList = viewModel.createHomeList(
            openRefillPrescriptions = openRefillPrescriptions,
            readyToPickupList = readyToPickupList,
            marketingBanners = marketingBanners,
            hidePrescriptions = hidePrescriptions,
            tuplePrescriptionsList = value!!
        )

        viewModel._homeListState.value = HomeListState.Success(viewModel.currentHomeList)
        viewModel.fetchNotificationBannerConfig()

    }
}
