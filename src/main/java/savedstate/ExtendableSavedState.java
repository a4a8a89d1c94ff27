/*
 * Saved view state that carries, next to the parent state, a map from string keys to Bundles so
 * several components can store their own state under separate keys. Writing and reading must
 * follow the same order: parent state, entry count, key array, then Bundle array.
 */
package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;

import androidx.customview.view.AbsSavedState;

/**
 * An extendable {@link Parcelable} {@link AbsSavedState}.
 */
public class ExtendableSavedState extends AbsSavedState {
  public final SimpleArrayMap<String, Bundle> states;

  public ExtendableSavedState(Parcelable superState) {
    super(superState);
    this.states = new SimpleArrayMap<>();
  }

  @Override
  public String toString() {
    return "ExtendableSavedState{"
        + Integer.toHexString(System.identityHashCode(this))
        + " states=" + states + "}";
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // The count goes first so the reading constructor can size its arrays before reading keys and
    // Bundles.
    int n = states.size();
    dest.writeInt(n);
    String[] keys = new String[n];
    Bundle[] savedStates = new Bundle[n];
    // Keys and values are copied in index order so that keys[i] and savedStates[i] stay paired
    // when read back.
    for (int i = 0; i < n; i++) {
      keys[i] = states.keyAt(i);
      savedStates[i] = states.valueAt(i);
    }
    dest.writeStringArray(keys);
    dest.writeTypedArray(savedStates, 0);
  }

  public static final Creator<ExtendableSavedState> CREATOR =
      new ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
          // Without a class loader the parent state is read with a null loader.
          return new ExtendableSavedState(in, null);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
          return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
          return new ExtendableSavedState[size];
        }
      };

  private ExtendableSavedState(Parcel in, ClassLoader loader) {
    super(in, loader);
    // Reads must mirror writeToParcel exactly; any change in one order without the other scrambles
    // keys and Bundles.
    int n = in.readInt();
    String[] keys = new String[n];
    in.readStringArray(keys);
    Bundle[] savedStates = new Bundle[n];
    in.readTypedArray(savedStates, Bundle.CREATOR);
    // The map is presized to n; a repeated key would keep only its last Bundle.
    this.states = new SimpleArrayMap(n);
    for (int i = 0; i < n; i++) {
      this.states.put(keys[i], savedStates[i]);
    }
  }
}
