/*
 * Turns a code, message and level into an OTException, so every SDK error is built in one place.
 */
package com.veldavex.sdk.error;

import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;

/**
 * Builds the SDK's errors, among them the missing-credential errors that UrlBuilder throws.
 */
public final class ErrorFactory {

    public static OTException create(int code, String message, ErrorLevel level) {
        return new OTException(code, message, level);
    }

    /**
     * Each missing credential has its own code (1001 secret key, 1002 app id, 1003 user id), so a
     * callback can tell them apart by OTException.code. All three use level ERROR.
     */
    public static OTException secretKeyMissing() {
        return create(1001, "The secret key is missing. Set it in the SDK config before this call.", ErrorLevel.ERROR);
    }

    public static OTException appIdMissing() {
        return create(1002, "The app id is missing. Set it in the SDK config before this call.", ErrorLevel.ERROR);
    }

    public static OTException userIdMissing() {
        return create(1003, "The user id is missing. Set it in the SDK config before this call.", ErrorLevel.ERROR);
    }
}
