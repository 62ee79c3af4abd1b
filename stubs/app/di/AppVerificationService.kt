// Stand-in for the SDK's app verification service (the digests of the app's own package and
// signing certificates, "android_message_digest"), which is not in the tree. It computes no digest:
// the digest object it gives names SHA-256 and carries no value.
package app.di

import com.belnevio.sse.models.IApplicationObject
import com.pelveno.internal.internal.AppObjectFactory

class AppVerificationService {
    suspend fun getMessageDigest(): IApplicationObject =
        AppObjectFactory().createDigestRequest("SHA-256", null, emptyList())!!
}
