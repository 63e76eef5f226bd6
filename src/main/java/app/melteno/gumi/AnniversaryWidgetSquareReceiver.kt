/*
 * Gives the shared anniversary widget rendering a square layout and a 110 by 110 dp fallback size.
 */
package app.melteno.gumi

class AnniversaryWidgetSquareReceiver : BaseAnniversaryWidgetReceiver() {
    override val layoutResId: Int = R.layout.anniversary_widget_square
    override val defaultWidthDp: Int = 110
    override val defaultHeightDp: Int = 110
}
