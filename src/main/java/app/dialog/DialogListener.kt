package app.dialog

/**
 * for use with [DialogController] and [DialogWindow]
 */
interface DialogListener {
    /**
     * All four are required. A tap on the shadow calls none of them.
     */
    fun onOption1()

    fun onOption2()

    fun onOption3()

    fun onOption4()
}
