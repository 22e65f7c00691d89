package logging

/**
 * Logs a caught exception at error level under the caller's tag.
 */
object ThrowableLogger {

    @JvmStatic
    fun logException(devException: Throwable, tag: String?) {
        AppLogger.e(tag, devException.toString())
    }

    @JvmStatic
    fun log(e: Throwable, tag: String?) {
        logException(e, tag)
    }
}
