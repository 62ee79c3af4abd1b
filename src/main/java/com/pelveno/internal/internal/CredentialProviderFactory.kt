/*
 * Chooses a CredentialProvider for the running API level. From API 34 it prefers the framework
 * provider when that reports itself available and otherwise, if allowed, falls back to a provider
 * declared in the app's service metadata; on API 33 and below only the declared provider is tried.
 * Declared providers are created by reflection from class names and need a public constructor
 * taking a Context.
 */
package com.pelveno.internal.internal

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

class CredentialProviderFactory(private val context: Context) {

    private var useCache: Boolean = false
    private var cachedOemProvider: CredentialProvider? = null
    private var cachedServiceProvider: CredentialProvider? = null

    fun getProvider(allowServiceFallback: Boolean = true): CredentialProvider? {
        val credProvider: CredentialProvider?

        credProvider = if (Build.VERSION.SDK_INT >= 34) {
            val oemProvider = getOemProvider()

            if (oemProvider == null && allowServiceFallback) {
                getServiceProvider()
            } else {
                oemProvider
            }
        } else if (Build.VERSION.SDK_INT <= 33) {
            getServiceProvider()
        } else {
            null
        }

        return credProvider
    }

    private fun getOemProvider(): CredentialProvider? = if (useCache) {
        (cachedOemProvider?.takeIf { it.isAvailableOnDevice() })
    } else {
        FrameworkCredentialProvider(context).takeIf { it.isAvailableOnDevice() }
    }

    private fun getServiceProvider(): CredentialProvider? = if (useCache) {
        cachedServiceProvider?.takeIf { it.isAvailableOnDevice() }
        } else {
        readProviderNames(context).takeIf { it.isNotEmpty() }?.let {
            findAvailableProvider(it, context)
        }
    }

    private fun findAvailableProvider(
        providerNames: List<String>,
        context: Context
    ): CredentialProvider? {
        var foundProvider: CredentialProvider? = null

        // Each class that fails to load, construct or cast is skipped by runCatching; because
        // forEach and runCatching are inline, the return null leaves the whole method once a
        // second available provider appears.
        providerNames.forEach { className ->
            runCatching {
                val providerClass = Class.forName(className)
                val providerConstructor = providerClass.getConstructor(Context::class.java)
                val provider = providerConstructor.newInstance(context) as CredentialProvider

                if (provider.isAvailableOnDevice()) {
                    if (foundProvider != null) {
                        Log.i(
                            "CredProviderFactory",
                            "Only one active OEM CredentialProvider allowed"
                        )
                        return null
                    }
                    foundProvider = provider
                }
            }
        }

        return foundProvider
    }

    /**
     * Collects, from every service in this package's manifest, the metadata string under the
     * credential provider key; a package with no services gives an empty list.
     */
    private fun readProviderNames(context: Context) = context.packageManager.run {
        getPackageInfo(context.packageName, PackageManager.GET_META_DATA or PackageManager.GET_SERVICES)
            .services?.mapNotNull { it.metaData?.getString("androidx.credentials.CREDENTIAL_PROVIDER_KEY") }
            ?: emptyList()
    }

    companion object {
    }
}
