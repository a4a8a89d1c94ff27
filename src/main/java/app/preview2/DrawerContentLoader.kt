/*
 * Builds drawer dialog fragments that carry a content fragment class name in their arguments, and
 * later creates that class inside the host. createFragment picks the dialog type from a boolean
 * resource and stores the name. loadContentFragment, run from the host, reads the name back,
 * creates the fragment by reflection and adds it to the drawer container.
 */
package app.preview2

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.resid.BoolResources
import app.resid.ViewIds

object DrawerContentLoader {
    private fun attachContentClass(
        contentFragment: DialogFragment,
        className: String,
        bundle: Bundle
    ): DialogFragment = contentFragment.apply {
        // Writes into the caller's own bundle, which then becomes the fragment's arguments.
        bundle.putString("content_fragment_class", className)
        arguments = bundle
    }

    // Instantiates the fragment class named in the host's arguments and adds it to the drawer container.
    fun loadContentFragment(host: DialogFragment) {
        // Skips when a fragment with this tag is already registered in the child manager.
        if (host.childFragmentManager.findFragmentByTag("DrawerContentFragment") != null) return
        val className = host.requireArguments().getString("content_fragment_class") ?: return
        val clazz = Class.forName(className)
        // Needs a public no-argument constructor; a class that is not a Fragment fails the cast
        // with an exception.
        val fragment = clazz.getConstructor().newInstance() as Fragment
        fragment.arguments = host.requireArguments()

        host.childFragmentManager.beginTransaction()
            .add(ViewIds.drawerContainer, fragment, "DrawerContentFragment")
            .commit()
    }

    fun createFragment(
        activity: FragmentActivity,
        contentFragmentClassName: String,
        bundle: Bundle?
    ): DialogFragment {
        return if (!activity.resources.getBoolean(BoolResources.useDialogDrawer))
            attachContentClass(
                contentFragment = DrawerBottomSheetFragment(),
                className = contentFragmentClassName,
                bundle = bundle ?: Bundle()
            )
        else attachContentClass(
            contentFragment = RestrictionDialogCase(),
            className = contentFragmentClassName,
            bundle = bundle ?: Bundle()
        )
    }
}
