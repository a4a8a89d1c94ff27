package effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** Calls [onAppearEvent] once, when the composable first enters the composition. */
@Composable
fun OnAppear(onAppearEvent: () -> Unit) {
    LaunchedEffect(Unit) { onAppearEvent() }
}
