/*
 * Binds a card row to an InterestGridModule. The value of getImageUrlLive goes to bindImageUrl for
 * the image view, and the title of the Interest2 held by getGridItemsLive becomes the title view's
 * text. A click on the inner layout calls loadInterests. Bits in dirtyFlags mark what changed: 0x1
 * for a new image-URL value, 0x2 for a new grid-items value, 0x4 when setData replaces the module,
 * and 0x8 for full invalidation. Setters and LiveData callbacks only set bits; executeBindings
 * later reads and clears them and updates just the views whose inputs are marked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.adapter.ViewBindingsKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.listeners.ClickListener;
import app.model.Interest2;
import app.resources.R;
import component.TextView;
import interests.InterestGridModule;

public class CardRowBindingImpl extends CardBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views located by id rather than by tag: the guideline and the inner card take slots 4 and 5
     * of the six-slot bindings array, after the tag-located slots 0 to 3.
     */
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.guideline, 4);
        viewIds.put(R.id.card_view, 5);
    }
    // views
    private final CardView cardView2;
    private final ConstraintLayout constraintLayout;
    private final ImageView imageView;
    private final View.OnClickListener clickListener;

    public CardRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIds));
    }
    private CardRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: observation slot 0 follows the image-URL LiveData and slot 1 follows
        // the grid-items LiveData, matching updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (CardView) bindings[5]
            , (TextView) bindings[2]
            , (Guideline) bindings[4]
            );
        this.cardView2 = (CardView) bindings[0];
        this.cardView2.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[1];
        this.constraintLayout.setTag(null);
        this.imageView = (ImageView) bindings[3];
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickListener(this, 1);
        // Replaces the all-bits initial value with 0x8, which lies inside every mask
        // executeBindings checks, so the first pass reads both LiveData values and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration; any other id
        // requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleModel((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeSubtitleModel((LiveData<Interest2>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleModel(LiveData<String> TitleModel, int fieldId) {
        // Only fieldId 0, a new LiveData value, sets the bit; returning true lets the base class
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitleModel(LiveData<Interest2> SubtitleModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setData(InterestGridModule Data) {
        // 0x4 lies in both 0xd and 0xe, so the next pass looks up both LiveData sources on the new
        // module.
        this.mData = Data;
        synchronized(this) {
            // Trigger rebind
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setData((InterestGridModule) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String subtitleModelTitle = null;
        String titleModelGetValue = null;
        LiveData<String> TitleModel = null;
        Interest2 subtitleModelGetValue = null;
        LiveData<Interest2> SubtitleModel = null;
        InterestGridModule dataGetImageUrlLive = null;
        InterestGridModule dataGetGridItemsLive = null;
        InterestGridModule data = mData;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is 0x1, 0x4 or 0x8, so the image URL is re-read for its own LiveData, a new
                // module or full invalidation. A grid-items emission alone does not re-read it,
                // because 0x2 & 0xd is 0.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (data != null) {
                            dataGetImageUrlLive = data;
                        }


                        // read data.getImageUrlLive()
                        TitleModel = null;
                        if (dataGetImageUrlLive != null) {
                            TitleModel = dataGetImageUrlLive.getImageUrlLive();
                        }
                        // Moves observation slot 0 to the current module's LiveData, or drops it
                        // when there is none, so a replaced module stops driving this row.
                        updateLiveDataRegistration(0, TitleModel);


                        if (TitleModel != null) {
                            // read data.imageUrlLive.getValue()
                            titleModelGetValue = TitleModel.getValue();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (data != null) {
                            dataGetGridItemsLive = data;
                        }


                        // read data.getGridItemsLive()
                        SubtitleModel = null;
                        if (dataGetGridItemsLive != null) {
                            SubtitleModel = dataGetGridItemsLive.getGridItemsLive();
                        }
                        updateLiveDataRegistration(1, SubtitleModel);


                        if (SubtitleModel != null) {
                            // read data.gridItemsLive.getValue()
                            subtitleModelGetValue = SubtitleModel.getValue();
                        }



                        if (subtitleModelGetValue != null) {
                            // read data.gridItemsLive.getValue().getTitle()
                            subtitleModelTitle = subtitleModelGetValue.getTitle();
                        }
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on full invalidation, since the listener object never changes.
            this.constraintLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ViewBindingsKt.bindImageUrl(this.imageView, titleModelGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.titleView, subtitleModelTitle);
        }
    }
    @Override
    public final void onItemClicked(int index_, View _callbackArg) {
        // mData is read at click time, so a click while no module is set does nothing; index_ and
        // the clicked view are not used.
        InterestGridModule data = mData;
        boolean dataJavaLangObjectNull = false;



        dataJavaLangObjectNull = (data) != (null);
        if (dataJavaLangObjectNull) {




            data.loadInterests();
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L;
}
