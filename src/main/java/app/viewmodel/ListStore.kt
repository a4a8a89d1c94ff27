package app.viewmodel

/** A view model's second effect store, beside its state holder and its effect flow. */
typealias ListStore = EffectDispatcher
