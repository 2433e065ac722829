package com.veldavex.sdk.model;

import java.util.ArrayList;

/**
 * Object that store result after parse json
 */
public final class SurveyResult {
    public Intro intro;
    public ArrayList<Question> questions;
    public SurveyList surveys;
    public String redirectUrl;

    /**
     * SurveyParser always sets questions, possibly empty; surveys stays null unless the surveys
     * branch ran.
     */
    public SurveyResult() {
    }
}
