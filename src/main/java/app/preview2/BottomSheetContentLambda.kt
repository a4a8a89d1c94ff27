package app.preview2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Object containing the lambda for the body of the simple bottom sheet.
 */
object BottomSheetContentLambda {
    @Composable
    fun renderBottomSheetBody() {
        Text(text = "Simple bottom sheet content", modifier = Modifier.padding(16.dp))
    }
}
