package handlers

/** Screen-specific analytics that an activity may hand its results to. */
interface AnalyticsHandler
