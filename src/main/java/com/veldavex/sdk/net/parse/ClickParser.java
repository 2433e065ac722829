/*
 * Turns a clicks response into a list of Click objects. parseClicks walks the results array under
 * response and hands each entry to parseClick, which keeps only entries with a non-empty
 * offer_name. Both methods log exceptions instead of throwing them, so the caller always gets a
 * list, possibly empty, and never null.
 */
package com.veldavex.sdk.net.parse;

import android.text.TextUtils;

import com.veldavex.sdk.model.Click;
import com.veldavex.sdk.util.DateUtils;
import com.veldavex.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Clicks parser
 */
public final class ClickParser {

    /**
     * Parse clicks from response json
     *
     * @param resultObj json response
     * @return list of the clicks
     */
    public static ArrayList<Click> parseClicks(JSONObject resultObj) {
        ArrayList<Click> clicks = new ArrayList<>();

        try {
            // Null when resultObj is null or has no response object; the next line then throws a
            // NullPointerException, which the catch logs, and an empty list is returned.
            JSONObject response = JsonHelper.getJsonObject(resultObj, "response");

            // A missing or non-array results value gives null, and the list stays empty.
            JSONArray results = response.optJSONArray("results");

            if (results != null) {
                int sz = results.length();

                for (int i = 0; i < sz; i++) {
                    // An entry that is not an object gives null here; parseClick then fails on it,
                    // logs the error and returns null, so that entry is skipped.
                    JSONObject click = results.optJSONObject(i);
                    Click item = parseClick(click);
                    if (item != null) {
                        clicks.add(item);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }

        return clicks;
    }

    /**
     * Parse single click
     *
     * @param clickObj json object
     * @return object {@link Click}
     */
    private static Click parseClick(JSONObject clickObj) {
        Click clickRef = null;

        try {
            String offerName = clickObj.optString("offer_name");
            String clickStatus = clickObj.optString("click_status");
            // -1 marks a missing or non-numeric payout.
            double defaultPayout = clickObj.optDouble("default_payout", -1);
            String timestamp = clickObj.optString("timestamp");
            long offerId = clickObj.optLong("offer_id");
            String secToken = clickObj.optString("sec_token");
            // With no fallback given, optDouble returns NaN when amount is missing.
            double amount = clickObj.optDouble("amount");


            // Entries without an offer name are dropped.
            if (!TextUtils.isEmpty(offerName)) {
                Date date = DateUtils.parseDate(timestamp);
                clickRef = new Click(timestamp, offerName, defaultPayout, clickStatus, date, offerId, secToken, amount);
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }

        return clickRef;
    }
}
