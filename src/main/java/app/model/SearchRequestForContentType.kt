package app.model

/**
 * filterSelection maps each filter key to its option keys and whether each is selected.
 */
data class SearchRequestForContentType(
  val query: String,
  val filterSelection: Map<String, Map<String, Boolean>>,
)
