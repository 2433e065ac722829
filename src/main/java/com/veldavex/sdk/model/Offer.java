package com.veldavex.sdk.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Offer model
 */
public class Offer implements Serializable {
    public static final String TAG = "f";

    /**
     * Offer id
     */
    public long offerId;

    /**
     * Offer name
     */
    public String name;

    /**
     * Offer description
     */
    public String description;

    /**
     * Offer preview url
     */
    public String previewUrl;

    /**
     * Offer redirection url
     */
    public String url;

    /**
     * Offer payout
     */
    public double payout;

    /**
     * Offer amount
     */
    public double amount;

    /**
     * Offer image url
     */
    public String imageUrl;

    /**
     * Offer call to action
     */
    public String callToAction;

    /**
     * Offer video url
     */
    public String videoUrl;

    /**
     * Offer countries
     */
    public ArrayList<String> countries;

    /**
     * Offer platform
     */
    public String platform;

    /**
     * Offer device
     */
    public String device;

    /**
     * Offer category
     */
    public Category category;

    /**
     * Is offer support CPV auto redirect
     */
    public boolean cpvAutoRedirect;

    /**
     * Is offer support auto redirect for rv
     */
    public boolean rvAutoRedirect;

    /**
     * Display full banner on rv
     */
    public boolean rvDisplayFullBanner;

    /**
     * Banner URL
     */
    public String bannerUrl;

    /**
     * Parameter order differs from field order: category comes before device, and bannerUrl before
     * rvDisplayFullBanner. Match positions carefully when calling. OfferParser passes -1 for a
     * missing payout or amount, and empty strings for absent text keys.
     */
    public Offer(long offerId, String name, String description, String previewUrl, String url, double payout, double amount, String imageUrl, ArrayList<String> countries, String platform, Category category, String device, String callToAction, String videoUrl, boolean cpvAutoRedirect, boolean rvAutoRedirect, String bannerUrl, boolean rvDisplayFullBanner) {
        this.offerId = offerId;
        this.name = name;
        this.description = description;
        this.previewUrl = previewUrl;
        this.url = url;
        this.payout = payout;
        this.amount = amount;
        this.imageUrl = imageUrl;
        // Stores the caller's list reference, so later changes to that list show up here.
        this.countries = countries;
        this.platform = platform;
        this.category = category;
        this.device = device;
        this.callToAction = callToAction;
        this.videoUrl = videoUrl;
        this.cpvAutoRedirect = cpvAutoRedirect;
        this.rvAutoRedirect = rvAutoRedirect;
        this.bannerUrl = bannerUrl;
        this.rvDisplayFullBanner = rvDisplayFullBanner;
    }

    /**
     * The name, which the list adapters' text filter matches.
     */
    @Override
    public String toString() {
        return name;
    }
}
