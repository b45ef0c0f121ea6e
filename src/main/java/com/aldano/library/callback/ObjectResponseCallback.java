package com.aldano.library.callback;

public abstract class ObjectResponseCallback implements ResponseCallback {

    @Override
    public void onPreRequest() {
    }

    @Override
    public boolean onResponse(Object data, int code, String msg, int extra, boolean fromCache) {
        return false;
    }
}
