package androidx.databinding;

/**
 * The bindings' component. None of the app's binding adapters is an instance method, so it
 * carries no getters; a binding may be created with a null component.
 */
public interface DataBindingComponent {
}
