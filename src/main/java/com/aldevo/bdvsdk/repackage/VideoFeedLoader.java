package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Loads a video's info and its recommendations into a VideoInfo; posts 201 when it is in, 202 when
 * the request failed.
 */
public class VideoFeedLoader extends BaseLoader {
    private long requestTime;

    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onStart(UrlBuilder task) {
        }

        @Override
        public void onSuccess(UrlBuilder task) {
            if (task.getTimestamp() == requestTime) {
                handler.sendMessage(Message.obtain(handler, 201, TaskCallback.ExceptionType.NO_EXCEPTION));
            }
        }

        @Override
        public void onException(UrlBuilder task, TaskCallback.ExceptionType type) {
            if (task.getTimestamp() == requestTime) {
                handler.sendMessage(Message.obtain(handler, 202, type));
            }
        }
    };

    public VideoFeedLoader(Context context, Handler handler) {
        super(context, handler);
    }

    public boolean load(VideoInfo info) {
        FeedInfoRequest request = new FeedInfoRequest(context, callback, info);
        requestTime = System.nanoTime();
        request.setTimestamp(requestTime);
        info.setTimestamp(requestTime);
        setRunning(true);
        RequestQueueProvider.get(context).add(request);
        return true;
    }
}
