/*
 * Gives the shared anniversary widget rendering a tall layout and a 250 by 180 dp fallback size.
 */
package app.melteno.gumi

class AnniversaryWidgetVerticalReceiver : BaseAnniversaryWidgetReceiver() {
    override val layoutResId: Int = R.layout.anniversary_widget_vertical
    override val defaultWidthDp: Int = 250
    override val defaultHeightDp: Int = 180
}
