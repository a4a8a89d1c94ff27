package shapeitem

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer

/** Holds the contract between a shape question's view and the fragment that answers it. */
class ShapeItemAdapter {
    /** Told of the answer the user picked among the shapes. */
    interface ShapeQuestionContract {
        fun onAnswerSelected(answer: QuestionPointAnswer)
    }
}
