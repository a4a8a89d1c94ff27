package K3;

import androidx.viewbinding.ViewBinding;

/** Stand-in: androidx.viewbinding.ViewBinding under the short name the bindings implement. */
public interface a_2 extends ViewBinding {
}
