/*
 * Sends each failed parse to the server's error log through one shared instance. A fresh
 * LogErrorSender handles every report, and the report names the offer type, the request URL, the
 * raw response and an optional offer id.
 */
package com.veldavex.sdk.sdk;

import com.veldavex.sdk.api.request.LogErrorSender;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.type.OfferType;
import com.veldavex.sdk.util.Logger;

/**
 * Sends each response the SDK could not parse to the server's error log through LogErrorSender.
 */
public final class ErrorReporter {
    private static ErrorReporter instance;

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    /**
     * Used when no single offer is involved; it passes an empty offer id.
     */
    public void reportParseError(OfferType type, String requestUrl, String response) {
        reportParseError(type, requestUrl, response, "");
    }

    public void reportParseError(OfferType type, String requestUrl, String response, String offerId) {
        // A failed send is only logged, never rethrown, so reporting an error cannot itself fail
        // the caller.
        new LogErrorSender().sendLogError(type, requestUrl, response, offerId, new LogErrorSender.LogErrorCallback() {
            @Override
            public void onError(OTException exception) {
                Logger.logError("Error report not sent: %s", exception.getMessage());
            }
        });
    }
}
