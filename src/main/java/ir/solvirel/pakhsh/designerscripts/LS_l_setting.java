/*
 * Runs the general layout script: LayoutBuilder gets a scale rate of 0.3, after which the views in
 * the passed map are scaled.
 */
package ir.solvirel.pakhsh.designerscripts;

import android.view.View;

import java.util.Map;

public class LS_l_setting {

public static void LS_general(anywheresoftware.b4a.BA ba, View parent, anywheresoftware.b4a.keywords.LayoutValues lv, Map props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
// The rate is set before scaleAll because scaleAll works from LayoutBuilder's stored static rate.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
}
}
