package com.aldevo.bdvsdk.repackage;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;

/**
 * An HTTP task: run() builds the request, executes it over HttpURLConnection (which honours the
 * JVM's proxy setting; Android's own legacy org.apache.http classes rule out HttpClient's
 * connection layer) and hands the response to parseResponse. The ResultCallback hears onStart, then onSuccess when the
 * response parsed, or onException with the kind of failure.
 */
public abstract class UrlBuilder implements Runnable {
    protected Context context;
    protected HttpUriRequest httpRequest;
    private final ResultCallback callback;
    private volatile boolean running = false;
    private int type;
    private int priority;
    private long timestamp;
    private long requestId;

    private final TaskCallback taskCallback = new TaskCallback() {
        @Override
        public void onStart(UrlBuilder task) {
            if (callback != null) {
                callback.onStart(task);
            }
        }

        @Override
        public void onSuccess(UrlBuilder task, HttpResponse response) {
            if (parseResponse(response) && callback != null) {
                callback.onSuccess(task);
            }
        }

        @Override
        public void onException(UrlBuilder task, ExceptionType type, Exception e) {
            Logger.d("UrlBuilder", "exception " + type + " " + e);
            if (callback != null) {
                callback.onException(task, type);
            }
        }
    };

    public UrlBuilder(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    protected abstract HttpUriRequest buildRequest();

    public abstract boolean parseResponse(HttpResponse response);

    public TaskCallback getTaskCallback() {
        return taskCallback;
    }

    public static String buildUrl(String base, List<NameValuePair> pairs) {
        return base + (base.contains("?") ? "&" : "?") + URLEncodedUtils.format(pairs, "UTF-8");
    }

    /** Builds the request now; run() builds it again from the current parameters. */
    public void build() {
        httpRequest = buildRequest();
    }

    public void reset() {
        httpRequest = null;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        running = true;
        taskCallback.onStart(this);
        try {
            HttpUriRequest request = buildRequest();
            if (request == null) {
                taskCallback.onException(this, TaskCallback.ExceptionType.INVALID_EXCEPTION, null);
                return;
            }
            HttpURLConnection conn = (HttpURLConnection) request.getURI().toURL().openConnection();
            try {
                conn.setRequestMethod(request.getMethod());
                for (Header header : request.getAllHeaders()) {
                    conn.setRequestProperty(header.getName(), header.getValue());
                }
                int code = conn.getResponseCode();
                if (code != 200) {
                    taskCallback.onException(this, TaskCallback.ExceptionType.SERVER_EXCEPTION, null);
                } else {
                    BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, code, conn.getResponseMessage());
                    BasicHttpEntity entity = new BasicHttpEntity();
                    entity.setContent(conn.getInputStream());
                    entity.setContentType(conn.getContentType());
                    response.setEntity(entity);
                    taskCallback.onSuccess(this, response);
                }
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            taskCallback.onException(this, TaskCallback.ExceptionType.NET_EXCEPTION, e);
        } catch (RuntimeException e) {
            taskCallback.onException(this, TaskCallback.ExceptionType.UNKNOW_EXCEPTION, e);
        } finally {
            running = false;
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public long getRequestId() {
        return requestId;
    }
}
