/*
 * Gathers a fixed list of device settings, plus the external storage state, into an attribute
 * collection builder, one named attribute per read. The invoke operator defines a local helper
 * that declares each attribute, checks its requirement against the builder's environment, then
 * runs the read lambda and either writes the value into the builder's JSON or records the failure.
 * Attributes are handled one after another in the order listed, and each key must be declared only
 * once in a builder. Every settings read goes through the reader obtained from the injected
 * source.
 */
package app.di

import android.os.Environment

import com.pelveno.internal.internal.AttributeDeclaration
import com.pelveno.internal.internal.UnavailableAttribute

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.put

/**
 * Keeps only the source from which every settings read obtains its reader.
 */
class SettingsCollector(private val source: SettingsAttributeSource) {

    suspend operator fun invoke(bld: AttributeCollection.Builder) {

        // Declares the attribute, skips it when its requirement is not met,
        // otherwise reads it and stores the value or records the failure.
        fun collectString(key: String, requirement: Requirement, read: () -> Any?) {
            // The declaration is built before any check so the same object is used in the
            // declaration list, the unavailable list and any failure record.
            val declaration = AttributeDeclaration(key, requirement)
            // A false result means the declarations collection would not take this declaration, so
            // a repeated key stops the whole invoke instead of overwriting the earlier value.
            if (!bld.declarations().add(declaration)) {
                throw IllegalStateException("Redeclaration: $key")
            }
            // The checker is built from this builder's environment, so the same requirement can be
            // met under one builder and not under another.
            val unavailability = AttributeCollection
                .requirementChecker(AttributeCollection.Builder.environment(bld))
                .check(requirement)
            if (unavailability != null) {
                bld.unavailable().add(
                    UnavailableAttribute(declaration, unavailability.reason(), unavailability.details())
                )
                // Returning here means the read is never run, so an unmet requirement yields
                // neither a JSON entry nor a failure record.
                return
            }
            // runCatching captures any exception thrown by the read lambda, so one failing setting
            // does not stop the remaining reads.
            val result = runCatching(read)
            if (result.isSuccess) {
                // Only null, String, Number, Boolean and JsonElement reach the JSON, with null
                // stored as an explicit JSON null so the key is still present; the else branch
                // throws outside runCatching, ending invoke and skipping every later attribute.
                when (val value = result.getOrNull()) {
                    null -> AttributeCollection.Builder.json(bld).put(key, JsonNull)
                    is String -> AttributeCollection.Builder.json(bld).put(key, value)
                    is Number -> AttributeCollection.Builder.json(bld).put(key, value)
                    is Boolean -> AttributeCollection.Builder.json(bld).put(key, value)
                    is JsonElement -> AttributeCollection.Builder.json(bld).put(key, value)
                    else -> throw IllegalArgumentException(
                        "The following value is of an unsupported type: $value"
                    )
                }
            }
            // After a successful read exceptionOrNull is null, so this block runs only when the
            // read threw; the key then stays out of the JSON.
            val ex = result.exceptionOrNull()
            if (ex != null) {
                Logger.warn("Collection of attribute $key failed.")
                Logger.error(ex)
                AttributeCollection.Builder.recordFailure(bld, declaration, ex)
            }
        }

        // Most attributes use DefaultRequirements.ANY with a null second argument, and the stored
        // key usually matches the setting name.
        collectString("wait_for_debugger", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            SettingsAttributeSource.settingsReader(source).globalSetting("wait_for_debugger")
        }
        collectString(
            "wifi_networks_available_notification_on",
            RequirementFactory.create(DefaultRequirements.ANY, null)
        ) {
            // Unlike the other reads, this one goes through globalOrSecureSetting.
            SettingsAttributeSource.settingsReader(source)
                .globalOrSecureSetting("wifi_networks_available_notification_on")
        }
        collectString("accelerometer_rotation", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            SettingsAttributeSource.settingsReader(source).systemSetting("accelerometer_rotation")
        }
        // The JSON key differs from the setting read here: dtmf_tone_type is stored as
        // dtmf_tone_type_when_dialing, so renaming one does not rename the other.
        collectString("dtmf_tone_type_when_dialing", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            SettingsAttributeSource.settingsReader(source).systemSetting("dtmf_tone_type")
        }
        collectString("dtmf_tone_when_dialing", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            SettingsAttributeSource.settingsReader(source).systemSetting("dtmf_tone")
        }
        collectString("end_button_behavior", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            SettingsAttributeSource.settingsReader(source).systemSetting("end_button_behavior")
        }
        collectString("font_scale", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            // The only read through floatSystemSetting.
            SettingsAttributeSource.settingsReader(source).floatSystemSetting("font_scale")
        }
        collectString("haptic_feedback_enabled", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            SettingsAttributeSource.settingsReader(source).systemSetting("haptic_feedback_enabled")
        }
        collectString("mode_ringer_streams_affected", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            SettingsAttributeSource.settingsReader(source).systemSetting("mode_ringer_streams_affected")
        }
        collectString("notification_sound", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            SettingsAttributeSource.settingsReader(source).systemSetting("notification_sound")
        }
        collectString("mute_streams_affected", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            SettingsAttributeSource.settingsReader(source).systemSetting("mute_streams_affected")
        }
        collectString("ringtone", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            SettingsAttributeSource.settingsReader(source).systemSetting("ringtone")
        }
        collectString("screen_brightness", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            SettingsAttributeSource.settingsReader(source).systemSetting("screen_brightness")
        }
        collectString("screen_brightness_mode", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            SettingsAttributeSource.settingsReader(source).systemSetting("screen_brightness_mode")
        }
        collectString("screen_off_timeout", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            SettingsAttributeSource.settingsReader(source).systemSetting("screen_off_timeout")
        }
        collectString("sound_effects_enabled", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            SettingsAttributeSource.settingsReader(source).systemSetting("sound_effects_enabled")
        }
        // The four text_ keys are stored with a prefix that the setting names they read do not
        // have.
        collectString("text_auto_caps", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            SettingsAttributeSource.settingsReader(source).systemSetting("auto_caps")
        }
        collectString("text_auto_punctuate", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            SettingsAttributeSource.settingsReader(source).systemSetting("auto_punctuate")
        }
        collectString("text_auto_replace", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            SettingsAttributeSource.settingsReader(source).systemSetting("auto_replace")
        }
        collectString("text_show_password", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            SettingsAttributeSource.settingsReader(source).systemSetting("show_password")
        }
        collectString("time_12_24", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            SettingsAttributeSource.settingsReader(source).systemSetting("time_12_24")
        }
        collectString("vibrate_on", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            SettingsAttributeSource.settingsReader(source).systemSetting("vibrate_on")
        }
        // The only requirement here other than ANY; when it is unmet, vibrate_when_ringing is
        // still declared but lands in the unavailable list.
        val minSdk23 = Requirement.minSdk(23)
        collectString("vibrate_when_ringing", RequirementFactory.create(minSdk23, null)) {
            SettingsAttributeSource.settingsReader(source).systemSetting("vibrate_when_ringing")
        }
        collectString("external_storage_state", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            // Read straight from the platform rather than through the settings source.
            Environment.getExternalStorageState()
        }
        collectString("accessibility_enabled", RequirementFactory.create(DefaultRequirements.ANY, null)) {
            // The only read from the secure table, and the last attribute declared.
            SettingsAttributeSource.settingsReader(source).secureSetting("accessibility_enabled")
        }
    }
}
