/*
 * Loads each listed layout's designer-script class by name and calls its static LS_general with
 * one view registered as button1. It then checks that the view's size and position all come out
 * scaled by one factor. The Robolectric qualifiers fix a density of 1, so pixels equal dip and the
 * expected numbers need no conversion.
 */
package ir.solvirel.pakhsh.designerscripts

import android.view.View
import android.widget.AbsoluteLayout
import anywheresoftware.b4a.keywords.LayoutBuilder
import anywheresoftware.b4a.keywords.LayoutValues
import host.HostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class DesignerScriptsTest {
    private val host = HostActivity.start()

    /** On a 400x800 dip display, rate 0.3 scales by 1 + 0.3 * (1200 / 750 - 1) = 1.18. */
    @Test
    fun eachLayoutScriptScalesItsViewsAtRateThree() {
        val scripts = listOf(
            "faktor1", "faktor1_havale", "faktor2", "faktor2_havale", "faktor3", "faktor3_havale", "rec_factorvisitor",
            "rec_rizfactorvisitor", "repprofile", "rizehavale", "setting", "yesno"
        )
        for (script in scripts) {
            // A new view for each script, so one script's scaling never builds on the last; every
            // run starts from 100 by 50 at (10, 20).
            val button = View(host).apply { layoutParams = AbsoluteLayout.LayoutParams(100, 50, 10, 20) }
            val views = mapOf("button1" to LayoutBuilder.ViewWrapperAndAnchor(button))
            // A layout with no such class, or whose LS_general has another signature, throws here
            // and fails the test instead of being skipped.
            Class.forName("ir.solvirel.pakhsh.designerscripts.LS_l_$script")
                .getMethod("LS_general", anywheresoftware.b4a.BA::class.java, View::class.java, LayoutValues::class.java,
                    Map::class.java, Map::class.java, Int::class.java, Int::class.java, Float::class.java)
                .invoke(null, host.ba, button, LayoutValues(), emptyMap<String, Any>(), views, 400, 800, 1f)
            val params = button.layoutParams as AbsoluteLayout.LayoutParams
            // Traced with 1.18, 100 gives 118, 50 gives 59, 10 gives 11.8, which rounds to 12, and
            // 20 gives 23.6, which rounds to 24. The script name is the message, so a failure
            // names its layout.
            assertEquals(script, listOf(118, 59, 12, 24), listOf(params.width, params.height, params.x, params.y))
        }
    }
}
