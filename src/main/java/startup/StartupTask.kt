package startup

/** A startup step that the app's dependency component can inject. */
class StartupTask
