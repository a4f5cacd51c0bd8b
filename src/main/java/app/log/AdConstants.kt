package app.log

// The ad event types the trackers report; ThinkingTracker names each event after its constant.
enum class AdConstants {
    /**
     * Reordering changes the type values trackOrdinalEvent sends, because it uses the ordinal.
     */
    REQUEST, LOAD, SHOW, REVENUE, FAILED, FAILED_DETAIL, ERROR, RESULT, DISMISS,
    AD_SHOW, AD_SHOW_FAIL, AD_LOAD, AD_EVENT, SHOW_FAILED
}
