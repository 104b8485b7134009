/*
 * Holds one SearchRequest for B4A code. Initialize picks the search type by enum name and builds
 * the request, the setters fill its fields, and Send or InitRequest hands it to the library. Every
 * later call goes through object(), which throws IllegalStateException if no request was built.
 */
package printbank.b4a;

import android.app.Activity;

import anywheresoftware.b4a.BA;

import ir.ikccc.externalpayment.SearchRequest;

@BA.Author("Codex")
@BA.ShortName("PBSearchRequest")
@BA.Version(1.0f)
public class PBSearchRequest {
    private Activity activity;
    private SearchRequest request;

    /**
     * searchTypeName must exactly match a SearchType constant, for example "SEARCH_BY_RRN". Any
     * other name makes valueOf throw IllegalArgumentException, which leaves request unset even
     * though activity has already been stored.
     */
    public void Initialize(BA ba, String searchTypeName) {
        if (ba == null || ba.activity == null) {
            throw new IllegalStateException("PBSearchRequest must be initialized from an Activity.");
        }
        activity = ba.activity;
        request = new SearchRequest(activity, PBTypes.searchType(searchTypeName));
    }

    public boolean Send() {
        return object().send();
    }

    public boolean InitRequest() {
        return object().init();
    }

    public void SetRrn(String value) {
        object().setRrn(value);
    }

    public void SetStan(String value) {
        object().setStan(value);
    }

    public void SetPaymentId(String value) {
        object().setPaymentId(value);
    }

    public void SetPersianDate(String value) {
        object().setPersianDate(value);
    }

    private SearchRequest object() {
        if (request == null) {
            throw new IllegalStateException("Call Initialize first.");
        }
        return request;
    }
}
