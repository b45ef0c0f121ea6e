package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Loads a channel's feed into the given response: the first page posts 201 (202 on failure), a
 * further page 203 (204). While a request runs, another is not sent; only the latest request's
 * result is posted.
 */
public class LoadMoreCache extends BaseLoader {
    private long requestTime;
    private boolean more;

    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onStart(UrlBuilder task) {
        }

        @Override
        public void onSuccess(UrlBuilder task) {
            if (task.getTimestamp() == requestTime) {
                handler.sendMessage(Message.obtain(handler, more ? 203 : 201, TaskCallback.ExceptionType.NO_EXCEPTION));
            }
        }

        @Override
        public void onException(UrlBuilder task, TaskCallback.ExceptionType type) {
            if (task.getTimestamp() == requestTime) {
                handler.sendMessage(Message.obtain(handler, more ? 204 : 202, type));
            }
        }
    };

    public LoadMoreCache(Context context, Handler handler) {
        super(context, handler);
    }

    public boolean load(VideoResponse response) {
        response.setVideoTotal(1);
        return send(response, false);
    }

    public boolean loadMore(VideoResponse response) {
        return send(response, true);
    }

    private boolean send(VideoResponse response, boolean more) {
        if (isRunning()) {
            return false;
        }
        this.more = more;
        response.setIndex(more ? 1 : 0);
        ChannelShortVideoRequest task = new ChannelShortVideoRequest(context, callback, response);
        requestTime = System.nanoTime();
        task.setTimestamp(requestTime);
        setRunning(true);
        RequestQueueProvider.get(context).add(task);
        return true;
    }
}
