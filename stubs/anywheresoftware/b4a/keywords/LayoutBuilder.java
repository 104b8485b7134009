/*
 * Stand-in for the B4A runtime's LayoutBuilder: the auto-scale that designer scripts call.
 */
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsoluteLayout;

import java.util.Map;

public class LayoutBuilder {
    private static double scaleRate;

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /**
     * Multiplies each view's left, top, width and height by 1 + rate * ((width + height) /
     * (320 + 430) - 1), with the display's width and height in dip.
     */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        for (ViewWrapperAndAnchor wrapper : views.values()) {
            DisplayMetrics display = wrapper.view.getResources().getDisplayMetrics();
            double scale = 1 + scaleRate * ((display.widthPixels + display.heightPixels) / display.density / (320 + 430) - 1);
            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) wrapper.view.getLayoutParams();
            params.x = (int) Math.round(params.x * scale);
            params.y = (int) Math.round(params.y * scale);
            params.width = (int) Math.round(params.width * scale);
            params.height = (int) Math.round(params.height * scale);
            wrapper.view.setLayoutParams(params);
        }
    }

    public static class ViewWrapperAndAnchor {
        public final View view;

        public ViewWrapperAndAnchor(View view) {
            this.view = view;
        }
    }
}
