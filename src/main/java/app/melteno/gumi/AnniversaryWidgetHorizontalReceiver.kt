/*
 * Gives the shared anniversary widget rendering a wide layout and a 250 by 110 dp fallback size.
 */
package app.melteno.gumi

class AnniversaryWidgetHorizontalReceiver : BaseAnniversaryWidgetReceiver() {
    override val layoutResId: Int = R.layout.anniversary_widget_horizontal
    override val defaultWidthDp: Int = 250
    override val defaultHeightDp: Int = 110
}
