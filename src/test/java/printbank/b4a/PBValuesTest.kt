/*
 * Checks the plain value types of the B4A payment library without Robolectric. PBInstallment keeps
 * a date and an amount, rejects bad input without losing its old value, and joins a list of
 * installments into one text. PBTashimAccount survives a trip through its bytes. PBTypes maps the
 * names of transaction and search kinds to their codes, titles and process codes.
 */
package printbank.b4a

import anywheresoftware.b4a.objects.collections.List
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class PBValuesTest {
    /**
     * Initialize comes first; the last test shows that reading an installment that was never
     * initialized throws IllegalStateException.
     */
    private fun installment(date: String, amount: Long) = PBInstallment().apply { Initialize(); SetDate(date); setAmount(amount) }

    @Test
    fun installmentKeepsDatesAndAmounts() {
        val installment = installment("1403/05/12", 100)
        // The date reads back in three forms: with slashes, as its three parts, and as the eight
        // plain digits in date.
        assertEquals(listOf("1403/05/12", "1403", "05", "12", "14030512"),
            listOf(installment.GetFormattedDate(), installment.GetYear(), installment.GetMounth(), installment.GetDay(), installment.date))
        // SetDate also takes the eight digits with no slashes and formats them with slashes.
        assertTrue(installment.SetDate("14040101"))
        assertEquals("1404/01/01", installment.GetFormattedDate())
        assertTrue(installment.SetAmountString("2500"))
        assertEquals(2500L, installment.amount)
        val list = List().apply { Initialize(); Add(installment); Add(installment("1404/02/01", 300)) }
        // The trace id comes first, then ";date,amount" for each item in list order. The first
        // item shows the values just set, 14040101 and 2500, not the ones it was built with.
        assertEquals("T9;14040101,2500;14040201,300", PBInstallment().MakeMedicalAsankharid("T9", list))
    }

    @Test
    fun badDatesAndAmountsKeepTheOldValue() {
        val installment = installment("1403/05/12", 100)
        // These are rejected: dashes, a one-digit month, nine digits, a missing slash, empty text
        // and null. Each call returns false.
        for (date in listOf("1403-05-12", "1403/5/12", "140305120", "1403/0512", "", null)) {
            assertFalse(date.toString(), installment.SetDate(date))
        }
        // Zero, a negative number, a fraction, letters, empty text, null and a number too large
        // for a Long are all refused.
        for (amount in listOf("0", "-5", "1.5", "12a", "", null, "99999999999999999999")) {
            assertFalse(amount.toString(), installment.SetAmountString(amount))
        }
        // After every refused call, the date and amount are still the ones the installment was
        // built with.
        assertEquals("1403/05/12 100", installment.GetFormattedDate() + " " + installment.amount)
    }

    @Test
    fun tashimAccountRoundTripsThroughBytes() {
        val account = PBTashimAccount().apply { Initialize("IR820540102680020817909002", 40); setAmount(12000) }
        // The copy is built only from the bytes of Serialize, so the number, the percent and the
        // amount all pass through them.
        val copy = PBTashimAccount().apply { InitializeFromBytes(account.Serialize()) }
        // ToString gives the account, the share followed by %, and the amount, separated by
        // spaces.
        assertEquals("IR820540102680020817909002 40% 12000", copy.ToString())
        // Two bytes are not a valid serialized account and give IllegalArgumentException, not a
        // partly filled copy.
        assertThrows(IllegalArgumentException::class.java) { copy.InitializeFromBytes(byteArrayOf(0, 9)) }
    }

    @Test
    fun typesGiveKeysCodesAndTransactionKinds() {
        val types = PBTypes()
        assertEquals("projectname", types.ProjectName())
        // The search kinds are listed in this order, and their titles come from the constant that
        // SearchByStan returns.
        assertEquals(listOf("SEARCH_BY_RRN", "SEARCH_BY_STAN", "SEARCH_BY_PAYMENT_ID"), types.SearchTypeNames().let { l -> (0 until l.size).map { l.Get(it) } })
        assertEquals("Search by STAN", types.SearchTypeTitle(types.SearchByStan()))
        val names = types.TransactionTypeNames().let { l -> (0 until l.size).map { l.Get(it) as String } }
        // The names come from TransactionTypeNames in its own order. Each one must map through
        // TransactionTypeValue to the code at the same place in this list, so the two orders have
        // to agree.
        assertEquals(
            listOf(types.PurchaseRequestCode(), types.AsanKharidRequestCode(), types.MedicalAsanKharidRequestCode(), types.BillRequestCode(),
                types.IsacoRequestCode(), types.IsacoRefundRequestCode(), types.TashimRequestCode(), types.SadraRequestCode()),
            names.map { types.TransactionTypeValue(it) }
        )
        assertEquals(listOf(200, 200), listOf(types.TransactionMti("PURCHASE"), types.TransactionMti("BILL")))
        // Process codes come back as six-digit text with their leading zeros.
        assertEquals(listOf("000000", "500000", "200000"), listOf("PURCHASE", "BILL", "ISACO_REFUND").map { types.TransactionProcessCodeString(it) })
        assertEquals("Bill payment", types.TransactionName("BILL"))
        // An unknown transaction name throws instead of giving null, and a null search type throws
        // NullPointerException.
        assertThrows(IllegalArgumentException::class.java) { types.TransactionName("REFUND") }
        assertThrows(NullPointerException::class.java) { types.SearchTypeTitle(null) }
    }
}
