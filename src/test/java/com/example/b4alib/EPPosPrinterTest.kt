/*
 * Drives EPPosPrinter against a started HostActivity and checks the Intents it starts for the POS
 * terminal app. Each test builds its own host and printer. initialized() installs the POS app
 * first and then calls Initialize with the host's BA; the last test shows what happens when either
 * step is skipped. Tests read back what was sent through host.started(), which takes one started
 * Intent, with its request code, off the host, or gives null when none is left.
 */
package com.example.b4alib

import android.graphics.BitmapFactory
import android.os.Environment
import host.HostActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EPPosPrinterTest {
    private val host = HostActivity.start()
    private val printer = EPPosPrinter()

    /**
     * Installs the POS app, then initializes, so the printing calls below find the app.
     */
    private fun initialized(): EPPosPrinter {
        HostActivity.installPosApp(host)
        printer.Initialize(host.ba)
        return printer
    }

    @Test
    fun printBitmapSendsThePngToThePosApp() {
        assertTrue(initialized().PrintBitmap(HostActivity.bitmap(30, 40)))
        val started = host.started()!!
        assertEquals(1020, started.requestCode)
        assertEquals("ir.ikccc.posterminal", started.intent.component!!.packageName)
        assertEquals(0, started.intent.flags)
        assertTrue(started.intent.getBooleanExtra("printFromOtherApp", false))
        val png = started.intent.getByteArrayExtra("printData")!!
        // The bytes sent must decode back to the same 30x40 size, so this path does not scale the
        // bitmap.
        val sent = BitmapFactory.decodeByteArray(png, 0, png.size)
        assertEquals(listOf(30, 40), listOf(sent.width, sent.height))
    }

    @Test
    fun printBigBitmapWritesA384PixelWideFileAfterEmptyingTheFolder() {
        val folder = File(Environment.getExternalStorageDirectory(), "print")
        File(folder, "old").mkdirs()
        File(folder, "old/stale.bmp").writeText("x")
        assertTrue(initialized().PrintBigBitmap(HostActivity.bitmap(192, 300)))
        val started = host.started()!!
        assertEquals(1050, started.requestCode)
        assertTrue(started.intent.getBooleanExtra("printBigFromOtherApp", false))
        // The stale file and its subfolder are gone, so the folder is emptied before p.bmp is
        // written.
        assertArrayEquals(arrayOf("p.bmp"), folder.list())
        val written = BitmapFactory.decodeFile(File(folder, "p.bmp").path)
        // A 192 pixel wide bitmap comes out 384 wide and 600 high: it is scaled by 2 in both
        // directions, which keeps its shape.
        assertEquals(listOf(384, 600), listOf(written.width, written.height))
    }

    @Test
    fun printImagePathSendsOnlyImagePaths() {
        initialized()
        assertTrue(printer.PrintImagePath("/sdcard/receipt.PNG"))
        val started = host.started()!!
        assertEquals(1050, started.requestCode)
        assertEquals("/sdcard/receipt.PNG", started.intent.getStringExtra("printImagePathFromOtherApp"))
        // Only the PNG path was sent, and an upper-case extension is accepted. Other extensions,
        // no extension, a trailing dot and the empty path each return false.
        for (path in listOf("/sdcard/receipt.jpeg", "/sdcard/receipt", "/sdcard/receipt.", "")) {
            assertFalse(path, printer.PrintImagePath(path))
        }
        // The accepted path's Intent was already taken by the earlier started() call, so null here
        // means no rejected path started one.
        assertNull(host.started())
    }

    @Test
    fun resultCodesAndMessages() {
        assertTrue(printer.IsPrintRequest(printer.printRequestCode))
        assertTrue(printer.IsPrintRequest(printer.printBigBitmapRequestCode))
        // Codes other than the two print request codes, such as 1010, are not print requests.
        assertFalse(printer.IsPrintRequest(1010))
        assertEquals(
            listOf("Print successful", "Printer internal error", "Print failed", "Printer returned HAS_TRANSACTION", "Unknown result: 7"),
            listOf(printer.resultSuccessful, printer.resultInternalError, printer.resultFailed, printer.resultHasTransaction, 7)
                .map { printer.ResultMessage(it) }
        )
    }

    @Test
    fun printingWithoutPosAppOrInitializeFails() {
        // Before Initialize the call throws rather than returning false.
        assertThrows(RuntimeException::class.java) { printer.PrintImagePath("/sdcard/a.png") }
        printer.Initialize(host.ba)
        // After Initialize, but with no POS app installed, each call returns false and starts
        // nothing.
        assertFalse(printer.PrintBitmap(HostActivity.bitmap(10, 10)))
        assertFalse(printer.PrintBigBitmap(HostActivity.bitmap(10, 10)))
        assertFalse(printer.PrintImagePath("/sdcard/a.png"))
        assertNull(host.started())
    }
}
