/*
 * Scales all views in the map passed to LS_general using a fixed scale rate of 0.3.
 */
package ir.solvirel.pakhsh.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_l_faktor1 {

    public static void LS_general(BA ba, View v, LayoutValues lv,Map props,  Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int w, int h, float s) throws Exception{
 // Must come before scaleAll, which takes no rate argument and uses the one set here.
 LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
    }
}
