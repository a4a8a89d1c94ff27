package app.survey2;

import app.survey.answer.AnswerInput;
import app.survey.base.BaseFragment;
import app.survey.checkbox.CheckboxQuestion;
import app.survey.core.AnswerEntity;
import app.survey.core.SurveyLoader;
import app.survey.cta.SurveyCtaQuestionBase;
import app.survey.date.DateQuestion;
import app.survey.dropdown.DropdownQuestion;
import app.survey.emoji.EmojiQuestion;
import app.survey.nps.NpsView;
import app.survey.question.BaseQuestionFragment;
import app.survey.rating.RatingQuestion;
import app.survey.scale.ScaleQuestion;
import app.survey.slider.SliderQuestion;

import com.talsano.surveys.entities.survey.SurveyMessages;
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint;
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint;
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint;

import survey.form.BaseFormSurveyPoint;

/**
 * Builds the survey's loader and question components. Most question creators take the survey point
 * plus SurveyMessages.
 */
public interface SurveyComponentFactory {

    /**
     * The loader is created from the survey URL string.
     */
    SurveyLoader createSurveyLoader(String surveyUrl);

    /**
     * Only text questions also receive the next question id and a uuid.
     */
    BaseQuestionFragment createTextQuestion(SurveyQuestionSurveyPoint question, String nextQuestionId, String uuid, SurveyMessages surveyMessages);

    RatingQuestion createRatingQuestion(SurveyQuestionSurveyPoint question, SurveyMessages surveyMessages);

    BaseFragment createMultipleChoiceQuestion(SurveyQuestionSurveyPoint question, SurveyMessages surveyMessages);

    /**
     * Converts an AnswerInput into a stored AnswerEntity.
     */
    AnswerEntity createAnswerEntity(AnswerInput input);

    DropdownQuestion createDropdownQuestion(SurveyQuestionSurveyPoint question, SurveyMessages surveyMessages);

    /**
     * Form views take just the form survey point, without SurveyMessages.
     */
    BaseFormSurveyPoint createFormView(SurveyFormSurveyPoint questionSurveyPoint);

    EmojiQuestion createEmojiQuestion(SurveyQuestionSurveyPoint question, SurveyMessages surveyMessages);

    SurveyCtaQuestionBase getThemeProvider();

    ScaleQuestion createScaleQuestion(SurveyQuestionSurveyPoint question, SurveyMessages surveyMessages);

    NpsView createNpsView(SurveyNpsSurveyPoint question, SurveyMessages surveyMessages);

    CheckboxQuestion createCheckboxQuestion(SurveyQuestionSurveyPoint question, SurveyMessages surveyMessages);

    SliderQuestion createSliderQuestion(SurveyQuestionSurveyPoint question, SurveyMessages surveyMessages);

    DateQuestion createDateQuestion(SurveyQuestionSurveyPoint question, SurveyMessages surveyMessages);
}
