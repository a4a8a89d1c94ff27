// Stand-in: androidx.customview's AbsSavedState under the name the code imports.
package view;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbsSavedState extends androidx.customview.view.AbsSavedState {
    protected AbsSavedState(Parcelable superState) {
        super(superState);
    }

    protected AbsSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
