/*
 * Groups parsed SurveyOffer items with the currency name and the default icon from a surveys
 * response.
 */
package com.veldavex.sdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * Aggregation offers list
 */
public final class SurveyList implements Serializable{
    public List<SurveyOffer> surveys;
    public String currency;
    /**
     * Private with no getter; SurveyParser has already used it as each offer's fallback icon.
     */
    private String defaultIcon;

    public SurveyList(List<SurveyOffer> surveys, String currency, String defaultIcon) {
        this.surveys = surveys;
        this.currency = currency;
        this.defaultIcon = defaultIcon;
    }

}
