/*
 * Joins an offer's id, name, payout, amount, platform and url into one bracketed string. Nothing
 * is escaped, and a null offer throws NullPointerException.
 */
package com.veldavex.sdk.common;

import com.veldavex.sdk.model.Offer;

/**
 * One debug line describing an offer.
 */
public final class OfferFormatter {

    public static String format(Offer offer) {
        return "Offer[id=" + offer.offerId + ", name=" + offer.name + ", payout=" + offer.payout
                + ", amount=" + offer.amount + ", platform=" + offer.platform + ", url=" + offer.url + "]";
    }
}
