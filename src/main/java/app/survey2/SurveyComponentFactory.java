/*
 * Declares the factory methods a survey host implements to build survey UI pieces. These are a
 * loader for a survey URL, one fragment per question kind built from its survey point and the
 * shared SurveyMessages, a form view, a submit bar and a theme provider. Only the signatures are
 * fixed here, and SurveyHost joins this interface with SurveyUiActions.
 */
package app.survey2;

import app.survey.micro.SubmitConfig;
import survey.base.BaseFragment;
import base.BaseSurveyFragment;
import base.BaseLayoutFragment;
import app.survey.cta.SurveyCtaQuestionBase;

import com.talsano.surveys.entities.survey.SurveyMessages;
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint;
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint;
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint;

import survey.form.BaseFormSurveyPoint;

public interface SurveyComponentFactory {

    /**
     * The survey screen is created from the answer type of the point it shows.
     */
    BaseLayoutFragment createSurveyLoader(String surveyUrl);

    /**
     * Unlike the other question builders, the text question also takes the id of the next question
     * and a uuid.
     */
    BaseFragment createTextQuestion(SurveyQuestionSurveyPoint question, String nextQuestionId, String uuid, SurveyMessages surveyMessages);

    BaseFragment createRatingQuestion(SurveyQuestionSurveyPoint question, SurveyMessages surveyMessages);

    BaseFragment createMultipleChoiceQuestion(SurveyQuestionSurveyPoint question, SurveyMessages surveyMessages);

    /**
     * Makes the submit bar from its SubmitConfig.
     */
    BaseSurveyFragment createAnswerEntity(SubmitConfig input);

    BaseFragment createDropdownQuestion(SurveyQuestionSurveyPoint question, SurveyMessages surveyMessages);

    /**
     * Forms take a SurveyFormSurveyPoint and return a BaseFormSurveyPoint rather than a
     * BaseFragment.
     */
    BaseFormSurveyPoint createFormView(SurveyFormSurveyPoint questionSurveyPoint);

    BaseFragment createEmojiQuestion(SurveyQuestionSurveyPoint question, SurveyMessages surveyMessages);

    SurveyCtaQuestionBase getThemeProvider();

    BaseFragment createScaleQuestion(SurveyQuestionSurveyPoint question, SurveyMessages surveyMessages);

    /**
     * NPS questions use their own SurveyNpsSurveyPoint type instead of SurveyQuestionSurveyPoint.
     */
    BaseFragment createNpsView(SurveyNpsSurveyPoint question, SurveyMessages surveyMessages);

    BaseFragment createCheckboxQuestion(SurveyQuestionSurveyPoint question, SurveyMessages surveyMessages);

    BaseFragment createSliderQuestion(SurveyQuestionSurveyPoint question, SurveyMessages surveyMessages);

    BaseFragment createDateQuestion(SurveyQuestionSurveyPoint question, SurveyMessages surveyMessages);
}
