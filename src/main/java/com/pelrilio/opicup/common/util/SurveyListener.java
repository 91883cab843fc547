package com.pelrilio.opicup.common.util;

import com.pelrilio.opicup.setting.survey.model.entity.Survey;

/**
 * Implemented by the survey's host fragment; each survey page reports to it.
 */
public interface SurveyListener {
    void onSurveyPicked(Survey survey);

    void onStepChanged(int step);
}
