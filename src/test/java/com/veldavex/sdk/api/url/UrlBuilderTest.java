/*
 * Checks UrlBuilder's credential validation and the surveys URL it builds from the SurveysConfig
 * singleton. checkCredentials reports only the first bad value, so the codes show the order:
 * secret key, then app id, then user id.
 */
package com.veldavex.sdk.api.url;

import static org.junit.Assert.*;

import android.net.Uri;

import com.veldavex.sdk.SurveysConfig;
import com.veldavex.sdk.exception.OTException;

import net.mirinix.standin.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(StandInRunner.class)
public class UrlBuilderTest {

    /**
     * Maps success to 0 and a failure to its exception code.
     */
    private static int codeOf(String secretKey, String appId, String userId) {
        try {
            UrlBuilder.checkCredentials(secretKey, appId, userId);
            return 0;
        } catch (OTException e) {
            return e.code;
        }
    }

    @Test
    public void credentialsAreCheckedSecretKeyThenAppIdThenUserId() {
        assertEquals(1001, codeOf(null, null, null));
        assertEquals(1001, codeOf("", "app", "user"));
        // The empty app id is reported before the null user id is looked at.
        assertEquals(1002, codeOf("key", "", null));
        assertEquals(1003, codeOf("key", "app", ""));
        assertEquals(0, codeOf("key", "app", "user"));
    }

    @Test
    public void surveysUrlAddsTheOfferUnlessKeyEmpty() throws Exception {
        SurveysConfig config = SurveysConfig.getInstance();
        // A key containing a space checks that the value is encoded in the URL and read back
        // decoded by getQueryParameter.
        config.secretKey = "s k";
        config.appId = "12";
        config.userId = "u1";
        // "key_empty" asks for all surveys, so no offerid parameter is added.
        Uri all = Uri.parse(UrlBuilder.buildSurveysUrl("key_empty"));
        assertEquals("/surveys_api/v1/get_surveys", all.getPath());
        assertEquals("s k", all.getQueryParameter("secretkey"));
        assertNull(all.getQueryParameter("offerid"));
        assertEquals("7", Uri.parse(UrlBuilder.buildSurveysUrl("7")).getQueryParameter("offerid"));

        // buildSurveysUrl runs the same credential check, so a null user id fails with 1003.
        config.userId = null;
        try {
            UrlBuilder.buildSurveysUrl("key_empty");
            fail();
        } catch (OTException e) {
            assertEquals(1003, e.code);
        }
    }
}
