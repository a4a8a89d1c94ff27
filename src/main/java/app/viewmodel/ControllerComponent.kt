package app.viewmodel

/** Marks a one-off effect that a view model hands to its screen through EffectDispatcher. */
interface ControllerComponent
