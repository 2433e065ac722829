package com.veldavex.sdk.model;

import java.util.Date;

/**
 * Model represent user click
 */
public class Click {
    public static final String TAG = "i";

    /**
     * Offer name
     */
    private String offerName;

    /**
     * Click status
     */
    public String clickStatus;

    /**
     * Default payout
     */
    private double defaultPayout;

    /**
     * Timestamp
     */
    public String timestamp;

    /**
     * Date
     */
    public Date date;
    /**
     * offer id
     * */
    public long offerId;
    /**
     * secure token
     * */
    public String secToken;
    /**
     * amount
     * */
    public double amount;

    /**
     * Parameter order: offerName, clickStatus, defaultPayout, then timestamp. ClickParser sets
     * defaultPayout to -1 when default_payout is missing. offerName and defaultPayout are private,
     * with no getter here. ClickParser passes the timestamp, the offer name and the status in the
     * first, second and fourth places, so clickStatus holds the offer name and timestamp the status.
     */
    public Click(String offerName, String clickStatus, double defaultPayout, String timestamp, Date date, long offerId, String secToken, double amount) {
        this.offerName = offerName;
        this.clickStatus = clickStatus;
        this.defaultPayout = defaultPayout;
        this.timestamp = timestamp;
        this.date = date;
        this.offerId = offerId;
        this.secToken = secToken;
        this.amount = amount;
    }
}
