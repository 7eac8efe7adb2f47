package ads

/** The kinds of ad the player places between videos. */
enum class AdType {
    VIDEO_AD,
    NATIVE_AD,
    REWARDED_AD
}
