/*
 * Holds an offer category as a numeric id and a name; OfferParser builds one from the first key of
 * an offer's category object.
 */
package com.veldavex.sdk.model;

import java.io.Serializable;

/**
 * Category model
 */
public final class Category implements Serializable {
    /**
     * Category id
     */
    public long categoryId;

    /**
     * Category name
     */
    public String name;

    public Category(long categoryId, String name) {
        this.categoryId = categoryId;
        this.name = name;
    }
}
