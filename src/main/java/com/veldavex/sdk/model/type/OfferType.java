/*
 * Lists four offer kinds, each tied to a fixed integer value from 1 to 4.
 */
package com.veldavex.sdk.model.type;

public enum OfferType {
    OFFER_WALL(1), REWARDED_VIDEO(2), NON_INCENT_WALL(3), SURVEYS(4);
    public final int value;

    OfferType(int value) {
        this.value = value;
    }
}
