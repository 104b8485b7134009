/*
 * Applies the general layout script: it stores a scale rate of 0.3 in LayoutBuilder, then scales
 * the views in the given map.
 */
package ir.solvirel.pakhsh.designerscripts;

import android.view.View;

import java.util.Map;

public class LS_l_rec_factorvisitor {

public static void LS_general(anywheresoftware.b4a.BA ba, View parent, anywheresoftware.b4a.keywords.LayoutValues lv, Map props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
// The rate is set first because scaleAll reads this static LayoutBuilder setting when resizing the
// views.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
}
}
