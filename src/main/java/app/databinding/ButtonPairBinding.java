/*
 * Abstract data-binding base with two required buttons and a DocumentViewModel field; the subclass
 * that implements setViewModel decides how the model reaches the buttons.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ButtonPairBinding extends androidx.databinding.n_2 {

    @NonNull
    public final component.Button primaryButton;
    @NonNull
    public final component.Button secondaryButton;
    protected app.browse.DocumentViewModel mViewModel;

    protected ButtonPairBinding(Object _bindingComponent, View _root, int _localFieldCount
        , component.Button primaryButton
        , component.Button secondaryButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }
    public abstract void setViewModel(@Nullable app.browse.DocumentViewModel ViewModel);
}
