package app.base

/** Marks a screen's state holder; UiState is one. */
interface Controller
