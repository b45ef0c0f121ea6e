package com.video.lizhi.utils.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.aldano.library.widget.CropImageView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.rest.Acticity.GetPhotoActivity;
import com.video.lizhi.server.entry.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * 拍照 / 相册选图（经 GetPhotoActivity，可再裁剪），选好的图以事件 6145 带 "file://路径" 发出。
 * 裁剪框为圆形，边长 280dp，保存为 400x400
 */
public class ImagePickerManager {
    private static ImagePickerManager instance;
    private Uri imageUri;
    private boolean fromGallery;
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();

    public static synchronized ImagePickerManager ins() {
        if (instance == null) {
            instance = new ImagePickerManager();
        }
        return instance;
    }

    public void takePhoto(Activity activity, boolean needCrop) {
        fromGallery = false;
        imageUri = null;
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

    /**
     * 拍照保存的位置，第一次取时在 files/photo 下建文件；7.0 起经 FileProvider 交给相机
     */
    public Uri getImageUri() {
        if (imageUri == null) {
            Context context = AppHelper.getApplication();
            File dir = new File(context.getFilesDir(), "photo");
            dir.mkdirs();
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } else {
                imageUri = Uri.fromFile(file);
            }
        }
        return imageUri;
    }

    public void setImageUri(Uri uri) {
        imageUri = uri;
    }

    public boolean isFromGallery() {
        return fromGallery;
    }

    public File getCropCacheFolder(Context context) {
        return new File(context.getCacheDir(), "ImagePicker/cropTemp");
    }

    public CropImageView.Style getStyle() {
        return CropImageView.Style.CIRCLE;
    }

    public int getFocusWidth() {
        return (int) (280 * AppHelper.getApplication().getResources().getDisplayMetrics().density);
    }

    public int getFocusHeight() {
        return getFocusWidth();
    }

    public int getOutPutX() {
        return 400;
    }

    public int getOutPutY() {
        return 400;
    }

    public boolean isSaveRectangle() {
        return false;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }
}
