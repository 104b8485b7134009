/*
 * Exposes POS printing to B4A code by wrapping EPPrinterRequest, along with file-deletion helpers
 * and write-storage permission checks. Initialize stores the calling Activity, and each print or
 * test method then builds a fresh request from it through request(), so Initialize must run first.
 * The test methods draw a fixed 384-pixel-wide sample receipt and send it as a bitmap, as a big
 * bitmap, or as a PNG file path.
 */
package printbank.b4a;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import com.example.b4alib.EPPosPrinter.EPPrinterRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@BA.Author("Codex")
@BA.ShortName("PrintBank")
@BA.Version(1.0f)
public class PrintBank {
	private Activity activity;

	public void Initialize(BA ba) {
		// Rejects a BA that has no Activity, because request() and the permission checks need an
		// Activity.
		if (ba == null || ba.activity == null)
			throw new IllegalStateException("PrintBank must be initialized from an Activity.");
		activity = ba.activity;
	}

	public boolean Send() {
		return request().send();
	}

	public boolean PrintBitmap(CanvasWrapper.BitmapWrapper bitmap) {
		if (bitmap == null || bitmap.getObject() == null)
			throw new IllegalArgumentException("Bitmap is not initialized.");
		return request().send(bitmap.getObject());
	}

	public boolean PrintBigBitmap(CanvasWrapper.BitmapWrapper bitmap) {
		if (bitmap == null || bitmap.getObject() == null)
			throw new IllegalArgumentException("Bitmap is not initialized.");
		return request().sendBigBitmap(bitmap.getObject());
	}

	public boolean PrintImagePath(String imagePath) {
		return request().sendImagePath(imagePath);
	}

	public boolean InitRequest() {
		return request().init();
	}

	/**
	 * These delegate to static EPPrinterRequest helpers, so unlike the print methods they work
	 * without Initialize.
	 */
	public void ForceDelete(String path) throws IOException {
		EPPrinterRequest.forceDelete(new File(path));
	}

	public void CleanDirectory(String path) throws IOException {
		EPPrinterRequest.cleanDirectory(new File(path));
	}

	public void DeleteDirectory(String path) throws IOException {
		EPPrinterRequest.deleteDirectory(new File(path));
	}

	public boolean TestPrintBitmap(String title, String message) {
		Bitmap bitmap = createTestBitmap(title, message);
		return request().send(bitmap);
	}

	public boolean TestPrintBigBitmap(String title, String message) {
		Bitmap bitmap = createTestBitmap(title, message);
		return request().sendBigBitmap(bitmap);
	}

	public boolean HasWriteExternalStoragePermission() {
		// Below API 23 this permission is granted at install time, so the method returns true
		// without asking the Activity. On API 23 and above it reads the stored Activity, which
		// only Initialize sets.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
				|| activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED;
	}

	public void RequestWriteExternalStoragePermission(int requestCode) {
		// On older versions nothing is requested, so no permission result comes back to the
		// caller.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			activity.requestPermissions(
					new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
					requestCode);
		}
	}

	public boolean TestPrintImagePath(String title, String message) throws IOException {
		Bitmap bitmap = createTestBitmap(title, message);
		// The fixed name means each call overwrites the previous test image in the cache
		// directory.
		File output = new File(activity.getCacheDir(), "printbank-test.png");
		FileOutputStream stream = new FileOutputStream(output);
		// The finally block closes the stream even if compress throws. PNG is lossless, so the
		// quality value of 100 has no effect.
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		} finally {
			stream.close();
		}
		return request().sendImagePath(output.getAbsolutePath());
	}

	/**
	 * Each call builds a new EPPrinterRequest around the stored Activity, so no request state
	 * carries over between calls. It throws if Initialize has not set the Activity.
	 */
	private EPPrinterRequest request() {
		if (activity == null)
			throw new IllegalStateException("Call Initialize first.");
		return new EPPrinterRequest(activity);
	}

	private Bitmap createTestBitmap(String title, String message) {
		// The width matches the "Width: 384 px" label drawn below. The height leaves room under
		// the END baseline at 390.
		int width = 384;
		int height = 420;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		paint.setTextSize(34f);

		canvas.drawText(emptyToDefault(title, "PrintBank Test"), width / 2f, 58f, paint);
		paint.setStrokeWidth(2f);
		canvas.drawLine(24f, 84f, width - 24f, 84f, paint);

		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextSize(25f);
		// Message lines start at baseline 128 and sit 34 px apart, so three lines land at 128, 162
		// and 196. A sixth line would fall at 298 and overlap the text at 300. Lines are not
		// wrapped, so long ones are clipped at the edges.
		drawCenteredLines(canvas, paint, emptyToDefault(message, "Bitmap printing from B4A"), 128f, 34f, width);

		paint.setTextSize(22f);
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText("Result: bitmap sent to POS printer", 24f, 300f, paint);
		canvas.drawText("Width: 384 px", 24f, 336f, paint);

		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		paint.setTextSize(24f);
		canvas.drawText("END", width / 2f, 390f, paint);
		return bitmap;
	}

	private void drawCenteredLines(Canvas canvas, Paint paint, String text, float startY, float lineHeight, int width) {
		// Splits on literal "\n" escape sequences as well as real line breaks.
		String[] lines = text.split("\\\\n|\\r?\\n");
		float y = startY;
		// Trailing empty segments are dropped by split. Empty segments in the middle still advance
		// y and leave a blank gap.
		for (String line : lines) {
			canvas.drawText(line, width / 2f, y, paint);
			y += lineHeight;
		}
	}

	private String emptyToDefault(String value, String fallback) {
		// Only null and empty strings fall back, so a whitespace-only title is drawn as given.
		return value == null || value.length() == 0 ? fallback : value;
	}
}
