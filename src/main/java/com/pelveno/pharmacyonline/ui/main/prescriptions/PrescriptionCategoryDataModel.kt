/*
 * Groups prescription summaries into six categories, each a data class holding a replaceable list
 * of RxSummaryItemModel and a status number whose default differs per subtype, so a `when` over
 * the sealed type can handle every category.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions

import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel

sealed class  PrescriptionCategoryDataModel {
    data class ReadyPrescriptionCategoryItem(var rxItems: List<RxSummaryItemModel>, val status:Int = 0):PrescriptionCategoryDataModel()
    data class InProgressPrescriptionItemCategory(var rxItems: List<RxSummaryItemModel>, val status:Int = 1):PrescriptionCategoryDataModel()
    data class OverduePrescriptionCategoryItem(var rxItems: List<RxSummaryItemModel>, val status:Int = 2):PrescriptionCategoryDataModel()
    data class DuePrescriptionCategoryItem(var rxItems: List<RxSummaryItemModel>, val status:Int = 3):PrescriptionCategoryDataModel()
    data class RecentPrescriptionCategoryItem(var rxItems: List<RxSummaryItemModel>, val status:Int = 4):PrescriptionCategoryDataModel()
    /**
     * Status defaults run 0 to 4 and then jump to 6, but a caller can still pass any other value.
     */
    data class ArchivedPrescriptionCategoryItem(var rxItems: List<RxSummaryItemModel>, val status:Int = 6):PrescriptionCategoryDataModel()
}
