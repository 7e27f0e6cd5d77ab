package com.mt.qualanex.app;

import android.os.Build;

import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.utils.JsonParser;
import com.qualanex.BuildConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every *Api class: builds request URLs and the fields every request carries.
 * <p>
 * The server address is a setting: it is read from the system property "qualanex.server" when
 * the class loads (default: this machine, port 8080) and can be changed with
 * {@link #setServerUrl(String)}. The image upload host and the agreement and FAQ pages live on
 * the same server.
 */
public class MYApi {

    /**
     * System property holding the server's base URL.
     */
    public static final String PROPERTY_SERVER = "qualanex.server";

    private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/";

    private static final String PATH_IMAGE_SERVER = "upload";
    private static final String PATH_AGREEMENT = "agreement.html";
    private static final String PATH_FAQ = "faq.html";

    /**
     * Must stay declared before AGREEMENT_URL: static fields initialize in text order, and getUrl
     * reads serverUrl, so moving it below would join a null base. It is volatile because
     * getServerUrl and getUrl read it without the lock that setServerUrl holds.
     */
    private static volatile String serverUrl = normalize(System.getProperty(PROPERTY_SERVER, DEFAULT_SERVER_URL));

    /**
     * User agreement page. Not final: it follows {@link #setServerUrl(String)}.
     */
    public static String AGREEMENT_URL = getUrl(PATH_AGREEMENT);

    /**
     * Each subclass is a singleton with a private constructor, which calls this one.
     */
    protected MYApi() {
    }

    /**
     * Points every later request at another server. A null or empty value restores the default.
     */
    public static synchronized void setServerUrl(String url) {
        if (url == null || url.trim().length() == 0) {
            url = DEFAULT_SERVER_URL;
        }
        serverUrl = normalize(url.trim());
        // AGREEMENT_URL is a copy computed from the base, so it must be rebuilt on every change or
        // it keeps pointing at the old server.
        AGREEMENT_URL = getUrl(PATH_AGREEMENT);
    }

    /**
     * The base URL, always ending with "/".
     */
    public static String getServerUrl() {
        return serverUrl;
    }

    private static String normalize(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Joins the base URL and a path written with or without a leading "/". An absolute http(s)
     * URL is returned unchanged.
     */
    public static String getUrl(String path) {
        if (path == null || path.length() == 0) {
            return serverUrl;
        }
        // Only the lower-case prefixes count as absolute; any other text is appended to the base.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        int start = 0;
        while (start < path.length() && path.charAt(start) == '/') {
            start++;
        }
        return serverUrl + path.substring(start);
    }

    /**
     * Sent as the form field "version".
     */
    public static String getApiVersion() {
        return BuildConfig.API_VERSION;
    }

    /**
     * The device description sent as "configure", a JSON object such as
     * {"device":"android","system":"23","model":"...","app_version":"2.1.2"}.
     */
    public static String getDevice() {
        JSONObject device = new JSONObject();
        try {
            device.put("device", "android");
            device.put("system", String.valueOf(Build.VERSION.SDK_INT));
            // Keeps the "model" key present even when the platform gives no model.
            device.put("model", Build.MODEL == null ? "" : Build.MODEL);
            device.put("app_version", BuildConfig.VERSION_NAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return device.toString();
    }

    /**
     * Multipart upload endpoint of the image server.
     */
    public static String getImageServerUrl() {
        return getUrl(PATH_IMAGE_SERVER);
    }

    public static String getFAQ_URL() {
        return getUrl(PATH_FAQ);
    }

    /**
     * A reply parsed as cls: the whole reply when it has "items", otherwise only its err, msg and
     * timestamp (an error-only reply).
     */
    protected static <T extends BaseResponse> T parseReply(String resp, Class<T> cls) throws Exception {
        // A plain substring test on the raw text: any reply containing "items" anywhere, even
        // inside a message, is parsed as a whole reply.
        if (resp.contains("items")) {
            return JsonParser.parserObject(resp, cls);
        }
        BaseResponse baseResponse = JsonParser.parserObject(resp, BaseResponse.class);
        // cls needs an accessible no-argument constructor, otherwise this throws.
        T response = cls.newInstance();
        response.setErrCode(baseResponse.getErrCode());
        response.setErrMsg(baseResponse.getErrMsg());
        response.setTimestamp(baseResponse.getTimestamp());
        return response;
    }
}
