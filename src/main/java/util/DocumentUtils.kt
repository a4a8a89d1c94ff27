package util

import app.injection2.UserManager
import app.util3.DocUtils
import com.solvirel.api.models.Document
import locked.RestrictionStrategyManager

object DocumentUtils {
    /** A document with a download file that the user's access lets them keep offline. */
    @JvmStatic
    fun canManageOffline(document: Document): Boolean =
        DocUtils.hasDownloadFile(document) &&
            RestrictionStrategyManager.getStrategy(document, UserManager.getInstance().accountInfo).isDownloadable
}
