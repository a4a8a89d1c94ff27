package errors

import app.exceptions.ArmadilloException

/** An offline DRM license can't be handled for this content type (only DASH, type 0, has one). */
class DrmLicenseException(val contentType: Int) : ArmadilloException("No offline DRM license for content type $contentType")
