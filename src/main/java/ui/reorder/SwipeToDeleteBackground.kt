package ui.reorder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.DismissDirection
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Which way a dragged row's neighbour slides to make room for it. */
enum class SlideDirection {
    NONE,
    UP,
    DOWN,
}

data class SwipeBackgroundDimensions(
    val iconPadding: Dp,
    val iconSize: Dp,
)

/**
 * What shows under a row being swiped away: the delete colour, and the delete icon on the side the
 * row uncovers. Nothing is drawn before the swipe has a direction.
 */
@Composable
fun SwipeToDeleteBackground(
    direction: DismissDirection?,
    backgroundColor: Color,
    iconColor: Color,
    dimensions: SwipeBackgroundDimensions,
    modifier: Modifier = Modifier,
) {
    if (direction == null) return
    val alignment = if (direction == DismissDirection.EndToStart) Alignment.CenterEnd else Alignment.CenterStart
    Box(modifier = modifier.background(backgroundColor), contentAlignment = alignment) {
        Icon(
            imageVector = Icons.Filled.Delete,
            contentDescription = null,
            tint = iconColor,
            modifier = Modifier.padding(horizontal = dimensions.iconPadding).size(dimensions.iconSize),
        )
    }
}

/** Lifts the row that is being dragged above the others. */
fun Modifier.dragHighlight(isDragged: Boolean): Modifier =
    if (isDragged) this.shadow(8.dp) else this
