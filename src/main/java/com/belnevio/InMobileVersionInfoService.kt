package com.belnevio

/**
 * Each InMobile module reports its version through this service (java.util.ServiceLoader); SignatureManager
 * checks that every module has the runtime module's base version.
 */
interface InMobileVersionInfoService {
    val runtimeVersionInfo: VersionInfo

    class VersionInfo(val moduleId: String, val versionNum: String) {
        val versionDescription: String
            get() = "$moduleId:$versionNum"
    }
}

/** The runtime module's version (MMEConstants.SDK_VERSION_STRING), registered in META-INF/services. */
class InMobileRuntimeVersionInfo : InMobileVersionInfoService {
    override val runtimeVersionInfo = InMobileVersionInfoService.VersionInfo("inmobile-runtime", MMEConstants.SDK_VERSION_STRING.substringAfterLast(':'))
}
