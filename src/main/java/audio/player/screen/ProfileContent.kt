/*
 * Builds the player screen inside a constraint layout from one PlayerViewState snapshot. It places
 * three constrained pieces: a scrolling column with cover art, title and subtitle; a controls card
 * with chapter, seek bar, time labels, transport buttons and action tiles; and an animated bottom
 * panel positioned against the card. Each seek, toggle, skip, play/pause and tile handler is a
 * small adapter object built around the single onSeek callback and remembered per call site.
 * Layout nodes are emitted top-down, and each one is opened, configured, filled and closed with
 * endNode, so start and end calls must stay balanced. After emission, a changed helper hash in the
 * layout scope schedules onRemeasure as a side effect.
 */
package audio.player.screen

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibilityKt
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.IconButtonKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import c4.n_2
import coil.request.CachePolicy
import coil.request.ImageRequest
import app.resid.DrawableIds
import kotlin.jvm.internal.Lambda
import player.actions.PlayerViewState
import ui.slider.SeekBarKt
import strings.PluralIds
import strings.StringIds
import app.theme2.RadiusKt
import app.theme2.ShadowElevation
import app.theme2.ShadowModifierKt
import app.theme2.ShapesKt
import app.theme2.ThemeKt

/**
 * Composable body of the constraint layout, called with a Composer and a change mask as a
 * two-argument function. The scope, state, colours, shadow, typography, subtitle, context and
 * callbacks are fixed at construction, so a new instance is needed for any of them to change.
 * sizeState and onRemeasure connect this content to the layout that hosts it: one is written at
 * the start of every non-skipped pass, and the other runs when the helpers change.
 */
class ProfileContent(
    private val sizeState: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onRemeasure: Function0<Unit>,
    private val state: PlayerViewState,
    private val colors: ColorScheme,
    private val shadowElevation: ShadowElevation,
    private val typography: Typography,
    private val subtitle: String,
    private val context: Context,
    private val onSeek: Function1<Any?, Unit>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Emits the whole screen in one pass. It has no early return inside the else branch, so every
     * node and group opened here is closed before the method ends.
     */
    fun content(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer reports it may skip, the
        // previous output is reused. For example, changed = 6 gives 6 and 3 = 2, so the pass is
        // skipped while skipping is allowed. changed = 1 gives 1, so the body always runs.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing markers come in pairs: this start is matched by the traceEventEnd at the
            // bottom, and both are guarded by the same check.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    1200550679, changed, -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            // Written on every non-skipped pass, before the scope is reset and before any
            // constraints for this pass are declared.
            sizeState.value = Unit
            // The hash is captured before reset so it can be compared after all constrainAs calls,
            // to detect whether this pass changed the helpers.
            val previousHelpersHashCode = scope.helpersHashCode
            // Clears the scope's previous references and helpers, so createRefs below starts from
            // a fresh set on each pass.
            scope.reset()
            val layoutScope = scope
            // This replace group wraps all content up to the endReplaceGroup just before the
            // helper check, giving the emitted tree one stable group.
            composer.startReplaceGroup(1785355146)
            // Exactly three references are taken: the scrolling column, the controls card and the
            // animated bottom panel.
            val refs = layoutScope.createRefs()
            val startRef = refs.component1()
            val endRef = refs.component2()
            val bottomInfoRef = refs.component3()
            val companion = Modifier.Companion
            // Root column modifier, built inside out: themed background keyed by
            // thumbnailDescription, full width, vertical scroll with a remembered scroll state
            // starting at 0, extraLarge top padding passed through getScaledSize, then large
            // horizontal padding. Padding is applied after the scroll, so it sits inside the
            // scrolled content. The column is then placed with startRef under
            // ConstrainStartToParent.
            val rootModifier: Modifier = layoutScope.constrainAs(
                PaddingKt.padding(
                    PaddingKt.padding(
                        ScrollKt.verticalScroll(
                            SizeKt.fillMaxWidth(
                                ShadowModifierKt.themedBackground(companion, state.thumbnailDescription),
                                0.0f, 1, null
                            ),
                            ScrollKt.rememberScrollState(0, composer, 0, 1), false, null, false, 14, null
                        ),
                        0.0f, PlayerScreenKt.getScaledSize(ThemeKt.spacing(composer, 0).extraLarge, composer, 0),
                        0.0f, 0.0f, 13, null
                    ),
                    ThemeKt.spacing(composer, 0).large, 0.0f, 2, null
                ),
                startRef, ConstrainStartToParent
            )
            val alignment = Alignment.Companion
            val centerHorizontally = alignment.CenterHorizontally
            val arrangement = Arrangement
            // Column policy that centres children horizontally. Its arrangement comes from
            // arrangement.b().
            val columnPolicy = ColumnKt.columnMeasurePolicy(arrangement.b(), centerHorizontally, composer, 54)
            // The key hash, composition locals and materialized modifier are all read before the
            // node opens, because the updater writes them into the node right after it is created
            // or reused.
            val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val columnLocalMap = composer.currentCompositionLocalMap
            val columnModifier = ComposedModifierKt.materializeModifier(composer, rootModifier)
            val node = ComposeUiNode.Companion
            val columnFactory = node.Constructor
            // A node can only be emitted when an applier is present. Otherwise invalidApplier is
            // called first.
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            // On first composition a new layout node is created. On later passes the existing node
            // at this slot is reused and only its properties are updated.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(columnFactory)
            } else {
                composer.useNode()
            }
            val columnUpdater = Updater.`constructor-impl`(composer)
            Updater.`set-impl`(columnUpdater, columnPolicy, node.SetMeasurePolicy)
            Updater.`set-impl`(columnUpdater, columnLocalMap, node.SetResolvedCompositionLocals)
            val columnSetKeyHash = node.SetCompositeKeyHash
            // The key hash is written only when the node is new or the stored hash differs. This
            // avoids a redundant set on every recomposition. The same guard is repeated for every
            // node below.
            if (columnUpdater.inserting || columnUpdater.rememberedValue() != columnKeyHash) {
                columnUpdater.updateRememberedValue(columnKeyHash)
                columnUpdater.apply(columnKeyHash, columnSetKeyHash)
            }
            // The modifier is set last, after the policy, locals and key hash, and the same order
            // is kept in every node block below.
            Updater.`set-impl`(columnUpdater, columnModifier, node.SetModifier)
            val columnScope: ColumnScope = ColumnScopeInstance
            // Cover size is 220dp passed through getScaledSize. The ambient shadow layer is
            // applied first, with the large radius.
            val coverShadowModifier: Modifier = ShadowModifierKt.layeredShadow(
                SizeKt.size(companion, PlayerScreenKt.getScaledSize(Dp.`constructor-impl`(220f), composer, 6)),
                shadowElevation.ambient.offsetX, shadowElevation.ambient.offsetY,
                shadowElevation.ambient.blur, shadowElevation.ambient.color,
                RadiusKt.radius(composer, 0).large, 0.0f, 32, null
            )
            // Spot shadow parameters are read separately because dropShadow also takes a spread.
            // The spot shadow is stacked on top of the ambient layer.
            val spotOffsetX = shadowElevation.spot.offsetX
            val spotOffsetY = shadowElevation.spot.offsetY
            val spotBlur = shadowElevation.spot.blur
            val spotColor: Long = shadowElevation.spot.color
            val spotSpread = shadowElevation.spot.spread
            // Clipping comes after both shadows, so the shadows are drawn outside the clip and the
            // box content is cut to the large shape.
            val coverModifier: Modifier = ClipKt.clip(
                ShadowModifierKt.dropShadow(
                    coverShadowModifier, spotOffsetX, spotOffsetY, spotBlur, spotColor,
                    RadiusKt.radius(composer, 0).large, spotSpread
                ),
                ShapesKt.shapes(composer, 0).large
            )
            // Box policy aligned to TopStart. The second argument is false.
            val coverPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.TopStart, false)
            val coverKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val coverLocalMap = composer.currentCompositionLocalMap
            val coverMaterialized = ComposedModifierKt.materializeModifier(composer, coverModifier)
            val coverFactory = node.Constructor
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(coverFactory)
            } else {
                composer.useNode()
            }
            val coverUpdater = Updater.`constructor-impl`(composer)
            Updater.`set-impl`(coverUpdater, coverPolicy, node.SetMeasurePolicy)
            Updater.`set-impl`(coverUpdater, coverLocalMap, node.SetResolvedCompositionLocals)
            val coverSetKeyHash = node.SetCompositeKeyHash
            if (coverUpdater.inserting || coverUpdater.rememberedValue() != coverKeyHash) {
                coverUpdater.updateRememberedValue(coverKeyHash)
                coverUpdater.apply(coverKeyHash, coverSetKeyHash)
            }
            Updater.`set-impl`(coverUpdater, coverMaterialized, node.SetModifier)
            // The image fills the cover box and is clipped again to the same large shape, so its
            // corners match the box's corners.
            val imageModifier: Modifier = ClipKt.clip(
                SizeKt.fillMaxSize(companion, 0.0f, 1, null),
                ShapesKt.shapes(composer, 0).large
            )
            // The request is built with the application context and state.coverImage. coverImage
            // is passed to both e and j, and the same CachePolicy.ENABLED value is passed to g, h
            // and i.
            val imageBuilder = ImageRequest.Builder(context).e(state.coverImage)
            val cacheEnabled = CachePolicy.ENABLED
            // The built request, forced to ARGB_8888, is handed to n_2.a with an empty string, the
            // clipped modifier and ContentScale.Companion.a().
            n_2.a(
                imageBuilder.g(cacheEnabled).h(cacheEnabled).i(cacheEnabled).j(state.coverImage)
                    .bitmapConfig(Bitmap.Config.ARGB_8888).build(),
                "", imageModifier, null, null, null, null, 0.0f, null, 0, false, null,
                ContentScale.Companion.a(), composer, 56, 384, 4088
            )
            // Closes the cover box. The title and subtitle that follow are children of the root
            // column again.
            composer.endNode()
            // Full width with only top padding, extraLarge through getScaledSize, which separates
            // the title from the cover.
            val titleModifier: Modifier = PaddingKt.padding(
                SizeKt.fillMaxWidth(companion, 0.0f, 1, null), 0.0f,
                PlayerScreenKt.getScaledSize(ThemeKt.spacing(composer, 0).extraLarge, composer, 0),
                0.0f, 0.0f, 13, null
            )
            val title: String = state.title
            val titleStyle: TextStyle = typography.n()
            val titleColor: Long = colors.H()
            val textAlign = TextAlign.Companion
            val titleAlign = textAlign.a()
            val textOverflow = TextOverflow.Companion
            val titleOverflow = textOverflow.b()
            // The title is capped at two lines, uses textOverflow.b() for overflow and takes its
            // alignment from textAlign.a().
            TextKt.Text(
                title, titleModifier, titleColor, 0L, null, null, null, 0L, null, TextAlign.`box-impl`(titleAlign),
                0L, titleOverflow, false, 2, 0, null, titleStyle, composer, 0, 3120, 54776
            )
            // fillMaxSize with only top padding of medium spacing. Inside the vertically scrolling
            // column this fills the width.
            val subtitleModifier: Modifier = PaddingKt.padding(
                SizeKt.fillMaxSize(companion, 0.0f, 1, null), 0.0f,
                PlayerScreenKt.getScaledSize(ThemeKt.spacing(composer, 0).medium, composer, 0),
                0.0f, 0.0f, 13, null
            )
            val subtitleStyle: TextStyle = typography.j()
            val subtitleColor: Long = colors.H()
            val subtitleAlign = textAlign.a()
            // The subtitle comes from the constructor, not from state. It sets only alignment,
            // style and colour, so its line count is not capped.
            TextKt.Text(
                subtitle, subtitleModifier, subtitleColor, 0L, null, null, null, 0L, null,
                TextAlign.`box-impl`(subtitleAlign), 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65016
            )
            // Closes the root column. From here the controls card is emitted as a separate
            // constrained child of the layout.
            composer.endNode()
            // Controls card modifier, inside out: full width; background colors.M() with only the
            // top two corners rounded at medium radius and the bottom corners square; horizontal
            // padding extraLarge; top padding extraLarge; bottom padding small. Because all
            // padding comes after the background, the card colour extends under the padding. The
            // card is placed with endRef under ConstrainControlsCard.
            val controlsModifier: Modifier = layoutScope.constrainAs(
                PaddingKt.padding(
                    PaddingKt.padding(
                        PaddingKt.padding(
                            BackgroundKt.background(
                                SizeKt.fillMaxWidth(companion, 0.0f, 1, null), colors.M(),
                                RoundedCornerShapeKt.RoundedCornerShape(
                                    RadiusKt.radius(composer, 0).medium, RadiusKt.radius(composer, 0).medium,
                                    0.0f, 0.0f, 12, null
                                )
                            ),
                            PlayerScreenKt.getScaledSize(ThemeKt.spacing(composer, 0).extraLarge, composer, 0),
                            0.0f, 2, null
                        ),
                        0.0f, PlayerScreenKt.getScaledSize(ThemeKt.spacing(composer, 0).extraLarge, composer, 0),
                        0.0f, 0.0f, 13, null
                    ),
                    0.0f, 0.0f, 0.0f, PlayerScreenKt.getScaledSize(ThemeKt.spacing(composer, 0).small, composer, 0),
                    7, null
                ),
                endRef, ConstrainControlsCard
            )
            val controlsAlignment = alignment.CenterHorizontally
            // Same centred column setup as the root column, with the same arrangement.b() spacing.
            val controlsPolicy = ColumnKt.columnMeasurePolicy(arrangement.b(), controlsAlignment, composer, 54)
            val controlsKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val controlsLocalMap = composer.currentCompositionLocalMap
            val controlsMaterialized = ComposedModifierKt.materializeModifier(composer, controlsModifier)
            val controlsFactory = node.Constructor
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(controlsFactory)
            } else {
                composer.useNode()
            }
            val controlsUpdater = Updater.`constructor-impl`(composer)
            Updater.`set-impl`(controlsUpdater, controlsPolicy, node.SetMeasurePolicy)
            Updater.`set-impl`(controlsUpdater, controlsLocalMap, node.SetResolvedCompositionLocals)
            val controlsSetKeyHash = node.SetCompositeKeyHash
            if (controlsUpdater.inserting || controlsUpdater.rememberedValue() != controlsKeyHash) {
                controlsUpdater.updateRememberedValue(controlsKeyHash)
                controlsUpdater.apply(controlsKeyHash, controlsSetKeyHash)
            }
            Updater.`set-impl`(controlsUpdater, controlsMaterialized, node.SetModifier)
            // The chapter line is centred through the column scope, with only bottom padding of
            // medium spacing.
            val chapterModifier: Modifier = columnScope.align(
                PaddingKt.padding(
                    companion, 0.0f, 0.0f, 0.0f,
                    PlayerScreenKt.getScaledSize(ThemeKt.spacing(composer, 0).medium, composer, 0), 7, null
                ),
                alignment.CenterHorizontally
            )
            val chapterTitle: String = state.chapterTitle
            val chapterStyle: TextStyle = typography.b()
            // The chapter title is limited to one line and uses the same textOverflow.b() as the
            // title.
            TextKt.Text(
                chapterTitle, chapterModifier, colors.H(), 0L, null, null, null, 0L, null, null, 0L,
                textOverflow.b(), false, 1, 0, null, chapterStyle, composer, 0, 3120, 55288
            )
            // Full width with vertical padding of extraSmall, so the seek bar keeps a small gap
            // above and below.
            val seekBarModifier: Modifier = PaddingKt.padding(
                SizeKt.fillMaxWidth(companion, 0.0f, 1, null), 0.0f,
                PlayerScreenKt.getScaledSize(ThemeKt.spacing(composer, 0).extraSmall, composer, 0), 1, null
            )
            // The seek bar is enabled by isCanPlayPause, the same flag that enables the play/pause
            // button.
            val isEnabled: Boolean = state.isCanPlayPause
            val currentPosition: Float = state.sliderProgress
            val markers: List<*> = state.sliderMarkers
            // The fraction callback wraps onSeek and is remembered under this group. It is rebuilt
            // only when onSeek changes identity, so SeekBar receives the same instance on ordinary
            // recompositions.
            composer.startReplaceGroup(869081587)
            val seekFractionChanged = composer.changed(onSeek)
            var seekFractionCallback = composer.rememberedValue()
            if (seekFractionChanged || seekFractionCallback === Composer.Empty) {
                seekFractionCallback = SeekFractionCallback(onSeek)
                composer.updateRememberedValue(seekFractionCallback)
            }
            val onSeekFraction = seekFractionCallback as Function1<Float, Unit>
            composer.endReplaceGroup()
            // A second adapter around the same onSeek, remembered in its own group so the two
            // slots never mix. It becomes the seek bar's last callback argument.
            composer.startReplaceGroup(869086816)
            val floatValueChanged = composer.changed(onSeek)
            var floatValueCallback = composer.rememberedValue()
            if (floatValueChanged || floatValueCallback === Composer.Empty) {
                floatValueCallback = FloatValueCallback(onSeek)
                composer.updateRememberedValue(floatValueCallback)
            }
            val onSeekFinished = floatValueCallback as Function1<Float, Unit>
            composer.endReplaceGroup()
            // The seek bar receives the modifier, sliderProgress, sliderMarkers, the enabled flag
            // and both adapters. The unused slots are passed as null.
            SeekBarKt.SeekBar(
                seekBarModifier, currentPosition, markers, isEnabled, null, onSeekFraction, null, null,
                onSeekFinished, composer, 512, 208
            )
            // Labels row: full width, small horizontal padding and a large top gap below the seek
            // bar.
            val labelsModifier: Modifier = PaddingKt.padding(
                PaddingKt.padding(
                    SizeKt.fillMaxWidth(companion, 0.0f, 1, null),
                    PlayerScreenKt.getScaledSize(ThemeKt.spacing(composer, 0).small, composer, 0), 0.0f, 2, null
                ),
                0.0f, PlayerScreenKt.getScaledSize(ThemeKt.spacing(composer, 0).large, composer, 0),
                0.0f, 0.0f, 13, null
            )
            // Row that starts at the leading edge with children aligned to the top.
            val labelsPolicy = RowKt.rowMeasurePolicy(arrangement.Start, alignment.Top, composer, 6)
            val labelsKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val labelsLocalMap = composer.currentCompositionLocalMap
            val labelsMaterialized = ComposedModifierKt.materializeModifier(composer, labelsModifier)
            val labelsFactory = node.Constructor
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(labelsFactory)
            } else {
                composer.useNode()
            }
            val labelsUpdater = Updater.`constructor-impl`(composer)
            Updater.`set-impl`(labelsUpdater, labelsPolicy, node.SetMeasurePolicy)
            Updater.`set-impl`(labelsUpdater, labelsLocalMap, node.SetResolvedCompositionLocals)
            val labelsSetKeyHash = node.SetCompositeKeyHash
            if (labelsUpdater.inserting || labelsUpdater.rememberedValue() != labelsKeyHash) {
                labelsUpdater.updateRememberedValue(labelsKeyHash)
                labelsUpdater.apply(labelsKeyHash, labelsSetKeyHash)
            }
            Updater.`set-impl`(labelsUpdater, labelsMaterialized, node.SetModifier)
            val row: RowScope = RowScopeInstance
            // Weights 1, 2 and 1 split the row into quarter, half and quarter. For a row 320dp
            // wide after padding, that is 80dp for the start label, 160dp for the centre and 80dp
            // for the end.
            val startWeighted: Modifier = RowScope.weight(row, companion, 1.0f, false, 2, null)
            // The semantics block is rebuilt whenever state changes, because it is constructed
            // from the state it describes. Otherwise the remembered block is reused.
            composer.startReplaceGroup(-803931686)
            val startStateChanged = composer.changed(state)
            var startSemantics = composer.rememberedValue()
            if (startStateChanged || startSemantics === Composer.Empty) {
                startSemantics = SemanticsLabelApplier(state)
                composer.updateRememberedValue(startSemantics)
            }
            val startSemanticsBlock = startSemantics as Function1<SemanticsPropertyReceiver, Unit>
            composer.endReplaceGroup()
            // Adds the semantics block to the weighted modifier. The first argument is false.
            val startModifier: Modifier = SemanticsModifierKt.semantics(startWeighted, false, startSemanticsBlock, 1, null)
            // The start label uses textAlign.f(), the centre label textAlign.a() and the end label
            // textAlign.b(), so each of the three cells has its own alignment.
            val startAlign = textAlign.f()
            val startLabel: String = state.startLabel
            val startStyle: TextStyle = typography.j()
            TextKt.Text(
                startLabel, startModifier, colors.C(), 0L, null, null, null, 0L, null,
                TextAlign.`box-impl`(startAlign), 0L, 0, false, 0, 0, null, startStyle, composer, 0, 0, 65016
            )
            // The centre label has no semantics block, unlike the start and end labels.
            val centerModifier: Modifier = RowScope.weight(row, companion, 2.0f, false, 2, null)
            val centerAlign = textAlign.a()
            val centerLabel: String = state.centerLabel
            val centerStyle: TextStyle = typography.j()
            TextKt.Text(
                centerLabel, centerModifier, colors.C(), 0L, null, null, null, 0L, null,
                TextAlign.`box-impl`(centerAlign), 0L, 0, false, 0, 0, null, centerStyle, composer, 0, 0, 65016
            )
            val endWeighted: Modifier = RowScope.weight(row, companion, 1.0f, false, 2, null)
            // Separate group and key for the end label's semantics. It is also rebuilt when state
            // changes, and it uses a different applier from the start label.
            composer.startReplaceGroup(-803903972)
            val endStateChanged = composer.changed(state)
            var endSemantics = composer.rememberedValue()
            if (endStateChanged || endSemantics === Composer.Empty) {
                endSemantics = SemanticsDescriptionApplier(state)
                composer.updateRememberedValue(endSemantics)
            }
            val endSemanticsBlock = endSemantics as Function1<SemanticsPropertyReceiver, Unit>
            composer.endReplaceGroup()
            val endModifier: Modifier = SemanticsModifierKt.semantics(endWeighted, false, endSemanticsBlock, 1, null)
            val endAlign = textAlign.b()
            val endLabel: String = state.endLabel
            val endStyle: TextStyle = typography.j()
            TextKt.Text(
                endLabel, endModifier, colors.C(), 0L, null, null, null, 0L, null,
                TextAlign.`box-impl`(endAlign), 0L, 0, false, 0, 0, null, endStyle, composer, 0, 0, 65016
            )
            // Closes the labels row. The transport buttons row follows as another child of the
            // controls column.
            composer.endNode()
            // Full width with only an extraLarge top gap.
            val buttonsModifier: Modifier = PaddingKt.padding(
                SizeKt.fillMaxWidth(companion, 0.0f, 1, null), 0.0f,
                PlayerScreenKt.getScaledSize(ThemeKt.spacing(composer, 0).extraLarge, composer, 0),
                0.0f, 0.0f, 13, null
            )
            val buttonsAlignment = alignment.CenterVertically
            // Buttons are placed from the start edge and centred vertically, so the 48dp and 64dp
            // buttons line up on one axis.
            val buttonsPolicy = RowKt.rowMeasurePolicy(arrangement.Start, buttonsAlignment, composer, 54)
            val buttonsKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val buttonsLocalMap = composer.currentCompositionLocalMap
            val buttonsMaterialized = ComposedModifierKt.materializeModifier(composer, buttonsModifier)
            val buttonsFactory = node.Constructor
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(buttonsFactory)
            } else {
                composer.useNode()
            }
            val buttonsUpdater = Updater.`constructor-impl`(composer)
            Updater.`set-impl`(buttonsUpdater, buttonsPolicy, node.SetMeasurePolicy)
            Updater.`set-impl`(buttonsUpdater, buttonsLocalMap, node.SetResolvedCompositionLocals)
            val buttonsSetKeyHash = node.SetCompositeKeyHash
            if (buttonsUpdater.inserting || buttonsUpdater.rememberedValue() != buttonsKeyHash) {
                buttonsUpdater.updateRememberedValue(buttonsKeyHash)
                buttonsUpdater.apply(buttonsKeyHash, buttonsSetKeyHash)
            }
            Updater.`set-impl`(buttonsUpdater, buttonsMaterialized, node.SetModifier)
            // The left toggle shows state.isLeftToggleActive, a fixed icon and a localized label.
            // Its null first argument and trailing 1 leave the modifier at its default.
            val isLeftToggleActive: Boolean = state.isLeftToggleActive
            val leftToggleIcon: Int = DrawableIds.leftToggleIcon
            val leftToggleLabel: String = StringResources_androidKt.stringResource(StringIds.leftToggleLabel, composer, 0)
            // Every click adapter in this row follows the same pattern: its own group key, rebuilt
            // only when onSeek changes, so each button keeps a stable callback across
            // recompositions.
            composer.startReplaceGroup(-803870420)
            val leftToggleChanged = composer.changed(onSeek)
            var leftToggleClick = composer.rememberedValue()
            if (leftToggleChanged || leftToggleClick === Composer.Empty) {
                leftToggleClick = LeftToggleClick(onSeek)
                composer.updateRememberedValue(leftToggleClick)
            }
            val onLeftToggleClick = leftToggleClick as Function0<Unit>
            composer.endReplaceGroup()
            PlayerScreenKt.ToggleAction(null, leftToggleIcon, isLeftToggleActive, leftToggleLabel, onLeftToggleClick, composer, 0, 1)
            // Both skip buttons use 48dp passed through getScaledSize. The play/pause button
            // between them uses 64dp.
            val skipButtonSize = 48f
            val skipBackModifier: Modifier = SizeKt.size(
                companion, PlayerScreenKt.getScaledSize(Dp.`constructor-impl`(skipButtonSize), composer, 6)
            )
            val canSkipBack: Boolean = state.canSkipBack
            val skipBackIcon: Int = DrawableIds.skipBackIcon
            // The step count is shown as plain text on the button. The same number selects the
            // plural form and is inserted into the description. For example, skipStep = 10 shows
            // "10", and the description uses the plural form for 10 with 10 substituted.
            val skipBackText: String = state.skipStep.toString()
            val skipBackDescription: String = StringResources_androidKt.pluralStringResource(
                PluralIds.skipBackDescription, state.skipStep, arrayOf<Any>(state.skipStep), composer, 512
            )
            composer.startReplaceGroup(-803845402)
            val skipBackChanged = composer.changed(onSeek)
            var skipBackClick = composer.rememberedValue()
            if (skipBackChanged || skipBackClick === Composer.Empty) {
                skipBackClick = SkipBackClick(onSeek)
                composer.updateRememberedValue(skipBackClick)
            }
            val onSkipBackClick = skipBackClick as Function0<Unit>
            composer.endReplaceGroup()
            PlayerScreenKt.SkipAction(
                skipBackModifier, skipBackIcon, canSkipBack, skipBackText, skipBackDescription, onSkipBackClick,
                composer, 0, 0
            )
            // The play/pause button is the largest control in the row.
            val playPauseModifier: Modifier = SizeKt.size(
                companion, PlayerScreenKt.getScaledSize(Dp.`constructor-impl`(64f), composer, 6)
            )
            val canPlayPause: Boolean = state.isCanPlayPause
            composer.startReplaceGroup(-803834921)
            val playPauseChanged = composer.changed(onSeek)
            var playPauseClick = composer.rememberedValue()
            if (playPauseChanged || playPauseClick === Composer.Empty) {
                playPauseClick = PlayPauseClick(onSeek)
                composer.updateRememberedValue(playPauseClick)
            }
            val onPlayPauseClick = playPauseClick as Function0<Unit>
            composer.endReplaceGroup()
            // IconButton enabled by isCanPlayPause. Its content is a remembered composable lambda
            // built from LabelContent(state), so the icon follows state while the lambda instance
            // stays stable.
            IconButtonKt.IconButton(
                onPlayPauseClick, playPauseModifier, canPlayPause, null, null,
                ComposableLambdaKt.rememberComposableLambda(-323033855, true, LabelContent(state), composer, 54),
                composer, 196608, 24
            )
            val skipForwardModifier: Modifier = SizeKt.size(
                companion, PlayerScreenKt.getScaledSize(Dp.`constructor-impl`(skipButtonSize), composer, 6)
            )
            // The forward button mirrors the back button: same size and step text, but its own
            // enable flag, icon, plural description and adapter.
            val canSkipForward: Boolean = state.canSkipForward
            val skipForwardIcon: Int = DrawableIds.skipForwardIcon
            val skipForwardText: String = state.skipStep.toString()
            val skipForwardDescription: String = StringResources_androidKt.pluralStringResource(
                PluralIds.skipForwardDescription, state.skipStep, arrayOf<Any>(state.skipStep), composer, 512
            )
            composer.startReplaceGroup(-803785941)
            val skipForwardChanged = composer.changed(onSeek)
            var skipForwardClick = composer.rememberedValue()
            if (skipForwardChanged || skipForwardClick === Composer.Empty) {
                skipForwardClick = SkipForwardClick(onSeek)
                composer.updateRememberedValue(skipForwardClick)
            }
            val onSkipForwardClick = skipForwardClick as Function0<Unit>
            composer.endReplaceGroup()
            PlayerScreenKt.SkipAction(
                skipForwardModifier, skipForwardIcon, canSkipForward, skipForwardText, skipForwardDescription,
                onSkipForwardClick, composer, 0, 0
            )
            // The right toggle mirrors the left one, with its own active flag, icon, label and
            // adapter.
            val isRightToggleActive: Boolean = state.isRightToggleActive
            val rightToggleIcon: Int = DrawableIds.rightToggleIcon
            val rightToggleLabel: String = StringResources_androidKt.stringResource(StringIds.rightToggleLabel, composer, 0)
            composer.startReplaceGroup(-803772885)
            val rightToggleChanged = composer.changed(onSeek)
            var rightToggleClick = composer.rememberedValue()
            if (rightToggleChanged || rightToggleClick === Composer.Empty) {
                rightToggleClick = RightToggleClick(onSeek)
                composer.updateRememberedValue(rightToggleClick)
            }
            val onRightToggleClick = rightToggleClick as Function0<Unit>
            composer.endReplaceGroup()
            PlayerScreenKt.ToggleAction(null, rightToggleIcon, isRightToggleActive, rightToggleLabel, onRightToggleClick, composer, 0, 1)
            // Closes the buttons row. The tiles row follows inside the same controls column.
            composer.endNode()
            // Tiles row: full width, extraLarge top gap and small bottom padding.
            val tilesModifier: Modifier = PaddingKt.padding(
                PaddingKt.padding(
                    SizeKt.fillMaxWidth(companion, 0.0f, 1, null), 0.0f,
                    PlayerScreenKt.getScaledSize(ThemeKt.spacing(composer, 0).extraLarge, composer, 0),
                    0.0f, 0.0f, 13, null
                ),
                0.0f, 0.0f, 0.0f, PlayerScreenKt.getScaledSize(ThemeKt.spacing(composer, 0).small, composer, 0),
                7, null
            )
            val tilesAlignment = alignment.CenterVertically
            // Tiles are centred vertically and spaced by arrangement.b().
            val tilesPolicy = RowKt.rowMeasurePolicy(arrangement.b(), tilesAlignment, composer, 54)
            val tilesKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val tilesLocalMap = composer.currentCompositionLocalMap
            val tilesMaterialized = ComposedModifierKt.materializeModifier(composer, tilesModifier)
            val tilesFactory = node.Constructor
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(tilesFactory)
            } else {
                composer.useNode()
            }
            val tilesUpdater = Updater.`constructor-impl`(composer)
            Updater.`set-impl`(tilesUpdater, tilesPolicy, node.SetMeasurePolicy)
            Updater.`set-impl`(tilesUpdater, tilesLocalMap, node.SetResolvedCompositionLocals)
            val tilesSetKeyHash = node.SetCompositeKeyHash
            if (tilesUpdater.inserting || tilesUpdater.rememberedValue() != tilesKeyHash) {
                tilesUpdater.updateRememberedValue(tilesKeyHash)
                tilesUpdater.apply(tilesKeyHash, tilesSetKeyHash)
            }
            Updater.`set-impl`(tilesUpdater, tilesMaterialized, node.SetModifier)
            // All three tiles are 90dp wide through getScaledSize. Only the second tile also gets
            // horizontal padding of small spacing, which separates it from its neighbours.
            val tileWidth = 90f
            val firstTileModifier: Modifier = SizeKt.width(
                companion, PlayerScreenKt.getScaledSize(Dp.`constructor-impl`(tileWidth), composer, 6)
            )
            // areTilesEnabled gates all three tiles together. No tile can be enabled on its own.
            val firstTileEnabled: Boolean = state.areTilesEnabled
            val firstTileIcon: Int = state.firstTileIcon
            val firstTileTitle: String = StringResources_androidKt.stringResource(StringIds.firstTileTitle, composer, 0)
            // The first tile's detail is a format string filled with state.firstTileValue. If that
            // value is null, it is still passed as the argument.
            val firstTileDetail: String = StringResources_androidKt.stringResource(
                StringIds.firstTileDetailFormat, arrayOf<Any?>(state.firstTileValue), composer, 64
            )
            composer.startReplaceGroup(-803734087)
            val firstTileChanged = composer.changed(onSeek)
            var firstTileClick = composer.rememberedValue()
            if (firstTileChanged || firstTileClick === Composer.Empty) {
                firstTileClick = FirstTileClick(onSeek)
                composer.updateRememberedValue(firstTileClick)
            }
            val onFirstTileClick = firstTileClick as Function0<Unit>
            composer.endReplaceGroup()
            // The first tile passes null for the extra value. The trailing 32 leaves that slot at
            // its default.
            PlayerScreenKt.ActionTile(
                firstTileModifier, firstTileIcon, firstTileTitle, firstTileEnabled, firstTileDetail, null,
                onFirstTileClick, composer, 0, 32
            )
            val secondTileModifier: Modifier = PaddingKt.padding(
                SizeKt.width(companion, PlayerScreenKt.getScaledSize(Dp.`constructor-impl`(tileWidth), composer, 6)),
                PlayerScreenKt.getScaledSize(ThemeKt.spacing(composer, 0).small, composer, 0), 0.0f, 2, null
            )
            val secondTileEnabled: Boolean = state.areTilesEnabled
            // A blank secondTileValue, such as "" or "   ", selects the empty icon and the empty
            // detail text. Any other value selects the normal icon and detail.
            val secondTileIcon: Int =
                if (state.secondTileValue.isBlank()) DrawableIds.secondTileEmptyIcon else DrawableIds.secondTileIcon
            val secondTileTitle: String = StringResources_androidKt.stringResource(StringIds.secondTileTitle, composer, 0)
            val secondTileDetail: String
            // Each branch reads its string inside its own replace group with a distinct key. This
            // lets composition switch between the empty and filled variants without mixing their
            // slots.
            if (state.secondTileValue.isBlank()) {
                composer.startReplaceGroup(854818485)
                secondTileDetail = StringResources_androidKt.stringResource(StringIds.secondTileEmptyDetail, composer, 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(854975283)
                secondTileDetail = StringResources_androidKt.stringResource(StringIds.secondTileDetail, composer, 0)
                composer.endReplaceGroup()
            }
            val secondTileValue: String = state.secondTileValue
            composer.startReplaceGroup(-803695914)
            val secondTileChanged = composer.changed(onSeek)
            var secondTileClick = composer.rememberedValue()
            if (secondTileChanged || secondTileClick === Composer.Empty) {
                secondTileClick = SecondTileClick(onSeek)
                composer.updateRememberedValue(secondTileClick)
            }
            val onSecondTileClick = secondTileClick as Function0<Unit>
            composer.endReplaceGroup()
            // Only the second tile passes its raw value as the extra argument, even when that
            // value is blank.
            PlayerScreenKt.ActionTile(
                secondTileModifier, secondTileIcon, secondTileTitle, secondTileEnabled, secondTileDetail,
                secondTileValue, onSecondTileClick, composer, 0, 0
            )
            val thirdTileModifier: Modifier = SizeKt.width(
                companion, PlayerScreenKt.getScaledSize(Dp.`constructor-impl`(tileWidth), composer, 6)
            )
            // The third tile has a fixed icon, title and detail. Only its enabled flag comes from
            // state.
            val thirdTileEnabled: Boolean = state.areTilesEnabled
            val thirdTileIcon: Int = DrawableIds.thirdTileIcon
            val thirdTileTitle: String = StringResources_androidKt.stringResource(StringIds.thirdTileTitle, composer, 0)
            val thirdTileDetail: String = StringResources_androidKt.stringResource(StringIds.thirdTileDetail, composer, 0)
            composer.startReplaceGroup(-803673325)
            val thirdTileChanged = composer.changed(onSeek)
            var thirdTileClick = composer.rememberedValue()
            if (thirdTileChanged || thirdTileClick === Composer.Empty) {
                thirdTileClick = ThirdTileClick(onSeek)
                composer.updateRememberedValue(thirdTileClick)
            }
            val onThirdTileClick = thirdTileClick as Function0<Unit>
            composer.endReplaceGroup()
            PlayerScreenKt.ActionTile(
                thirdTileModifier, thirdTileIcon, thirdTileTitle, thirdTileEnabled, thirdTileDetail, null,
                onThirdTileClick, composer, 0, 32
            )
            // The first endNode closes the tiles row and the second closes the controls column.
            // Both must run before the bottom panel is emitted at layout level.
            composer.endNode()
            composer.endNode()
            // The bottom panel has only bottom padding of extraLarge spacing.
            val bottomInfoPadding: Modifier = PaddingKt.padding(
                companion, 0.0f, 0.0f, 0.0f,
                PlayerScreenKt.getScaledSize(ThemeKt.spacing(composer, 0).extraLarge, composer, 0), 7, null
            )
            // The constraint block depends on both state and endRef, so it is rebuilt when either
            // changes. endRef is the controls card reference, which lets the panel be placed
            // relative to the card.
            composer.startReplaceGroup(-357564590)
            val bottomInfoChanged = composer.changed(state) or composer.changed(endRef)
            var bottomInfoConstraints = composer.rememberedValue()
            if (bottomInfoChanged || bottomInfoConstraints === Composer.Empty) {
                bottomInfoConstraints = ConstrainBottomInfo(state, endRef)
                composer.updateRememberedValue(bottomInfoConstraints)
            }
            val bottomInfoBlock = bottomInfoConstraints as Function1<ConstrainScope, Unit>
            composer.endReplaceGroup()
            val bottomInfoModifier: Modifier = layoutScope.constrainAs(bottomInfoPadding, bottomInfoRef, bottomInfoBlock)
            // The panel is shown or hidden by state.bottomInfo.isVisible, and AnimatedVisibility
            // animates between the two.
            val isBottomInfoVisible: Boolean = state.bottomInfo.isVisible
            // Entering combines a fade-in with a vertical slide. The slide's initial offset is
            // produced from the full height by a block built from state.
            val fadeIn = EnterExitTransitionKt.fadeIn(null, 0.0f, 3, null)
            composer.startReplaceGroup(-357546607)
            // The enter offset block is rebuilt when state changes, so a new state gives the slide
            // a freshly built offset function.
            val enterOffsetChanged = composer.changed(state)
            var enterOffset = composer.rememberedValue()
            if (enterOffsetChanged || enterOffset === Composer.Empty) {
                enterOffset = NegateForDirection(state)
                composer.updateRememberedValue(enterOffset)
            }
            val enterOffsetBlock = enterOffset as Function1<Int, Int>
            composer.endReplaceGroup()
            val enterTransition = fadeIn.plus(EnterExitTransitionKt.slideInVertically(null, enterOffsetBlock, 1, null))
            // Exiting mirrors entering, with a fade-out and a vertical slide whose target offset
            // comes from a separate state-based block in its own group.
            val fadeOut = EnterExitTransitionKt.fadeOut(null, 0.0f, 3, null)
            composer.startReplaceGroup(-357533073)
            val exitOffsetChanged = composer.changed(state)
            var exitOffset = composer.rememberedValue()
            if (exitOffsetChanged || exitOffset === Composer.Empty) {
                exitOffset = NegateForDirectionAlt(state)
                composer.updateRememberedValue(exitOffset)
            }
            val exitOffsetBlock = exitOffset as Function1<Int, Int>
            composer.endReplaceGroup()
            // The panel content is a remembered composable lambda built from
            // BottomInfoContent(state, onSeek). The enter and exit transitions defined above are
            // passed here.
            AnimatedVisibilityKt.AnimatedVisibility(
                isBottomInfoVisible, bottomInfoModifier, enterTransition,
                fadeOut.plus(EnterExitTransitionKt.slideOutVertically(null, exitOffsetBlock, 1, null)), null,
                ComposableLambdaKt.rememberComposableLambda(2031502900, true, BottomInfoContent(state, onSeek), composer, 54),
                composer, 196608, 16
            )
            // Closes the replace group opened before createRefs. This must happen before the
            // helper check, so the whole emitted tree sits inside the group.
            composer.endReplaceGroup()
            // Helpers changed while composing the content, so the layout has to be set up again.
            if (scope.helpersHashCode != previousHelpersHashCode) {
                // onRemeasure runs only after the composition is applied, and only when this pass
                // left a helper hash different from the one captured before reset. When the hash
                // is unchanged, no side effect is scheduled.
                EffectsKt.SideEffect(onRemeasure, composer, 6)
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }

    /**
     * Entry point used by whoever invokes this as a two-argument composable function. It forwards
     * the composer and change mask unchanged to content.
     */
    override fun invoke(composer: Composer, changed: Int) {
        content(composer, changed)
    }
}
