// The androidx view-binding interface under the name some generated bindings use; it is androidx's own.
package bindings;

public interface RootBinding extends androidx.viewbinding.ViewBinding {
}
