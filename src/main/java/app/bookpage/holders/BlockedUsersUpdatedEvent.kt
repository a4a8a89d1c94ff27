package app.bookpage.holders

/** Posted when the reviews screen closes, with the ids of the users blocked there. */
class BlockedUsersUpdatedEvent(val blockedUserIds: List<Int>)
