package com.talmetec.sdk.core;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public class SdkUtils {

    @SuppressWarnings("ALL")
    public static String sign(RequestContext context, String postTime) {
        String message = String.format("appId=%s&channelId=%s&userId=%s&accountType=%s&postTime=%s&appSecret=%s",
                context.appInfo.appId, context.appInfo.channelId,
                context.userInfo.userId, context.userInfo.accountType,
                postTime, appSecret);
        String digest = md5(message);
        if (digest != null) {
            return digest.substring(0, 4) + digest.substring(digest.length() - 4);
        }
        return null;
    }

    public static String appSecret;

    public static String serverBase = System.getProperty("talmetec.server", "https://api.analytics.example");

    public static String md5(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("md5");
            messageDigest.reset();
            messageDigest.update(text.getBytes("UTF-8"));
            byte[] byteArray = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < byteArray.length; i++) {
                sb.append(Integer.toHexString((0x000000FF & byteArray[i]) | 0x100)
                        .substring(1, 3));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String postJson(final String url, final String data) throws IOException {
        PrintWriter printWriter = null;
        HttpURLConnection httpURLConnection = null;
        String response = "";
        try {
            // configuration
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("content-encoding", "utf8");
            httpURLConnection.setRequestProperty("accept", "application/json");
            httpURLConnection.setRequestProperty("Accept-Charset", "UTF-8");
            httpURLConnection.setRequestProperty("Accept-Language", "zh-CN");
            httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; WOW64; Trident/5.0)");
            httpURLConnection.setRequestProperty("Proxy-Connection", "Keep-Alive");
            System.out.println(httpURLConnection.getRequestMethod());
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            httpURLConnection.connect();
            // send
            printWriter = new PrintWriter(httpURLConnection.getOutputStream());
            printWriter.print(data);
            printWriter.flush();
            InputStream inputStream = httpURLConnection.getInputStream();
            response = readStream(inputStream);
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (printWriter != null) {
                printWriter.close();
            }
        }
        return response;
    }

    public static String readStream(InputStream inputStream) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream);
            char[] buffer = new char[1024];
            int length;
            while ((length = inputStreamReader.read(buffer)) > 0) {
                stringBuilder.append(new String(buffer, 0, length));
            }
            return stringBuilder.toString();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
        }
    }

    public static void logError(String errorMessage, Throwable throwable) {
        Log.e("TuttiDataLog", errorMessage, throwable);
    }
}
