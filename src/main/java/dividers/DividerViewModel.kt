package dividers

/** The survey rules' name for the divider questions (viewmodel.DividerViewModel). */
typealias DividerViewModel = viewmodel.DividerViewModel
