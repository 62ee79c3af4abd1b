/*
 * Retrofit call that fetches a sign-up token as a plain string.
 */
package com.pelveno.internal.internal

import retrofit2.http.GET

interface SignUpApi {

    @GET("/api/signup/token")
    suspend fun getSignUpToken(): String
}
