// Stand-in for the survey SDK's opacities of the micro theme's controls (the SDK is not served).
package com.talsano.surveys.entities.colors

enum class MicroColorControlOpacity(val opacityValue: Float) {
    SurveyBackgroundDim(0.6f),
    AnswerBackground(0.08f),
    Pressed(0.2f),
    ButtonDisabled(0.3f),
    ButtonTextDisabled(0.5f),
    OutlinedButtonBorderDisabled(0.2f),
}
