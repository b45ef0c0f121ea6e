package com.video.lizhi.utils.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.aldano.library.widget.CropImageView;
import com.video.lizhi.rest.Acticity.GetPhotoActivity;
import com.video.lizhi.server.entry.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * 取图：拍照或从相册选一张（GetPhotoActivity，可裁剪），结果经事件 6145 发出；裁剪参数与已选图片列表
 */
public class ImagePickerManager {
    private static ImagePickerManager ins;
    private Uri imageUri;
    private boolean fromGallery;
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();

    public static synchronized ImagePickerManager ins() {
        if (ins == null) {
            ins = new ImagePickerManager();
        }
        return ins;
    }

    public void takePhoto(Activity activity, boolean needCrop) {
        fromGallery = false;
        imageUri = Uri.fromFile(new File(getCropCacheFolder(activity), "IMG_" + System.currentTimeMillis() + ".jpg"));
        start(activity, GetPhotoActivity.ACTION_TAKE_PHOTO, needCrop);
    }

    public void pickPhoto(Activity activity, boolean needCrop) {
        fromGallery = true;
        start(activity, GetPhotoActivity.ACTION_PICK_PHOTO, needCrop);
    }

    private void start(Activity activity, String action, boolean needCrop) {
        Intent intent = new Intent(activity, GetPhotoActivity.class);
        intent.setAction(action);
        intent.putExtra(GetPhotoActivity.NEED_CROP, needCrop);
        activity.startActivity(intent);
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public boolean isFromGallery() {
        return fromGallery;
    }

    public CropImageView.Style getStyle() {
        return CropImageView.Style.RECTANGLE;
    }

    public int getFocusWidth() {
        return 800;
    }

    public int getFocusHeight() {
        return 800;
    }

    public int getOutPutX() {
        return 800;
    }

    public int getOutPutY() {
        return 800;
    }

    public boolean isSaveRectangle() {
        return true;
    }

    public File getCropCacheFolder(Context context) {
        File folder = new File(context.getCacheDir(), "cropTemp");
        folder.mkdirs();
        return folder;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }
}
