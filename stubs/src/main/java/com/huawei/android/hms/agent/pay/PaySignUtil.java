package com.huawei.android.hms.agent.pay;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.huawei.hms.support.api.entity.pay.PayReq;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

/** Stand-in for the HMS agent's PaySignUtil (HMS is not in this repository and no registry serves it): only the members this project calls. */
public class PaySignUtil {

    /** The request's non-empty fields except sign, as key=value pairs sorted by key and joined with '&'. */
    public static String getStringForSign(PayReq req) {
        Map<String, String> fields = new TreeMap<String, String>();
        fields.put("productName", req.productName);
        fields.put("productDesc", req.productDesc);
        fields.put("merchantId", req.merchantId);
        fields.put("applicationID", req.applicationID);
        fields.put("amount", req.amount);
        fields.put("requestId", req.requestId);
        fields.put("country", req.country);
        fields.put("currency", req.currency);
        fields.put("sdkChannel", String.valueOf(req.sdkChannel));
        fields.put("urlVer", req.urlVer);
        fields.put("merchantName", req.merchantName);
        fields.put("serviceCatalog", req.serviceCatalog);
        fields.put("extReserved", req.extReserved);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (!TextUtils.isEmpty(e.getValue())) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }

    /** SHA256withRSA signature with a Base64 PKCS#8 private key, Base64 encoded; null when the key can't be read. */
    public static String rsaSign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(spec));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("HMS", "rsaSign failed: " + e);
            return null;
        }
    }
}
