package app.mediabrowser

/** The media browser's entry into the app graph: the factory that turns documents into browse items. */
interface MediaBrowserComponent {
    fun mediaItemFactory(): MediaItemFactory
}
