// The androidx view-binding interface under the short package name the generated bindings use; it is androidx's own.
package viewbinding;

public interface ViewBinding extends androidx.viewbinding.ViewBinding {
}
