/*
 * Holds one survey answer choice as an id and text pair, which SurveyParser builds from each
 * answer entry's answerId and answerText.
 */
package com.veldavex.sdk.model;

import java.io.Serializable;

/**
 * Possible survey answer
 */
public final class Answer implements Serializable {
    /**
     * Answer text
     */
    public String answerText;

    /**
     * Answer id
     */
    public String answerId;

    /**
     * The id comes first, which is the order SurveyParser passes them in.
     */
    public Answer(String answerId, String answerText) {
        this.answerText = answerText;
        this.answerId = answerId;
    }

    @Override
    public final String toString() {
        return "ClassPojo [answerText = " + answerText + ", answerId = " + answerId + "]";
    }
}
