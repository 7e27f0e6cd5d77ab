// Stand-in for xUtils 2 (com.lidroid.xutils.http.RequestParams): form body parameters.
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Name/value pairs sent as the url-encoded body of a POST (or as the query of a GET), in the
 * order they were added.
 */
public class RequestParams {
    private final List<String[]> bodyParams = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    /**
     * The pairs added so far; each element is {name, value}.
     */
    public List<String[]> getBodyParams() {
        return Collections.unmodifiableList(bodyParams);
    }
}
