/*
 * Builds HTTPS request URLs for the service's API endpoints with Uri.Builder. The secret key, app
 * id and user id come either from arguments or from configuration singletons. Each builder calls
 * checkCredentials first, so a null or empty credential raises an OTException before any URL is
 * assembled. Only the offers-count and surveys URLs add a conditional parameter, which depends on
 * a config flag or on the offer id.
 */
package com.veldavex.sdk.api.url;

import android.net.Uri;
import android.text.TextUtils;

import com.veldavex.sdk.OfferWallConfig;
import com.veldavex.sdk.SdkConfig;
import com.veldavex.sdk.SurveysConfig;
import com.veldavex.sdk.AppConfig;
import com.veldavex.sdk.error.ErrorFactory;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.type.OfferType;

public final class UrlBuilder {
    /**
     * App init has no user, so a fixed non-empty user id is passed only to get past the user
     * check.
     */
    public static String buildAppInitUrl(String secretKey, String appId, int tool) throws OTException {
        UrlBuilder.checkCredentials(secretKey, appId, "test");
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("https")
                .authority("www.veldavex.com")
                .appendPath("api")
                .appendPath("app_init")
                .appendQueryParameter("platform", "mobile")
                .appendQueryParameter("secretkey", secretKey)
                .appendQueryParameter("appid", appId)
                .appendQueryParameter("monetization_tool", String.valueOf(tool));
        return uriBuilder.build().toString();
    }

    public static String buildOffersCountUrl() throws OTException {
        // Credentials are read from the shared AppConfig instance, so they must be set there
        // before this is called.
        AppConfig appConfig = AppConfig.getInstance();
        final String secretKey = appConfig.secretKey;
        final String appId = appConfig.appId;
        final String userId = appConfig.userId;
        checkCredentials(secretKey, appId, userId);
        Uri.Builder uriBuilder = new Uri.Builder();
        // Apart from the three credentials, every query value on this URL is a fixed constant.
        uriBuilder.scheme("https")
                .authority("www.veldavex.com")
                .appendPath("api")
                .appendPath("offers_count")
                .appendQueryParameter("secretkey", secretKey)
                .appendQueryParameter("USER_ID", userId)
                .appendQueryParameter("appid", appId)
                .appendQueryParameter("platform", "mobile")
                .appendQueryParameter("show_html_tags", "1")
                .appendQueryParameter("v", "3.1.11")
                .appendQueryParameter("device", "android")
                .appendQueryParameter("country", "unknown")
                .appendQueryParameter("ShowRewardedVideoOnly", "1");
        // The proxystop parameter is added only while SdkConfig.proxyStop is true, and its value
        // is always 0.
        if (SdkConfig.proxyStop)
            uriBuilder.appendQueryParameter("proxystop", "0");
        return uriBuilder.build().toString();
    }

    public static String buildUserTotalsUrl(OfferType cType) throws OTException {
        OfferWallConfig offerWallConfig = OfferWallConfig.getInstance();
        SurveysConfig surveyConfig = SurveysConfig.getInstance();
        // The offer wall settings are the default. Any type other than SURVEYS, including
        // OFFER_WALL and null, ends with these values.
        String secretKey = offerWallConfig.secretKey;
        String appId = offerWallConfig.appId;
        String userId = offerWallConfig.userId;
        if (cType == OfferType.OFFER_WALL) {
            secretKey = offerWallConfig.secretKey;
            appId = offerWallConfig.appId;
            userId = offerWallConfig.userId;
        } else if (cType == OfferType.SURVEYS) {
            secretKey = surveyConfig.secretKey;
            appId = surveyConfig.appId;
            userId = surveyConfig.userId;
        }
        checkCredentials(secretKey, appId, userId);
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("https")
                .authority("www.veldavex.com")
                .appendPath("api")
                .appendPath("usertotals")
                .appendQueryParameter("secretkey", secretKey)
                .appendQueryParameter("USER_ID", userId)
                .appendQueryParameter("appid", appId);
        return uriBuilder.build().toString();
    }

    /**
     * Uses only the SurveysConfig credentials. An offerId of "key_empty" leaves the offerid
     * parameter out, and any other value is sent unchanged.
     */
    public static String buildSurveysUrl(String offerId) throws OTException {
        SurveysConfig surveysConfig = SurveysConfig.getInstance();
        String secretKey = surveysConfig.secretKey;
        String appId = surveysConfig.appId;
        String userId = surveysConfig.userId;
        checkCredentials(secretKey, appId, userId);
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("https")
                .authority("www.veldavex.com")
                .appendPath("surveys_api")
                .appendPath("v1")
                .appendPath("get_surveys")
                .appendQueryParameter("secretkey", secretKey)
                .appendQueryParameter("USER_ID", userId)
                .appendQueryParameter("appid", appId);
        if (!offerId.equals("key_empty")) {
            uriBuilder.appendQueryParameter("offerid", String.valueOf(offerId));
        }
        return uriBuilder.build().toString();
    }

    /**
     * Checks in a fixed order and throws only for the first failure; with all three empty, the
     * caller gets the secret-key error. TextUtils.isEmpty treats null and the empty string alike.
     */
    public static void checkCredentials(String secretKey, String appId, String userId) throws OTException {
        if (TextUtils.isEmpty(secretKey)) {
            throw ErrorFactory.secretKeyMissing();
        }
        if (TextUtils.isEmpty(appId)) {
            throw ErrorFactory.appIdMissing();
        }
        if (TextUtils.isEmpty(userId)) {
            throw ErrorFactory.userIdMissing();
        }
    }
}
