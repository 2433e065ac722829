/*
 * A checked exception with a numeric code and an ErrorLevel beside the message passed to
 * Exception. Both fields are final and set only in the constructor.
 */
package com.veldavex.sdk.exception;

/**
 * An SDK error handed to a caller's callback: a numeric code, the text to show, and its level.
 */
public final class OTException extends Exception {
    public final int code;
    public final ErrorLevel level;

    public OTException(int code, String message, ErrorLevel level) {
        super(message);
        this.code = code;
        this.level = level;
    }
}
