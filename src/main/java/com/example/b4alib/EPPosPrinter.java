/*
 * Bridges a B4A app to an external POS printing app by launching that app with
 * startActivityForResult. The public EPPosPrinter methods check that Initialize ran and pass a
 * bitmap or file path to EPPrinterRequest. EPPrinterRequest resolves a launch intent through
 * EPBaseRequest.init, attaches the image data as intent extras, and starts the activity with one
 * of two request codes. The print outcome is not returned here. It arrives later in the host
 * activity's result callback, where IsPrintRequest and ResultMessage help read the request and
 * result codes.
 */
package com.example.b4alib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@BA.Author("OpenAI")
@BA.ShortName("EPPosPrinter")
@BA.Version(1.00f)
public class EPPosPrinter {
    /**
     * Log tag for the outer class; the nested classes log under their own tags.
     */
    private static final String TAG = "EPPosPrinter";

    /**
     * Taken from BA and used both for package lookups and for starting the print activity, so
     * results come back to this activity.
     */
    private Activity activity;
    /**
     * Created by Initialize and null until then; ensureInitialized uses that null as its
     * not-initialized check.
     */
    private EPPrinterRequest printerRequest;

    /**
     * Must run before any Print method. Calling it again replaces the request object with one
     * bound to the current activity.
     */
    public void Initialize(BA ba) {
        activity = ba.activity;
        printerRequest = new EPPrinterRequest(activity);
        Log.d(TAG, "Initialize: activity=" + activity);
    }

    /**
     * Sends the bitmap inline as PNG bytes inside the intent. True only means the activity was
     * started, not that printing succeeded; the outcome comes back under PRINT_REQUEST_CODE.
     */
    public boolean PrintBitmap(CanvasWrapper.BitmapWrapper bitmap) {
        ensureInitialized();
        Bitmap nativeBitmap = bitmap.getObject();
        Log.d(TAG, "PrintBitmap: bitmap=" + nativeBitmap + ", size=" + nativeBitmap.getWidth() + "x" + nativeBitmap.getHeight());
        boolean result = printerRequest.send(nativeBitmap);
        Log.d(TAG, "PrintBitmap: result=" + result);
        return result;
    }

    /**
     * Writes a scaled copy of the bitmap to a file and only sets a flag in the intent, so the
     * image data does not travel in the intent. The result comes back under
     * PRINT_BIG_BITMAP_REQUEST_CODE.
     */
    public boolean PrintBigBitmap(CanvasWrapper.BitmapWrapper bitmap) {
        ensureInitialized();
        Bitmap nativeBitmap = bitmap.getObject();
        Log.d(TAG, "PrintBigBitmap: bitmap=" + nativeBitmap + ", size=" + nativeBitmap.getWidth() + "x" + nativeBitmap.getHeight());
        boolean result = printerRequest.sendBigBitmap(nativeBitmap);
        Log.d(TAG, "PrintBigBitmap: result=" + result);
        return result;
    }

    /**
     * Passes the path of an existing image file, whose extension must be jpg, png or bmp in any
     * letter case. It shares the big-bitmap request code, so the callback cannot tell these two
     * kinds of request apart.
     */
    public boolean PrintImagePath(String path) {
        ensureInitialized();
        Log.d(TAG, "PrintImagePath: path=" + path);
        boolean result = printerRequest.sendImagePath(path);
        Log.d(TAG, "PrintImagePath: result=" + result);
        return result;
    }

    /**
     * These getters expose the result and request constants to B4A code as properties, because the
     * nested constant classes are private.
     */
    public int getResultSuccessful() {
        return EPResultCode.SUCCESSFUL;
    }

    public int getResultInternalError() {
        return EPResultCode.INTERNAL_ERROR;
    }

    public int getResultFailed() {
        return EPResultCode.FAILED;
    }

    public int getResultHasTransaction() {
        return EPResultCode.HAS_TRANSACTION;
    }

    public int getPrintRequestCode() {
        return EPLibrary.PRINT_REQUEST_CODE;
    }

    public int getPrintBigBitmapRequestCode() {
        return EPLibrary.PRINT_BIG_BITMAP_REQUEST_CODE;
    }

    /**
     * Both codes count here because PrintBigBitmap and PrintImagePath share the second one.
     */
    public boolean IsPrintRequest(int requestCode) {
        return requestCode == EPLibrary.PRINT_REQUEST_CODE || requestCode == EPLibrary.PRINT_BIG_BITMAP_REQUEST_CODE;
    }

    /**
     * Maps a result code to text. Any value outside 0 to 3 falls to the default branch, so 7 gives
     * "Unknown result: 7".
     */
    public String ResultMessage(int resultCode) {
        switch (resultCode) {
            case EPResultCode.SUCCESSFUL:
                return "Print successful";
            case EPResultCode.INTERNAL_ERROR:
                return "Printer internal error";
            case EPResultCode.FAILED:
                return "Print failed";
            case EPResultCode.HAS_TRANSACTION:
                return "Printer returned HAS_TRANSACTION";
            default:
                return "Unknown result: " + resultCode;
        }
    }

    /**
     * Throws rather than returning false, so a missing Initialize call is not mistaken for a
     * failed print.
     */
    private void ensureInitialized() {
        if (printerRequest == null) {
            Log.e(TAG, "ensureInitialized: printerRequest is null");
            throw new RuntimeException("EPPosPrinter is not initialized.");
        }
    }

    /**
     * The numeric results that ResultMessage recognizes.
     */
    private static final class EPResultCode {
        static final int SUCCESSFUL = 0;
        static final int INTERNAL_ERROR = 1;
        static final int FAILED = 2;
        static final int HAS_TRANSACTION = 3;
    }

    /**
     * Request codes and extra keys used when building the launch intent. The keys are the extra
     * names the receiving app gets, so renaming one changes what that app receives.
     */
    private static final class EPLibrary {
        static final int PRINT_REQUEST_CODE = 1020;
        static final int PRINT_BIG_BITMAP_REQUEST_CODE = 1050;

        static final String PRINT_DATA_STRING = "printData";
        static final String PRINT_FROM_OTHER_APP_STRING = "printFromOtherApp";
        static final String PRINT_BIG_FROM_OTHER_APP_STRING = "printBigFromOtherApp";
        static final String PRINT_IMAGE_PATH_FROM_OTHER_APP_STRING = "printImagePathFromOtherApp";
    }

    /**
     * Holds the activity and the launch intent that init resolves. Subclasses call init before
     * adding extras and starting the activity.
     */
    public abstract static class EPBaseRequest {
        private static final String TAG = "EPPosPrinter.Base";
        protected final Activity activity;
        /**
         * Set by init and null when no listed package is found, so callers must check init's
         * return value before using it.
         */
        protected Intent intent;
        /**
         * Package whose launch intent was found; only logged.
         */
        protected String resolvedPackage;

        protected EPBaseRequest(Activity activity) {
            this.activity = activity;
        }

        public abstract boolean send();

        // Tries the known POS printer packages in order and keeps the first launch intent found.
        public boolean init() {
            // Without an activity there is no package manager to query.
            if (activity == null) {
                Log.e(TAG, "init: activity is null");
                return false;
            }

            String posPackage = "ir.kiccc.printerservice";
            Log.d(TAG, "init: trying package " + posPackage);
            intent = activity.getPackageManager().getLaunchIntentForPackage(posPackage);
            // Each later lookup runs only while intent is still null, so an earlier package wins
            // even if later ones are also installed.
            if (intent != null) {
                resolvedPackage = posPackage;
                Log.d(TAG, "init: found package " + resolvedPackage);
            }

            if (intent == null) {
                posPackage = "ir.ikccc.posterminal";
                Log.d(TAG, "init: trying package " + posPackage);
                intent = activity.getPackageManager().getLaunchIntentForPackage(posPackage);
                if (intent != null) {
                    resolvedPackage = posPackage;
                    Log.d(TAG, "init: found package " + resolvedPackage);
                }
            }

            if (intent == null) {
                posPackage = "com.spectratech.controllerstest";
                Log.d(TAG, "init: trying package " + posPackage);
                intent = activity.getPackageManager().getLaunchIntentForPackage(posPackage);
                if (intent != null) {
                    resolvedPackage = posPackage;
                    Log.d(TAG, "init: found package " + resolvedPackage);
                    return true;
                }
                // On Android 11 and later, package visibility rules can hide installed packages
                // from getLaunchIntentForPackage unless the manifest declares them in queries.
                Log.e(TAG, "init: no compatible POS package found. On Android 11+ add <queries> to the manifest.");
                return false;
            }

            return true;
        }
    }

    /**
     * Concrete request with three ways to send an image. Each of them calls init first, so the
     * target package is resolved again on every send.
     */
    public static final class EPPrinterRequest extends EPBaseRequest {
        private static final String TAG = "EPPosPrinter.Printer";

        public EPPrinterRequest(Activity activity) {
            super(activity);
        }

        /**
         * Only the overloads below start a print; this form just returns false.
         */
        @Override
        public boolean send() {
            return false;
        }

        public boolean send(Bitmap bitmap) {
            if (!init()) {
                Log.e(TAG, "send: init failed");
                return false;
            }
            Log.d(TAG, "send: resolvedPackage=" + resolvedPackage);
            // The flag marks the request as coming from another app; the PNG bytes follow under
            // PRINT_DATA_STRING.
            intent.putExtra(EPLibrary.PRINT_FROM_OTHER_APP_STRING, true);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The quality value is ignored for lossless PNG. The whole image goes into the intent,
            // which is why large bitmaps use sendBigBitmap.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            Log.d(TAG, "send: png bytes=" + byteArray.length);
            intent.putExtra(EPLibrary.PRINT_DATA_STRING, byteArray);
            // Clears the launch intent's flags, such as new-task, so the started activity can
            // return a result to this one.
            intent.setFlags(0);
            Log.d(TAG, "send: startActivityForResult requestCode=" + EPLibrary.PRINT_REQUEST_CODE);
            activity.startActivityForResult(intent, EPLibrary.PRINT_REQUEST_CODE);
            return true;
        }

        public boolean sendBigBitmap(Bitmap bitmap) {
            // Short-circuit: storeImage runs only after init succeeds, so nothing is written when
            // no printer app is found.
            if (!init() || !storeImage(bitmap)) {
                Log.e(TAG, "sendBigBitmap: init or storeImage failed");
                return false;
            }

            Log.d(TAG, "sendBigBitmap: resolvedPackage=" + resolvedPackage);
            // The image itself is not in the intent; it is the file that storeImage just wrote.
            intent.putExtra(EPLibrary.PRINT_BIG_FROM_OTHER_APP_STRING, true);
            intent.setFlags(0);
            Log.d(TAG, "sendBigBitmap: startActivityForResult requestCode=" + EPLibrary.PRINT_BIG_BITMAP_REQUEST_CODE);
            activity.startActivityForResult(intent, EPLibrary.PRINT_BIG_BITMAP_REQUEST_CODE);
            return true;
        }

        public boolean sendImagePath(String path) {
            // A null or empty path fails before any splitting.
            if (!init() || path == null || path.isEmpty()) {
                Log.e(TAG, "sendImagePath: init failed or empty path");
                return false;
            }

            // Splits on literal dots and treats the last piece as the extension. "/sdcard/pic.PNG"
            // gives "PNG" and is accepted; "/sdcard/pic" gives one piece and is rejected.
            String[] arr = path.split("\\.");
            if (arr.length <= 1) {
                Log.e(TAG, "sendImagePath: invalid path, no extension");
                return false;
            }

            String extension = arr[arr.length - 1];
            // (?i) makes the test case-insensitive, and matches needs the whole extension to fit,
            // so "jpeg" and "png2" are rejected.
            if (!extension.matches("(?i)jpg|png|bmp")) {
                Log.e(TAG, "sendImagePath: unsupported extension=" + extension);
                return false;
            }

            Log.d(TAG, "sendImagePath: resolvedPackage=" + resolvedPackage + ", path=" + path);
            // Only the path string is sent; the file's existence is not checked here.
            intent.putExtra(EPLibrary.PRINT_IMAGE_PATH_FROM_OTHER_APP_STRING, path);
            intent.setFlags(0);
            Log.d(TAG, "sendImagePath: startActivityForResult requestCode=" + EPLibrary.PRINT_BIG_BITMAP_REQUEST_CODE);
            activity.startActivityForResult(intent, EPLibrary.PRINT_BIG_BITMAP_REQUEST_CODE);
            return true;
        }

        /**
         * Writes a PNG of the bitmap, scaled to 384 pixels wide, into the freshly cleared print
         * directory. Returns false on any directory or write failure.
         */
        private boolean storeImage(Bitmap bitmap) {
            File pictureFile = getOutputMediaFile();
            if (pictureFile == null) {
                Log.e(TAG, "storeImage: output file is null");
                return false;
            }
            try {
                // 384 fixes the output width; the height follows the aspect ratio.
                Bitmap resizedBitmap = getResizedBitmapByConstantAspectRatio(bitmap, 384);
                Log.d(TAG, "storeImage: resized size=" + resizedBitmap.getWidth() + "x" + resizedBitmap.getHeight());
                Log.d(TAG, "storeImage: writing file=" + pictureFile.getAbsolutePath());
                FileOutputStream fos = new FileOutputStream(pictureFile);
                resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                Log.d(TAG, "storeImage: file write complete");
                return true;
            } catch (FileNotFoundException e) {
                Log.d("ContentValues", "File not found: " + e.getMessage());
                return false;
            } catch (IOException e) {
                Log.d("ContentValues", "Error accessing file: " + e.getMessage());
                return false;
            }
        }

        /**
         * Scales both axes by newWidth/width. A 1152x600 bitmap gets factor 384/1152 = 0.333 and
         * becomes 384x200. Narrower bitmaps are scaled up. Filter false means no smoothing is
         * applied.
         */
        private Bitmap getResizedBitmapByConstantAspectRatio(Bitmap bm, int newWidth) {
            final int width = bm.getWidth();
            final int height = bm.getHeight();
            final float scaleFactor = newWidth / (float) width;
            final Matrix matrix = new Matrix();
            matrix.postScale(scaleFactor, scaleFactor);
            return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        }

        /**
         * Uses a print folder under the external storage root and creates it if needed. It empties
         * the folder first so only the new image remains, and returns null if creating or cleaning
         * fails.
         */
        private File getOutputMediaFile() {
            File path = new File(Environment.getExternalStorageDirectory() + "/print");
            if (!path.exists()) {
                if (!path.mkdirs()) {
                    Log.e(TAG, "getOutputMediaFile: failed to create dir " + path.getAbsolutePath());
                    return null;
                }
            }
            try {
                cleanDirectory(path);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "getOutputMediaFile: cleanDirectory failed: " + e.getMessage());
                return null;
            }
            // The name is fixed, so every call reuses the same file.
            File mediaFile = new File(path.getPath() + File.separator + "p.bmp");
            Log.d(TAG, "getOutputMediaFile: output=" + mediaFile.getAbsolutePath());
            return mediaFile;
        }

        /**
         * Directories are removed recursively through deleteDirectory. A missing plain file is an
         * error, not ignored.
         */
        public static void forceDelete(File file) throws IOException {
            if (file.isDirectory()) {
                deleteDirectory(file);
            } else if (!file.exists()) {
                throw new FileNotFoundException("File does not exist: " + file);
            } else if (!file.delete()) {
                throw new IOException("Unable to delete file: " + file);
            }
        }

        /**
         * Deletes the directory's contents but keeps the directory. It keeps going after a failed
         * delete, then rethrows only the last IOException once every entry has been tried.
         */
        public static void cleanDirectory(File directory) throws IOException {
            if (!directory.exists()) {
                throw new IllegalArgumentException(directory + " does not exist");
            } else if (!directory.isDirectory()) {
                throw new IllegalArgumentException(directory + " is not a directory");
            } else {
                File[] files = directory.listFiles();
                // listFiles returns null on an I/O error, which differs from the empty array it
                // gives for an empty directory.
                if (files == null) {
                    throw new IOException("Failed to list contents of " + directory);
                } else {
                    IOException exception = null;
                    for (File file : files) {
                        try {
                            forceDelete(file);
                        } catch (IOException ioe) {
                            exception = ioe;
                        }
                    }
                    if (exception != null) {
                        throw exception;
                    }
                }
            }
        }

        /**
         * A directory that does not exist is skipped without error. Contents are removed first
         * because delete fails on a non-empty directory.
         */
        public static void deleteDirectory(File directory) throws IOException {
            if (directory.exists()) {
                cleanDirectory(directory);
                if (!directory.delete()) {
                    throw new IOException("Unable to delete directory " + directory + ".");
                }
            }
        }
    }
}
