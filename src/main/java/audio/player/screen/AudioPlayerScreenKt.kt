/*
 * Renders an audio player screen in Jetpack Compose from a PlayerViewState and turns every tap
 * into a PlayerEvent passed to onViewEventSent. AudioPlayerScreen sends OnInit when it enters
 * composition and OnResume through ResumeAwareEffect. It forwards only BackEvent items from
 * pendingViewEvents to onBackEventSent. Under the top bar it draws a blurred gradient, then a
 * ConstraintLayout with a header, a row of transport controls and a row of option buttons. The
 * three private button composables run their sizes through getScaledSize, so icons and spacing
 * shrink or grow with the screen's density.
 */
package audio.player.screen

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Label
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.adapter.collectSideEffect
import app.adapter.ResumeAwareEffect
import app.resources.AppResourceIds
import app.theme2.LocalAppColorScheme
import app.theme2.LocalAppTypography
import app.theme2.LocalPrimaryElevation
import app.theme2.appSpacing
import component.compose.topappbar.PrimaryTopAppBar
import design.resources.DesignResourceIds
import kotlinx.coroutines.flow.Flow
import player.actions.BackAction
import player.actions.PlayerEvent
import player.actions.PlayerViewState

/**
 * Holds no state of its own: everything drawn comes from viewState and every action leaves through
 * the two callbacks. The modifier parameter goes on the content Box inside the Scaffold, not on
 * the Scaffold itself.
 */
@Composable
fun AudioPlayerScreen(
        modifier: Modifier = Modifier,
        viewState: PlayerViewState,
        pendingViewEvents: Flow<BackAction>,
        onViewEventSent: (PlayerEvent) -> Unit,
        onBackEventSent: (BackAction.BackEvent) -> Unit,
) {
    // Used only to look up the strings for the transport and option buttons.
    val context = LocalContext.current
    val typography = LocalAppTypography.current
    val colorScheme = LocalAppColorScheme.current
    // This level1 value is used for its primary.blur, which becomes the shadow elevation of the
    // options row.
    val primaryElevation = LocalPrimaryElevation.current.level1

    // Keyed on onBackEventSent so the collector keeps the same handler across recompositions. Only
    // BackEvent is forwarded, and any other BackAction is dropped.
    val handleSideEffects = remember(onBackEventSent) {
        { event: BackAction ->
            if (event is BackAction.BackEvent) onBackEventSent(event)
        }
    }
    // Every BackAction emitted by pendingViewEvents is handed to handleSideEffects.
    pendingViewEvents.collectSideEffect(handleSideEffects)

    // The Unit key means this runs once each time the screen enters composition, not on
    // recomposition. Leaving and re-entering composition sends OnInit again.
    LaunchedEffect(Unit) {
        onViewEventSent(PlayerEvent.OnInit.instance)
    }

    // Keyed on onViewEventSent so ResumeAwareEffect gets a stable callback unless the event handler itself
    // changes.
    val resumePlayback = remember(onViewEventSent) {
        { onViewEventSent(PlayerEvent.OnResume.instance) }
    }
    // resumePlayback is the onResume callback, so each resume it reports sends one OnResume event.
    ResumeAwareEffect(onResume = resumePlayback)

    val screenBackgroundColor = colorScheme.surface

    val headerResId = remember(viewState.playerStatus) { AppResourceIds.audio_player_header }
    // The header text is resolved from the remembered id during composition.
    val headerText = stringResource(headerResId)

    // The navigation click only sends OnBackPressed. onBackEventSent is reached only when
    // pendingViewEvents emits a BackEvent.
    Scaffold(
            topBar = {
                PrimaryTopAppBar(
                        modifier = Modifier.background(screenBackgroundColor),
                        navigationOnClick = { onViewEventSent(PlayerEvent.OnBackPressed.instance) },
                        actions = {
                            TrackButton(
                                    iconRes = AppResourceIds.ic_more,
                                    contentDescription = stringResource(AppResourceIds.more_options_description),
                                    onClick = { onViewEventSent(PlayerEvent.OpenOptions.instance) },
                            )
                        }
                )
            }
    ) { paddingValues ->
        Box(
                modifier = modifier
                    .fillMaxSize()
                    .padding(paddingValues)
        ) {
            // Gradient from the artwork colour into the screen background, blurred behind the content
            val backgroundBrush = object : ShaderBrush() {
                // createShader receives the drawn size, so the gradient always spans the full
                // height. For example, at a height of 800 px it runs from the artwork colour at
                // (0,0) to the surface colour at (0,800).
                override fun createShader(size: Size): Shader = LinearGradientShader(
                        from = Offset.Zero,
                        to = Offset(0f, size.height),
                        colors = listOf(Color(viewState.backgroundColor), screenBackgroundColor),
                )
            }
            // Drawn before the ConstraintLayout, so it sits behind all content. The 250.dp blur
            // softens only this box's gradient. On Android versions before 12 the blur modifier
            // has no effect, and the plain gradient shows instead.
            Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(backgroundBrush)
                        .blur(250.dp)
            )

            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                // One reference per block placed below: the header text, the controls row and the
                // options row.
                val (header, controls, options) = createRefs()

                // Linking both start and end to the parent centres the header horizontally at the
                // top.
                Text(
                        text = headerText,
                        modifier = Modifier.constrainAs(header) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                        color = colorScheme.primary,
                        style = typography.titleSmall,
                )

                // Linking top to the header and bottom to the options row centres the controls
                // vertically in the space between them.
                Row(
                        modifier = Modifier.constrainAs(controls) {
                            top.linkTo(header.bottom)
                            bottom.linkTo(options.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                ) {
                    // The skip interval is drawn over the icon as plain text, so a skipInterval of
                    // 15 shows "15". When canRewind is false the button greys out and ignores
                    // taps.
                    ScrubTrackButton(
                            iconRes = AppResourceIds.ic_scrub_back,
                            isEnabled = viewState.canRewind,
                            text = viewState.skipInterval.toString(),
                            contentDescription = context.getString(AppResourceIds.scrub_back_description),
                            onClick = { onViewEventSent(PlayerEvent.Rewind.instance) },
                    )
                    // Only the icon changes with isPlaying. The content description stays the same
                    // in both states.
                    TrackButton(
                            iconRes = if (viewState.isPlaying) AppResourceIds.ic_pause else AppResourceIds.ic_play,
                            contentDescription = context.getString(AppResourceIds.play_pause_description),
                            onClick = { onViewEventSent(PlayerEvent.TogglePlayPause.instance) },
                    )
                    ScrubTrackButton(
                            iconRes = AppResourceIds.ic_scrub_forward,
                            isEnabled = viewState.canFastForward,
                            text = viewState.skipInterval.toString(),
                            contentDescription = context.getString(AppResourceIds.scrub_forward_description),
                            onClick = { onViewEventSent(PlayerEvent.FastForward.instance) },
                    )
                }

                // Pinned to the bottom edge and centred horizontally. Its shadow uses the
                // elevation blur read earlier.
                Row(
                        modifier = Modifier
                            .constrainAs(options) {
                                bottom.linkTo(parent.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                            .shadow(primaryElevation.primary.blur)
                ) {
                    // The icon comes from viewState.playbackSpeedLabel. The caption adds an "x",
                    // so a playbackSpeed of 1.5 reads "1.5x".
                    PlayerOptionButton(
                            iconRes = viewState.playbackSpeedLabel,
                            text = "${viewState.playbackSpeed}x",
                            contentDescription = context.getString(AppResourceIds.playback_speed_description),
                            onClick = { onViewEventSent(PlayerEvent.OpenPlaybackSpeed.instance) },
                    )
                    // sleepTimeLeft becomes the label. While it is blank, no persistent label
                    // shows and the button keeps its normal colour.
                    PlayerOptionButton(
                            iconRes = AppResourceIds.ic_sleep_timer,
                            text = context.getString(AppResourceIds.sleep_timer),
                            contentDescription = context.getString(AppResourceIds.sleep_timer_description),
                            labelText = viewState.sleepTimeLeft,
                            onClick = { onViewEventSent(PlayerEvent.OpenSleepTimer.instance) },
                    )
                }
            }
        }
    }
}

/**
 * Stacks a centred icon and caption in one Box and animates their shared tint between primary when
 * enabled and onSurfaceVariant when disabled. The clickable stays active, and isEnabled only
 * decides whether onClick is called.
 */
@Composable
private fun ScrubTrackButton(
        modifier: Modifier = Modifier,
        iconRes: Int,
        isEnabled: Boolean = true,
        text: String,
        contentDescription: String,
        onClick: () -> Unit,
) {
    val colorScheme = LocalAppColorScheme.current
    val typography = LocalAppTypography.current
    val color by animateColorAsState(
            targetValue = if (isEnabled) colorScheme.primary else colorScheme.onSurfaceVariant,
            label = "colorAnimation",
    )

    // clearAndSetSemantics drops the children's semantics, so screen readers announce only
    // contentDescription and not the interval number.
    Box(
            modifier = modifier
                .clickable { if (isEnabled) onClick() }
                .clearAndSetSemantics { this.contentDescription = contentDescription }
    ) {
        Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(getScaledSize(48.dp))
                    .align(Alignment.Center),
                tint = color,
        )
        // The 2.dp top padding shifts the caption slightly below the icon's centre.
        Text(
                text = text,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(top = 2.dp),
                color = color,
                style = typography.titleSmall,
        )
    }
}

/**
 * IconButton handles the enabled state itself. The default onClick does nothing, so a button built
 * without one is inert.
 */
@Composable
private fun TrackButton(
        modifier: Modifier = Modifier,
        iconRes: Int,
        isEnabled: Boolean = true,
        contentDescription: String,
        onClick: () -> Unit = {},
) {
    IconButton(
            onClick = onClick,
            modifier = modifier,
            enabled = isEnabled,
    ) {
        Icon(
                painter = painterResource(iconRes),
                contentDescription = contentDescription,
                modifier = Modifier.size(getScaledSize(32.dp)),
        )
    }
}

/**
 * The opt-in covers the experimental Material3 Label, which attaches the labelText bubble to the
 * icon. The caption sits below the icon, and one animated colour tints both.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PlayerOptionButton(
        modifier: Modifier = Modifier,
        iconRes: Int = DesignResourceIds.ic_option_default,
        text: String,
        isEnabled: Boolean = true,
        contentDescription: String,
        labelText: String = "",
        onClick: () -> Unit = {},
) {
    val colorScheme = LocalAppColorScheme.current
    val typography = LocalAppTypography.current
    // Recomputed only when labelText changes, and never written anywhere else. For example, "" or
    // "  " gives false, while "12:00" gives true.
    val showLabel by remember(labelText) { mutableStateOf(labelText.isNotBlank()) }
    // A shown label takes priority: inversePrimary is used even when the button is disabled.
    // Otherwise the colour is primary when enabled and onSurfaceVariant when not.
    val color by animateColorAsState(
            targetValue = if (showLabel) colorScheme.inversePrimary else if (isEnabled) colorScheme.primary else colorScheme.onSurfaceVariant,
            label = "colorAnimation",
    )

    // The padding is applied before clickable, so the tap area excludes the padding. The semantics
    // are cleared after clickable, and contentDescription becomes the whole button's only
    // announcement.
    Column(
            modifier = modifier
                .padding(getScaledSize(appSpacing.medium))
                .clickable { if (isEnabled) onClick() }
                .clearAndSetSemantics { this.contentDescription = contentDescription },
            horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Label(
                label = {
                    Box(
                            modifier = Modifier
                                .background(colorScheme.surfaceContainer, RoundedCornerShape(getScaledSize(appSpacing.medium)))
                                .padding(
                                        horizontal = getScaledSize(appSpacing.large),
                                        vertical = getScaledSize(appSpacing.small),
                                )
                    ) {
                        // The button itself carries the content description
                        Text(
                                text = labelText,
                                modifier = Modifier.clearAndSetSemantics { },
                                color = colorScheme.primary,
                                style = typography.labelLarge,
                        )
                    }
                },
                isPersistent = showLabel,
        ) {
            // This description is cleared by the parent's clearAndSetSemantics, so it is not
            // announced separately.
            Icon(
                    painter = painterResource(iconRes),
                    contentDescription = contentDescription,
                    modifier = Modifier.size(getScaledSize(24.dp)),
                    tint = color,
            )
        }
        // Long captions are cut to one line and end with an ellipsis.
        Text(
                text = text,
                modifier = Modifier.padding(top = getScaledSize(appSpacing.medium)),
                color = color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.labelLarge,
        )
    }
}

// Scales a size by the screen's density bucket
@Composable
private fun getScaledSize(size: Dp): Dp {
    // density is pixels per dp, for example 2.625 on a 420 dpi screen.
    val density = LocalDensity.current.density
    // Bucket limits are inclusive and checked from smallest to largest. For 48.dp: density 1.5
    // gives 33.6.dp, 2.0 gives 38.4.dp, 2.625 leaves 48.dp, and 3.5 gives 57.6.dp.
    return when {
        density <= 1.5f -> (size.value * 0.7f).dp
        density <= 2.0f -> (size.value * 0.8f).dp
        density <= 3.0f -> size
        else -> (size.value * 1.2f).dp
    }
}
