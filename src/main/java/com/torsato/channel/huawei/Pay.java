/*
 * Builds a Huawei HMS payment request from a game order and reports the outcome to the pay
 * listener held by TorsaTo. pay() stores the order and its SDK order id in static fields and
 * copies the role details into the stored role record. startPay() then fills and signs a PayReq
 * and hands it to HMSAgent.Pay, and the handler's result code picks paySuccess() or payFailed().
 * The static callbacks read those same static order fields, so they always report on whichever
 * order pay() stored last.
 */
package com.torsato.channel.huawei;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.torsato.TorsaTo;
import com.torsato.base.IPayBase;
import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.error.ErrorUtils;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.io.UnsupportedEncodingException;

public class Pay implements IPayBase {
    public static String payTag = Sdk.logPrefix + "pay";
    /**
     * Order id from the last pay() call; getOrderId prefers it as the request id, and paySuccess
     * reports it.
     */
    private static String sdkOrderId;
    /**
     * Last non-null order passed to pay(); paySuccess and payCancel read it without a null check,
     * so they rely on pay() having stored an order first.
     */
    private static OrderInfo orderInfo;
    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * object.
     */
    private static volatile Pay instance = null;

    private Pay() {
    }

    public static Pay getInstance() {
        if (instance == null) {
            synchronized (Pay.class) {
                if (instance == null)
                    instance = new Pay();
            }
        }
        return instance;
    }

    @Override
    public String getChannelPayParams() {
        return null;
    }

    @Override
    public void pay(final Activity activity, OrderInfo order, RoleInfo roleInfo) {
        Log.d(payTag, "pay");
        if (order != null) {
            sdkOrderId = order.getSdkOrderId();
            orderInfo = order;
            syncRoleInfo(roleInfo);
            try {
                // The private key is only used to sign the request in startPay.
                String huaweiPrivateKey = TorsaTo.getInstance().getCustomParams("channel_pay_private");
                // The amount is cast to int, dropping any fraction, and then given two zero
                // decimals: 12.99 becomes "12.00" and 6 becomes "6.00".
                int price = (int) orderInfo.getAmount();
                String amount = price + ".00";
                startPay(huaweiPrivateKey, amount, orderInfo.getGoodsName(), orderInfo.getGoodsDesc(), getOrderId(),
                        new PayHandler() {
                            @Override
                            public void onResult(int retCode, PayResultInfo payInfo) {
                                // Success needs both the success code and a non-null payInfo; any
                                // other result reports failure with the code appended.
                                if (retCode == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS && payInfo != null) {
                                    paySuccess();
                                } else {
                                    payFailed("支付失败:" + retCode);
                                }
                            }
                        });
            } catch (Exception e) {
                // Exceptions here are only logged, and no listener callback is made.
                ErrorUtils.printExceptionInfo(e);
            }
        } else {
            payFailed("没有订单信息");
        }
    }

    // 支付流程
    private void startPay(String privateKey, String amount, String productName, String productDesc, String requestId,
                          PayHandler handler) {

        Log.d(payTag, "=>startPay");
        PayReq payReq = new PayReq();
        payReq.productName = productName;
        payReq.productDesc = productDesc;
        payReq.merchantId = TorsaTo.getInstance().getCustomParams("channel_cp_id");// cp Id
        payReq.applicationID = TorsaTo.getInstance().getCustomParams("channel_app_id");// appId
        payReq.amount = amount;// 金额
        payReq.requestId = requestId;// 请求号，即订单号
        payReq.country = "CN";
        payReq.currency = "CNY";
        payReq.sdkChannel = 1;
        payReq.urlVer = "2";
        payReq.merchantName = toUtf8(TorsaTo.getInstance().getCustomParams("cp_name"));
        payReq.serviceCatalog = "X6";
        // extReserved carries the order's extra params, which paySuccess also passes to the
        // listener.
        payReq.extReserved = orderInfo.getExtraParams();
        // 生成签名信息
        payReq.sign = PaySignUtil.rsaSign(PaySignUtil.getStringForSign(payReq), privateKey);
        HMSAgent.Pay.pay(payReq, handler);
        Log.d(payTag, "<=startPay");
    }

    public static String toUtf8(String str) {
        try {
            // Encoding to UTF-8 and decoding back yields the same characters; if the charset
            // lookup throws, the input is returned unchanged.
            str = new String(str.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException ignore) {
        }
        return str;
    }

    public String getOrderId() {
        // A null or empty SDK order id falls back to the CP order id.
        return TextUtils.isEmpty(sdkOrderId) ? orderInfo.getCpOrderId() : sdkOrderId;
    }

    private void syncRoleInfo(RoleInfo roleInfo) {
        try {
            // The role fields are copied only when a stored record exists; a null roleInfo throws
            // inside the try, so it is only logged.
            RoleInfo stored = RoleInfoUtil.getRoleInfo();
            if(stored != null) {
                stored.setServerId(roleInfo.getServerId());
                stored.setServerName(roleInfo.getServerName());
                stored.setRoleId(roleInfo.getRoleId());
                stored.setRoleName(roleInfo.getRoleName());
                stored.setRoleLevel(roleInfo.getRoleLevel());
                stored.setVipLevel(roleInfo.getVipLevel());
                RoleInfoUtil.setRoleInfo(stored);
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public static void paySuccess() {
        Log.d(payTag, "paySuccess");
        if (TorsaTo.getInstance().getPayListener() != null) {
            TorsaTo.getInstance().getPayListener().onSuccess(sdkOrderId, orderInfo.getCpOrderId(), orderInfo.getExtraParams());
        }
    }

    public static void payFailed(String msg) {
        Log.e(payTag, "payFailed msg:" + msg);
        if (TorsaTo.getInstance().getPayListener() != null) {
            // 没有订单信息时也要回调失败
            String cpOrderId = orderInfo != null ? orderInfo.getCpOrderId() : "";
            TorsaTo.getInstance().getPayListener().onFailed(cpOrderId, msg);
        }
    }

    public static void payCancel() {
        Log.d(payTag, "payCancel");
        if (TorsaTo.getInstance().getPayListener() != null) {
            TorsaTo.getInstance().getPayListener().onCancel(orderInfo.getCpOrderId());
        }
    }
}
