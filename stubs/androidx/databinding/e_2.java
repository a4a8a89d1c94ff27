// Stand-in: the bindings' component type under the short name the bindings use.
package androidx.databinding;

public interface e_2 extends DataBindingComponent {
}
