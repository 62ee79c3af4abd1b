/*
 * Reads the accelerometer and gyroscope for a short window and returns averaged values as
 * SensorProvider results. fetch chooses the sensors by key, and collectSamples attaches a
 * SensorListener that feeds a fresh SensorSample. It then waits 100 ms and removes the listener.
 * SensorSample keeps a running mean per axis, from which either a rounded acceleration magnitude
 * or an AccelerometerData snapshot is built.
 */
package app.di

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.belnevio.sse.models.AccelerometerData
import com.pelveno.internal.internal.ContextCompat
import com.pelveno.internal.internal.SensorKind
import com.pelveno.internal.internal.SensorNames
import com.pelveno.internal.internal.SensorProvider
import com.pelveno.internal.internal.SensorReading
import com.pelveno.internal.internal.delay
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import kotlin.math.sqrt

class SensorCollector(private val appContext: Context) : SensorProvider {

    companion object {
        private val LOG = Logger.Logger2
    }

    /**
     * supportedKeys reports the keys in this order.
     */
    private val sensors = listOf(EnvKeys.accelerationMagnitude(), EnvKeys.motionData())

    override fun supportedKeys(): List<SensorKind> = sensors

    override suspend fun fetch(key: SensorKind): Any? {
        return when (key) {
            // Example: means (0, 0, 9.81) give magnitude 9.81 and flag "false"; with no
            // accelerometer events all means stay 0, giving 0.0 and "true".
            EnvKeys.accelerationMagnitude() -> {
                val sample = collectSamples(listOf(Sensor.TYPE_ACCELEROMETER))
                val magnitude = sample.getAccelerationMagnitude()
                // Second value is "true" when the magnitude lies outside 9.4..10.2
                SensorReading(
                    magnitude.toString(),
                    (!(magnitude > 9.4 && magnitude < 10.2)).toString()
                )
            }

            EnvKeys.motionData() -> {
                // Axes of a sensor that delivered no events stay 0.0 in the snapshot.
                val sample = collectSamples(listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE))
                sample.getSnapshot()
            }

            else -> null
        }
    }

    private suspend fun collectSamples(sensorTypes: List<Int>): SensorSample {
        // If the service is missing, fetch fails with an exception instead of returning null.
        val sensorManager = ContextCompat.getSystemService(appContext, SensorManager::class.java)
            ?: throw IllegalStateException("SensorManager unavailable")

        val sample = SensorSample()
        val listener = SensorListener(sample)

        try {
            sensorTypes.forEach { type ->
                val sensor = sensorManager.getDefaultSensor(type)
                // SENSOR_DELAY_GAME requests frequent events so the short window can gather
                // several samples.
                sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME)
            }
            // Only events arriving during this wait are averaged; the finally block also runs on
            // cancellation, so the listener never outlives the call.
            delay(100)
        } finally {
            // One call detaches the listener from every sensor registered above.
            sensorManager.unregisterListener(listener)
        }

        return sample
    }

    private class SensorListener(
        private val sample: SensorSample
    ) : SensorEventListener {

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

        /**
         * values[0..2] are read as x, y and z; an event with fewer values throws inside
         * runCatching and is logged, not passed on, and other sensor types are ignored.
         */
        override fun onSensorChanged(event: SensorEvent) {
            LOG.debug {
                "Event type ${SensorNames.describe(event.sensor)}: ${event.values.contentToString()}"
            }
            runCatching {
                when (event.sensor.type) {
                    Sensor.TYPE_ACCELEROMETER -> sample.addAccelerometerSample(
                        x = event.values[0],
                        y = event.values[1],
                        z = event.values[2]
                    )

                    Sensor.TYPE_GYROSCOPE -> sample.addGyroscopeSample(
                        x = event.values[0],
                        y = event.values[1],
                        z = event.values[2]
                    )
                }
            }.onFailure { LOG.error(it) { "Failed to process Sensor event" } }
        }
    }

    class SensorSample {
        private var accelerometerX = 0.0
        private var accelerometerY = 0.0
        private var accelerometerZ = 0.0
        private var accelerometerXMean = 0.0
        private var accelerometerYMean = 0.0
        private var accelerometerZMean = 0.0
        private var accelerometerSampleCount = 0

        private var gyroscopeX = 0.0
        private var gyroscopeY = 0.0
        private var gyroscopeZ = 0.0
        private var gyroscopeXMean = 0.0
        private var gyroscopeYMean = 0.0
        private var gyroscopeZMean = 0.0
        private var gyroscopeSampleCount = 0

        fun addAccelerometerSample(x: Float, y: Float, z: Float) {
            // Incremental mean: mean += (v - mean) / n, e.g. x values 1 then 3 give 1, then 1 + (3
            // - 1) / 2 = 2.
            accelerometerSampleCount++
            accelerometerXMean += (x - accelerometerXMean) / accelerometerSampleCount
            accelerometerX = accelerometerXMean

            accelerometerYMean += (y - accelerometerYMean) / accelerometerSampleCount
            accelerometerY = accelerometerYMean

            accelerometerZMean += (z - accelerometerZMean) / accelerometerSampleCount
            accelerometerZ = accelerometerZMean
        }

        fun addGyroscopeSample(x: Float, y: Float, z: Float) {
            // Same running-mean update for the gyroscope, with its own count.
            gyroscopeSampleCount++
            gyroscopeXMean += (x - gyroscopeXMean) / gyroscopeSampleCount
            gyroscopeX = gyroscopeXMean

            gyroscopeYMean += (y - gyroscopeYMean) / gyroscopeSampleCount
            gyroscopeY = gyroscopeYMean

            gyroscopeZMean += (z - gyroscopeZMean) / gyroscopeSampleCount
            gyroscopeZ = gyroscopeZMean
        }

        /**
         * Each SensorSample holds one AccelerometerData; getSnapshot overwrites and returns that
         * same instance on every call.
         */
        private val sample = AccelerometerData()

        fun getAccelerationMagnitude(): Double {
            // Components are rounded before squaring, e.g. 9.8066 becomes 9.81, so the magnitude
            // comes from the rounded means.
            val x = round2(accelerometerX)
            val y = round2(accelerometerY)
            val z = round2(accelerometerZ)
            return sqrt(x * x + y * y + z * z)
        }

        fun getSnapshot(): AccelerometerData {
            sample.accelerometerX = accelerometerX
            sample.accelerometerY = accelerometerY
            sample.accelerometerZ = accelerometerZ
            sample.gyroscopeX = gyroscopeX
            sample.gyroscopeY = gyroscopeY
            sample.gyroscopeZ = gyroscopeZ
            return sample
        }

        // Rounds to three significant digits once accelerometer samples were recorded.
        private fun round2(value: Double): Double = if (accelerometerSampleCount != 0) {
            // BigDecimal(Double) keeps the exact binary value, and HALF_UP to three digits turns
            // 0.12345 into 0.123.
            BigDecimal(value).round(MathContext(3, RoundingMode.HALF_UP)).toDouble()
        } else {
            value
        }

        private companion object
    }
}
