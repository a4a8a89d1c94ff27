package com.pspdfkit.internal.utilities

import android.content.Context
import androidx.annotation.AnyRes

/**
 * Helper class, which can be used to resolve resource names from resource IDs,
 * mostly for logging purposes - instead of wrestling with resID by traversing R.id.some_resource in Android Studio, directly log resource names.
 */
internal object ResourceNameUtils {
    /**
     * Helper method for resolving resource names from their ID's. Can be used only inside Android components like [android.view.View], [androidx.fragment.app.Fragment], ...
     *
     * @param resources Resource IDs to resolve names from.
     * @param context Context used to access the resources. It is likely Activity context, as we're using it to access resources inside `R.id.some_resource` instances.
     * @return Resource names separated by comma.
     */
    @JvmStatic
    fun getResourceNames(
        resources: List<
            Int,
            >,
        context: Context,
    ): String {
        val resourceNames: MutableList<String> = ArrayList(resources.size)
        for (resource in resources) {
            resourceNames.add(context.resources.getResourceEntryName(resource))
        }
        return resourceNames.toString()
    }
}
