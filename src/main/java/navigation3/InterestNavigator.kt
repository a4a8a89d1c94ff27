/*
 * Opens the modules screen for an interest, filtered to one content type chosen by name.
 */
package navigation3

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.solvirel.api.models.ContentType
import com.solvirel.api.models.Interest2 as Interest
import com.solvirel.app.discover_modules.ModulesNavigator

class InterestNavigator : ViewModel() {

    fun openInterestContent(interest: Interest, contentType: String, activity: Activity) {
        // A ContentType carrying only the given name is passed to interest.getContentType, and
        // that call's result is what ModulesNavigator receives.
        val contentTypeObj = ContentType()
        contentTypeObj.setName(contentType)
        ModulesNavigator.openModuleWithContentType(activity, interest, interest.getContentType(contentTypeObj))
    }
}
