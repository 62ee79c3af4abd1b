package com.pelveno.internal.internal

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import app.di.SdkLogger
import com.belnevio.MMEUtilities
import com.belnevio.sse.models.EmulatorData
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.net.NetworkInterface
import java.util.Locale
import kotlinx.coroutines.coroutineScope

/**
 * Scores a device by summing many independent heuristic checks; a higher sum means more signs of
 * an emulator. Some checks also record an EmulatorType on the shared emulatorData while they run.
 */
internal class EmulatorDetector(private val context: Context) {

    /**
     * Optional property to store the [EmulatorData] associated with this [EmulatorDetector].
     *
     * This property can be `null` if no emulator data is available.
     */
    private var emulatorData: EmulatorData? = null

    /**
     * Asynchronously computes and retrieves the [EmulatorData] using a coroutine scope.
     *
     * If emulator data has not been previously set, it will create a new [EmulatorData]
     * instance and then compute the emulator score for it. Finally, it returns the set [emulatorData].
     *
     * This function is marked as `suspend` as it involves asynchronous execution within
     * a coroutine scope.
     *
     * @return The computed [EmulatorData] for the associated device.
     */
    suspend fun detectAsync(): EmulatorData = coroutineScope {
        // emulatorData is assigned before computeEmulatorScore runs because the checks call
        // setEmulatorType through emulatorData?., which would do nothing while it is still null.
        // The score is computed once per instance; later calls return the same object.
        if (emulatorData == null) {
            // Initialize the emulatorData object
            emulatorData = EmulatorData()
            // Compute the emulator score and set it in the emulatorData object
            emulatorData?.setEmulatorScore(computeEmulatorScore())
        }
        // Return the emulatorData object
        emulatorData!!
    }

    /**
     * Calculates an emulator score based on various system properties.
     *
     * Checks whether the device is an emulator based on various system properties,
     * such as hardware, telephony, system properties, fingerprint, and more.
     *
     * @return The sum of the results of all checks, or -1 if an error occurs.
     */
    private fun computeEmulatorScore(): Int {
        // Most checks catch their own errors and return a partial count, so -1 is returned only
        // when something escapes them. A failure therefore reads as -1, never as a genuine 0.
        return try {
            // Kotlin evaluates these terms left to right, so the setEmulatorType calls happen in
            // this order. Reordering changes which call comes last when several checks match.
            val ret: Int =
                checkQemuFiles() + // qemu and nox files (/sys/qemu_trace) (/proc/sys/net/ipv4/tcp_syncookies) (fstab.nox) (init.nox.rc) (ueventd.nox.rc) (storage/emulated/0/Android/data/com.estrongs.android.pop/recomm/setting.download.tmp.tmp)
                        checkNetworkInterfaces() + // check the network interfaces
                        checkFingerprint() + // check the build fingerprint
                        checkModel() + // check the model
                        checkProduct() + // check the product
                        checkBrand() + // check the build brand
                        checkBoard() + // check the board
                        checkBootloader() + // check the bootloader
                        checkDevice() + // check the device
                        checkManufacturer() + // check the manufacturer
                        checkHardware() + // check the hardware and system properties
                        checkTelephony() + // check the telephony values
                        checkLaunchers() + // check the launchers
                        checkWifiSsid() // check the wifi ssid
            // the radio version and CPU checks only count when another check has already matched
            if (ret > 0) ret + checkRadioVersion() + // check the radio version
                    checkCpuInfo() else ret // returns a score based on the number of checks passed
        } catch (e: Exception) {
            -1
        }
    }


    /**
     * Checks if the device is an emulator by evaluating the board information.
     *
     * @return Returns 1 if the device is an emulator, 0 otherwise.
     */
    private fun checkBoard(): Int {
        val board = Build.BOARD
        // "nox" contains no letter whose case mapping depends on locale, so the default locale
        // does not change this match.
        if (board.lowercase(Locale.getDefault()).contains("nox")) {
            // Detected emulator: NOX_PLAYER
            emulatorData?.setEmulatorType(EmulatorData.EmulatorType.NOX_PLAYER)
            return 1
        }
        return 0
    }

    /**
     * Checks if the device is an emulator by evaluating the bootloader information.
     *
     * @return Returns 1 if the device is an emulator, 0 otherwise.
     */
    private fun checkBootloader(): Int {
        // Gets the bootloader information from the device.
        val bootloader = Build.BOOTLOADER

        // Checks if the bootloader string contains "nox".
        return if (bootloader.lowercase(Locale.getDefault()).contains("nox")) {
            // Detected emulator: NOX_PLAYER
            emulatorData?.setEmulatorType(EmulatorData.EmulatorType.NOX_PLAYER)
            1
        } else {
            // If it does not contain "nox", return 0.
            0
        }
    }

    /**
     * The function checks if the device's brand contains "chromium" or starts with "generic".
     * It returns an integer value indicating the number of conditions met:
     * - 1 if the brand contains "chromium"
     * - 1 if the brand starts with "generic"
     * - 0 if neither condition is true
     *
     * @return an integer value indicating the number of conditions met
     */
    private fun checkBrand(): Int {
        var ret = 0
        val brand = Build.BRAND
        // Both tests are case-sensitive. A brand can score 0, 1 or 2.
        if (brand.contains("chromium")) {
            ret++
        }
        if (brand.startsWith("generic")) {
            ret++
        }
        return ret
    }

    /**
     * Checks if the CPU information indicates the presence of an "Intel" or "AMD" processor.
     *
     * @return Returns 1 if the CPU information contains "Intel" or "AMD", 0 otherwise.
     */
    private fun checkCpuInfo(): Int {
        // Initialize the flag to 0
        var flag = 0
        try {
            // Create a File object representing the /proc/cpuinfo file
            val file = File("/proc/cpuinfo")
            // Check if the file exists and if it contains an Intel or AMD CPU vendor ID
            if (file.exists() && file.useLines { lines ->
                    lines.any { line -> line.contains("GenuineIntel") || line.contains("AuthenticAMD") }
                }) {
                // Set the flag to 1, indicating that the device is running on an Intel or AMD CPU
                flag = 1
            }
        } catch (t: Throwable) {
            // Catch any exceptions that may occur and do nothing
        }
        // Return the value of the flag
        return flag
    }

    /**
     * Checks if the device is a generic device. Generic devices are often used in emulators for testing purposes.
     *
     * @return Returns 1 if the device is a generic device, 0 otherwise.
     */
    private fun checkDevice(): Int {
        // Retrieve the device build as a string from Build.DEVICE
        val device = Build.DEVICE
        // Initialize the result to 0
        var ret = 0
        // Check if the device build starts with the string "generic"
        if (device.startsWith("generic")) {
            // If it does, add 1 to the result
            ret++
        }
        // Return the result
        return ret
    }

    /**
     * Checks if the device is being emulated by looking for certain files that emulators leave behind.
     * It does this by checking if a set of common files or paths exist on the device.
     * It returns an integer value indicating the number of conditions met:
     * - Increments by 1 for each file or path that exists
     *
     * @return an integer value indicating the number of conditions met
     */
    private fun checkQemuFiles(): Int {

        var result =
            0 // Initialize variable to store the sum of boolean values returned from different checks

        try {
            // check if the system file /sys/qemu_trace exists or not
            result += if (File("/sys/qemu_trace").exists()) 1 else 0

            // check if the system file /proc/sys/net/ipv4/tcp_syncookies exists
            if (File("/proc/sys/net/ipv4/tcp_syncookies").exists()) {
                result++
            }

            // Array of file paths to check for
            val list = arrayOf(
                "fstab.nox",
                "init.nox.rc",
                "ueventd.nox.rc",
                "storage/emulated/0/Android/data/com.estrongs.android.pop/recomm/setting.download.tmp.tmp"
            )
            // Each path that exists adds 1. With the two system files, this check ranges from 0 to
            // 6. Because result grows step by step, an exception keeps the points already counted.
            for (s in list) {
                if (File(s).exists()) {
                    emulatorData?.setEmulatorType(EmulatorData.EmulatorType.NOX_PLAYER)
                    result++
                }
            }
        } catch (e: Exception) {
            SdkLogger.logError(e)
        }

        return result
    }

    /**
     * Function to check the build fingerprint of the device.
     * It checks if the fingerprint starts with "generic", "unknown", or "chromium".
     *
     * @return an integer representing the number of true conditions met by the fingerprint.
     */
    private fun checkFingerprint(): Int {

        // Initialize a variable to store the result
        var result = 0

        // Get the device fingerprint
        val buildFingerprint = Build.FINGERPRINT

        // Check if the fingerprint starts with "generic"
        if (buildFingerprint.startsWith("generic")) {
            // The three prefixes begin with different letters, so at most one can match and this
            // check returns 0 or 1.
            result++
        }

        // Check if the fingerprint starts with "unknown"
        if (buildFingerprint.startsWith("unknown")) {
            result++
        }

        // Check if the fingerprint starts with "chromium"
        if (buildFingerprint.startsWith("chromium")) {
            result++
        }

        // Return the result
        return result
    }


    /**
     * The function checks for various hardware-related conditions to determine if the device is running on an emulator.
     * It counts the number of conditions met (i.e. a condition is true) and returns this number as the result.
     *
     * The function performs the following checks:
     * - Checks if the hardware of the device is set to "goldfish" or "vbox86"
     * - Executes the "getprop" command and reads the input stream to check for specific keywords
     * - Checks if a property line contains the keyword "GENYMOTION" or "GENYD"
     * - Checks if the "rild.libpath" property is set to "/system/lib/libreference-ril.so"
     * - Checks if the "ro.hardware" property is set to "goldfish"
     * - Checks if the build type is set to "userdebug" or "eng"
     *
     * If any of the above conditions are met, the function will increment the result and return it at the end.
     */
    private fun checkHardware(): Int {
        var result = 0
        var allGood = false
        var exec: String?
        exec = "getprop"
        val process: Process = try {
            // Executing the getprop command
            Runtime.getRuntime().exec(exec)
        } catch (e: Exception) {
            // If getprop cannot be started, the Build.HARDWARE checks are skipped too and the
            // whole check scores 0.
            return 0
        }
        // getprop writes one property per line as "[name]: [value]". Each match below tests the
        // whole line, so a keyword in either the name or the value counts.
        val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
        try {
            // Check if hardware is set to goldfish
            result = if (Build.HARDWARE.contains("goldfish")) 1 else 0
            // Check if hardware is set to vbox86
            if (Build.HARDWARE.contains("vbox86")) {
                result++
            }

            // Check if the hardware contains "nox"
            if (Build.HARDWARE.lowercase(Locale.getDefault()).contains("nox")) {
                emulatorData?.setEmulatorType(EmulatorData.EmulatorType.NOX_PLAYER)
                result++
            }
            // Read the input stream line by line
            while (bufferedReader.readLine().also { exec = it } != null) {
                // The branches are an else-if chain, so each line adds to at most one branch. The
                // build-type branch is the exception: it can add 2 when a line holds both
                // "userdebug" and "eng". Every matching line counts, so several qemu-related
                // properties each add 1.
                if (exec?.contains("qemu.hw.mainkeys") == true || exec?.contains("net.eth0.dns1") == true || exec?.contains(
                        "init.svc.console"
                    ) == true || exec?.contains("ro.radio.use-ppp") == true
                ) { // Increment result if any of these keywords are present
                    result++
                } else if (exec?.uppercase(Locale.ENGLISH)?.contains("GENYMOTION") == true || exec?.uppercase(
                        Locale.ENGLISH
                    )?.contains("GENYD") == true
                ) {  // Increment result and set emulator type to GENYMOTION if the line contains GENYMOTION or GENYD
                    emulatorData?.setEmulatorType(EmulatorData.EmulatorType.GENYMOTION)
                    result++
                } else if (exec?.contains("rild.libpath") == true) {  // Increment result if rild.libpath property is set to a certain value
                    if (exec?.contains("/system/lib/libreference-ril.so") == true) result++
                } else if (exec?.contains("ro.hardware") == true) { // Increment result if hardware is set to GOLDFISH
                    if (exec?.uppercase(Locale.ENGLISH)
                            ?.contains("GOLDFISH") == true
                    ) result++
                } else if (exec?.contains("ro.build.type") == true) { // Increment result if build type is set to userdebug or eng
                    if (exec?.contains("userdebug") == true) result++
                    if (exec?.contains("eng") == true) result++
                }
            }
            // allGood is set only when the output was read to the end. An exception keeps the
            // count gathered so far but leaves the process running.
            allGood = true
        } catch (e: Exception) {
            // keep the count gathered so far
        } finally {
            // The reader is closed whether or not reading finished.
            try {
                bufferedReader.close()
            } catch (e: IOException) {
                SdkLogger.logError(e)
            }
        }
        if (allGood) {
            try {
                process.destroy()
            } catch (e: Exception) {
            }
        }
        return result
    }


    /**
     * Checks if the device is running on an emulator by checking the manufacturer property.
     *
     * @return 1 if the device is an emulator, 0 otherwise.
     */
    private fun checkManufacturer(): Int {
        // Check if the manufacturer contains "Genymotion"
        val ret = if (Build.MANUFACTURER.contains("Genymotion")) {
            emulatorData?.setEmulatorType(EmulatorData.EmulatorType.GENYMOTION)
            1
        } else 0

        // Check if the manufacturer contains "chromium"
        return if (Build.MANUFACTURER.contains("chromium")) {
            ret + 1
        } else ret
    }

    /**
     * This function checks for several conditions related to the device model and returns an integer
     * indicating the likelihood of the device being an emulator. The function checks for the
     * following:
     *
     * <ul>
     *
     * <li>If the device model contains "google_sdk"</li>
     *
     * <li>If the device model contains "Emulator"</li>
     *
     * <li>If the device model contains "Android SDK built for x86" or "sdk_gphone_x86"</li>
     *
     * <li>If the device model contains "Chrome"</li>
     *
     * <li>If the device model contains "Droid4X"</li>
     *
     * </ul>
     *
     * If any of the above conditions are met, the function increments the "result" variable.
     * If "Android SDK built for x86" or "sdk_gphone_x86" is found, the function sets the emulator
     * type to ANDROID_STUDIO.
     *
     * @return the likelihood of the device being an emulator, represented as an integer
     */
    private fun checkModel(): Int {
        var result = 0
        val model = Build.MODEL

        if (model.contains("google_sdk")) {
            result++
        }
        // "Emulator", "google_sdk" and "Chrome" are case-sensitive; only the droid4x test ignores
        // case. The model can score 0 to 5.
        if (model.contains("Emulator")) {
            result++
        }
        if (model.contains("Android SDK built for x86") || model.contains("sdk_gphone_x86")) {
            emulatorData?.setEmulatorType(EmulatorData.EmulatorType.ANDROID_STUDIO)
            result++
        }
        if (model.contains("Chrome")) {
            result++
        }
        if (model.lowercase(Locale.getDefault()).contains("droid4x")) {
            result++
        }
        return result
    }

    /**
     * This function checks if the device has any network interfaces that contain the string "eth0" in their names.
     * The function returns the number of network interfaces that contain "eth0" in their names.
     *
     * @return the number of network interfaces that contain "eth0" in their names
     */
    private fun checkNetworkInterfaces(): Int {
        // Initialize a variable 'result' and its value to 0
        var result = 0
        // Get the network interfaces of the device
        val e = try {
            NetworkInterface.getNetworkInterfaces()
        } catch (e: Exception) {
            // If an exception occurs return 0
            return 0
        }

        // Every interface whose name contains "eth0" adds 1. An exception while walking the list
        // keeps the count gathered so far.
        try {
            // Loop through all the network interfaces
            while (e.hasMoreElements()) {
                // Get the name of the current network interface
                val interfaceName = e.nextElement().name
                // Check if the interface name contains 'eth0'
                if (interfaceName.contains("eth0")) {
                    // If it does, increment the 'result' variable
                    result++
                }
            }
        } catch (e: Exception) {
            // If an exception occurs, keep the count gathered so far
        }
        // Return the value of 'result'
        return result
    }

    /**
     * This function checks if any of the supported launchers for bluestacks, nox, and genymotion emulators are installed on the device.
     * The result is incremented based on the number of launchers found, and also sets the corresponding EmulatorType in emulatorData.
     * @return an integer representing the number of launchers found.
     */
    private fun checkLaunchers(): Int {
        var result = 0
        val emulatorLaunchers: MutableList<String> = ArrayList()

        emulatorLaunchers.add("com.google.android.launcher.layouts.genymotion") //for genymotion
        emulatorLaunchers.add("com.vphone.launcher") //for nox
        emulatorLaunchers.add("com.bignox.app") //for nox
        emulatorLaunchers.add("com.bignox.appcenter") //for nox
        emulatorLaunchers.add("com.nox.mopen.app") //for nox
        emulatorLaunchers.add("com.bluestacks") //for bluestacks
        emulatorLaunchers.add("com.bluestacks.home") //for bluestacks
        emulatorLaunchers.add("com.bluestacks.appmart") //for bluestacks
        emulatorLaunchers.add("com.bluestacks.gamepophome") //for bluestacks
        emulatorLaunchers.add("com.bluestacks.filemanager") //for bluestacks

        try {
            val pm = context.packageManager
            for (launcher in emulatorLaunchers) {
                // A package counts only if it has a launch intent that resolves to at least one
                // activity under MATCH_DEFAULT_ONLY. A null intent skips the package.
                val intent = pm.getLaunchIntentForPackage(launcher)
                // API 33 added the ResolveInfoFlags overload; older releases take the int flags.
                val list: List<ResolveInfo> =
                    if (intent != null) if (Build.VERSION.SDK_INT >= 33) pm.queryIntentActivities(
                        intent,
                        PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                    ) else pm.queryIntentActivities(
                        intent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    ) else continue
                if (list.isEmpty()) {
                    // the application corresponding to the launcher is not installed on this device
                } else {
                    result++
                    when {
                        // Genymotion is tested first; the "com.bignox" and "com.nox" entries fall
                        // into the nox branch through their "nox" substring. The result ranges
                        // from 0 to 10.
                        launcher.contains("genymotion") -> {
                            //It is for genymotion. So we consider this is an emulator and genymotion.
                            emulatorData?.setEmulatorType(EmulatorData.EmulatorType.GENYMOTION)
                        }

                        launcher.contains("com.vphone.launcher") || launcher.contains("nox") -> {
                            //It is for nox. So we consider this is an emulator and nox.
                            emulatorData?.setEmulatorType(EmulatorData.EmulatorType.NOX_PLAYER)
                        }

                        launcher.contains("bluestacks") -> {
                            //It is for bluestacks. So we consider this is an emulator and bluestacks.
                            emulatorData?.setEmulatorType(EmulatorData.EmulatorType.BLUE_STACKS)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        return result
    }


    /**
     * This function checks if the device's product meets various emulator-specific criteria, and
     * increments the result for each criterion that is met. If the product name contains "nox",
     * the emulator type is set to NOX_PLAYER in the emulatorData object. The function returns the number of
     * criteria that were met, where a higher number indicates a higher likelihood that the device
     * is an emulator.
     *
     * @return the number of criteria that were met
     */
    private fun checkProduct(): Int {
        // Get the device product name.
        val productName = Build.PRODUCT

        // Initialize counter variable.
        var result = 0

        // Check if the product name contains "arc".
        if (productName.contains("arc")) {
            result++
        }

        // Check if the product name contains "sdk".
        if (productName.contains("sdk")) {
            result++
        }

        // Check if the product name contains "google_sdk".
        if (productName.contains("google_sdk")) {
            // The substring tests overlap. "google_sdk" also contains "sdk", so that product
            // scores 2, and "sdk_x86" likewise scores 2 with the "sdk" test.
            result++
        }

        // Check if the product name contains "sdk_x86".
        if (productName.contains("sdk_x86")) {
            result++
        }

        // Check if the product name contains "vbox86".
        if (productName.contains("vbox86")) {
            result++
        }

        // Check if the product name contains "nox".
        if (productName.lowercase(Locale.getDefault()).contains("nox")) {
            // Set the emulator type to "NOX_PLAYER".
            emulatorData?.setEmulatorType(EmulatorData.EmulatorType.NOX_PLAYER)
            result++
        }

        // Return the number of criteria that were met.
        return result
    }

    /**
     * Check the radio version of the device and return a value indicating whether the device
     * is likely an emulator or a real device.
     *
     * @return 1 if the radio version is not set, indicating the device is likely an emulator.
     * 0 if the radio version is set, indicating the device is likely a real device.
     */
    private fun checkRadioVersion(): Int {
        var ret = 0
        val radioVersion = Build.getRadioVersion()
        // A null or empty radio version scores 1. Like the CPU check, it only adds to the total
        // when the earlier sum is above 0. For example, a device with no radio version and an x86
        // CPU but no other matches still scores 0.
        if (radioVersion == null || radioVersion.isEmpty()) {
            ret++
        }
        return ret
    }

    /**
     * The function checks the WiFi SSID of the device to see if it is one of the known SSIDs of bluestacks and nox.
     * If it finds one of these SSIDs, it increments the result and sets the emulator type accordingly.
     *
     * @return an integer value representing the number of times one of the known SSIDs was found.
     */
    private fun checkWifiSsid(): Int {
        var result = 0
        // Without ACCESS_WIFI_STATE the SSID is not read and the check scores 0.
        if (MMEUtilities.isPermissionEnabled(context, "android.permission.ACCESS_WIFI_STATE")) {
            try {
                val wifiMan = context.applicationContext
                    ?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                val wifiInfo = wifiMan?.connectionInfo
                val netSSID = wifiInfo?.ssid
                // WifiInfo.getSSID returns a UTF-8 SSID wrapped in double quotes, so this
                // comparison includes the quotes. The next comparison is made against the bare
                // string.
                if (netSSID == "\"BlueStacks\"") {
                    emulatorData?.setEmulatorType(EmulatorData.EmulatorType.BLUE_STACKS)
                    result++
                }
                if (netSSID == "dream2lte8C85902C224B0000") {
                    emulatorData?.setEmulatorType(EmulatorData.EmulatorType.NOX_PLAYER)
                    result++
                }
            } catch (e: Exception) {
                SdkLogger.logError(e)
            }
        }
        return result
    }

    /**
     * The function checks for various emulator characteristics by querying information about the device's telephony.
     * It returns an integer variable "result" which is a total of various checks made on the device.
     * The function uses the permissions "android.permission.READ_PHONE_STATE" and "android.permission.READ_PHONE_NUMBERS"
     * to access telephony information from the device.
     *
     * @return result: the total of various checks made on the device.
     */
    private fun checkTelephony(): Int {
        var result = 0
        try {
            // Either permission is enough to enter. If the service is missing, the cast throws and
            // the outer catch returns 0.
            if (MMEUtilities.isPermissionEnabled(
                    context,
                    "android.permission.READ_PHONE_STATE"
                ) || MMEUtilities.isPermissionEnabled(context, "android.permission.READ_PHONE_NUMBERS")
            ) {
                val tm =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // deviceId and subscriberId are read only below API 29. From API 29 on, these
                // calls throw SecurityException for apps without privileged phone-state access.
                if (Build.VERSION.SDK_INT < 29) {
                    result = if (tm.deviceId == "000000000000000") result+1 else result
                    result = if (tm.subscriberId == "310260000000000") result+1 else result
                }
                // This inner try keeps the deviceId and subscriberId points when reading the line
                // or voicemail number fails. The result ranges from 0 to 4.
                try {
                    val number = tm.line1Number
                    if (number != null) {
                        result = if (number.startsWith("155552155")) result+1 else result
                    }
                    val voiceMail = tm.voiceMailNumber
                    if (voiceMail != null) {
                        result = if (voiceMail.contains("15552175049")) result+1 else result
                    }
                } catch (e: Exception) {
                    // keep the count gathered so far
                }
            }
        } catch (e: Exception) {
            // keep the count gathered so far
        }
        return result
    }

}
