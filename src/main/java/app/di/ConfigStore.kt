/*
 * Exposes three settings persisted in GreyBox. The two flags read as false when never stored, and
 * the init config is kept as a serialized InMobileConfig under one key. Every access goes straight
 * to storage, with nothing cached.
 */
package app.di

import com.belnevio.InMobileConfig
import com.pelveno.internal.internal.GreyBox
import com.pelveno.internal.internal.SerializedValues

class ConfigStore(
    private val greyBox: GreyBox
) {
    var instructionSetReceived: Boolean
        get() = greyBox.getBoolean("b_instructionSetReceived") ?: false
        set(value) = greyBox.putBoolean("b_instructionSetReceived", value)

    var registeredState: Boolean
        get() = greyBox.getBoolean("b_registeredState") ?: false
        set(value) = greyBox.putBoolean("b_registeredState", value)

    var initParams: InMobileConfig?
        get() = SerializedValues.read(greyBox, "s_initParams", InMobileConfig.serializer())
        set(value) = SerializedValues.write(greyBox, "s_initParams", value, InMobileConfig.serializer())

    companion object
}
