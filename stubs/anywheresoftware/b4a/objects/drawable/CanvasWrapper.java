/*
 * Stand-in for the B4A runtime's CanvasWrapper; only its BitmapWrapper, which holds the Bitmap
 * that a B4A app passes to a library.
 */
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

public class CanvasWrapper {
    public static class BitmapWrapper {
        private Bitmap bitmap;

        public Bitmap getObject() {
            return bitmap;
        }

        public void setObject(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public boolean IsInitialized() {
            return bitmap != null;
        }
    }
}
