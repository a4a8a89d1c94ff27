/*
 * Declares a Launcher typed by Int and Any; the separate sealed index state includes a case that
 * carries the invalid index.
 */
package app.navigation2

import app.base.Launcher

interface IndexRoute : Launcher<Int, Any> {

    sealed class IndexRouteBase {
        object IndexStart : IndexRouteBase()

        data class InvalidIndex(val index: Int) : IndexRouteBase()

        object IndexEmpty : IndexRouteBase()
    }
}
