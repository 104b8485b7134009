/*
 * Scales this layout's views: LS_general sets LayoutBuilder's static scale rate to 0.3 and then
 * scales the views in the map it receives.
 */
package ir.solvirel.pakhsh.designerscripts;

import android.view.View;

import java.util.Map;

public class LS_l_rizehavale {

public static void LS_general(anywheresoftware.b4a.BA ba, View parent, anywheresoftware.b4a.keywords.LayoutValues lv, Map props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
// The rate must be set before scaleAll, which applies the rate currently stored in LayoutBuilder.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
}
}
