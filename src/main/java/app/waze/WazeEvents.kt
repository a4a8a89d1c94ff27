package app.waze

/** Posted on the event bus to show the Waze banner again: listening banners re-check devices. */
class PlayerViewModel

/** Posted on the event bus when Waze navigation starts: listening banners hide. */
class RestrictionDialogCase

/** Posted on the event bus when the Waze permission is denied. */
class CoreModule
