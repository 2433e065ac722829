/*
 * Holds one survey question: its id, its text, the integer answer type read from the response, an
 * optional list of Answer choices, and answerKind, which SurveyParser's resolveAnswerTypes derives
 * from answerType.
 */
package com.veldavex.sdk.model;

import com.veldavex.sdk.model.type.AnswerType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Question Object
 */
public final class Question implements Serializable {
    /**
     * The three-argument constructor leaves this empty list in place, while the four-argument one
     * replaces it with the list it receives.
     */
    public List<Answer> answers = new ArrayList<Answer>();
    /**
     * Question id
     */
    public String questionId;
    /**
     * Question string
     */
    public String questionText;
    /**
     * Answer type
     */
    public int answerType;
    /**
     * Stays null until it is set from outside, and stays null when answerType matches no
     * AnswerType value, for example 7.
     */
    public AnswerType answerKind;

    public Question(String questionId, String questionText, int answerType) {
        this.questionId = questionId;
        this.questionText = questionText;
        this.answerType = answerType;
    }

    public Question(String questionId, String questionText, int answerType, List<Answer> answers) {
        this.questionId = questionId;
        this.questionText = questionText;
        this.answerType = answerType;
        this.answers = answers;
    }

    @Override
    public final String toString() {
        // Leaves out answers and answerKind.
        return "ClassPojo [questionId = " + questionId + ", questionText = " + questionText + ", answerType = " + answerType + "]";
    }
}
