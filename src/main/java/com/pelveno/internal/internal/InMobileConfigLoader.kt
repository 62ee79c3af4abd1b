/*
 * Builds an InMobileConfig from packaged app resources, using the first source it finds: an
 * inmobile.properties asset, an inmobile_config.json asset, or a raw resource named
 * inmobile_config. The properties path reads single keys, then loads server keys from a second
 * asset named by one of those keys. The JSON paths decode the whole file in one step with the
 * supplied serializer. Any exception is printed and rethrown as InvalidConfigException carrying
 * the original message.
 */
package com.pelveno.internal.internal

import android.content.Context
import android.net.Uri
import com.belnevio.InMobileConfig
import com.belnevio.InMobileServerKeys
import com.belnevio.InvalidConfigException
import java.util.Properties

object InMobileConfigLoader {
    fun loadConfig(context: Context, decoder: SdkJsonSerializer): InMobileConfig {
        try {
            val assetsList = context.assets.list("")
            // The properties file wins even when a JSON config is also packaged.
            if (assetsList?.contains("inmobile.properties") == true)
                return readPropertiesConfig(context, decoder)

            // Looking for filename: inmobile_config.json
            val jsonInputStream =
                if (assetsList?.contains("inmobile_config.json") == true) {
                    context.assets.open("inmobile_config.json")
                } else {
                    // Fallback to res/raw/inmobile_config
                    val rawUri =
                        Uri.parse("android.resource://${context.packageName}/raw/inmobile_config")
                    context.contentResolver.openInputStream(rawUri)
                }

            val sb = StringBuilder()
            // LineAppender joins lines with no separator, so line breaks are dropped before
            // decoding; a null stream leaves the builder untouched.
            jsonInputStream?.bufferedReader()?.useLines(LineAppender(sb))

            val json = sb.toString()
            return decoder.fromJson(json, InMobileConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            throw InvalidConfigException("Error loading InMobile config: ${e.message}")
        }
    }

    private fun readPropertiesConfig(
        context: Context,
        decoder: SdkJsonSerializer
    ): InMobileConfig {
        val props = Properties()
        context.assets.open("inmobile.properties").use { props.load(it) }

        // Every double quote in the value is stripped, so a value written as "abc" becomes abc.
        val registerUrl = props.getProperty("registerUrl")?.replace("\"", "")
        val logUrl = props.getProperty("logUrl")?.replace("\"", "")
        val accountGuid = props.getProperty("accountGuid")?.replace("\"", "")
        val applicationId = props.getProperty("applicationId")?.replace("\"", "")
        val serverKeysMessage =
            props.getProperty("serverKeysMessage")?.replace("\"", "")

        // applicationId is not checked and may reach the config as null; a failed require throws
        // IllegalArgumentException, which loadConfig wraps.
        require(!registerUrl.isNullOrBlank()) { "registerUrl is null or empty" }
        require(!logUrl.isNullOrBlank()) { "logUrl is null or empty" }
        require(!accountGuid.isNullOrBlank()) { "accountGuid is null or empty" }
        require(!serverKeysMessage.isNullOrBlank()) { "serverKeysMessage is null or empty" }

        // look for serverKeys in Asset folder
        val bytes = context.assets.open(serverKeysMessage).use { it.readBytes() }
        if (bytes.isEmpty()) throw Exception("Failed to load serverKeysMessage")
        val serverKeys = decoder.fromJson(String(bytes), InMobileServerKeys::class.java)

        return InMobileConfig(
            accountID = accountGuid,
            serverKeys = serverKeys,
            appID = applicationId,
            registerURL = registerUrl,
            logURL = logUrl
        )
    }
}
