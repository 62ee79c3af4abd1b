/*
 * Answers a single sensor check kind with whether the Frida toolkit appears present on the device.
 * Three probes run in order: known server files, then netstat output, then trying to bind the
 * Frida port. Each later probe runs only if the earlier ones found nothing. Errors in the first
 * two probes are reported and treated as not found.
 */
package com.pelveno.internal.internal

import app.di.ErrorReporter
import app.di.TelemetryKeys
import java.io.File
import java.net.BindException
import java.net.ServerSocket

class FridaDetector : SensorProvider
{
    val fridaPort = 27042
    val checkList = listOf(TelemetryKeys.frida)

    override val checks: List<SensorKind>
        get()
        {
            return checkList
        }

    // Any other kind yields null, which keeps unsupported kinds apart from a false result.
    override suspend fun check(kind:SensorKind): Any?
    {
        return when(kind)
        {
            TelemetryKeys.frida -> isFridaDetected()
            else->null
        }
    }
    
    private fun isFridaDetected(): Boolean {
        var found = false

        // 1. Check for frida-server artifacts
        try {
            val ef: File
            ef = File("/data/local/tmp/frida-server")
            if (ef.exists()) {
                found = true
            } else {
                val ef1: File = File("/data/local/tmp/re.frida.server")
                if (ef1.exists()) {
                    found = true
                }
            }
        } catch (e: Exception) {
            ErrorReporter.reportError(e)
        }

        // 2. Check if Frida port is open
        if (!found) {
            try {
                // The output is read to the end before waitFor, so the process is not left blocked
                // writing into an unread pipe.
                val proc: Process = Runtime.getRuntime().exec("netstat -ln")
                val result: String =
                    proc.readOutput(block = NetstatReader)
                // A match on "frida" or "27042" anywhere in the netstat text counts as found.
                if (result.contains("frida") || result.contains(fridaPort.toString())) {
                    found = true
                }
                proc.waitFor()
                proc.destroy()
            } catch (e: Exception) {
                ErrorReporter.reportError(e)
            }
        }

        // 3. Check whether the Frida port is already bound
        if (!found) {
            try {
                val socket: ServerSocket
                // If the bind succeeds, the port is free and the socket is closed at once; only a
                // BindException whose message contains "Address already in use" counts as found,
                // and other exception types are not caught here.
                socket = ServerSocket(fridaPort)
                socket.close()
            } catch (e: BindException) {
                if (e.message?.contains("Address already in use") == true) {
                    found = true
                }
            }
        }

        return found
    }
}
