/*
 * Builds the application object that identifies the installed app: its package name, its long
 * version code as a string and a hash of its APK file, all handed to
 * AppObjectFactory.createDigestRequest. Reading appObject runs the whole build again each time. A
 * failed version lookup is logged and aborts the build with InMobileFailedException. Failures
 * while finding or hashing the APK are reported, and the request is then sent with no hash.
 */
package app.di

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import com.belnevio.InMobileFailedException
import com.belnevio.sse.models.IApplicationObject
import com.pelveno.internal.internal.AppObjectFactory
import com.pelveno.internal.internal.Digests
import java.io.File

class AppObjectProvider(
    private val appObjectFactory: AppObjectFactory,
    private val context: Context
) {
    /**
     * Not cached: every read queries the package manager again and rehashes the APK.
     */
    val appObject: IApplicationObject
        get() = createAppObject()

    private fun createAppObject(): IApplicationObject {
        val packageName = context.packageName
        val pi = runCatching {
            val pm = context.packageManager
            PackageInfoCompat.getLongVersionCode(
                if (Build.VERSION.SDK_INT >= 33) {
                    pm.getPackageInfo(
                        packageName,
                        PackageManager.PackageInfoFlags.of(0)
                    )
                } else {
                    @Suppress("DEPRECATION")
                    pm.getPackageInfo(packageName, 0)
                }
            ).toString()
        }
        // The failure is logged with the PackageVersionError message supplier and then rethrown as
        // InMobileFailedException, so no request is ever built without a version code.
        pi.exceptionOrNull()?.let {
            SdkLogger.logException(PackageVersionError(), it)
            throw InMobileFailedException("Failed to generate message digest, version code invalid")
        }
        // This cannot throw, because the failure case already threw above.
        val packageVersionCode = pi.getOrThrow()
        val apkPath = try {
            context.applicationInfo.sourceDir
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } catch (e: Exception) {
            ErrorReporter.reportError(e)
            null
        }
        // Hash of the installed APK; empty when the file is missing, null when it can't be read
        val apkHash = if (apkPath == null) {
            null
        } else {
            try {
                val file = File(apkPath)
                // Reads the whole APK into memory before hashing, so the cost grows with the APK's
                // size.
                if (file.exists()) Digests.encode(Digests.hash(file.readBytes())) else ""
            } catch (e: PackageManager.NameNotFoundException) {
                null
            } catch (e: Exception) {
                ErrorReporter.reportError(e)
                null
            }
        }
        // A null hash becomes an empty list rather than a list holding null. The !! throws
        // NullPointerException if the factory returns null.
        return appObjectFactory.createDigestRequest(
            packageName,
            packageVersionCode,
            if (apkHash == null) emptyList() else listOf(apkHash)
        )!!
    }

    /**
     * Message supplier passed to SdkLogger.logException.
     */
    object PackageVersionError : () -> String {
        override fun invoke(): String = "Failed to look up package version code"
    }
}
