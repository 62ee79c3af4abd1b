package app.di

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import com.pelveno.internal.internal.cf4
import com.pelveno.internal.internal.cf5
import com.pelveno.internal.internal.hq3
import com.pelveno.internal.internal.i95
import com.pelveno.internal.internal.k07
import com.pelveno.internal.internal.k10
import com.pelveno.internal.internal.mq3
import com.pelveno.internal.internal.o07
import com.pelveno.internal.internal.ph7

/**
 * The Context given here is captured once and handed to the first three factories. The Context
 * definition below is the one ContextModule resolves.
 */
class AndroidModule(
    private val context: Context
): (cf4) -> Unit {
    override fun invoke(module: cf4) {
        with(module) {
            val contextFactory = ph7(k10(o07.e.a(), Context::class, null, ApplicationContextFactory(context), hq3.Singleton, emptyList()))
            g(contextFactory)
            if (e()) {
                i(contextFactory)
            }
            mq3(this, contextFactory)

            val packageManagerFactory = ph7(k10(o07.e.a(), PackageManager::class, null, PackageManagerFactory(context), hq3.Singleton, emptyList()))
            g(packageManagerFactory)
            if (e()) {
                i(packageManagerFactory)
            }
            mq3(this, packageManagerFactory)

            val contentResolverFactory = ph7(k10(o07.e.a(), ContentResolver::class, null, ContentResolverFactory(context), hq3.Singleton, emptyList()))
            g(contentResolverFactory)
            if (e()) {
                i(contentResolverFactory)
            }
            mq3(this, contentResolverFactory)

            val settingsReaderFactory = ph7(k10(o07.e.a(), SettingsReader::class, null, ContentResolverWrapperFactory(), hq3.Singleton, emptyList()))
            g(settingsReaderFactory)
            if (e()) {
                i(settingsReaderFactory)
            }
            i95.a(mq3(this, settingsReaderFactory), null)
        }
    }
    // Factories that resolve Android services from the given context.
    class ApplicationContextFactory(private val context: Context) : (k07, cf5) -> Context {
        override fun invoke(scope: k07, parameters: cf5): Context {
            // Returns the application context rather than the given one, so the singleton does not
            // hold an Activity-scoped context past its lifetime.
            return context.applicationContext
        }
    }
    class PackageManagerFactory(private val context: Context) :
        (k07, cf5) -> PackageManager {
        override fun invoke(scope: k07, parameters: cf5): PackageManager {
            // Read through applicationContext, the same source as the Context definition above.
            return context.applicationContext.packageManager
        }
    }
    class ContentResolverFactory(private val context: Context) :
        (k07, cf5) -> ContentResolver {
        override fun invoke(scope: k07, parameters: cf5): ContentResolver {
            // Read from the constructor context directly, unlike the two factories above.
            return context.contentResolver
        }
    }
    class ContentResolverWrapperFactory : (k07, cf5) -> SettingsReader {
        override fun invoke(scope: k07, parameters: cf5): SettingsReader {
            // Resolved through the scope rather than the constructor context, so SettingsReader
            // uses the ContentResolver definition registered above.
            val resolver: ContentResolver = scope.b(ContentResolver::class, null, null)
            return SettingsReader(resolver)
        }
    }
}
