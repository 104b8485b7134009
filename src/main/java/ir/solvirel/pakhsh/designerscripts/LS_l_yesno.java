/*
 * Applies the general layout script by setting LayoutBuilder's scale rate to 0.3 and then scaling
 * the views in the given map.
 */
package ir.solvirel.pakhsh.designerscripts;

import android.view.View;

import java.util.Map;

public class LS_l_yesno {

public static void LS_general(anywheresoftware.b4a.BA ba, View parent, anywheresoftware.b4a.keywords.LayoutValues lv, Map props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
// Setting the rate first matters, since scaleAll uses the rate LayoutBuilder holds when called.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
}
}
