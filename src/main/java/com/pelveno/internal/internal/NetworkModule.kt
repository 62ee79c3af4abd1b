/*
 * Builds the networking objects: a shared Gson, an OkHttpClient with the session interceptor, a
 * main Retrofit on the environment's baseUrl, and the API interfaces created from it. Two APIs get
 * their own Retrofit and client instead: PlacesApi, with only a logging interceptor on this
 * class's baseUrl, and AuthenticatedApi, with DeviceHeaderInterceptor on servicesUrl. No provider
 * caches its result, so each call builds new objects. provideSharedPreferences,
 * provideSessionManager and providePreferenceStore go through getApplication, so the application
 * instance must already exist.
 */
package com.pelveno.internal.internal

import android.content.SharedPreferences
import com.google.gson.Gson
import com.pelveno.pharmacyonline.PelvenoRxApplication
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.Protocol
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class NetworkModule {

    /**
     * Only providePlacesApi uses this. The other Retrofit instances take their URL from
     * ServerEnvironmentConfig, whose serverUrl setting (read when the API is made) points this one too.
     */
    private val baseUrl: String get() = ServerEnvironmentConfig.serverUrl ?: "https://maps.googleapis.com"

    /**
     * The environment picked in the environment picker, stored as its index.
     */
    fun provideServerEnvironmentConfig(pref: AppPreferences): ServerEnvironmentConfig =
        ServerEnvironmentConfig(ServerEnvironment.values()[pref.getEnvironment()])

    /**
     * The same SessionManager and DeviceService passed here are what DeviceHeaderInterceptor
     * receives in provideAuthenticatedApi when the caller passes the same objects.
     */
    fun provideSessionInterceptor(
        sessionManager: SessionManager,
        deviceServiceImpl: DeviceService
    ): SessionInterceptor =
        SessionInterceptor(sessionManager, deviceServiceImpl)

    /**
     * Every API built from the main Retrofit goes through this client: a 60-second limit on
     * connect, read and write, and HTTP/1.1 only.
     */
    fun provideOkHttpClient(interceptor: SessionInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .protocols(mutableListOf(Protocol.HTTP_1_1))
            .build()

    /**
     * Leniency applies to both parsing and writing through every GsonConverterFactory built from
     * this Gson.
     */
    fun provideGson(): Gson = GsonBuilder()
        .serializeNulls() // Ensure null fields are not omitted
        .setLenient() // Permit lenient JSON parsing
        .create()

    /**
     * The main client carries SessionInterceptor through the OkHttpClient passed in. JSON goes
     * through GsonConverterFactory with the Gson passed in.
     */
    fun provideRetrofit(
        client: OkHttpClient,
        gson: Gson,
        envSettingsImpl: ServerEnvironmentConfig
    ): Retrofit = Retrofit.Builder()
        .baseUrl(envSettingsImpl.baseUrl)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(CallAdapterFactories.create())
        .client(client)
        .build()

    /**
     * Like the other single-argument providers, this creates the interface on the shared Retrofit,
     * so its calls use the main base URL and the session interceptor.
     */
    fun provideGeocodeApi(retrofit: Retrofit): CustomerApi =
        retrofit.create(CustomerApi::class.java)

    fun getApplication(): PelvenoRxApplication {
        // Throws NullPointerException if the application instance is not yet set.
        return PelvenoRxApplication.getInstance()!!
    }

    fun provideSharedPreferences(): SharedPreferences {
        return DefaultPreferencesProvider.getDefaultSharedPreferences(getApplication())
    }

    /**
     * Each call wraps a fresh AppPreferences around the default shared preferences.
     */
    fun provideSessionManager(): SessionManager =
        SessionManager(AppPreferences(provideSharedPreferences()))

    fun providePharmacyApi(retrofit: Retrofit): PharmacyApi =
        retrofit.create(PharmacyApi::class.java)

    fun provideAccountApi(retrofit: Retrofit): AccountApi =
        retrofit.create(AccountApi::class.java)

    fun provideOrderRemoteDataSource(retrofit: Retrofit): OrderApi =
        retrofit.create(OrderApi::class.java)

    fun provideStoreHoursApi(retrofit: Retrofit): StoreHoursApi =
        retrofit.create(StoreHoursApi::class.java)

    fun providePreferenceStore(): CacheService {
        val sharedPreferences = DefaultPreferencesProvider.getDefaultSharedPreferences(getApplication())
        return CacheService(sharedPreferences)
    }

    fun provideRefillApi(retrofit: Retrofit): RefillApi =
        retrofit.create(RefillApi::class.java)

    fun providePrescriptionApi(retrofit: Retrofit): PrescriptionApi =
        retrofit.create(PrescriptionApi::class.java)

    fun provideLocationApi(retrofit: Retrofit): LocationApi =
        retrofit.create(LocationApi::class.java)

    fun provideCartApi(retrofit: Retrofit): CartApi = retrofit.create(CartApi::class.java)

    fun providePlacesApi(gson: Gson): PlacesApi {
        // This client has no session interceptor and keeps OkHttp's default timeouts and
        // protocols. baseUrl is read once here, so a later change to serverUrl affects only
        // PlacesApi instances built after it.
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(CallAdapterFactories.create())
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(LoggingInterceptor())
                    .build()
            )
            .build()
        return retrofit.create(PlacesApi::class.java)
    }

    fun provideProfileApi(retrofit: Retrofit): ProfileApi =
        retrofit.create(ProfileApi::class.java)

    fun provideAuthenticatedApi(
        gson: Gson,
        envSettingsImpl: ServerEnvironmentConfig,
        sessionManager: SessionManager,
        deviceServiceImpl: DeviceService
    ): AuthenticatedApi {
        // Session handling here comes from DeviceHeaderInterceptor rather than SessionInterceptor,
        // and the client keeps OkHttp's default timeouts.
        return Retrofit.Builder()
            .baseUrl(envSettingsImpl.servicesUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(CallAdapterFactories.create())
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(DeviceHeaderInterceptor(sessionManager, deviceServiceImpl))
                    .build()
            )
            .build()
            .create(AuthenticatedApi::class.java)
    }
}
