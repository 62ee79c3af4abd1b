package app.di

import com.belnevio.InMobileConfig
import com.belnevio.InMobileServerKeys
import com.pelveno.internal.internal.Base64Util
import com.pelveno.internal.internal.ClearBox
import com.pelveno.internal.internal.GreyBox
import com.pelveno.internal.internal.SerializedValues
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Brings stored state forward to schema version 2, the version recorded under `i_schema`
 * in the grey store.
 */
class ConfigMigrator(
    private val clearBox: ClearBox,
    private val greyBox: GreyBox,
    private val stateDao: ConfigStore
) {

    /**
     * Runs applyMigration() when the stored schema version differs from CURRENT_VERSION,
     * then records the current version so the migration is not re-run on later launches.
     */
    fun migrate() {
        // A missing version reads as 0, so stores that never recorded one take the oldest
        // migration path.
        val storedVersion = greyBox.getInt("i_schema") ?: 0
        if (storedVersion != CURRENT_VERSION) {
            applyMigration(storedVersion)
            // Rebuild failures are caught inside migrateLegacyConfig, so the version is recorded
            // even when no config could be rebuilt, and that rebuild is not retried.
            greyBox.putInt("i_schema", CURRENT_VERSION)
        }
    }

    /** Passes fromVersion, the version the data was written under, to migrateLegacyConfig(). */
    private fun applyMigration(fromVersion: Int) {
        migrateLegacyConfig(fromVersion)
    }

    /**
     * Rebuilds an InMobileConfig from the legacy layout the data was written under and
     * persists it via setInitParams().
     *
     * Below version 1 the config is read from the pre-10.8 keys, a_registeredState is carried
     * over to b_registeredState and b_instructionSetReceived, and the legacy keys are removed.
     * At version 1 the config is read from the 10.8 `s_initParams` record.
     *
     * A failed rebuild is logged and does not stop the rest of the migration.
     */
    private fun migrateLegacyConfig(versionFrom: Int) {
        // A stored version above CURRENT_VERSION matches neither branch; nothing is migrated, but
        // the version is still overwritten with 2.
        when {
            versionFrom < 1 -> {
                kotlin.runCatching {
                    // A missing value hits a !! inside runCatching, so one absent key is logged as
                    // a failure instead of aborting the migration.
                    InMobileConfig(
                        clearBox.getString("K9M4b(q")!!,
                        SerializedValues.read(clearBox, "Q@843cU", InMobileServerKeys.serializer())!!,
                        clearBox.getString("L0D4^32").takeUnless { it == null || it == "null" },
                        greyBox.getString("a_advertId")
                    )
                }.onSuccess {
                    stateDao.initParams = it
                }.onFailure {
                    SdkLogger.logMessage("InMobileConfig could not be upgraded from pre-10.8 form")
                    SdkLogger.logError(it)
                }

                if (greyBox.contains("a_registeredState")) {
                    // Only a stored true is carried over; false or null is dropped along with the
                    // key.
                    if (greyBox.getBoolean("a_registeredState") == true) {
                        greyBox.putBoolean("b_registeredState", true)
                        greyBox.putBoolean("b_instructionSetReceived", true)
                    }
                    greyBox.remove("a_registeredState")
                }

                // The legacy keys are removed whether or not the rebuild succeeded, so a failed
                // rebuild leaves nothing to retry from.
                clearBox.remove("L0D4^32")
                clearBox.remove("K9M4b(q")
                clearBox.remove("Q@843cU")
                greyBox.remove("a_advertId")
                clearBox.remove("a_publicSDKToServerKey")
                clearBox.remove("a_publicVerificationKey")
            }
            // The s_initParams record is not removed here.
            versionFrom == 1 -> {
                kotlin.runCatching {
                    // A missing record is turned into an exception so it is reported through the
                    // same failure path as a malformed one.
                    val oldConfig = SerializedValues.read(
                        greyBox, "s_initParams", JsonObject.Companion.serializer()
                    ) ?: throw IllegalStateException("No previous config found")

                    InMobileConfig(
                        oldConfig["accountGuid"]!!.jsonPrimitive.content,
                        InMobileServerKeys(
                            Base64Util.encode(
                                Json.decodeFromJsonElement(
                                    ByteArraySerializer(),
                                    oldConfig["serverEncryptionPubKey"]!!
                                )
                            ),
                            "RSA",
                            "dummy",
                            "RSA-PSS-SHA256",
                            Base64Util.encode(
                                Json.decodeFromJsonElement(
                                    ByteArraySerializer(),
                                    oldConfig["serverSigningPubKey"]!!
                                )
                            ),
                            "RSA",
                        ),
                        oldConfig["applicationId"]?.jsonPrimitive?.content?.takeIf { it != "null" },
                        oldConfig["advertisingId"]?.jsonPrimitive?.content,
                    )
                }.onSuccess {
                    stateDao.initParams = it
                }.onFailure {
                    SdkLogger.logMessage("InMobileConfig could not be upgraded from 10.8 form")
                    SdkLogger.logError(it)
                }
            }
        }
    }

    private companion object {
        /** The schema version this migrator leaves the stores at. */
        private const val CURRENT_VERSION = 2
    }
}
