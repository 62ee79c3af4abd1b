package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.signup.SignUpModel

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Account sign-up on the services host. A 409 answer to signUp means the account exists.
 */
interface AuthenticatedApi {

    @POST("/api/signup")
    suspend fun signUp(
        @Body signUpModel: SignUpModel
    )

    @POST("/api/signup/verify")
    suspend fun sendVerificationEmail(
        @Query("realm") realm: String,
        @Query("returnUrl") returnUrl: String
    )

    @GET("/api/signup")
    suspend fun getSignUpData(): String
}
