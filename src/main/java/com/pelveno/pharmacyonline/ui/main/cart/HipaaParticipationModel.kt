/*
 * Pairs the HIPAA notice acknowledgement flags with each patient's recorded action, keyed by
 * patient id.
 */
package com.pelveno.pharmacyonline.ui.main.cart

data class HipaaParticipationModel(
    val isHipaaNoticeAckFeatureEnabled: Boolean,
    val isStoreParticipatingInHipaaNoticeAck: Boolean,
    val hipaaNoticeAckActionByPatientId: Map<Int, String>
)
