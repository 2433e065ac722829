package com.veldavex.sdk;

/**
 * Settings shared by every SDK call.
 */
public final class SdkConfig {
    /**
     * When set, the offer requests ask the server with proxystop=0.
     */
    public static boolean proxyStop;
}
