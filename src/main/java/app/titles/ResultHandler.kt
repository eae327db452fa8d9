package app.titles

/**
 * Told when the user rate asked for through SearchResultListener has been created.
 */
interface ResultHandler {
    fun onUserRateUpdated()

    fun handle() = onUserRateUpdated()
}
