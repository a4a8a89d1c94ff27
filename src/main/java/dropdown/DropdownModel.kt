package dropdown

/** What a closed dropdown shows: its label, and how large it is drawn. */
data class DropdownModel(val label: String, val type: DropdownType)

enum class DropdownType { Compact, Regular }
