package waze

/** Posted on the event bus once the user has allowed the Waze connection. */
class WazePermissionGranted
