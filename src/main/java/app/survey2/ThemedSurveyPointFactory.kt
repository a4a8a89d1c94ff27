/*
 * Implements SurveyHost by holding the current ThemeType, which applyTheme sets and
 * onSurveyDismissed clears, and by creating a new fragment or loader for each kind of survey
 * point. Every creator first checks that the theme is MICRO and throws IllegalArgumentException
 * otherwise, so applyTheme(MICRO) must come before any create call and again after each dismissal.
 * Most question creators pass the point plus messages.inputTextPlaceholder, or an empty string
 * when it is null, to a micro fragment factory. Several differently named return types are import
 * aliases of the one survey.base.BaseFragment type.
 */
package app.survey2

import base.BaseSurveyFragment as AnswerEntity
import base.BaseLayoutFragment as SurveyLoader
import survey.base.BaseFragment as DateQuestionBase
import survey.base.BaseFragment as BaseQuestionFragment
import survey.base.BaseFragment
import survey.base.BaseFragment as DropdownQuestionBase
import survey.base.BaseFragment as ScaleQuestionBase
import survey.base.BaseFragment as NpsQuestionBase
import survey.base.BaseFragment as CheckboxQuestionBase
import survey.base.BaseFragment as SliderQuestionBase
import survey.base.BaseFragment as MultipleAnswerQuestionBase
import survey.base.BaseFragment as TextInputQuestionBase
import textinput.TextInputQuestionFragment
import app.survey.scale.micro.ScaleQuestionFragment
import survey.nps.NpsPointFragment
import app.survey.micro.MatrixSurveyLoader
import app.survey.micro.MicroSubmitFragment
import app.survey.micro.MicroSurveyFragment
import app.survey.micro.SubmitConfig
import app.survey.matrix.SurveyPointFragment
import survey.form.BaseFormSurveyPoint
import survey.form2.SurveyFormFragment
import app.survey.cta.CtaQuestionFragment
import app.survey.cta.SurveyCtaQuestionBase
import app.survey.multiple.MultipleAnswerFragment
import com.talsano.surveys.entities.survey.SurveyMessages
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.ThemeType

internal class ThemedSurveyPointFactory : SurveyHost {
    /**
     * The theme is null until applyTheme runs, and a null theme fails the MICRO check in every
     * creator, so nothing can be built before a theme is applied.
     */
    private var theme: ThemeType? = null

    /**
     * Clearing the theme makes every creator throw again until the next applyTheme call, so a new
     * survey must apply its theme again.
     */
    override fun onSurveyDismissed() {
        theme = null
    }

    /**
     * Only the latest value counts; applying any theme other than MICRO leaves the factory in a
     * state where every creator throws.
     */
    override fun applyTheme(themeType: ThemeType) {
        theme = themeType
    }

    /**
     * The answer type is compared exactly and case-sensitively: only "matrix" gives a
     * MatrixSurveyLoader, while every other string, including an empty one, gives a
     * MicroSurveyFragment.
     */
    override fun createSurveyLoader(answerType: String): SurveyLoader<*> {
        // The check runs before the answer type is read, so a wrong theme throws even for
        // "matrix". The message prints the theme, which shows "null" after dismissal or before any
        // applyTheme.
        if (theme != ThemeType.MICRO) {
            throw IllegalArgumentException("No support for this question type in current theme: $theme")
        }

        return if (answerType == "matrix") {
            MatrixSurveyLoader()
        } else {
            MicroSurveyFragment()
        }
    }

    override fun createTextQuestion(
        surveyPoint: SurveyQuestionSurveyPoint,
        introductionAfterRecalling: String,
        titleAfterRecalling: String,
        messages: SurveyMessages
    ): BaseQuestionFragment<*> {
        if (theme != ThemeType.MICRO) {
            throw IllegalArgumentException("No support for this question type in current theme: $theme")
        }

        // Unlike the other question creators, this one also forwards the recalled introduction and
        // title and the answer-required text. Null message texts are passed on as empty strings,
        // not as null.
        return SurveyPointFragment.Factory.newInstance(
            surveyPoint,
            introductionAfterRecalling,
            titleAfterRecalling,
            messages.answerRequiredText.orEmpty(),
            messages.inputTextPlaceholder.orEmpty()
        )
    }

    override fun createRatingQuestion(
        surveyPoint: SurveyQuestionSurveyPoint,
        messages: SurveyMessages
    ): DateQuestionBase<*> {
        if (theme != ThemeType.MICRO) {
            throw IllegalArgumentException("No support for this question type in current theme: $theme")
        }

        // Gets the same two arguments as most creators: the survey point, and the placeholder,
        // which is empty when the messages have none.
        return com.talsano.surveys.presentation.question.date.micro.a_2.b_2.a(
            surveyPoint,
            messages.inputTextPlaceholder.orEmpty()
        )
    }

    override fun createMultipleChoiceQuestion(
        surveyPoint: SurveyQuestionSurveyPoint,
        messages: SurveyMessages
    ): BaseFragment<*> {
        if (theme != ThemeType.MICRO) {
            throw IllegalArgumentException("No support for this question type in current theme: $theme")
        }

        return com.talsano.surveys.presentation.question.csat.micro.MicroCsatFragment.Factory.newInstance(
            surveyPoint,
            messages.inputTextPlaceholder.orEmpty()
        )
    }

    /**
     * Form points receive no messages at all, so no placeholder or required text reaches the form
     * fragment.
     */
    override fun createFormView(surveyPoint: SurveyFormSurveyPoint): BaseFormSurveyPoint<*> {
        if (theme != ThemeType.MICRO) {
            throw IllegalArgumentException("No support for this question type in current theme: $theme")
        }

        return SurveyFormFragment.Factory2.newInstance(surveyPoint)
    }

    override fun createDropdownQuestion(
        surveyPoint: SurveyQuestionSurveyPoint,
        messages: SurveyMessages
    ): DropdownQuestionBase<*> {
        if (theme != ThemeType.MICRO) {
            throw IllegalArgumentException("No support for this question type in current theme: $theme")
        }

        return com.talsano.surveys.presentation.question.numerical.micro.NumericalMicroFragment.Factory.newInstance(
            surveyPoint,
            messages.inputTextPlaceholder.orEmpty()
        )
    }

    override fun createEmojiQuestion(
        surveyPoint: SurveyQuestionSurveyPoint,
        messages: SurveyMessages
    ): TextInputQuestionBase<*> {
        if (theme != ThemeType.MICRO) {
            throw IllegalArgumentException("No support for this question type in current theme: $theme")
        }

        // Each call returns a fresh fragment and nothing is cached, so calling twice for the same
        // point gives two separate instances.
        return TextInputQuestionFragment.Factory2.newInstance(
            surveyPoint,
            messages.inputTextPlaceholder.orEmpty()
        )
    }

    override fun createScaleQuestion(
        surveyPoint: SurveyQuestionSurveyPoint,
        messages: SurveyMessages
    ): ScaleQuestionBase<*> {
        if (theme != ThemeType.MICRO) {
            throw IllegalArgumentException("No support for this question type in current theme: $theme")
        }

        return ScaleQuestionFragment.Factory2.newInstance(
            surveyPoint,
            messages.inputTextPlaceholder.orEmpty()
        )
    }

    override fun createNpsView(
        surveyPoint: SurveyNpsSurveyPoint,
        messages: SurveyMessages
    ): NpsQuestionBase<*> {
        if (theme != ThemeType.MICRO) {
            throw IllegalArgumentException("No support for this question type in current theme: $theme")
        }

        // NPS points use their own SurveyNpsSurveyPoint type but follow the same placeholder
        // pattern as the question creators.
        return NpsPointFragment.Factory.newInstance(
            surveyPoint,
            messages.inputTextPlaceholder.orEmpty()
        )
    }

    override fun createCheckboxQuestion(
        surveyPoint: SurveyQuestionSurveyPoint,
        messages: SurveyMessages
    ): CheckboxQuestionBase<*> {
        if (theme != ThemeType.MICRO) {
            throw IllegalArgumentException("No support for this question type in current theme: $theme")
        }

        return com.talsano.surveys.presentation.question.shape.micro.MicroShapeQuestionFragment.Factory.newInstance(
            surveyPoint,
            messages.inputTextPlaceholder.orEmpty()
        )
    }

    override fun createSliderQuestion(
        surveyPoint: SurveyQuestionSurveyPoint,
        messages: SurveyMessages
    ): SliderQuestionBase<*> {
        if (theme != ThemeType.MICRO) {
            throw IllegalArgumentException("No support for this question type in current theme: $theme")
        }

        return com.talsano.surveys.presentation.question.smileyscale.micro.MicroSmileyScaleQuestionFragment.Factory.newInstance(
            surveyPoint,
            messages.inputTextPlaceholder.orEmpty()
        )
    }

    override fun createDateQuestion(
        surveyPoint: SurveyQuestionSurveyPoint,
        messages: SurveyMessages
    ): MultipleAnswerQuestionBase<*> {
        if (theme != ThemeType.MICRO) {
            throw IllegalArgumentException("No support for this question type in current theme: $theme")
        }

        return MultipleAnswerFragment.Factory.newInstance(
            surveyPoint,
            messages.inputTextPlaceholder.orEmpty()
        )
    }

    /**
     * This creator takes no input but is still gated on MICRO, so a wrong or missing theme throws
     * here too.
     */
    override fun getThemeProvider(): SurveyCtaQuestionBase<*> {
        if (theme != ThemeType.MICRO) {
            throw IllegalArgumentException("No support for this question type in current theme: $theme")
        }

        return CtaQuestionFragment()
    }

    /**
     * The SubmitConfig goes to the submit fragment unchanged, and no messages are added here.
     */
    override fun createAnswerEntity(config: SubmitConfig): AnswerEntity<*> {
        if (theme != ThemeType.MICRO) {
            throw IllegalArgumentException("No support for this question type in current theme: $theme")
        }

        return MicroSubmitFragment.Factory.newInstance(config)
    }
}
