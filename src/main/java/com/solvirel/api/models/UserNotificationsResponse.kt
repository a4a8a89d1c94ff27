/*
 * Notification array with an unread total; the JSON name annotation targets the backing field.
 */
package com.solvirel.api.models

import db.BaseDocumentModel
import json.JsonFieldName

data class UserNotificationsResponse(val notifications: Array<ApiNotification>, @field:JsonFieldName("total_unread")
val totalUnread: Int): BaseDocumentModel()
