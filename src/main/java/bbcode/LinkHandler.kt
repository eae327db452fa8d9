package bbcode

/**
 * Receives the taps on links that BbCodeParser.render puts into the text. openUrl takes a
 * nullable url so that NavigationFragment.openUrl can serve it.
 */
interface LinkHandler {
    fun openCharacter(id: Int)

    // type: 1 anime, 2 manga, 3 ranobe
    fun openTitle(id: Int, type: Int)

    fun openUrl(url: String?)
}
