/*
 * Keeps the offer wall's secret key, app id and user id in one lazily created instance.
 * MissingActivity reads its app and user ids.
 */
package com.veldavex.sdk;

/**
 * Credentials of the offer wall. The caller sets the fields before using the SDK.
 */
public final class OfferWallConfig {
    private static OfferWallConfig instance;

    public String secretKey;
    public String appId;
    public String userId;

    public static synchronized OfferWallConfig getInstance() {
        if (instance == null) {
            instance = new OfferWallConfig();
        }
        return instance;
    }
}
