/*
 * Keeps the app-wide secret key, app id and user id in one lazily created instance. getInstance is
 * synchronized, so concurrent first calls get the same object.
 */
package com.veldavex.sdk;

/**
 * Credentials of the app as a whole: app init, offers count and rewarded video. The caller sets the fields before using the SDK.
 */
public final class AppConfig {
    private static AppConfig instance;

    public String secretKey;
    public String appId;
    public String userId;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }
}
