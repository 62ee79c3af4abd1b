/*
 * Checks that an SDK call's failure reaches the caller as an InMobileException with the method
 * code of that call, both through a wrapper callback and as a thrown exception from nested blocks.
 */
package app.di

import com.belnevio.InMobileException
import com.belnevio.InvalidParameterException
import com.belnevio.MMEWrapperCallback
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How the SDK's entry points report failures: always as an InMobileException carrying the call's method code. */
@RunWith(RobolectricTestRunner::class)
class CallbackBridgeTest {
    @Test
    fun aNullContextReachesTheWrapperCallbackAsInvalidParameterWithTheCallsCode() {
        val done = CompletableFuture<Pair<Boolean, InMobileException?>>()
        // Code 3001 is given for the call; the callback completes the future with its success flag
        // and exception.
        launchWithCallback(3001, MMEWrapperCallback { success, _, e -> done.complete(success to e) }) { initialize(null) }
        // get throws if no callback arrives within 20 seconds, which fails the test rather than
        // hanging it.
        val (success, e) = done.get(20, TimeUnit.SECONDS)
        assertFalse(success)
        assertTrue(e is InvalidParameterException)
        assertEquals("Context is null during initialize", e?.debugMessage)
        assertEquals("3001", e?.methodCode)
    }

    @Test
    fun anInternalFailureBecomesAGenericInMobileExceptionWithTheCallTrail() {
        val e = runCatching {
            // The outer block has code 5001 and the inner 6003; error throws an
            // IllegalStateException that must come out converted.
            runBlocking { awaitBlock(5001) { awaitBlock(6003) { error("socket closed") } } }
        }.exceptionOrNull()
        // Comparing javaClass requires exactly InMobileException, so a subclass fails this check.
        assertEquals(InMobileException::class.java, e?.javaClass)
        assertEquals("socket closed", (e as InMobileException).debugMessage)
        // The codes are joined outer first with one space, giving "5001 6003".
        assertEquals("5001 6003", e.methodCode)
    }
}
