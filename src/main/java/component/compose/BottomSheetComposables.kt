package component.compose

import A.i_2
import I0.e_2
import Q.c_2
import S.S_2
import S.T_2
import S.n1_2
import androidx.compose.foundation.layout.h
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.button.ButtonProperties
import app.ui.button.ButtonType
import app.resid.DrawableIds

/**
 * Each slot lambda is created once, when the object is first used, and that same instance is
 * shared by every caller.
 */
internal object BottomSheetComposables {

    /**
     * The header, edit-text, info-text, primary-button and empty slots draw nothing.
     */
    val headerGroup: @Composable () -> Unit = {}

    val editTextsGroup: @Composable i_2.() -> Unit = {}

    val infoTextGroup: @Composable () -> Unit = {}

    val primaryActionButton: @Composable i_2.() -> Unit = {}

    val emptyScopedContent: @Composable i_2.() -> Unit = {}

    val favButton: @Composable () -> Unit = {
        T_2.b(c_2.a(P.a_2.a), "favorite")
    }

    val favIconButton: @Composable i_2.() -> Unit = {
        S_2.a(
            onClick = {},
            content = favButton,
        )
    }

    val closeButton: @Composable () -> Unit = {
        T_2.a(e_2.c(DrawableIds.close), "close")
    }

    val closeIconButton: @Composable i_2.() -> Unit = {
        S_2.a(
            onClick = {},
            content = closeButton,
        )
    }

    // Placeholder text of 20 words
    val actionButtons: @Composable () -> Unit = {
        n1_2.b(Y0.a_2(20).b().joinToString())
    }

    val closeSheetButton: @Composable i_2.() -> Unit = {
        FilledButton(
            modifier = Modifier.h(),
            properties = ButtonProperties(
                text = "Close sheet",
                buttonType = ButtonType.FilledLarge
            ),
            onClick = {},
        )
    }

    /**
     * Actions are passed in list order, favourite before close. The sheet body is actionButtons
     * and its buttons slot is closeSheetButton.
     */
    val bottomSheets: @Composable () -> Unit = {
        BottomSheet(
            state = rememberBottomSheetState(
                variant = DialogVariant.Expanded(
                    title = "Title of Bottom Sheet",
                    actions = listOf(
                        favIconButton,
                        closeIconButton,
                    ),
                    content = actionButtons,
                    buttons = closeSheetButton,
                ),
            ),
        )
    }
}
