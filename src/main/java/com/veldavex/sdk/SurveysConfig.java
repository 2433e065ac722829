/*
 * Keeps the surveys' secret key, app id and user id in one lazily created instance. getInstance is
 * synchronized, so all callers share it.
 */
package com.veldavex.sdk;

/**
 * Credentials of the surveys. The caller sets the fields before using the SDK.
 */
public final class SurveysConfig {
    private static SurveysConfig instance;

    public String secretKey;
    public String appId;
    public String userId;

    public static synchronized SurveysConfig getInstance() {
        if (instance == null) {
            instance = new SurveysConfig();
        }
        return instance;
    }
}
