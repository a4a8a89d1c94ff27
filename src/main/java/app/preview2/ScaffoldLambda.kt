package app.preview2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import component.compose.topappbar.PrimaryTopAppBar

/**
 * Object containing the lambda for the card slot: a scaffold with a primary top app bar over its content.
 */
object ScaffoldLambda {
    @Composable
    fun renderScaffold() {
        Scaffold(
            topBar = { PrimaryTopAppBar(title = "Scaffold", navigationOnClick = NoOpActionZ1, actions = {}) }
        ) { padding ->
            Text(text = "Scaffold content", modifier = Modifier.padding(padding))
        }
    }
}
