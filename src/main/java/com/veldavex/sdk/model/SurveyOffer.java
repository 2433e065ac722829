/*
 * Holds one survey offer with every field as a string; SurveyParser sets customIcon from
 * offer_custom_icon, or from the list's default icon when that key is absent.
 */
package com.veldavex.sdk.model;

import java.io.Serializable;

/**
 * Survey offer model
 */
public class SurveyOffer implements Serializable{
    public static final String TAG = "j";

    public String offerDesc;
    public String offerId;
    public String offerName;
    /**
     * Kept as the text read by getString, so it must be converted before any arithmetic.
     */
    public String payout;
    public String customIcon;

    public SurveyOffer(String offerDesc, String offerId, String offerName, String payout, String customIcon) {
        this.offerDesc = offerDesc;
        this.offerId = offerId;
        this.offerName = offerName;
        this.payout = payout;
        this.customIcon = customIcon;
    }
}
