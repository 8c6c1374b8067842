/*
 * A Builder fixes content type, body text and callback, and postAsync or getAsync wraps them with
 * the URL in a Net and queues it on a shared pool. The worker opens the connection, writes any
 * body, and reads the answer. It then makes exactly one callback: onSuccess with the status and
 * body bytes, or onFailure with the status and either the error body or the exception text. A null
 * callback makes the request fire-and-forget.
 */
package com.sq.tools.network;

import com.sq.tools.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asynchronous HTTP: each request runs on a worker thread, and its callback is called on that
 * thread, onSuccess for a 2xx answer with the body, onFailure with the status (or -1 when no answer
 * came) otherwise.
 */
public class NetworkUtils {

    /**
     * Daemon threads, so pending requests never keep the process alive. The cached pool starts a
     * thread per concurrent request and reuses idle ones.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "sq-network");
        thread.setDaemon(true);
        return thread;
    });

    private final String contentType;
    private final String params;
    private final NetworkCallback callback;

    /**
     * Values are copied at build, so changing the Builder afterwards does not affect this request.
     */
    private NetworkUtils(Builder builder) {
        this.contentType = builder.contentType;
        this.params = builder.params;
        this.callback = builder.callback;
    }

    public void postAsync(String url) {
        request(new Net(url, params, "POST", contentType, null, callback));
    }

    public void getAsync(String url) {
        request(new Net(url, params, "GET", contentType, null, callback));
    }

    private void request(final Net net) {
        WORKERS.execute(() -> {
            // Stays -1 if the failure comes before a status is read, such as a refused connection
            // or a connect timeout after 15 s.
            int code = -1;
            byte[] body;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(net.domain).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                connection.setRequestMethod(net.method);
                if (net.contentType != null) {
                    connection.setRequestProperty("Content-Type", net.contentType);
                }
                if (net.accept != null) {
                    connection.setRequestProperty("Accept", net.accept);
                }
                // GET never writes a body here, and POST writes one only when the Net yields
                // non-null params.
                if ("POST".equals(net.method) && net.toParams() != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(net.toParams().getBytes(StandardCharsets.UTF_8));
                    }
                }
                code = connection.getResponseCode();
                boolean ok = code >= 200 && code < 300;
                // Non-2xx answers are read from the error stream, and read turns a null stream
                // into an empty body. So a 404 with no body calls onFailure(404, "").
                body = read(ok ? connection.getInputStream() : connection.getErrorStream());
                connection.disconnect();
                if (!ok) {
                    fail(net, code, new String(body, StandardCharsets.UTF_8));
                    return;
                }
            } catch (IOException | RuntimeException e) {
                Logger.error("Request %s failed", net.domain, e);
                // Once a status has been read, such as a 30 s read timeout while reading a 200
                // body, the failure carries that status rather than -1.
                fail(net, code, e.toString());
                return;
            }
            // Called outside the try, so an exception thrown by onSuccess is not turned into a
            // second, onFailure call.
            if (net.callback != null) {
                net.callback.onSuccess(code, body);
            }
        });
    }

    private static void fail(Net net, int code, String message) {
        if (net.callback != null) {
            net.callback.onFailure(code, message);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream input = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = input.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return out.toByteArray();
    }

    public static class Builder {
        private String contentType;
        private String params;
        private NetworkCallback callback;

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public Builder setCallback(NetworkCallback callback) {
            this.callback = callback;
            return this;
        }

        public NetworkUtils build() {
            return new NetworkUtils(this);
        }
    }
}
