// Stand-in for okhttputils 2.x (com.zhy.http.okhttp.request.CountingRequestBody).
package com.zhy.http.okhttp.request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports the written fraction to its RequestCall, at most once per
 * percent.
 */
public class CountingRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final RequestCall call;

    public CountingRequestBody(RequestBody delegate, RequestCall call) {
        this.delegate = delegate;
        this.call = call;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            private long written;
            private int lastPercent = -1;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (total > 0) {
                    int percent = (int) (written * 100 / total);
                    // Unlike okhttputils, which reports after every write, this reports only when
                    // the whole percent changes: 1,000 writes of 100 bytes each give 101 reports,
                    // 0 to 100 percent.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        call.reportProgress(written * 1.0f / total);
                    }
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        delegate.writeTo(buffered);
        buffered.flush();
    }
}
