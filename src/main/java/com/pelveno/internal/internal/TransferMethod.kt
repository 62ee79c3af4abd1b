package com.pelveno.internal.internal

/**
 * Where the transferred prescriptions go: a Pelveno pharmacy or somewhere else. None until the
 * user picks one.
 */
enum class TransferMethod {
    None,
    PelvenoPharmacy,
    SomewhereElse
}
