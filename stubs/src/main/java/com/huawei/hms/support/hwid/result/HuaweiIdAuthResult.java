package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Huawei Mobile Services' sign-in result (HMS is not in this repository and no registry
 * serves it): only the members this project calls. JSON form:
 * {"statusCode":0,"huaweiId":{"id":..,"openId":..,"unionId":..,"displayName":..,"realName":true,"adult":true}},
 * "huaweiId" absent when there is no account.
 */
public class HuaweiIdAuthResult {

    private Status status;
    private AuthHuaweiId huaweiId;

    public HuaweiIdAuthResult() {
    }

    public HuaweiIdAuthResult(int statusCode, AuthHuaweiId huaweiId) {
        this.status = new Status(statusCode);
        this.huaweiId = huaweiId;
    }

    public HuaweiIdAuthResult fromJson(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        status = new Status(obj.getInt("statusCode"));
        JSONObject id = obj.optJSONObject("huaweiId");
        huaweiId = id == null ? null : new AuthHuaweiId(id.getString("id"), id.getString("openId"),
                id.getString("unionId"), id.getString("displayName"), id.getBoolean("realName"),
                id.getBoolean("adult"));
        return this;
    }

    public String toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("statusCode", status.getStatusCode());
        if (huaweiId != null) {
            JSONObject id = new JSONObject();
            id.put("id", huaweiId.getId());
            id.put("openId", huaweiId.getOpenId());
            id.put("unionId", huaweiId.getUnionId());
            id.put("displayName", huaweiId.getDisplayName());
            id.put("realName", huaweiId.isRealName());
            id.put("adult", huaweiId.isAdult());
            obj.put("huaweiId", id);
        }
        return obj.toString();
    }

    public Status getStatus() {
        return status;
    }

    public AuthHuaweiId getHuaweiId() {
        return huaweiId;
    }
}
