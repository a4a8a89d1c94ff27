package app.model

/**
 * The kinds of list a following page shows; each name is also a [PageName].
 */
enum class ListType {
    series_list
}
