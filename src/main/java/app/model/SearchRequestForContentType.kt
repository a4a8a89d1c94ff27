package app.model

/**
 * filterSelection is an untyped map, so keys and values are unchecked here.
 */
data class SearchRequestForContentType(
  val query: String,
  val filterSelection: Map<*, *>,
)
