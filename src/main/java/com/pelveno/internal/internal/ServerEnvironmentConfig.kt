/*
 * Every property is a getter and is recomputed on each read. A later change to the shared
 * serverUrl therefore affects servicesUrl and baseUrl on instances that already exist. The three
 * STG variants share account, sign-in, services and client values but differ in their rx hosts and
 * prefixes. Values are returned as plain strings, lists or raw resource ids.
 */
package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.R

/**
 * Maps a ServerEnvironment to its hosts, ids and prefixes. Every property is an exhaustive when,
 * so a new environment needs a branch in each one. serverUrl, when set, points baseUrl and
 * servicesUrl at another server (e.g. the backend replacement on this machine).
 */
class ServerEnvironmentConfig(private val environment: ServerEnvironment) {
    /**
     * Here TST is grouped with the staging environments. In accountHost and the sign-in settings
     * it has its own value.
     */
    val launchId: String
        get() = when (environment) {
            ServerEnvironment.STG,
            ServerEnvironment.STG2,
            ServerEnvironment.STG4,
            ServerEnvironment.TST -> "YOUR_LAUNCH_ENVIRONMENT_ID_DEVELOPMENT"
            ServerEnvironment.PROD -> "YOUR_LAUNCH_ENVIRONMENT_ID"
        }

    val accountHost: String
        get() = when (environment) {
            ServerEnvironment.STG,
            ServerEnvironment.STG2,
            ServerEnvironment.STG4 -> "account.shop-stg.example"
            ServerEnvironment.TST -> "account.shop-tst.example"
            ServerEnvironment.PROD -> "account.shop.example"
        }

    /**
     * Only the id of a raw resource is returned; nothing is read here.
     */
    val msalConfigResId: Int
        get() = when (environment) {
            ServerEnvironment.STG,
            ServerEnvironment.STG2,
            ServerEnvironment.STG4 -> R.raw.msal_conf_stg
            ServerEnvironment.TST -> R.raw.msal_conf_tst
            ServerEnvironment.PROD -> R.raw.msal_conf
        }

    val hipaaNoticeUrl: String
        get() {
            // A new DeviceService is built on each read, and its session key is placed into the
            // path as it is, so the URL follows the current session.
            val pharmacyId = DeviceService().getSessionKey()
            return when (environment) {
                ServerEnvironment.STG -> "https://rx-stg.shop.example/$pharmacyId/help/hipaanotice"
                ServerEnvironment.STG2 -> "https://rx-stg2.shop.example/$pharmacyId/help/hipaanotice"
                ServerEnvironment.STG4 -> "https://rx-stg4.shop.example/$pharmacyId/help/hipaanotice"
                ServerEnvironment.TST -> "https://rx-tst.shop-qa.example/$pharmacyId/help/hipaanotice"
                ServerEnvironment.PROD -> "https://rx.shop.example/$pharmacyId/help/hipaanotice"
            }
        }

    /**
     * Only the staging environments get a prefix here; for example, STG2 yields RX2-.
     */
    val rxPrefix: String
        get() = when (environment) {
            ServerEnvironment.STG -> "RX-"
            ServerEnvironment.STG2 -> "RX2-"
            ServerEnvironment.STG4 -> "RX4-"
            ServerEnvironment.TST,
            ServerEnvironment.PROD -> ""
        }

    /**
     * Unlike rxPrefix, only STG2 differs here, and STG4 shares RXO with production.
     */
    val orderPrefix: String
        get() = when (environment) {
            ServerEnvironment.STG,
            ServerEnvironment.STG4,
            ServerEnvironment.TST,
            ServerEnvironment.PROD -> "RXO"
            ServerEnvironment.STG2 -> "RXO2"
        }

    val confirmedUrl: String
        get() = when (environment) {
            ServerEnvironment.STG -> "https://rx-stg.shop.example/en/myaccount/confirmed"
            ServerEnvironment.STG2 -> "https://rx-stg2.shop.example/en/myaccount/confirmed"
            ServerEnvironment.STG4 -> "https://rx-stg4.shop.example/en/myaccount/confirmed"
            ServerEnvironment.TST -> "https://rx-tst.shop-qa.example/en/myaccount/confirmed"
            ServerEnvironment.PROD -> "https://rx.shop.example/en/myaccount/confirmed"
        }

    val inactivateUrl: String
        get() = when (environment) {
            ServerEnvironment.STG,
            ServerEnvironment.STG2,
            ServerEnvironment.STG4 -> "https://www.shop-stg.example/myaccount/inactivate"
            ServerEnvironment.TST -> "https://www.shop-tst.example/myaccount/inactivate"
            ServerEnvironment.PROD -> "https://www.shop.example/myaccount/inactivate"
        }

    /**
     * A non-null serverUrl replaces the host for every environment, PROD included.
     */
    val servicesUrl: String
        get() = serverUrl ?: when (environment) {
            ServerEnvironment.STG,
            ServerEnvironment.STG2,
            ServerEnvironment.STG4 -> "https://services.shop-stg.example"
            ServerEnvironment.TST -> "https://services.shop-tst.example"
            ServerEnvironment.PROD -> "https://services.shop.example"
        }

    /**
     * With serverUrl set, baseUrl and servicesUrl both resolve to the same server.
     */
    val baseUrl: String
        get() = serverUrl ?: when (environment) {
            ServerEnvironment.STG -> "https://rx-stg.shop.example"
            ServerEnvironment.STG2 -> "https://rx-stg2.shop.example"
            ServerEnvironment.STG4 -> "https://rx-stg4.shop.example/"
            ServerEnvironment.TST -> "https://rx-tst.shop-qa.example"
            ServerEnvironment.PROD -> "https://rx.shop.example"
        }

    val helpUrl: String
        get() = when (environment) {
            ServerEnvironment.STG -> "https://rx-stg.shop.example/en/help/mobileappview"
            ServerEnvironment.STG2 -> "https://rx-stg2.shop.example/en/help/mobileappview"
            ServerEnvironment.STG4 -> "https://rx-stg4.shop.example/en/help/mobileappview"
            ServerEnvironment.TST -> "https://rx-tst.shop-qa.example/en/help/mobileappview"
            ServerEnvironment.PROD -> "https://rx.shop.example/en/help/mobileappview"
        }

    val federationId: String
        get() = when (environment) {
            ServerEnvironment.STG,
            ServerEnvironment.STG2,
            ServerEnvironment.STG4 -> "urn:adfs:federation:shoprx:stg"
            ServerEnvironment.TST -> "urn:adfs:federation:shoprx:tst"
            ServerEnvironment.PROD -> "urn:adfs:federation:shoprx:prd"
        }

    /**
     * Each read builds a new list with one entry.
     */
    val redirectUris: List<String>
        get() = when (environment) {
            ServerEnvironment.STG,
            ServerEnvironment.STG2,
            ServerEnvironment.STG4 -> listOf("https://account.shop-stg.example/YOUR_STG_TENANT_ID/app")
            ServerEnvironment.TST -> listOf("https://account.shop-tst.example/YOUR_TST_TENANT_ID/app")
            ServerEnvironment.PROD -> listOf("https://account.shop.example/YOUR_PROD_TENANT_ID/app")
        }

    /**
     * The three STG variants share this value, as they do for accountHost, msalConfigResId,
     * federationId and redirectUris.
     */
    val clientId: String
        get() = when (environment) {
            ServerEnvironment.STG,
            ServerEnvironment.STG2,
            ServerEnvironment.STG4 -> "YOUR_STG_CLIENT_ID"
            ServerEnvironment.TST -> "YOUR_TST_CLIENT_ID"
            ServerEnvironment.PROD -> "YOUR_PROD_CLIENT_ID"
        }

    /** The payments SDK's product line: 1 to 8 letters or digits, as its session request checks. */
    val paymentProductType: String
        get() = "RX01"

    /**
     * serverUrl is mutable and shared by every instance; assigning it at run time redirects
     * servicesUrl and baseUrl on their next read.
     */
    companion object {
        /** The system property pharmacyonline.serverUrl sets it at start. */
        @JvmStatic
        var serverUrl: String? = System.getProperty("pharmacyonline.serverUrl")
    }
}
