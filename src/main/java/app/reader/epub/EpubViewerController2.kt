package app.reader.epub

/**
 * Sets up the viewer page. loadRootFile and setDebuggingEnabled are plain calls that never
 * suspend.
 */
interface EpubViewerController2 {
    suspend fun disableNativeTouchHandling()
    fun loadRootFile(filePath: String)
    suspend fun setAppAndDeviceInfo(appVersion: String, androidApiLevel: Int)
    suspend fun setPaddings(start: Int, top: Int, end: Int, bottom: Int, gap: Int)
    suspend fun setThemeContainer()
    suspend fun loadFiles(shouldUsePreviewResources: Boolean)
    suspend fun configureLocalizedUserCopy(messages: Map<ViewerMessage, String>)
    fun setDebuggingEnabled(enabled: Boolean)
    suspend fun display()
}
