// Stand-in for the Ping++ payment SDK's payment screen (cloud payment SDK, replaced by an in-process stand-in),
// started by name as <package>.wxapi.WXPayEntryActivity.
package com.qualanex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Payment screen. There is no payment service here: it reads the charge from the extra
 * "com.pingplusplus.android.PaymentActivity.CHARGE" and finishes at once with RESULT_OK and the
 * extra "pay_result" = "cancel" (nothing is paid). A test may set the next answer with
 * setNextResult ("success", "fail", "cancel" or "invalid"); it is used once, then the answer is
 * "cancel" again. A "fail" answer also carries the extras "error_msg" and "extra_msg".
 */
public class WXPayEntryActivity extends Activity {

    private static final String TAG = "WXPayEntryActivity";
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";
    public static final String EXTRA_PAY_RESULT = "pay_result";

    private static String nextResult;
    private static String nextErrorMsg;
    private static String nextExtraMsg;
    private static String lastCharge;

    public static synchronized void setNextResult(String result) {
        setNextResult(result, null, null);
    }

    public static synchronized void setNextResult(String result, String errorMsg, String extraMsg) {
        nextResult = result;
        nextErrorMsg = errorMsg;
        nextExtraMsg = extraMsg;
    }

    /**
     * The charge handed to the last payment screen (null if none was opened).
     */
    public static synchronized String getLastCharge() {
        return lastCharge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result;
        String errorMsg;
        String extraMsg;
        synchronized (WXPayEntryActivity.class) {
            lastCharge = getIntent().getStringExtra(EXTRA_CHARGE);
            result = nextResult != null ? nextResult : "cancel";
            errorMsg = nextErrorMsg;
            extraMsg = nextExtraMsg;
            nextResult = null;
            nextErrorMsg = null;
            nextExtraMsg = null;
        }
        Log.i(TAG, "payment answered: " + result);
        Intent data = new Intent();
        data.putExtra(EXTRA_PAY_RESULT, result);
        if ("fail".equals(result)) {
            data.putExtra("error_msg", errorMsg != null ? errorMsg : "payment failed");
            data.putExtra("extra_msg", extraMsg != null ? extraMsg : "");
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
