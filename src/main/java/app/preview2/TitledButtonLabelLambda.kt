package app.preview2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Object containing the lambda for the label of the button that opens the titled bottom sheet.
 */
object TitledButtonLabelLambda {
    @Composable
    fun renderTitledLabel() {
        Text("Show Titled Bottom Sheet")
    }
}
