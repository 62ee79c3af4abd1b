package app.di

/**
 * Stores the resumed value and label, then re-enters addCheckedAttribute, passing its result
 * straight back.
 */
class Step4Continuation(private val scope: AttributeScope) {
    internal var result: Any? = null
    internal var label = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sign bit marks the frame as resumed before re-entering the suspend function
        label = label or Int.MIN_VALUE
        return scope.addCheckedAttribute(null, false, null, null, null, null)
    }
}
