// Stand-in for okhttputils 2.x (com.zhy.http.okhttp.builder.PostFormBuilder).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.CountingRequestBody;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds a POST: a url-encoded form, or a multipart form when a file was added. Parameters with a
 * null value are left out of the request.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private Map<String, String> params = new LinkedHashMap<>();
    private final List<FileInput> files = new ArrayList<>();

    /**
     * Replaces the parameters added so far with a copy of the map.
     */
    public PostFormBuilder params(Map<String, String> params) {
        this.params = new LinkedHashMap<>();
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        final String requestUrl = url;
        final Map<String, String> formParams = new LinkedHashMap<>(params);
        final List<FileInput> formFiles = new ArrayList<>(files);
        return new RequestCall(new RequestCall.RequestFactory() {
            @Override
            public Request create(RequestCall call) {
                RequestBody body;
                if (formFiles.isEmpty()) {
                    FormBody.Builder form = new FormBody.Builder();
                    for (Map.Entry<String, String> e : formParams.entrySet()) {
                        if (e.getKey() != null && e.getValue() != null) {
                            form.add(e.getKey(), e.getValue());
                        }
                    }
                    body = form.build();
                } else {
                    MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    for (Map.Entry<String, String> e : formParams.entrySet()) {
                        if (e.getKey() != null && e.getValue() != null) {
                            multipart.addFormDataPart(e.getKey(), e.getValue());
                        }
                    }
                    for (FileInput f : formFiles) {
                        multipart.addFormDataPart(f.name, f.filename,
                                RequestBody.create(MediaType.parse(guessMimeType(f.filename)), f.file));
                    }
                    // Only the multipart body is wrapped, so a plain form post never calls
                    // inProgress. okhttputils instead wraps any post body, form or multipart, in
                    // its CountingRequestBody whenever a callback is given.
                    body = new CountingRequestBody(multipart.build(), call);
                }
                return new Request.Builder().url(requestUrl).post(body).build();
            }
        });
    }

    private static String guessMimeType(String filename) {
        String type = null;
        if (filename != null) {
            type = URLConnection.getFileNameMap().getContentTypeFor(filename);
        }
        return type == null ? "application/octet-stream" : type;
    }

    private static class FileInput {
        final String name;
        final String filename;
        final File file;

        FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
