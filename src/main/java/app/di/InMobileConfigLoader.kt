/*
 * Builds an InMobileConfig from one of two sources: a wrapper configuration whose fields map
 * across directly, or the properties asset, which is read on the IO dispatcher and handed to
 * createConfig. createConfig checks the account GUID and server-key bytes, then parses the bytes
 * as JSON into InMobileServerKeys with the injected serializer. Both loading paths turn any
 * exception into InvalidConfigException, while createConfig called directly throws its own
 * exception types. The private helpers strip double quotes and treat blank values as absent.
 */
package app.di

import android.content.Context
import android.content.pm.PackageManager
import com.belnevio.InMobileConfig
import com.belnevio.InMobileFailedException
import com.belnevio.InMobileServerKeys
import com.belnevio.InvalidConfigException
import com.belnevio.InvalidParameterException
import com.belnevio.MMEConstants
import com.belnevio.MMEWrapperConfiguration
import com.pelveno.internal.internal.SdkJsonSerializer
import java.util.Properties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads and validates [InMobileConfig] from either an [MMEWrapperConfiguration] or the
 * SDK's `inmobile.properties` asset.
 */
class InMobileConfigLoader(
    private val serializer: SdkJsonSerializer
) {
    /** Converts an [MMEWrapperConfiguration] to an [InMobileConfig]. */
    fun toInMobileConfig(mmeWrapperConfig: MMEWrapperConfiguration): InMobileConfig {
        // Any exception from reading the wrapper's fields or building the keys is rethrown as
        // InvalidConfigException, with the original exception's text in the message.
        try {
            val serverKeys = InMobileServerKeys(
                encryptionPubKey = mmeWrapperConfig.serverKeyData.encryptionPubKey,
                encryptionPubKeyType = mmeWrapperConfig.serverKeyData.encryptionPubKeyType,
                signature = mmeWrapperConfig.serverKeyData.signature,
                signatureType = mmeWrapperConfig.serverKeyData.signatureType,
                signingPubKey = mmeWrapperConfig.serverKeyData.signingPubKey,
                signingPubKeyType = mmeWrapperConfig.serverKeyData.signingPubKeyType
            )

            // The server keys come straight from the wrapper instead of being parsed from bytes.
            return InMobileConfig(
                accountID = mmeWrapperConfig.accountID,
                serverKeys = serverKeys,
                appID = mmeWrapperConfig.applicationID,
                registerURL = mmeWrapperConfig.registrationURL,
                logURL = mmeWrapperConfig.logURL,
                sigListUpdateInterval = mmeWrapperConfig.automaticUpdateInterval
            )
        } catch (e: Exception) {
            throw InvalidConfigException("Invalid MMEWrapperConfiguration, $e")
        }
    }

    /** Loads the SDK configuration from the `inmobile.properties` asset. */
    suspend fun loadFromAssets(context: Context): InMobileConfig = withContext(Dispatchers.IO) {
        // Every exception in this block ends in the outer catch and is rethrown as
        // InvalidConfigException, including the InvalidParameterException thrown below and
        // failures from createConfig.
        try {
            val properties = Properties().apply {
                // use closes the asset stream once load returns, and a missing asset throws here.
                context.assets.open("inmobile.properties").use { load(it) }
            }

            // Quotes are stripped, but the path is not trimmed.
            val serverKeyMessagePath = properties.getProperty("serverKeysMessage")?.filter { it != '"' }
            // A value written as `""` is empty once the quotes are filtered out, so it fails here.
            if (serverKeyMessagePath.isNullOrBlank()) {
                throw InvalidParameterException("serverKeysMessage is null or empty")
            }

            // A missing or blank value throws, naming the key and the file, for example "logUrl"
            // property missing from inmobile.properties.
            val accountGuid = getRequiredProperty("inmobile.properties", properties, "accountGuid")
            val registrationUrl = getRequiredProperty("inmobile.properties", properties, "registerUrl")
            val logUrl = getRequiredProperty("inmobile.properties", properties, "logUrl")
            // applicationId is optional and stays null when absent or blank.
            val applicationId: String? = getProperty(properties, "applicationId")

            // The path is resolved against the assets root, and the whole file is read into
            // memory.
            val serverKeysMessage = context.assets.open(serverKeyMessagePath).use { it.readBytes() }

            // The interval stays null when the property is absent or does not parse.
            var automaticUpdateInterval: Int? = null

            // A value of 3600 gives 3600. A value of abc throws NumberFormatException, which is
            // reported, and loading continues with a null interval.
            try {
                getProperty(properties, "automaticUpdateInterval")?.let {
                    automaticUpdateInterval = it.toInt()
                }

            } catch (e: PackageManager.NameNotFoundException) {
            } catch (e: Exception) {
                ErrorReporter.reportError(e)
            }

            // The config returned here becomes the result of withContext.
            createConfig(
                accountGuid = accountGuid,
                serverKeysMessage = serverKeysMessage,
                applicationId = applicationId,
                serviceUrl = null, // Assets don't contain serviceUrl
                registrationUrl = registrationUrl,
                logUrl = logUrl,
                automaticUpdateInterval = automaticUpdateInterval
            )

        } catch (e: Exception) {
            throw InvalidConfigException("Failed to load inmobile properties, $e")
        }
    }

    /** Validates the inputs and assembles an [InMobileConfig]. */
    fun createConfig(
        accountGuid: String?,
        serverKeysMessage: ByteArray?,
        applicationId: String?,
        serviceUrl: String?,
        registrationUrl: String?,
        logUrl: String?,
        automaticUpdateInterval: Int? = null
    ): InMobileConfig {
        // Validate inputs
        if (accountGuid.isNullOrEmpty()) {
            // registrationUrl and logUrl are not checked here, so null values are passed through.
            throw InvalidParameterException("AccountGUID is null or empty during initialize")
        }
        // An empty array is rejected in the same way as null.
        if (serverKeysMessage == null || serverKeysMessage.isEmpty()) {
            throw InvalidParameterException("ServerKeysMessage is null or empty during initialize")
        }

        // onFailure logs the throwable and throws InMobileFailedException, so getOrThrow only
        // returns when parsing succeeded.
        val serverKeysJson = runCatching {
            InMobileCore.requireKoin().get<SdkJsonSerializer>(SdkJsonSerializer::class, null, null)
            // The bytes are decoded as UTF-8 before being parsed as JSON.
            serializer.fromJson(String(serverKeysMessage, Charsets.UTF_8), InMobileServerKeys::class.java)
        }.onFailure {
            SdkLogger.logThrowable(it)
            throw InMobileFailedException("Failed to deserialize the server keys")
        }.getOrThrow()

        return InMobileConfig(
            accountID = accountGuid,
            serverKeys = serverKeysJson,
            appID = applicationId,
            registerURL = registrationUrl,
            logURL = logUrl,
            sigListUpdateInterval = automaticUpdateInterval
        )
    }

    /** Maps log-name strings to known [MMEConstants.Logs], dropping unknown names. */
    fun parseLogs(logNames: Iterable<String>): Set<MMEConstants.Logs> =
        logNames.mapNotNullTo(mutableSetOf()) { name ->
            MMEConstants.Logs.values().find { it.logName == name }
        }

    /**
     * Quotes are removed before trimming, so `" abc "` becomes abc and `""` becomes null.
     */
    private fun getProperty(properties: Properties, key: String): String? =
        properties.getProperty(key)?.let { s ->
            s.filter { it != '"' }.trim().takeIf { it.isNotBlank() }
        }

    private fun getRequiredProperty(fileName: String, properties: Properties, key: String): String =
        getProperty(properties, key)
            ?: throw InvalidParameterException("\"$key\" property missing from $fileName")
}
