package app.preview

import app.base.Launcher

interface Preview : Launcher<Preview.PreviewInput, kotlinx.coroutines.flow.Flow<Any?>> {
    /**
     * Launcher input; compilationId may be null when there is none.
     */
    data class In(
        val themas: List<ThemeModel>,
        val page: Int,
        val compilationId: String?
    )
}
