/*
 * Binds the document reader screen: a ConstraintLayout root holding bars, a bottom HUD, scroll and
 * page views, display options, a dog-ear corner, a GarteVoView, an overflow menu, an EPUB reader
 * and a toolbar. Three children are included layouts. For these, bind finds the child view and
 * wraps it in its own binding (CardTextBinding twice, JumpBackTabBinding once), so those fields
 * hold nested bindings rather than views. bind walks the ids in a fixed order and returns only
 * when all fourteen children resolve; otherwise it throws naming the first missing one.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.solvirel.presentation.document.DogEarCornerView;
import com.solvirel.presentation.document.GarteVoView;
import com.solvirel.presentation.document.EpubReaderView;
import com.solvirel.presentation.document.ReaderBottomHUDView;
import com.solvirel.presentation.document.ReaderDisplayOptionsView;
import com.solvirel.presentation.document.ReaderToolbarView;
import com.solvirel.presentation.menu.overflow.OverFlowMenu;

public final class DocumentReaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * topBar, bottomBar, scrollView and pageView are typed only as View, so callers must cast them
     * to use anything beyond View.
     */
    @NonNull
    public final View topBar;

    @NonNull
    public final View bottomBar;

    @NonNull
    public final ReaderBottomHUDView bottomHud;

    @NonNull
    public final View scrollView;

    @NonNull
    public final View pageView;

    /**
     * Holds the nested binding built from the child found under ResourceIds.resourceLowerC5, not
     * that child view itself.
     */
    @NonNull
    public final CardTextBinding leftSection;

    @NonNull
    public final CardTextBinding rightSection;

    @NonNull
    public final ReaderDisplayOptionsView displayOptions;

    @NonNull
    public final DogEarCornerView dogEarCorner;

    @NonNull
    public final GarteVoView garteVo;

    /**
     * Nested JumpBackTabBinding built from the child found under ResourceIds.resourceG9.
     */
    @NonNull
    public final JumpBackTabBinding hudSection;

    @NonNull
    public final OverFlowMenu overflowMenu;

    @NonNull
    public final EpubReaderView epubReader;

    @NonNull
    public final ReaderToolbarView toolbar;

    private DocumentReaderBinding(@NonNull ConstraintLayout root, @NonNull View topBar,
                                  @NonNull View bottomBar, @NonNull ReaderBottomHUDView bottomHud,
                                  @NonNull View scrollView, @NonNull View pageView,
                                  @NonNull CardTextBinding leftSection,
                                  @NonNull CardTextBinding rightSection,
                                  @NonNull ReaderDisplayOptionsView displayOptions,
                                  @NonNull DogEarCornerView dogEarCorner,
                                  @NonNull GarteVoView garteVo,
                                  @NonNull JumpBackTabBinding hudSection,
                                  @NonNull OverFlowMenu overflowMenu,
                                  @NonNull EpubReaderView epubReader,
                                  @NonNull ReaderToolbarView toolbar) {
        this.root = root;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.bottomHud = bottomHud;
        this.scrollView = scrollView;
        this.pageView = pageView;
        this.leftSection = leftSection;
        this.rightSection = rightSection;
        this.displayOptions = displayOptions;
        this.dogEarCorner = dogEarCorner;
        this.garteVo = garteVo;
        this.hudSection = hudSection;
        this.overflowMenu = overflowMenu;
        this.epubReader = epubReader;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Lookups run top to bottom and stop at the first null, so when several ids are absent only
     * the first in this order is reported. Views for included layouts are looked up as plain View
     * and checked for null before their nested bind runs, so a missing include is reported by this
     * method with its own id.
     */
    @NonNull
    public static DocumentReaderBinding bind(@NonNull View rootView) {
        // Each lookup that fails breaks out with the id of the missing view.
        int id;
        missingId: {
            id = ResourceIds.resourceLowerF;
            View topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = ResourceIds.resourceLowerG;
            View bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = ResourceIds.resourceLowerC2;
            ReaderBottomHUDView bottomHud = ViewBindings.findChildViewById(rootView, id);
            if (bottomHud == null) {
                break missingId;
            }

            id = ResourceIds.resourceLowerD2;
            View scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ResourceIds.resourceLowerO2;
            View pageView = ViewBindings.findChildViewById(rootView, id);
            if (pageView == null) {
                break missingId;
            }

            id = ResourceIds.resourceLowerC5;
            View leftSection = ViewBindings.findChildViewById(rootView, id);
            if (leftSection == null) {
                break missingId;
            }
            // Any exception from CardTextBinding.bind leaves this method before the later ids are
            // checked.
            CardTextBinding binding_leftSection = CardTextBinding.bind(leftSection);

            id = ResourceIds.resourceLowerD5;
            View rightSection = ViewBindings.findChildViewById(rootView, id);
            if (rightSection == null) {
                break missingId;
            }
            // Same nested binding class as leftSection, applied to a different child id.
            CardTextBinding binding_rightSection = CardTextBinding.bind(rightSection);

            id = ResourceIds.resourceLowerM5;
            ReaderDisplayOptionsView displayOptions = ViewBindings.findChildViewById(rootView, id);
            if (displayOptions == null) {
                break missingId;
            }

            id = ResourceIds.resourceH5;
            DogEarCornerView dogEarCorner = ViewBindings.findChildViewById(rootView, id);
            if (dogEarCorner == null) {
                break missingId;
            }

            id = ResourceIds.resourceLowerK6;
            GarteVoView garteVo = ViewBindings.findChildViewById(rootView, id);
            if (garteVo == null) {
                break missingId;
            }

            id = ResourceIds.resourceG9;
            View hudSection = ViewBindings.findChildViewById(rootView, id);
            if (hudSection == null) {
                break missingId;
            }
            // Nested bind for the HUD section; like the two CardTextBinding calls, it runs before
            // the later lookups.
            JumpBackTabBinding binding_hudSection = JumpBackTabBinding.bind(hudSection);

            id = ResourceIds.resourceBc;
            OverFlowMenu overflowMenu = ViewBindings.findChildViewById(rootView, id);
            if (overflowMenu == null) {
                break missingId;
            }

            id = ResourceIds.resourceHf;
            EpubReaderView epubReader = ViewBindings.findChildViewById(rootView, id);
            if (epubReader == null) {
                break missingId;
            }

            // The toolbar in SearchResultsBinding is looked up with this same id.
            id = ResourceIds.resourceLowerVl;
            ReaderToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root cast happens last, so a root that is not a ConstraintLayout fails with a
            // ClassCastException only after every child was found.
            return new DocumentReaderBinding((ConstraintLayout) rootView, topBar, bottomBar,
                    bottomHud, scrollView, pageView, binding_leftSection, binding_rightSection,
                    displayOptions, dogEarCorner, garteVo, binding_hudSection, overflowMenu,
                    epubReader, toolbar);
        }
        // Runs only after a break; id still holds the failed lookup's id, which is turned into a
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
