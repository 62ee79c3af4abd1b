/*
 * Registers the Android platform objects taken from one Context as root-scope singletons in a Koin
 * module: the application Context, its PackageManager, its ContentResolver, and a SettingsReader
 * built on that resolver. Each registration follows the same steps: wrap a BeanDefinition in a
 * SingleInstanceFactory, index it by its primary type, queue it for eager creation when the module
 * asks for that, then pair it with the module. The nested factories are what Koin calls to build
 * each instance. Only the SettingsReader factory reads from the scope, so it depends on the
 * ContentResolver definition being loaded.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

@OptIn(KoinInternalApi::class)
class AndroidModule(
    private val context: Context
): (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            // No qualifier and no secondary types, so only an unqualified request for Context
            // itself finds this definition.
            val contextFactory = SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, Context::class, null, ApplicationContextFactory(context), Kind.Singleton, emptyList()))
            indexPrimaryType(contextFactory)
            // When the module was declared with createdAtStart, the instance is built as Koin
            // starts instead of on first request.
            if (_createdAtStart) {
                prepareForCreationAtStart(contextFactory)
            }
            KoinDefinition(this, contextFactory)

            val packageManagerFactory = SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, PackageManager::class, null, PackageManagerFactory(context), Kind.Singleton, emptyList()))
            indexPrimaryType(packageManagerFactory)
            if (_createdAtStart) {
                prepareForCreationAtStart(packageManagerFactory)
            }
            KoinDefinition(this, packageManagerFactory)

            val contentResolverFactory = SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, ContentResolver::class, null, ContentResolverFactory(context), Kind.Singleton, emptyList()))
            indexPrimaryType(contentResolverFactory)
            if (_createdAtStart) {
                prepareForCreationAtStart(contentResolverFactory)
            }
            KoinDefinition(this, contentResolverFactory)

            val settingsReaderFactory = SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, SettingsReader::class, null, ContentResolverWrapperFactory(), Kind.Singleton, emptyList()))
            indexPrimaryType(settingsReaderFactory)
            if (_createdAtStart) {
                prepareForCreationAtStart(settingsReaderFactory)
            }
            KoinDefinition(this, settingsReaderFactory).onOptions(null)
        }
    }
    // Factories that resolve Android services from the given context.
    class ApplicationContextFactory(private val context: Context) : (Scope, ParametersHolder) -> Context {
        override fun invoke(scope: Scope, parameters: ParametersHolder): Context {
            // Returns the application context whatever kind of Context the module was given, so
            // the shared instance is the process-wide context.
            return context.applicationContext
        }
    }
    class PackageManagerFactory(private val context: Context) :
        (Scope, ParametersHolder) -> PackageManager {
        override fun invoke(scope: Scope, parameters: ParametersHolder): PackageManager {
            return context.applicationContext.packageManager
        }
    }
    class ContentResolverFactory(private val context: Context) :
        (Scope, ParametersHolder) -> ContentResolver {
        override fun invoke(scope: Scope, parameters: ParametersHolder): ContentResolver {
            return context.contentResolver
        }
    }
    class ContentResolverWrapperFactory : (Scope, ParametersHolder) -> SettingsReader {
        override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsReader {
            // Looks the resolver up through Koin rather than taking it in the constructor, so it
            // gets the singleton registered above; without that definition the lookup fails.
            val resolver: ContentResolver = scope.get(ContentResolver::class, null, null)
            return SettingsReader(resolver)
        }
    }
}
