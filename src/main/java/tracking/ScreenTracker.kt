package tracking

/**
 * Marks a screen whose visits are reported to analytics.
 */
interface ScreenTracker
