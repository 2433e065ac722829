/*
 * Reads offer-wall responses. parseCurrencyName and parseOffersCount parse a raw string and read
 * one field under response. parseOffers walks response.offers and calls parseOffer for each entry;
 * parseOffer uses parseCountries and parseCategory for the nested parts and rejects entries
 * without a valid id and name. Failures inside a single entry are logged and skipped. A missing
 * response object, however, ends the whole call with an OTException or a JSONException.
 */
package com.veldavex.sdk.net.parse;

import android.text.TextUtils;

import com.veldavex.sdk.common.OfferFormatter;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.Category;
import com.veldavex.sdk.model.Offer;
import com.veldavex.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Offers list parser
 */
public final class OfferParser {
    /**
     * Parse currency name from server json response
     *
     * @param resultValue json
     * @return currency name from server response
     * @throws JSONException
     */
    public static String parseCurrencyName(String resultValue) throws JSONException {
        // Throws JSONException when resultValue is not a JSON object or has no response object; a
        // missing currency_name gives an empty string.
        JSONObject jsonObj = new JSONObject(resultValue);
        JSONObject response = jsonObj.getJSONObject("response");
        return response.optString("currency_name");
    }

    /**
     * Parse offers count from server json response
     *
     * @param resultValue json
     * @return offers count from server response
     * @throws JSONException
     */
    public static int parseOffersCount(String resultValue) throws JSONException {
        // Like parseCurrencyName, this throws JSONException for non-object input or a missing
        // response object; a missing offers_count gives 0.
        JSONObject jsonObj = new JSONObject(resultValue);
        JSONObject response = jsonObj.getJSONObject("response");
        return response.optInt("offers_count");
    }

    /**
     * Parse the offer list from response
     *
     * @param resultObj response result object
     * @return the offer list as ArrayList of Offer object
     */
    public static ArrayList<Offer> parseOffers(JSONObject resultObj) throws OTException, JSONException {
        ArrayList<Offer> offers = new ArrayList<>();

        // Null when there is no response object, which sends control to the error branch below.
        JSONObject response = JsonHelper.getJsonObject(resultObj, "response");

        if (response != null) {
            // A missing or non-array offers value gives an empty list, not an error.
            final JSONArray arrOffers = response.optJSONArray("offers");

            if (arrOffers != null) {
                int sz = arrOffers.length();

                for (int i = 0; i < sz; i++) {
                    JSONObject offerJSON = arrOffers.optJSONObject(i);

                    // parseOffer returns null for entries it rejects or cannot read, so one bad
                    // entry does not stop the others.
                    Offer offer = parseOffer(offerJSON);

                    if (offer != null) {
                        offers.add(offer);
                    }
                }
            }
        } else {
            // With no response object, error_desc decides the failure: a non-empty value raises
            // OTException 1008, and anything else raises JSONException.
            String errorMessage = resultObj.optString("error_desc");
            if (!TextUtils.isEmpty(errorMessage)) {
                throw new OTException(1008,
                        errorMessage, ErrorLevel.ERROR);
            } else {
                throw new JSONException("Invalid JSON response");
            }
        }

        return offers;
    }

    /**
     * Builds one Offer from an entry, reading every field with opt methods so that missing keys
     * give defaults; it returns null when the entry is rejected or any step throws.
     */
    private static Offer parseOffer(JSONObject offerJSON) {
        Offer offer = null;

        try {
            String offerDevice = offerJSON.optString("device");

            // -1 marks a missing id, which the check below rejects.
            long offerID = offerJSON.optLong("offer_id", -1);

            String offerName = offerJSON.optString("offer_name");

            String offerDescription = offerJSON.optString("offer_desc");

            String offerPreviewURL = offerJSON.optString("preview_url");

            String offerURL = offerJSON.optString("offer_url");

            // -1 stands for a missing or non-numeric payout, and the same holds for amount below;
            // such offers are kept, not rejected.
            double offerPayout = offerJSON.optDouble("payout", -1);

            double offerAmount = offerJSON.optDouble("amount", -1);

            String offerImageURL = offerJSON.optString("image_url");

            // A missing countries array gives an empty list.
            ArrayList<String> countries = parseCountries(offerJSON.optJSONArray("countries"));

            String platform = offerJSON.optString("platform");

            String callToAction = offerJSON.optString("call_to_action");

            String offerVideoUrl = offerJSON.optString("video_url");

            // A flag is true only when the value reads as the integer 1; a missing key reads as 0,
            // which gives false.
            boolean cpvAutoRedirect = offerJSON.optInt("CPV_auto_redirect") == 1;

            boolean rvAutoRedirect = offerJSON.optInt("rv_auto_redirect") == 1;

            String bannerUrl = offerJSON.optString("banner_url");

            boolean rvDisplayFullBanner = offerJSON.optInt("rv_display_full_banner") == 1;

            JSONObject offerCategoryJSON = offerJSON.optJSONObject("category");
            // A null category is allowed, and the offer is still built.
            Category category = parseCategory(offerCategoryJSON);

            // An offer is kept only when its id is zero or more and its name is non-empty. For
            // example, offer_id 0 with a name passes, while a missing offer_id, read as -1, fails.
            if (offerID >= 0 && !TextUtils.isEmpty(offerName)) {
                offer = new Offer(offerID, offerName, offerDescription, offerPreviewURL, offerURL, offerPayout, offerAmount, offerImageURL,
                        countries, platform, category, offerDevice, callToAction, offerVideoUrl, cpvAutoRedirect, rvAutoRedirect, bannerUrl, rvDisplayFullBanner);

                // Each accepted offer is logged through OfferFormatter.
                Logger.logDebug("Response offer : " + OfferFormatter.format(offer));
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }

        return offer;
    }

    /**
     * Turns each element into its text form, so a number 5 becomes "5"; an element that get cannot
     * read is logged and skipped, and a null array gives an empty list.
     */
    private static ArrayList<String> parseCountries(JSONArray countriesJson) {
        ArrayList<String> countries = new ArrayList<>();

        if (countriesJson != null) {
            for (int i = 0; i < countriesJson.length(); i++) {
                try {
                    countries.add(countriesJson.get(i).toString());
                } catch (JSONException e) {
                    Logger.logThrowable(e);
                }
            }
        }

        return countries;
    }

    /**
     * Parse the category object
     *
     * @param categoriesJson: categorise object in json format
     * @return the offer categorise as Category object
     */
    private static Category parseCategory(JSONObject categoriesJson) {
        Category category = null;

        try {
            if (categoriesJson != null) {
                // Starting at -1 means an object with no keys produces a null category.
                long categoryID = -1;
                String categoryName = null;

                // the first key is the category id, its value the category name
                Iterator<String> keyRef = categoriesJson.keys();
                if (keyRef.hasNext()) {
                    // Only the first key returned by the iterator is read; any other keys are
                    // ignored. For example, {"12":"Games"} becomes Category(12, "Games").
                    String categoryKey = keyRef.next();
                    // A non-numeric key throws NumberFormatException; the catch below logs it, and
                    // the category is null.
                    categoryID = Long.parseLong(categoryKey);
                    categoryName = categoriesJson.optString(categoryKey);
                }

                // A key such as "-5" parses but is rejected here, and so is an empty name.
                if (categoryID >= 0 && !TextUtils.isEmpty(categoryName)) {
                    category = new Category(categoryID, categoryName);
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }

        return category;
    }
}
