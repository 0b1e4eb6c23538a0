package app.home2

/**
 * An entry of the Profile lists: a favourite LiveChannel or a WatchHistoryEntry. The one click
 * handler of the Profile takes both.
 */
typealias StatusItem = Any
