package results

/** Handles an activity result on a screen's behalf (the app intro has none). */
interface ActivityResultHandler
