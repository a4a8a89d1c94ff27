/*
 * Declares an abstract data binding for a vote layout: it holds nested bindings for the content,
 * footer and action parts, a divider and a VoteUpDownView, plus a GarteVoHeaderViewModel listener.
 * Both inflate overloads end in inflateInternal with LayoutIds.layoutVote. Concrete subclasses
 * decide what setListener does.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.gartevo.GarteVoHeaderViewModel;
import app.resources.LayoutIds;

import com.solvirel.presentation.document.VoteUpDownView;

public abstract class VoteBinding extends androidx.databinding.n_2 {

    protected VoteBinding(Object bindingComponent, View root, int localFieldCount, DocumentListItemBinding3 contentBinding, View divider, CatalogItemBinding2 footerBinding, RatingReviewBinding actionBinding, VoteUpDownView voteView) {
        super(bindingComponent, root, localFieldCount);
        this.contentBinding = contentBinding;
        this.divider = divider;
        this.footerBinding = footerBinding;
        this.actionBinding = actionBinding;
        this.voteView = voteView;
    }

    public static VoteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        // Passes a null binding component through to the four-argument overload.
        return inflate(inflater, parent, attachToParent, null);
    }

    public static VoteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object dataBindingComp) {
        // Delegates inflation and binding creation to the inherited inflateInternal.
        return inflateInternal(inflater, LayoutIds.layoutVote, parent, attachToParent, dataBindingComp);
    }

    public final DocumentListItemBinding3 contentBinding;
    public final View divider;
    public final CatalogItemBinding2 footerBinding;
    public final RatingReviewBinding actionBinding;
    public final VoteUpDownView voteView;
    /**
     * Protected, so subclasses can assign it; it stays null until something does, and getListener
     * returns it as is.
     */
    protected GarteVoHeaderViewModel listener;

    public abstract void setListener(GarteVoHeaderViewModel listener);
    public GarteVoHeaderViewModel getListener() {
        return listener;
    }
}
