package com.pelveno.internal.internal

import java.io.BufferedReader
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs an external command and stores the first [maxOutputLines] lines of its stdout in [output].
 * The process is destroyed after [timeoutMillis] unless reading finishes first.
 * Must be invoked from within a CoroutineScope (launches the timeout coroutine there).
 */
class CommandRunner(
    val command: Array<String>,
    val timeoutMillis: Long,
    private val maxOutputLines: Int,
    val output: Ref.ObjectRef<String>,
) {
    suspend fun CoroutineScope.run() {
        val process =
            withContext(Dispatchers.IO) {
                // exec blocks, so the process is started on the IO dispatcher.
                ProcessStarter(command).start()
            }
        // The timeout starts only after the process exists, and it runs alongside the read in the
        // caller's scope.
        val timeoutJob = this.launch { ProcessTimeoutJob(timeoutMillis, process).run() }
        process.inputStream.bufferedReader().use { reader -> OutputReader(timeoutJob, process, maxOutputLines, output)(reader) }
    }

    class ProcessTimeoutJob(
        val timeoutMillis: Long,
        val process: Process,
    ) {
        suspend fun run() {
            // delay is cancellable, so cancelling this job before the timeout skips destroy.
            delay(timeoutMillis)
            process.destroy()
        }
    }

    class OutputReader(
        private val timeoutJob: Job,
        private val process: Process,
        private val maxOutputLines: Int,
        private val output: Ref.ObjectRef<String>,
    ) : (BufferedReader) -> Unit {
        override fun invoke(lines: BufferedReader) {
            val sb = StringBuilder()
            // Reads at most maxOutputLines lines and never more, however much the process writes.
            repeat(maxOutputLines) {
                val line = lines.readLine() ?: return@repeat
                sb.append(line)
                sb.append('\n')
            }
            output.element = sb.toString()
            // Cancelled so that a finished read is not followed by a late destroy from the timeout
            // coroutine.
            timeoutJob.cancel()
            // The process is destroyed after reading even if it is still running, since later
            // output is not wanted.
            process.destroy()
        }
    }

    class ProcessStarter(
        private val command: Array<String>,
    ) {
        fun start(): Process =
            Runtime.getRuntime().exec(command)
    }
}
