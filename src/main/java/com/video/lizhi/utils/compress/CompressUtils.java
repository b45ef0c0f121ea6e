package com.video.lizhi.utils.compress;

/**
 * 图片上传
 */
public class CompressUtils {

    public interface UploadImageCallBack {
        void success();

        void error();
    }
}
