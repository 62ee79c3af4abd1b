package app.di

import com.pelveno.internal.internal.d91

/** Suspend block that runs [TokenSync.Payloads.flush] and returns its result. */
class TokenSyncLambda(
    private val source: TokenSync.Payloads,
) : suspend (d91) -> Any? {
    /**
     * Each invocation calls flush again, and nothing is cached between calls.
     */
    override suspend fun invoke(scope: d91): Any? {
        return source.flush()
    }
}
