/*
 * Lists the four answer kinds with the integer codes that SurveyParser matches against answerType.
 */
package com.veldavex.sdk.model.type;

public enum AnswerType {
    NUMERIC(1), TEXT(2), MULTI_PUNCH(3), SINGLE_PUNCH(4);
    public final int value;

    AnswerType(int value) {
        this.value = value;
    }
}
