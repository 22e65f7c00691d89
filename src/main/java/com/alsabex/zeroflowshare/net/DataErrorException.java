/*
 * A checked exception for data errors. Its four constructors pass message and cause straight to
 * Exception.
 */
package com.alsabex.zeroflowshare.net;

public class DataErrorException extends Exception {
    public DataErrorException() {
        super();
    }

    public DataErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    public DataErrorException(String message) {
        super(message);
    }

    public DataErrorException(Throwable cause) {
        super(cause);
    }

}
