/*
 * Runs the general layout script, which fixes LayoutBuilder's scale rate at 0.3 and then rescales
 * the views in the supplied map.
 */
package ir.solvirel.pakhsh.designerscripts;

import android.view.View;

import java.util.Map;

public class LS_l_rec_rizfactorvisitor {

public static void LS_general(anywheresoftware.b4a.BA ba, View parent, anywheresoftware.b4a.keywords.LayoutValues lv, Map props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
// The order matters, since scaleAll uses whatever rate LayoutBuilder holds at the moment it is
// called.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
}
}
