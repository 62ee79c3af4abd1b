package com.pelveno.internal.internal

// Listener that ignores every value it receives
val noOpListener: (Float) -> Unit = {}
