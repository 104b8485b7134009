/*
 * Part of the stand-in for the external payment SDK (package ir.ikccc.externalpayment), which
 * can't be had here: the search for an earlier transaction.
 */
package ir.ikccc.externalpayment;

import android.app.Activity;
import android.content.Intent;

public class SearchRequest extends OtherAppRequest {
    public enum SearchType {
        SEARCH_BY_RRN("Search by RRN"),
        SEARCH_BY_STAN("Search by STAN"),
        SEARCH_BY_PAYMENT_ID("Search by payment id");

        public final String title;

        SearchType(String title) {
            this.title = title;
        }
    }

    private final SearchType searchType;
    private String rrn;
    private String stan;
    private String paymentId;
    private String persianDate;

    public SearchRequest(Activity activity, SearchType searchType) {
        super(activity);
        this.searchType = searchType;
    }

    @Override
    public boolean send() {
        return start("searchFromOtherApp", 1030);
    }

    @Override
    void putData(Intent intent) {
        intent.putExtra("searchType", searchType.name());
        intent.putExtra("rrn", rrn);
        intent.putExtra("stan", stan);
        intent.putExtra("paymentId", paymentId);
        intent.putExtra("persianDate", persianDate);
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public void setStan(String stan) {
        this.stan = stan;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPersianDate(String persianDate) {
        this.persianDate = persianDate;
    }
}
