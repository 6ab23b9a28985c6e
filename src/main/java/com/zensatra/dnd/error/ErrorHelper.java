/*
 * Reads a whole error-log file into memory, encrypts its bytes with CryptionUtil.encrypt64 under a
 * fixed key, and posts the result through OkGo as form fields to the collection endpoint, together
 * with the caller's uuid and the device's OS release and model.
 */
package com.zensatra.dnd.error;

import android.os.Build;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ErrorHelper {

    /**
     * Static and shared by every send, so setErrorCollectApi replaces the endpoint for all later
     * posts.
     */
    private static String GMSERVER_API = "http://203.0.113.10:8887/error/androidcollect.action";

    /**
     * 设置发送到的服务器
     * @param api String 服务器地址
     */
    public static void setErrorCollectApi(String api) {
        GMSERVER_API = api;
    }

    /**
     * 发送日志文件到GM服务器
     * @param filePath String 错误日志文件路径
     * @param uuid String 用户唯一ID
     */
    public static void sendErrorToGMServer(final String filePath, String uuid) throws IOException {
        File file       = new File(filePath);
        byte[] buffer = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        in.read(buffer);
        in.close();
        // The encrypted bytes are turned into text with the platform default charset and then sent
        // as the error field.
        String data = new String(CryptionUtil.encrypt64(buffer, "YOUR_ERROR_KEY"));
        OkGo.<String>post(GMSERVER_API)
            .params("error", data)
            .params("sys_name", "Android")
            .params("sys_uuid", uuid)
            .params("sys_version", Build.VERSION.RELEASE)
            .params("dev", Build.MODEL)
            .execute();
    }
}
