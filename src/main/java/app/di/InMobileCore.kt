/*
 * Builds a private Koin container once from an Android Context and uses it to register log
 * providers and their buckets with the DataManager and to cache the extensions it finds. init must
 * succeed before requireKoin or extension lookups can be used, and requireKoin throws until then.
 * Work launched on scope runs on the IO dispatcher, and uncaught errors are logged instead of
 * cancelling sibling jobs.
 */
package app.di

import android.content.Context
import com.belnevio.InMobileFailedException
import com.pelveno.internal.internal.Firmware
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.KoinApplication
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.koinApplication
import org.koin.mp.KoinPlatformTools

// The primary orchestration class for the SDK.
// Owns the Koin lifecycle, the SDK-wide coroutine scope and the registered extensions.
internal object InMobileCore {
    // SupervisorJob — failure in one child does not cancel siblings.
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
        SdkLogger.logException(UnhandledExceptionMessage(), throwable)
    })

    private var koinApp: KoinApplication? = null

    // Tracks whether init() has been called successfully.
    private var initialized = false

    private val extensions: MutableSet<LogExtension<*>> = mutableSetOf()


    /**
     * initialized is set only after both steps succeed, so a failed call can be retried. On a
     * retry, createKoin keeps the container already built, and any exception is rethrown through
     * toInMobileException.
     */
    fun init(context: Context): InMobileCore {
        try {
            if (!initialized) {
                createKoin(context)
                registerExtensions()
                initialized = true
            }
            return this
        } catch (e: Exception) {
            throw e.toInMobileException()
        }
    }

    private fun createKoin(context: Context) {
        if (koinApp != null) return
        koinApp = koinApplication {
            ServiceModule.registerModules(this, context)
        }
    }

    private fun registerExtensions() {
        val mm = requireKoin().get<DataManager>()
        mm.registerProvidersWithBuckets(
            Firmware.findExtensionsForLogProvider(requireKoin())
        )
        // extensions is a set, so an extension that is equal to one already held is stored once.
        extensions.addAll(Firmware.findExtensions(requireKoin()))
    }

    @Suppress("UNCHECKED_CAST")
    internal fun findExtensionsForLogProvider(provider: CameraLogSource): Collection<LogExtension<LogCollection>> {
        // Returns only the cached extensions whose source equals the provider, and an empty list
        // before init. Because the cast is unchecked, a wrong type argument fails only when an
        // element is used.
        return extensions
            .filter { it.source == provider }
            .map { it as LogExtension<LogCollection>  }
    }

    // Lazily resolves a dependency from the Koin instance.
    private inline fun <reified T : Any> inject(
        qualifier: Qualifier? = null,
        mode: LazyThreadSafetyMode = KoinPlatformTools.defaultLazyMode(),
        noinline parameters: ParametersDefinition? = null,
    ): Lazy<T> = lazy(mode) { requireKoin().get<T>(qualifier, parameters) }


    // The Koin instance. Throws if init() has not been called.
    internal fun requireKoin() = koinApp?.koin
        ?: throw InMobileFailedException(
            "The InMobile SDK has not been initialized. " +
                    "An Android Context must be provided to an InMobile entrypoint " +
                    "(MME, MMEController, etc) before attempting this operation."
        )

    private object UnhandledExceptionMessage : () -> String {
        override fun invoke() = "An InMobile coroutine suffered an unhandled exception"
    }
}
