package com.pelveno.internal.internal

/**
 * Which prescriptions to transfer. The code is sent as the request's typeId.
 */
enum class TransferRxMethod(val code: Int) {
    None(0),
    All(1),
    Individual(2)
}
