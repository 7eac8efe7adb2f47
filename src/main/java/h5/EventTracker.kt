package h5

/**
 * Marks a screen that reports its events to analytics.
 */
interface EventTracker
