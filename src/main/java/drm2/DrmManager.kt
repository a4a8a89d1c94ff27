package drm2

import Jm.k_2
import document.model.Document2

/**
 * Checks whether the user may open a document under its DRM restrictions.
 */
interface DrmManager {
    /**
     * Emits one [DrmEvent]: Success with the access state the document is read under, or Failure
     * with the reason access is denied. With checkFullAccess a preview state counts as denied.
     */
    fun createDrmCheckObservable(document: Document2, checkFullAccess: Boolean): k_2<DrmEvent>
}
