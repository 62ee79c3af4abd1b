/*
 * Adapts mockwebserver's public types to the he6, jt1, qd4 and d26 types through extension
 * functions. Dispatcher.wrap forwards each incoming he6 request through unwrap to the public
 * Dispatcher and converts its MockResponse back with MockResponse.wrap, which recurses through
 * push promises via PushPromise.wrap.
 */
package okhttp3.mockwebserver

import com.pelveno.internal.internal.bl7
import com.pelveno.internal.internal.d26
import com.pelveno.internal.internal.g80
import com.pelveno.internal.internal.he6
import com.pelveno.internal.internal.jt1
import com.pelveno.internal.internal.l60
import com.pelveno.internal.internal.qd4
import java.util.concurrent.TimeUnit

/**
 * A null c becomes an empty list and a null a falls back to g80.n before passing through l60().p0;
 * other fields pass as they are.
 */
fun he6.unwrap(): RecordedRequest =
    RecordedRequest(
        i,
        g,
        c ?: listOf(),
        b,
        l60().p0(a ?: g80.n),
        d,
        e,
        h,
        j,
        f,
        k,
    )

/**
 * A QueueDispatcher hands back its own delegate instead of an adapter; any other dispatcher gets
 * an object whose close, dispatch and peek call back into it.
 */
fun Dispatcher.wrap(): jt1 =
    when (this) {
        is QueueDispatcher -> delegate
        else ->
            object : jt1 {
                override fun close() = this@wrap.shutdown()

                override fun dispatch(request: he6): qd4 = this@wrap.dispatch(request.unwrap()).wrap()

                override fun peek(): qd4 = this@wrap.peek().wrap()
            }
    }

fun MockResponse.wrap(): qd4 {
    val mwsResponse = qd4.a()
    // Listener and body are set only when non-null; each push promise is converted and passed to
    // d.
    webSocketListener?.let { mwsResponse.d0(it) }
    body?.let { mwsResponse.e(it) }
    pushPromises.forEach { mwsResponse.d(it.wrap()) }

    return mwsResponse
        .apply {
            Y(settings)
            a0(status)
            K(headers)
            c0(trailers)
            // Each SocketPolicy maps to one call; EXPECT_CONTINUE and CONTINUE_ALWAYS make the
            // same call, and KEEP_OPEN makes none.
            when (socketPolicy) {
                SocketPolicy.EXPECT_CONTINUE -> {
                    a()
                }

                SocketPolicy.CONTINUE_ALWAYS -> {
                    a()
                }

                SocketPolicy.DISCONNECT_AFTER_REQUEST -> {
                    S(bl7.a())
                }

                SocketPolicy.DISCONNECT_AT_END -> {
                    R(bl7.c)
                }

                SocketPolicy.DISCONNECT_AT_START -> {
                    P(bl7.a())
                }

                SocketPolicy.DISCONNECT_DURING_REQUEST_BODY -> {
                    N(bl7.a())
                }

                SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY -> {
                    Q(bl7.a())
                }

                SocketPolicy.KEEP_OPEN -> {
                }

                SocketPolicy.DO_NOT_READ_REQUEST_BODY -> {
                    l()
                }

                SocketPolicy.FAIL_HANDSHAKE -> {
                    m()
                }

                SocketPolicy.SHUTDOWN_INPUT_AT_END -> {
                    R(bl7.a(false, true))
                }

                SocketPolicy.SHUTDOWN_OUTPUT_AT_END -> {
                    R(bl7.a(false, false, true))
                }

                SocketPolicy.SHUTDOWN_SERVER_AFTER_RESPONSE -> {
                    Z(true)
                }

                SocketPolicy.STALL_SOCKET_AT_START -> {
                    P(bl7.d)
                }

                SocketPolicy.NO_RESPONSE -> {
                    S(bl7.d)
                }

                SocketPolicy.UPGRADE_TO_SSL_AT_END -> {
                    M()
                }

                SocketPolicy.RESET_STREAM_AT_START -> {
                    P(bl7.b(http2ErrorCode))
                }
            }
            // Throttle period and both delays are read and passed in milliseconds.
            b0(
                throttleBytesPerPeriod,
                getThrottlePeriod(TimeUnit.MILLISECONDS),
                TimeUnit.MILLISECONDS,
            )
            h(getBodyDelay(TimeUnit.MILLISECONDS), TimeUnit.MILLISECONDS)
            L(getHeadersDelay(TimeUnit.MILLISECONDS), TimeUnit.MILLISECONDS)
        }
        .i()
}

private fun PushPromise.wrap() = d26(method, path, headers, response.wrap())
