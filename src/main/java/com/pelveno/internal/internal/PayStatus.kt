package com.pelveno.internal.internal

/**
 * Payment state of an order; code is the payStatus number the server sends.
 */
enum class PayStatus(val code: Int) {
    AUTHORIZED(1),
    PAID(2),
    REFUNDED(3);

    companion object {
        fun byId(id: Int): PayStatus? = values().firstOrNull { it.code == id }
    }
}
