/*
 * Decides the device's root status from a stored signature list. storeSignatureData saves that
 * list encrypted in SecureStorage and its version in clearBox. detectRoot later reads the list
 * back and splits it into su paths, package names and cloaker package names. findSuBinary probes
 * directories for su names and can run binaries with -h, checkCloaker runs shell commands, and
 * copyToList keeps only packages with a launchable activity. Their results combine into one status
 * string in a RootLog, and until storeSignatureData has run, detectRoot reports MISSING_SIGFILE.
 */
package com.pelveno.internal.internal

import android.content.pm.PackageManager
import android.os.Build
import com.belnevio.InMobileException
import com.belnevio.RootLog
import com.belnevio.sse.models.SignatureData
import org.json.JSONArray
import org.json.JSONObject
import app.di.SecureStorage
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Detects root on the device by:
 *  1. Deserializing the stored root signature list into suspicious paths/apps/cloakers.
 *  2. Checking for su binaries at those paths.
 *  3. Checking native cloakers and apps in PackageManager.
 *  4. Returning a [com.belnevio.RootLog] with detailed results.
 */
class RootDetector(
    private val clearBox: ClearBox,
    private val packageManager: PackageManager,
    private val serializer: SdkJsonSerializer,
    private val storage: SecureStorage
 ) {
    /**
     * Returns the package names of those [packages] that have a launchable activity.
     */
    private fun copyToList(packages: Set<String>): MutableList<String> {
        val list = mutableListOf<String>()

        for (name in packages) {
            // A package with no launch intent, whether not installed or without a launcher
            // activity, is skipped rather than failing the loop.
            val launchIntent = packageManager.getLaunchIntentForPackage(name) ?: continue
            // From API 33 the flags go through ResolveInfoFlags, while older levels take the int
            // overload.
            val matches = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.queryIntentActivities(
                    launchIntent,
                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                )
            } else {
                packageManager.queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY)
            }

            if (matches.isNotEmpty()) {
                val app = matches[0]
                // The stored name comes from the resolved activity's application, not from the
                // input string.
                list.add(app.activityInfo.applicationInfo.packageName)
            }
        }

        return list
    }

    fun getVersion(): String = "5.0.1"

    fun getSigFileVersion(): String? = clearBox.getString("rootSigListVersion")

    fun storeSignatureData(data: SignatureData) {
        // Any type other than "root" throws IllegalStateException before anything is written, so
        // the stored list is left as it was.
        check(data.type == "root")
        val json = serializer.toJson(data)
        clearBox.putString("rootSigListVersion", data.version)
        storage.storeValue("rootSigList", json)
    }

    suspend fun detectRoot(checkPath: Boolean): RootLog {
        val rootSigJson = storage.getDecryptedValue("rootSigList")

        // Both a null and an empty stored value count as missing, and the method reports
        // COMPROMISED instead of throwing.
        if (rootSigJson.isNullOrEmpty()) {
            val missingSigLog = RootLog(getVersion(), getVersion())
            missingSigLog.rootStatus = "COMPROMISED"
            missingSigLog.rootReasonCode = "MISSING_SIGFILE"
            missingSigLog.sigFileVersion = getSigFileVersion()
            return missingSigLog
        }

        return try {
            // The list must be an "entry" array whose objects 0, 1 and 2 hold the "su", "hiders"
            // and "related_apps" arrays, found by position. A missing index or key throws and
            // becomes the InMobileException below.
            val entryArray = JSONObject(rootSigJson).getJSONArray("entry")

            val suCommandList = mutableSetOf<String>()
            val appStringList = mutableSetOf<String>()

            val itemsArray = entryArray.getJSONObject(0).getJSONArray("su")
            // Only each item's key names are used; the values are ignored.
            itemsArray.objectSequence().flatMap { it.names().namesSequence() }
                .forEach { path ->
                    when {
                        // Names that start with "/" are treated as su paths and all others as
                        // package names.
                        path.startsWith("/") -> {
                            // For example, "/system/xbin/su" (15 characters) is kept, while "/",
                            // "//x" and any path of 32 or more characters are dropped.
                            if (path != "/" && !path.startsWith("//") && path.length < 32) {
                                suCommandList.add(path)
                            }
                        }
                        else -> appStringList.add(path)
                    }
                }

            val cloakedStringListObj = entryArray.getJSONObject(1).getJSONArray("hiders")
            val cloakedStrings = cloakedStringListObj.objectSequence()
                .flatMap { it.names().namesSequence() }
                .toSet()

            val appsObj = entryArray.getJSONObject(2).getJSONArray("related_apps")
            val relatedApps = appsObj.objectSequence().flatMap { it.names().namesSequence() }.toSet()
            appStringList.addAll(relatedApps)

            // If no path survived the filter, built-in relative names are used, and findSuBinary
            // joins each one to every directory it searches.
            if (suCommandList.isEmpty()) {
                suCommandList.addAll(listOf("su", "daemonsu", "amphoras", "sugote", "rh007", "suhappy", "supolicy"))
            }

            // A failed package lookup leaves both lists unset
            var appsListInDevice: MutableList<String>? = null
            var cloakedStringList: List<String>? = null
            try {
                appsListInDevice = copyToList(appStringList)
                cloakedStringList = copyToList(cloakedStrings)
                // Cloaker packages that were found are also added to the app list, so rootList
                // reports both kinds.
                appsListInDevice.addAll(cloakedStringList)
            } catch (e: Exception) {
                appsListInDevice = null
                cloakedStringList = null
            }

            var rootStatus: String
            var reasonCode: String
            try {
                // runCommand swallows its own failures, so this catch only sees exceptions from
                // the file checks or the status logic.
                val isRooted = findSuBinary(checkPath, suCommandList)
                val cloakerRoot = checkCloaker(isRooted)

                // Order sets priority: su plus a cloaker app, then su alone, then a cloaker app,
                // then root apps. Only when none of these holds does the shell-based result from
                // checkCloaker decide.
                rootStatus = when {
                    isRooted && !cloakedStringList.isNullOrEmpty() -> "DEVICE_ROOTED_WITH_CLOAK"
                    isRooted -> "DEVICE_ROOTED"
                    !cloakedStringList.isNullOrEmpty() -> "ROOT_CLOAKER_DETECTED"
                    !appsListInDevice.isNullOrEmpty() -> "ROOT_APPLICATIONS_INSTALLED"
                    else -> cloakerRoot
                }
                reasonCode = "NO_ERROR"
            } catch (e: Exception) {
                rootStatus = "COMPROMISED"
                // TAMPER_DETECTED is reported only when the exception message equals that text
                // exactly.
                reasonCode = if (e.localizedMessage == "TAMPER_DETECTED") "TAMPER_DETECTED" else "INTERNAL_ERROR"
            }

            // A missing version becomes an empty string here, while the missing-list branch passes
            // getSigFileVersion's possible null.
            val storedVersion = clearBox.getString("rootSigListVersion") ?: ""
            val rootLog = RootLog(
                getVersion(),
                getVersion(),
                storedVersion
            ).apply {
                this.rootStatus = rootStatus
                this.rootReasonCode = reasonCode
                // A failed package lookup, which leaves the list null, is reported as an empty
                // rootList.
                this.rootList = appsListInDevice?.toList() ?: emptyList()
            }
            rootLog
        } catch (e: Exception) {
            // Any parse error is wrapped, keeping only the original message and not the exception
            // itself.
            throw InMobileException("Root signature file is corrupt: ${e.message}")
        }
    }

    private fun JSONArray.objectSequence(): kotlin.sequences.Sequence<JSONObject> =
        sequence {
            for (i in 0 until length()) {
                yield(getJSONObject(i))
            }
        }
    /**
     * JSONObject.names() returns null for an object with no keys, so that case yields no names.
     */
    private fun JSONArray?.namesSequence(): kotlin.sequences.Sequence<String> = if (this == null) emptySequence() else sequence {
        for (i in 0 until length()) {
            yield(getString(i))
        }
    }

    /**
     * Attempts to find any “su” binaries in common system paths, returning true if found.
     */
    private suspend fun findSuBinary(checkSudo: Boolean, rootPaths: Collection<String>): Boolean {
        // A build signed with test-keys or dev-keys counts as rooted without any file check.
        if (Build.TAGS == "test-keys" || Build.TAGS == "dev-keys") return true

        val pathString = System.getenv("PATH")?.takeUnless { it.isBlank() }
        // For example, PATH "/sbin:/system/bin" gives /sbin, /system/bin, /data/local and /. An
        // unset or blank PATH falls back to the fixed list.
        val paths = pathString?.split(":")?.plus(listOf("/data/local", "/")) ?: listOf(
            "/system/xbin",
            "/system/bin",
            "/sbin",
            "/vendor/bin",
            "/vendor/xbin",
            "/system/sbin",
            "/odm/bin",
            "/data/local",
            "/"
        )

        // The sequence is lazy, so the second loop maps and checks the directories again.
        val filePaths = paths.asSequence()
            .distinct()
            .map(PathToFileMapper)
            .filter(IsDirectoryFilter)

        for (dir in filePaths) {
            for (path in rootPaths) {
                val candidate = File(dir, path)
                if (candidate.exists()) return true
            }
        }

        // Optional deeper check
        if (!checkSudo) return false

        // The reference time comes from /system/bin/ls; File.lastModified returns 0 if that file
        // is missing.
        val cloakerTimestamp = File("/system/bin/ls").lastModified()
        for (dir in filePaths) {
            // listFiles returns null for a directory that cannot be read, and that directory is
            // skipped.
            dir.listFiles()
                ?.asSequence()
                ?.filter(IsFileFilter)
                ?.filter(SafeBinaryFilter)
                ?.filter(RecentFileFilter(cloakerTimestamp))
                ?.forEach { file ->
                    val targetString = runCommand(arrayOf(file.path, "-h"), 3)

                    // Only output containing " su " with spaces around it, or "SuperSU", counts as
                    // a match, checked within the first 3 lines.
                    if (targetString.contains(" su ") || targetString.contains("SuperSU")) {
                        return true
                    }
                }
        }
        return false
    }

    /**
     * Checks for known root-hiding solutions (SuperSU’s “supolicy.loaded” prop
     * or “suhide” package) and returns the resulting root status.
     */
    private suspend fun checkCloaker(rootCheckFlag: Boolean): String {
        // 1) Check "supolicy.loaded" system property
        val supolicyResult = runCommand(arrayOf("getprop", "supolicy.loaded"))

        // 2) Check "suhide" package via pm command (as opposed to PackageManager)
        var suhideFound = File("sbin/supersu/suhide/suhide").exists()

        // The slower pm query runs only when the suhide file is absent.
        if (!suhideFound) {
            val suhideResult = runCommand(arrayOf("pm", "list", "packages", "-e", "suhide"))
            // The whole trimmed output must equal the package name; an empty result from a failed
            // command never matches.
            suhideFound = (suhideResult == "eu.chainfire.suhide")
        }

        // 3) Combine with root-check flag
        return when {
            // If the property reads "1" or su was found, the device is rooted. Finding suhide
            // gives DEVICE_ROOTED_WITH_CLOAK in either branch.
            supolicyResult == "1" || rootCheckFlag -> {
                if (suhideFound) "DEVICE_ROOTED_WITH_CLOAK"
                else "DEVICE_ROOTED"
            }
            else -> {
                if (suhideFound) "DEVICE_ROOTED_WITH_CLOAK" else "DEVICE_NOT_ROOTED"
            }
        }
    }

    /** Runs [command] and returns its output, or an empty string if it fails. */
    private suspend inline fun runCommand(command: Array<String>): String {
        // The output stays empty if the command throws or times out, because the callback is then
        // never called.
        var output = ""
        executeCommand(command) { output = it }
        return output
    }

    /** Runs [command] and returns at most [maxLines] lines of its output, or an empty string if it fails. */
    private suspend inline fun runCommand(command: Array<String>, maxLines: Int): String {
        var output = ""
        // For example, with maxLines 3, a five-line help text is cut to its first three lines.
        executeCommand(command) { output = it.lineSequence().take(maxLines).joinToString("\n") }
        return output
    }

    /**
     * Runs [command], waiting at most [timeout] milliseconds, and passes its output to [onOutput].
     * Failures are ignored.
     */
    private suspend inline fun executeCommand(
        command: Array<String>,
        timeout: Long = TIME_TO_EXECUTE,
        crossinline onOutput: (String) -> Unit
    ) {
        // runCatching discards any exception from exec or from reading, so callers only ever see
        // an empty output.
        runCatching {
            withContext(Dispatchers.IO) {
                val process = Runtime.getRuntime().exec(command)
                try {
                    // waitFor returns false on timeout, and the output is then not read.
                    if (process.waitFor(timeout, TimeUnit.MILLISECONDS)) {
                        onOutput(process.inputStream.bufferedReader().use { it.readText() }.trim())
                    }
                } finally {
                    // destroy runs in finally, so the process is ended whether it finished, timed
                    // out or failed while being read.
                    process.destroy()
                }
            }
        }
    }

    companion object {
        /**
         * Milliseconds per command; the package manager's listing alone takes some hundreds.
         */
        private const val TIME_TO_EXECUTE = 5_000L
    }
}
