package com.mt.qualanex.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON reading and writing with fastjson; bean properties follow their JSONField names.
 */
public class JsonParser {

    private JsonParser() {
    }

    /**
     * Parses json into a clazz object. Returns null for null or empty input and throws
     * com.alibaba.fastjson.JSONException for malformed JSON.
     */
    public static <T> T parserObject(String json, Class<T> clazz) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        // Whitespace-only text counts as empty, so blank input never reaches fastjson.
        return JSON.parseObject(json, clazz);
    }

    public static String object2Json(Object object) {
        // A null object gives the text "null".
        return JSON.toJSONString(object);
    }
}
