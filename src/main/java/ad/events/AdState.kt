package ad.events

/**
 * The values an AdSlot's state takes; DefaultAdLoader's card slot only ever sets READY or FAILED.
 */
enum class AdState { IDLE, LOADING, LOADED, READY, FAILED }
