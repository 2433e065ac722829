/*
 * Tells how severe an OTException is; ERROR is the only level.
 */
package com.veldavex.sdk.exception;

/**
 * How serious an OTException is.
 */
public enum ErrorLevel {
    ERROR
}
