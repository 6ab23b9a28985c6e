package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

/**
 * Stand-in for the HMS agent (HMS is not in this repository and no registry serves it): only the
 * members this project calls. Billing answers unpaid unless a test's own call has set it paid.
 */
public class HMSAgent {

    public static class AgentResultCode {
        public static final int HMSAGENT_SUCCESS = 0;
        public static final int PAY_UNPAID = -1;
    }

    /**
     * This only checks for null and logs, whereas the HMS agent's init also prepares its HMS
     * connection.
     */
    public static boolean init(Application application) {
        boolean result = application != null;
        Log.i("HMS", "HMSAgent init: " + result);
        return result;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        // This reports success at once, whereas the HMS agent first connects to HMS and can report
        // failure.
        handler.onConnect(AgentResultCode.HMSAGENT_SUCCESS);
    }

    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        handler.onResult(AgentResultCode.HMSAGENT_SUCCESS);
    }

    public static class Pay {

        private static boolean paid;
        private static PayReq lastRequest;

        public static void setPaidForTest(boolean isPaid) {
            paid = isPaid;
        }

        public static PayReq getLastRequest() {
            return lastRequest;
        }

        public static void pay(PayReq req, PayHandler handler) {
            lastRequest = req;
            Log.i("HMS", "pay " + req.requestId + " " + req.amount + (paid ? ": paid" : ": unpaid"));
            if (paid) {
                handler.onResult(AgentResultCode.HMSAGENT_SUCCESS, new PayResultInfo(req.requestId, req.amount));
            } else {
                handler.onResult(AgentResultCode.PAY_UNPAID, null);
            }
        }
    }
}
