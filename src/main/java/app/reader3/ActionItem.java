/*
 * A navigation entry that pairs a title with a PDF Action and can be written to an Android Parcel.
 * writeToParcel and the Parcel constructor handle the title alone and must stay in step, so an
 * item read back through CREATOR carries only its title until setAction is called.
 */
package app.reader3;

import android.os.Parcel;
import android.os.Parcelable;

import com.pspdfkit.annotations.actions.Action;

public class ActionItem extends NavigationItem {
    private Action action;

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static final Creator<ActionItem> CREATOR = new Creator<ActionItem>() {
        @Override
        public ActionItem createFromParcel(Parcel source) {
            return new ActionItem(source);
        }

        @Override
        public ActionItem[] newArray(int size) {
            return new ActionItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
    }

    public ActionItem() {
    }

    private ActionItem(Parcel in) {
        this.title = in.readString();
    }
}
