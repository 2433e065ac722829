/*
 * Keeps the non-incent offer wall's secret key, app id and user id in one lazily created instance.
 * getInstance is synchronized, so all callers share it.
 */
package com.veldavex.sdk;

/**
 * Credentials of the non-incent offer wall. The caller sets the fields before using the SDK.
 */
public final class NonIncentConfig {
    private static NonIncentConfig instance;

    public String secretKey;
    public String appId;
    public String userId;

    public static synchronized NonIncentConfig getInstance() {
        if (instance == null) {
            instance = new NonIncentConfig();
        }
        return instance;
    }
}
