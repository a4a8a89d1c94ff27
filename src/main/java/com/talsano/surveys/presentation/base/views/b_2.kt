package com.talsano.surveys.presentation.base.views

/**
 * How a submit button follows the validation of its question.
 */
enum class b_2 {
    /** It can be pressed once the answers given are valid. */
    a,
}
