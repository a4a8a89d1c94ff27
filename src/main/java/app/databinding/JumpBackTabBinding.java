/*
 * Holds typed references to the views of the jump-back tab layout, whose root is a JumpBackTab.
 * bind looks up eleven required children by id in a fixed order and either builds the binding from
 * all of them or throws on the first one absent; the constructor only stores what bind found. The
 * root appears twice, behind getRoot and as the public jumpBackTab field.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.solvirel.app.viewer.JumpBackTab;

import app.resources.ResourceIds;

import component.SolvirelImageView;
import component.TextView;

public final class JumpBackTabBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Typed as JumpBackTab so getRoot returns it without a cast at each call site.
     */
    private final JumpBackTab root;

    public final View jumpBackBackground;

    public final View jumpBackArrowRight;

    public final TextView jumpBackChapter;

    public final TextView jumpBackChapterText;

    public final Group jumpBackTextGroup;

    public final JumpBackTab jumpBackTab;

    public final ConstraintLayout jumpBackTapTarget;

    public final View jumpBackSpace;

    public final View unclickableSpaceBottom;

    public final View unclickableSpaceTop;

    public final TextView jumpBackPositionText;

    public final SolvirelImageView jumpBackIcon;

    /**
     * Parameters are positional and several share the View or TextView type, so reordering the
     * call in bind would still compile and swap fields.
     */
    private JumpBackTabBinding(JumpBackTab rootView, View jumpBackBackground,
                               View unclickableSpaceTop,
                               View unclickableSpaceBottom,
                               Group jumpBackTextGroup,
                               TextView jumpBackChapterText,
                               SolvirelImageView jumpBackIcon,
                               TextView jumpBackPositionText,
                               JumpBackTab jumpBackTab,
                               ConstraintLayout jumpBackTapTarget,
                               TextView jumpBackChapter,
                               View jumpBackArrowRight, View jumpBackSpace) {
        this.root = rootView;
        this.jumpBackBackground = jumpBackBackground;
        this.unclickableSpaceTop = unclickableSpaceTop;
        this.unclickableSpaceBottom = unclickableSpaceBottom;
        this.jumpBackTextGroup = jumpBackTextGroup;
        this.jumpBackChapterText = jumpBackChapterText;
        this.jumpBackIcon = jumpBackIcon;
        this.jumpBackPositionText = jumpBackPositionText;
        this.jumpBackTab = jumpBackTab;
        this.jumpBackTapTarget = jumpBackTapTarget;
        this.jumpBackChapter = jumpBackChapter;
        this.jumpBackArrowRight = jumpBackArrowRight;
        this.jumpBackSpace = jumpBackSpace;
    }

    @Override
    public JumpBackTab getRoot() {
        return root;
    }

    public static JumpBackTabBinding bind(View rootView) {
        // Holds the id of the lookup in progress; after a break it identifies the missing view.
        int id;
        // Each failed lookup breaks out of this block to the shared error path after it, avoiding
        // nested ifs.
        missingId:
        {
            id = ResourceIds.jumpBackBackground;
            // findChildViewById searches the root's children for the id and returns null when none
            // matches, the only failure checked here.
            View jumpBackBackground = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (jumpBackBackground == null) {
                break missingId;
            }

            id = ResourceIds.unclickableSpaceTop;
            View unclickableSpaceTop = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (unclickableSpaceTop == null) {
                break missingId;
            }

            id = ResourceIds.unclickableSpaceBottom;
            View unclickableSpaceBottom = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (unclickableSpaceBottom == null) {
                break missingId;
            }

            id = ResourceIds.jumpBackTextGroup;
            // Group is a ConstraintLayout helper that controls the visibility of views it
            // references; it is found like any other child.
            Group jumpBackTextGroup = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (jumpBackTextGroup == null) {
                break missingId;
            }

            id = ResourceIds.jumpBackChapterText;
            TextView jumpBackChapterText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (jumpBackChapterText == null) {
                break missingId;
            }

            id = ResourceIds.jumpBackIcon;
            SolvirelImageView jumpBackIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (jumpBackIcon == null) {
                break missingId;
            }

            id = ResourceIds.jumpBackPositionText;
            TextView jumpBackPositionText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (jumpBackPositionText == null) {
                break missingId;
            }

            // The tab view is the root itself, so it is cast rather than looked up and can never
            // be reported missing; a root of another class fails here with ClassCastException.
            JumpBackTab jumpBackTab = (JumpBackTab) rootView;

            id = ResourceIds.jumpBackTapTarget;
            // The generic lookup result is assigned unchecked, so a view of another class under
            // this id fails with ClassCastException here.
            ConstraintLayout jumpBackTapTarget = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (jumpBackTapTarget == null) {
                break missingId;
            }

            id = ResourceIds.jumpBackChapter;
            TextView jumpBackChapter = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (jumpBackChapter == null) {
                break missingId;
            }

            id = ResourceIds.jumpBackArrowRight;
            View jumpBackArrowRight = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (jumpBackArrowRight == null) {
                break missingId;
            }

            id = ResourceIds.jumpBackSpace;
            View jumpBackSpace = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (jumpBackSpace == null) {
                break missingId;
            }

            // All lookups succeeded; the root is cast again for the root field.
            return new JumpBackTabBinding((JumpBackTab) rootView, jumpBackBackground,
                    unclickableSpaceTop, unclickableSpaceBottom, jumpBackTextGroup,
                    jumpBackChapterText, jumpBackIcon, jumpBackPositionText, jumpBackTab,
                    jumpBackTapTarget, jumpBackChapter, jumpBackArrowRight, jumpBackSpace);
        }
        // getResourceName turns the numeric id of the failed lookup into its package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing view gives this same exception type; only the message differs.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
