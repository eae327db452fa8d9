/*
 * Possible states of a title in the user's list.
 */
package app.titles

enum class WatchStatus {
    NOT_IN_LIST,
    DROPPED,
    COMPLETE,
    WATCHING,
    ON_HOLD,
    REWATCHING,
    PLANNED
}
