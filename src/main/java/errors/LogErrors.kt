@file:JvmName("LogErrors")

package errors

import logging.AppLogger

/**
 * Logs a caught exception at error level under the caller's tag.
 */
fun logError(e: Throwable, tag: String?) {
    AppLogger.e(tag, e.toString())
}

@JvmName("logErrorOf")
fun Throwable.logError(tag: String?) {
    logError(this, tag)
}
