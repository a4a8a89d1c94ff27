package app.preview2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Object containing the lambda for the body of the titled bottom sheet.
 */
object TitledBottomSheetContentLambda {
    @Composable
    fun renderTitledBottomSheetBody() {
        Text(text = "Titled bottom sheet content", modifier = Modifier.padding(16.dp))
    }
}
