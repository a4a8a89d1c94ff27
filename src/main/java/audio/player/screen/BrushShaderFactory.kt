/*
 * Brush that paints a radial gradient from the state's background color out to a given color,
 * centered horizontally and three quarters of the way down the area.
 */
package audio.player.screen

import android.graphics.Shader
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RadialGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import player.actions.PlayerViewState

private class BrushShaderFactory(

    private val state: PlayerViewState,

    private val color: Color,

    ) : ShaderBrush() {

    override fun createShader(size: Size): Shader {

        val colors = listOf(

            Color(state.backgroundColor),

            color,

            )

        // Radius and center height both scale with height: a 400-pixel-tall area centers the
        // gradient at y=300 with radius 300, so it just reaches the top edge.
        val radius = size.height * .75f

        return RadialGradientShader(

            center = size.center.copy(

                y = size.height * .75f,

            ),

            radius = radius,

            colors = colors,

            )

    }

}
