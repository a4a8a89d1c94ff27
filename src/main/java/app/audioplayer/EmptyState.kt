package app.audioplayer

/** No state: what a view model's SideEffectHandler holds when it passes on effects only. */
object EmptyState
