@file:JvmName("CallbackBridge")

package app.di

import android.content.Context
import com.belnevio.InMobileCallback
import com.belnevio.InMobileException
import com.belnevio.InvalidParameterException
import com.belnevio.MMEWrapperCallback
import com.pelveno.internal.internal.AppDispatchers
import com.pelveno.internal.internal.MethodNames
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

fun launchWithCallback(
    methodId: Int,
    callback: MMEWrapperCallback,
    block: suspend CoroutineScope.() -> Any?
) {
    InMobileCore.scope.launch {
        // The cast is unchecked, so a non-map result fails only if it is not a Map at all. That
        // failure lands in runCatching and is reported as an error.
        runCatching { awaitBlock(methodId, block) as Map<String, Any>? }
            .onSuccess { callback.onComplete(true, it, null) }
            .onFailure { ex -> callback.onComplete(false, null, ex as? InMobileException ?: ex.toInMobileException(methodId.toString())) }
    }
}

/**
 * Launches [block] as API call [methodId] in [scope] (the InMobileCore scope
 * if none is given) and reports its result or error to [callback].
 */
fun launchWithCallbackAndScope(
    methodId: Int,
    callback: InMobileCallback,
    scope: CoroutineScope = InMobileCore.scope,
    block: suspend CoroutineScope.() -> Any?
) {
    scope.launch {
        runCatching { awaitBlock(methodId, block) }
            .onSuccess { callback.onComplete(it, null) }
            .onFailure { ex -> callback.onComplete(null, ex as? InMobileException ?: ex.toInMobileException(methodId.toString())) }
    }
}

fun initialize(context: Context?): Context {
    if (context == null) throw InvalidParameterException("Context is null during initialize")
    InMobileCore.init(context)
    return context
}

// Runs [block] as API call [methodId]; failures are rethrown as InMobileException
// carrying the breadcrumb trail (or the method id when there is none).
suspend fun awaitBlock(methodId: Int, block: suspend CoroutineScope.() -> Any?): Any? {
    val mmeCall = MethodNames.nameOf(methodId)
    // Trail started by this call when it is the outermost one.
    var ownTrail: BreadcrumbContext? = null

    try {
        // dispatcher, plus the shared map and breadcrumb elements the caller's context lacks
        var callContext: CoroutineContext = AppDispatchers.dispatcher()
        // Nested calls keep the outer call's shared map instead of getting a fresh one.
        if (currentCoroutineContext()[SynchronizedMapContext] == null) {
            callContext += SynchronizedMapContext()
        }
        // Only the outermost call records stats and starts a trail; nested calls reuse it, so ids
        // accumulate, e.g. "12 40".
        if (currentCoroutineContext()[BreadcrumbContext.Key] == null) {
            ApiStats.addKey(mmeCall)
            callContext += BreadcrumbContext(mmeCall).also { ownTrail = it }
        }

        return withContext(callContext) {
            val breadcrumb: BreadcrumbContext? = coroutineContext[BreadcrumbContext.Key]
            breadcrumb?.addBreadcrumb(methodId.toString())

            block()
        }
    } catch (ex: Throwable) {
        // A nested call finds the trail in the caller's context; an outermost call uses the trail
        // it started.
        val breadcrumb: BreadcrumbContext? =  currentCoroutineContext()[BreadcrumbContext.Key] ?: ownTrail
        val breadcrumbVal: String = breadcrumb?.getBreadcrumbs()?.joinToString(" ") ?: methodId.toString()
        throw ex.toInMobileException(breadcrumbVal)
    }
}

// Runs API call [methodId] synchronously, blocking the current thread until it
// completes; uses [context] for the blocking coroutine when one is given.
fun runInContext(
    methodId: Int,
    context: CoroutineContext? = null,
    block: suspend CoroutineScope.() -> Any?
): Any? {
    return if (context != null) {
        runBlocking(context) { awaitBlock(methodId, block) }
    } else {
        runBlocking { awaitBlock(methodId, block) }
    }
}

/**
 * An existing InMobileException is changed in place: its method code is overwritten and the same
 * instance is returned.
 */
fun Throwable.toInMobileException(breadcrumbs: String? = null): InMobileException {
    return when (this) {
        is InMobileException -> apply { this.setMethodCode(breadcrumbs) }

        else -> {
            SdkLogger.log("An internal exception made its way to the external API surface and will be reduced to a generic InMobileException. Original stacktrace follows.")
            SdkLogger.logError(this)

            // Falls back to toString() when the message is null.
            val message: String = this.message ?: this.toString()

            InMobileException(message).apply { setMethodCode(breadcrumbs) }
        }
    }
}
