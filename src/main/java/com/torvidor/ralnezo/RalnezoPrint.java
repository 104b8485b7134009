/*
 * Connects B4A to an external payment app for purchases and custom printing, both sent as intents
 * to the same action and package. Initialize stores the BA, event prefix and application id and
 * initializes the third-party SDK. Purchase and Print each build an intent, start it through
 * ba.startActivityForResult, and parse the JSON string that comes back in the result intent.
 * Outcomes reach B4A code only through events named from the prefix: _result and _error for
 * printing, _paymentresult and _paymenterror for payments.
 */
package com.torvidor.ralnezo;

import android.content.Intent;
import android.util.Log;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.IOnActivityResult;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import com.ralnezo.behthirdparty.BehThirdparty;
import com.ralnezo.behthirdparty.data.constant.TransactionType;
import com.ralnezo.behthirdparty.data.constant.VersionKt;
import com.ralnezo.behthirdparty.data.thirdparty.ThirdPartyRequest;
import com.ralnezo.behthirdparty.utils.BitmapKt;

import org.json.JSONObject;

@BA.ShortName("RalnezoPrint")
public class RalnezoPrint {
    /**
     * Printing and purchasing share this action and package and differ only in the extras they
     * set.
     */
    private static final String ACTION = "com.ralnezo.thirdparty.payment";
    private static final String PACKAGE_NAME = "com.ralnezo.app";
    private static final String EXTRA_BYTES = "customPrintBytesData";
    private static final String EXTRA_PREVIEW = "customPrintPreviewStatus";
    /**
     * The result extras carry JSON strings that are parsed with JSONObject.
     */
    private static final String EXTRA_RESULT = "customPrintResult";
    private static final String EXTRA_PAYMENT_DATA = "paymentData";
    private static final String EXTRA_PAYMENT_RESULT = "paymentResult";

    private BA ba;
    /**
     * Lowercased in Initialize because B4A matches event sub names in lowercase.
     */
    private String eventName;
    /**
     * Sent in every purchase request and passed to the SDK's initialize.
     */
    private int applicationId;

    public void Initialize(BA ba, String eventName, int applicationId) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        this.applicationId = applicationId;
        BehThirdparty.INSTANCE.initialize(applicationId);
    }

    /**
     * Bad input raises _paymenterror instead of throwing. Only a missing Initialize call throws,
     * as IllegalStateException.
     */
    public void Purchase(String amount, String sessionId, String orderDescription) {
        if (ba == null) {
            throw new IllegalStateException("Call Initialize first.");
        }
        try {
            final String payablePrice = amount == null ? "" : amount.trim();
            final String uniqueSessionId = sessionId == null ? "" : sessionId.trim();

            // Only plain digits pass: "15000" is accepted, while "0", "-5", "1,000" and "12.5" are
            // rejected.
            if (!payablePrice.matches("[0-9]+") || "0".equals(payablePrice)) {
                raisePaymentError("Payment amount must be a positive number in Rial.");
                return;
            }
            if (uniqueSessionId.length() == 0) {
                raisePaymentError("SessionId is required.");
                return;
            }

            // A blank description becomes null.
            final String description = orderDescription == null || orderDescription.trim().length() == 0
                    ? null
                    : orderDescription.trim();
            // The session id fills two positions of the request and the other optional fields are
            // null. The request's string form is sent as paymentData.
            final String paymentRequest = new ThirdPartyRequest(
                    VersionKt.VERSION_NAME,
                    uniqueSessionId,
                    applicationId,
                    payablePrice,
                    TransactionType.PURCHASE,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    description,
                    null,
                    uniqueSessionId
            ).toString();

            Log.i("BehpardakhtB4A", "Purchase amount=" + payablePrice + ", request=" + paymentRequest);

            Intent intent = new Intent(ACTION);
            intent.setPackage(PACKAGE_NAME);
            intent.putExtra(EXTRA_PAYMENT_DATA, paymentRequest);

            // The callback ignores resultCode and reads success or failure only from the returned
            // extras.
            ba.startActivityForResult(new IOnActivityResult() {
                @Override
                public void ResultArrived(int resultCode, Intent data) {
                    handlePaymentResult(data);
                }
            }, intent);
        } catch (Exception e) {
            // Any exception while building or starting the intent becomes a _paymenterror event.
            raisePaymentError(e.toString());
        }
    }

    public boolean getIsInitialized() {
        return BehThirdparty.INSTANCE.isInitialized();
    }

    public boolean getIsRalnezoInstalled() {
        // False before Initialize, because there is no context to query.
        return ba != null && BehThirdparty.INSTANCE.isRalnezoExit(ba.context);
    }

    /**
     * A null or uninitialized bitmap raises _error and returns. Only a missing Initialize call
     * throws.
     */
    public void Print(CanvasWrapper.BitmapWrapper bitmap, boolean showPreview) {
        if (ba == null) {
            throw new IllegalStateException("Call Initialize first.");
        }
        if (bitmap == null || !bitmap.IsInitialized()) {
            raiseError("Bitmap is not initialized.");
            return;
        }

        try {
            byte[] bytes = BitmapKt.bitmapToByteArray(bitmap.getObject());
            Intent intent = new Intent(ACTION);
            intent.setPackage(PACKAGE_NAME);
            intent.putExtra(EXTRA_BYTES, bytes);
            intent.putExtra(EXTRA_PREVIEW, showPreview);

            ba.startActivityForResult(new IOnActivityResult() {
                @Override
                public void ResultArrived(int resultCode, Intent data) {
                    handleResult(data);
                }
            }, intent);
        } catch (Exception e) {
            raiseError(e.toString());
        }
    }

    private void handleResult(Intent data) {
        // When the activity returns no data intent, the missing result becomes an _error event.
        if (data == null || !data.hasExtra(EXTRA_RESULT)) {
            raiseError("Ralnezo returned no customPrintResult.");
            return;
        }
        try {
            String result = data.getStringExtra(EXTRA_RESULT);
            // A null string parses as an empty object, so both fields become "" instead of
            // failing.
            JSONObject json = new JSONObject(result == null ? "{}" : result);
            String resultCode = json.optString("resultCode", "");
            String resultDescription = json.optString("resultDescription", "");
            ba.raiseEventFromUI(this, eventName + "_result", resultCode, resultDescription);
        } catch (Exception e) {
            raiseError(e.toString());
        }
    }

    private void handlePaymentResult(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_PAYMENT_RESULT)) {
            raisePaymentError("Ralnezo returned no paymentResult.");
            return;
        }
        try {
            String result = data.getStringExtra(EXTRA_PAYMENT_RESULT);
            // Missing keys give "". The raw JSON is passed last so B4A code can read fields not
            // extracted here.
            JSONObject json = new JSONObject(result == null ? "{}" : result);
            String resultCode = json.optString("resultCode", "");
            String resultDescription = json.optString("resultDescription", "");
            String referenceId = json.optString("referenceID", "");
            String retrievalReferenceNumber = json.optString("retrievalReferencedNumber", "");
            String maskedCardNumber = json.optString("maskedCardNumber", "");
            ba.raiseEventFromUI(
                    this,
                    eventName + "_paymentresult",
                    resultCode,
                    resultDescription,
                    referenceId,
                    retrievalReferenceNumber,
                    maskedCardNumber,
                    result == null ? "" : result
            );
        } catch (Exception e) {
            raisePaymentError(e.toString());
        }
    }

    /**
     * Does nothing if Initialize never ran, because there is no BA to raise the event through.
     */
    private void raiseError(String message) {
        if (ba != null) {
            ba.raiseEventFromUI(this, eventName + "_error", message);
        }
    }

    private void raisePaymentError(String message) {
        if (ba != null) {
            ba.raiseEventFromUI(this, eventName + "_paymenterror", message);
        }
    }

}
