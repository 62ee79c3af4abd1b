package com.pelveno.internal.internal

/**
 * The kind of patient a [com.pelveno.pharmacyonline.data.model.patient.PatientModel.patientType]
 * code stands for: the account holder, a child, a pet, or a profile shared with the account.
 * Codes as the backend sends them.
 */
enum class PatientType(val code: Int) {
    Self(1),
    Child(2),
    Pet(3),
    Shared(4);

    companion object PatientTypeLookup {
        /** An unknown code gives null. */
        fun fromCode(code: Int): PatientType? = entries.firstOrNull { it.code == code }
    }
}
