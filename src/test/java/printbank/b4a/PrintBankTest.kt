/*
 * Drives the B4A POS library classes against a Robolectric activity. Each test checks the Intent
 * that a call starts: its request code, its boolean flag extra and its data extras.
 * HostActivity.installPosApp must run before a request is sent; without it every send returns
 * false and starts nothing. The last test covers failures: no POS app, unknown names, wrong list
 * items, and calls on objects that were never initialized.
 */
package printbank.b4a

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.widget.Toast
import anywheresoftware.b4a.objects.collections.List
import host.HostActivity
import ir.ikccc.externalpayment.Installment
import ir.ikccc.externalpayment.TashimAccount
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileNotFoundException

@RunWith(RobolectricTestRunner::class)
class PrintBankTest {
    private val host = HostActivity.start()

    /** The Intent that reached the POS app, after checking its request code and flag. */
    private fun sent(requestCode: Int, flag: String): Intent {
        // The double bang fails the test at once if the call started nothing.
        val started = host.started()!!
        assertEquals(flag, requestCode, started.requestCode)
        // Every request must go to this package, not just to any activity that accepts the Intent.
        assertEquals("ir.ikccc.posterminal", started.intent.component!!.packageName)
        assertTrue(flag, started.intent.getBooleanExtra(flag, false))
        return started.intent
    }

    /**
     * The argument is built before the POS app is installed. Only the installation has to come
     * before Initialize and the sends, which the callers run afterwards.
     */
    private fun <T> withPosApp(library: T): T {
        HostActivity.installPosApp(host)
        return library
    }

    private fun printBank() = withPosApp(PrintBank()).apply { Initialize(host.ba) }

    @Test
    fun printBankSendsBitmapsAndPaths() {
        val printBank = printBank()
        assertTrue(printBank.PrintBitmap(HostActivity.bitmap(8, 9)))
        // The bitmap goes out as image bytes under printData. Decoding them back to the height of
        // 9 shows that the whole image was sent.
        val png = sent(1020, "printFromOtherApp").getByteArrayExtra("printData")!!
        assertEquals(9, BitmapFactory.decodeByteArray(png, 0, png.size).height)
        assertTrue(printBank.PrintBigBitmap(HostActivity.bitmap(8, 9)))
        sent(1050, "printBigFromOtherApp")
        // A file path is sent as a string extra, unchanged, and the file is not read.
        assertTrue(printBank.PrintImagePath("/sdcard/r.bmp"))
        assertEquals("/sdcard/r.bmp", host.started()!!.intent.getStringExtra("printImagePathFromOtherApp"))
        // With the POS app installed, InitRequest succeeds. Send on PrintBank still returns false
        // and starts nothing.
        assertTrue(printBank.InitRequest())
        assertFalse(printBank.Send())
        assertNull(host.started())
    }

    @Test
    fun printBankTestPrintsSendADrawnTestPage() {
        val printBank = printBank()
        // The Kotlin text holds a backslash followed by n, not a line break.
        assertTrue(printBank.TestPrintBitmap("Title", "line 1\\nline 2"))
        val png = sent(1020, "printFromOtherApp").getByteArrayExtra("printData")!!
        val page = BitmapFactory.decodeByteArray(png, 0, png.size)
        // The drawn test page is 384 pixels wide and 420 high.
        assertEquals(listOf(384, 420), listOf(page.width, page.height))
        // At least one pixel in row 50 is not white, so something was drawn on the page and not
        // just sent blank.
        assertTrue((0 until 384).any { page.getPixel(it, 50) != Color.WHITE })
        // A null title and body still produce a page and a successful send.
        assertTrue(printBank.TestPrintBigBitmap(null, null))
        sent(1050, "printBigFromOtherApp")
        // Empty texts still produce a page. This variant writes the page to printbank-test.png in
        // the cache folder and sends that path.
        assertTrue(printBank.TestPrintImagePath("", ""))
        val path = host.started()!!.intent.getStringExtra("printImagePathFromOtherApp")!!
        assertEquals(File(host.cacheDir, "printbank-test.png").path, path)
        // The file holds the same 420-pixel-high page that the bitmap variants send.
        assertEquals(420, BitmapFactory.decodeFile(path).height)
    }

    @Test
    fun printBankDeletesFilesAndFolders() {
        val printBank = printBank()
        // The folder holds a file and an empty subfolder, so CleanDirectory must remove folders as
        // well as files.
        val folder = File(host.cacheDir, "receipts").apply { File(this, "old").mkdirs() }
        File(folder, "a.png").writeText("a")
        printBank.ForceDelete(File(folder, "a.png").path)
        printBank.CleanDirectory(folder.path)
        assertArrayEquals(arrayOf<String>(), folder.list())
        printBank.DeleteDirectory(folder.path)
        assertFalse(folder.exists())
        // After the folder is gone, deleting a missing file throws FileNotFoundException, and
        // cleaning a missing folder throws IllegalArgumentException.
        assertThrows(FileNotFoundException::class.java) { printBank.ForceDelete(File(folder, "a.png").path) }
        assertThrows(IllegalArgumentException::class.java) { printBank.CleanDirectory(folder.path) }
    }

    @Test
    fun printBankChecksAndRequestsTheWritePermission() {
        val printBank = printBank()
        // Robolectric grants nothing at first, so the check starts as false.
        assertFalse(printBank.HasWriteExternalStoragePermission())
        printBank.RequestWriteExternalStoragePermission(7)
        // The given request code 7 must reach the activity's permission request unchanged, with
        // write storage as the only permission.
        assertEquals(7, shadowOf(host).lastRequestedPermission.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), shadowOf(host).lastRequestedPermission.requestedPermissions)
        shadowOf(host.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // After the grant, the same call returns true, so it reads the current grant each time.
        assertTrue(printBank.HasWriteExternalStoragePermission())
    }

    @Test
    fun requestsStartThePosApp() {
        val requests = withPosApp(PBRequests()).apply { Initialize(host.ba) }
        // Each request has its own request code and flag extra. The hashed-PAN swipe is told apart
        // from the plain swipe only by code 10101 and its own flag.
        assertTrue(requests.CheckUpdate())
        sent(1040, "checkUpdateFromOtherApp")
        assertTrue(requests.IsacoBalance())
        sent(10130, "isacoBalanceFromOtherApp")
        assertTrue(requests.SwipeCard())
        sent(10100, "swipeCardFromOtherApp")
        assertTrue(requests.SwipeCardForHashedPan())
        sent(10101, "swipeCardFromOtherApphashedpan")
        assertTrue(requests.Report("daily", "14030512"))
        val report = sent(1060, "reportFromOtherApp")
        // The service name and input go out as two separate extras.
        assertEquals("daily/14030512", report.getStringExtra("serviceName") + "/" + report.getStringExtra("input"))
        // The Init variants only prepare their request: all of them return true, yet nothing is
        // started.
        assertTrue(requests.CheckUpdateInit() && requests.IsacoBalanceInit() && requests.SwipeCardInit() &&
            requests.SwipeCardForHashedPanInit() && requests.ReportInit("daily", ""))
        assertNull(host.started())
        // No assertion follows; the call only has to not throw.
        requests.IccGetHashRequestInitialize()
        requests.ShowSdkToast("hello", Toast.LENGTH_LONG)
        assertEquals("hello", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun searchRequestSendsItsTypeAndValues() {
        // The search kind is fixed at Initialize and sent by its name.
        val search = withPosApp(PBSearchRequest()).apply { Initialize(host.ba, PBTypes().SearchByStan()) }
        search.SetRrn("111")
        search.SetStan("222")
        search.SetPaymentId("333")
        search.SetPersianDate("14030512")
        assertTrue(search.Send())
        val intent = sent(1030, "searchFromOtherApp")
        // All four values go out, even the ones that do not match the chosen search kind.
        assertEquals(
            listOf("SEARCH_BY_STAN", "111", "222", "333", "14030512"),
            listOf("searchType", "rrn", "stan", "paymentId", "persianDate").map { intent.getStringExtra(it) }
        )
        assertTrue(search.InitRequest())
    }

    @Test
    fun transactionRequestSendsEveryValueSet() {
        val request = withPosApp(PBTransactionRequest()).apply { Initialize(host.ba) }
        // The name selects both the request code 1080 and the flag extra checked below.
        request.SetRequestTypeByName("MEDICAL_ASAN_KHARID")
        request.SetAmount("5000")
        request.SetProjectname("shop")
        request.SetId("9")
        request.SetPrint(true)
        request.SetShowReceipt(true)
        request.SetBillId("1234567892")
        request.SetBillPaymentId("150002366")
        request.SetInstallmentCount(2)
        request.SetInstallmentDate("1403/05/12")
        request.setRrn("777")
        request.setSendRequestCommand("req")
        request.setSendResponseCommand("resp")
        val installment = PBInstallment().apply { Initialize(); SetDate("14030612"); setAmount(2500) }
        request.SetInstallments(List().apply { Initialize(); Add(installment) })
        val account = PBTashimAccount().apply { Initialize("IR01", 30) }
        // The list mixes a library account with an SDK TashimAccount, and both are accepted.
        request.SetTashimAccounts(List().apply { Initialize(); Add(account); Add(TashimAccount("IR02", 70)) })
        assertTrue(request.Send())
        val intent = sent(1080, "medicalasankharidFromOtherApp")
        assertEquals(
            listOf("5000", "shop", "9", "1234567892", "150002366", "1403/05/12", "777", "req", "resp"),
            listOf("amount", "projectname", "id", "billId", "billPaymentId", "installmentDate", "rrn", "sendRequestCommand", "sendResponseCommand")
                .map { intent.getStringExtra(it) }
        )
        assertTrue(intent.getBooleanExtra("print", false) && intent.getBooleanExtra("showReceipt", false))
        assertEquals(2, intent.getIntExtra("installmentCount", 0))
        // Installments leave as SDK Installment objects in a serializable ArrayList, each keeping
        // its yyyyMMdd date.
        assertEquals("14030612", (intent.getSerializableExtra("installments") as ArrayList<*>).map { (it as Installment).date }.single())
        // Both accounts come back as PBTashimAccount in the order added. Neither was given an
        // amount, so each shows 0.
        assertEquals(listOf("IR01 30% 0", "IR02 70% 0"), request.GetTashimAccounts().let { list -> (0 until list.size).map { (list.Get(it) as PBTashimAccount).ToString() } })
        assertEquals("777", request.rrn)
        // Each byte becomes two upper-case hex digits: 0 gives 00, -1 gives FF and 16 gives 10.
        assertEquals("00FF10", request.ByteArrayToHexString(byteArrayOf(0, -1, 16)))
    }

    @Test
    fun requestsFailWithoutPosAppTypeOrInitialize() {
        val printBank = PrintBank().apply { Initialize(host.ba) }
        val requests = PBRequests().apply { Initialize(host.ba) }
        val search = PBSearchRequest().apply { Initialize(host.ba, "SEARCH_BY_RRN") }
        val transaction = PBTransactionRequest().apply { Initialize(host.ba); SetRequestType(1010) }
        // No POS app is installed yet, so every print, request and search returns false instead of
        // throwing.
        assertFalse(printBank.PrintBitmap(HostActivity.bitmap(4, 4)) || printBank.InitRequest() || printBank.TestPrintBigBitmap("", ""))
        assertFalse(requests.CheckUpdate() || requests.SwipeCard() || requests.Report("daily", "") || requests.IsacoBalanceInit())
        assertFalse(search.Send() || transaction.Send() || transaction.InitRequest())
        // With an app installed under another package, a type 1020 transaction still returns false
        // and starts nothing, yet PrintBank.InitRequest now succeeds.
        HostActivity.installPosApp(host, "com.spectratech.controllerstest")
        transaction.SetRequestType(1020)
        assertFalse(transaction.Send())
        assertNull(host.started())
        assertTrue(printBank.InitRequest())

        // An unknown search name and a lower-case transaction name are both refused, so names must
        // match exactly.
        assertThrows(IllegalArgumentException::class.java) { search.Initialize(host.ba, "SEARCH_BY_DATE") }
        assertThrows(IllegalArgumentException::class.java) { transaction.SetRequestTypeByName("purchase") }
        // A bitmap wrapper that holds no Bitmap is refused before anything is sent.
        assertThrows(IllegalArgumentException::class.java) { printBank.PrintBitmap(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper()) }
        assertThrows(IllegalArgumentException::class.java) {
            // List items must be installments or accounts. Plain text in the installment list is
            // refused, and so is an installment in the account list.
            transaction.SetInstallments(List().apply { Initialize(); Add("2500") })
        }
        assertThrows(IllegalArgumentException::class.java) {
            transaction.SetTashimAccounts(List().apply { Initialize(); Add(PBInstallment()) })
        }
        // Objects that were never initialized throw IllegalStateException on first use instead of
        // failing later. Initialize with a null BA throws the same way.
        for (call in listOf<() -> Unit>(
            { PrintBank().PrintImagePath("/a.png") }, { PBRequests().SwipeCard() }, { PBSearchRequest().Send() },
            { PBTransactionRequest().Send() }, { PBInstallment().GetYear() }, { PBTashimAccount().Serialize() },
            { PrintBank().Initialize(null) }
        )) {
            assertThrows(IllegalStateException::class.java) { call() }
        }
    }
}
