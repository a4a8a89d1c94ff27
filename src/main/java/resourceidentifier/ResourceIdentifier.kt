package resourceidentifier

/**
 * Tells which resources count as initial ones; [TimeBasedInitialResourceIdentifier] does it by a
 * time threshold.
 */
interface ResourceIdentifier
