package com.veldavex.sdk.model;

import com.veldavex.sdk.model.type.AnswerType;

import java.util.List;

/**
 * Survey model
 */
public final class Survey {

    /**
     * Leaves every field at its default: null list and strings, completed false.
     */
    public Survey() {
    }

    /**
     * List of defined tags
     */
    public List<String> tags;

    /**
     * Survey completed or no
     */
    public boolean completed;

    /**
     * Survey id
     */
    public String surveyId;

    /**
     * Title
     */
    public String title;
    public AnswerType answerType;

    /**
     * Only the id and answer type are set; tags, title and completed keep their defaults.
     */
    public Survey(String surveyId, AnswerType answerType) {
        this.surveyId = surveyId;
        this.answerType = answerType;
    }
}
