package com.video.lizhi.rest.Acticity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.aldano.library.event.bus.EventManager;
import com.aldano.library.log.Logger;
import com.video.lizhi.R;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.PathUtil;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.logic.ImagePickerManager;
import com.video.lizhi.utils.permission.OnPermissionListener;
import com.video.lizhi.utils.permission.PermissionUtil;

import java.io.File;
import java.util.ArrayList;

public class GetPhotoActivity extends BaseActivity{
    /**
     * Intent actions that initView reads to choose gallery pick or camera capture; any other
     * action launches nothing and leaves this activity open.
     */
    public static final String ACTION_PICK_PHOTO = "pick_photo";
    public static final String ACTION_TAKE_PHOTO = "take_photo";
    /**
     * Boolean extra; when true, a resolved image goes to ImageCropActivity instead of being posted
     * as an event.
     */
    public static final String NEED_CROP = "need_crop";
    /**
     * Request codes that onActivityResult matches to tell the camera result from the picker
     * result.
     */
    public static final int CODE_TAKE_PHOTO = 999;
    public static final int CODE_PICK_PHOTO = 998;
    public String picturePath;
    /**
     * Holds the URI passed to the camera as EXTRA_OUTPUT, or the content URI the picker returns;
     * onSaveInstanceState stores its path.
     */
    private Uri mImageCaptureUri;// 图片
    private boolean needCrop = false;

    @Override
    public void initData() {

    }

    String getRealPathFromURI(Uri contentUri) {
        if(contentUri!=null&&contentUri.toString().startsWith("file://")){
            return contentUri.toString().substring(7);
        }else{
            Cursor cursor = this.managedQuery(contentUri,new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor == null) {
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Asks for storage read permission, then starts ImageCropActivity with a one-element path list
     * under "image_pick_path" and finishes; if permission is denied nothing happens and this
     * activity stays open.
     */
    public void gotoCropView(final String path){
        PermissionUtil.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE,  new OnPermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(GetPhotoActivity.this, ImageCropActivity.class);
                ArrayList<String> paths = new ArrayList<>();
                paths.add(path);
                intent.putExtra("image_pick_path", paths);
                startActivity(intent);
                finish();
            }

            @Override
            public void onDenied() {}
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // savedInstanceState is non-null only when the activity is recreated; the stored path is
        // rebuilt as a file URI and handed to ImagePickerManager.
        if(savedInstanceState != null){
            String path = savedInstanceState.getString("image_path");
            if (!TextUtils.isEmpty(path))
                ImagePickerManager.ins().setImageUri(Uri.fromFile(new File(path)));
        }
    }

    @Override
    public void initView() {
        if(getIntent()!=null){
            // Read here because onActivityResult consults needCrop when the result arrives.
            needCrop = getIntent().getBooleanExtra(NEED_CROP,false);
            String type=getIntent().getAction();
            if(ACTION_PICK_PHOTO.equals(type)){
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                startActivityForResult(intent, CODE_PICK_PHOTO);
            }else if(ACTION_TAKE_PHOTO.equals(type)){
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // If no camera app resolves the intent, no output URI is attached, and
                    // launching it fails inside this try block.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        mImageCaptureUri = ImagePickerManager.ins().getImageUri();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // setFlags replaces the CLEAR_TOP flag set above with the write grant,
                            // so the camera may write to the supplied URI on Android 7 and later.
                            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                    }
                    startActivityForResult(intent, CODE_TAKE_PHOTO);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure to launch the camera shows the insert_sdcard message and closes
                    // this activity.
                    ToastUtil.showToast(getString(R.string.insert_sdcard));
                    finish();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result closes the activity without posting anything.
        if (RESULT_OK != resultCode){
            finish();
            return;
        }
        String imagePath = "";
        switch (requestCode) {
            case CODE_PICK_PHOTO:
                // The picker's URI replaces mImageCaptureUri; with no data nothing is resolved or
                // posted.
                mImageCaptureUri = data != null ? data.getData() : null;
                if (data != null && data.getData() != null) {
                    try {
                        // A path-resolution error ends the activity without a message.
                        imagePath = PathUtil.getPath(this, mImageCaptureUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                        return;
                    }
                    if(needCrop&&imagePath!=null){
                        Logger.log("photo", "path:"+imagePath);
                        gotoCropView(new File(imagePath).getAbsolutePath());
                    }else{
                        EventManager.getInstance().sendMessage(6145, 1, 0,"file://"+imagePath);
                        finish();
                    }
                }
                break;
            case CODE_TAKE_PHOTO:
                try {
                    // The camera result is read from the stored output URI, not from data, because
                    // EXTRA_OUTPUT was supplied when the camera was launched.
                    imagePath = PathUtil.getFilePathFromURI(this,mImageCaptureUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the file is missing, photo_empty is shown and the method returns without
                // finishing, so this activity stays on screen.
                if (!new File(imagePath).exists() ) {
                    ToastUtil.showToast(getString(R.string.photo_empty));
                    return;
                }
                // Cropping is skipped when ImagePickerManager reports the image came from the
                // gallery.
                if(needCrop&&imagePath!=null&&!ImagePickerManager.ins().isFromGallery()){
                    Logger.log("photo", "path:"+imagePath);
                    gotoCropView(new File(imagePath).getAbsolutePath());
                }else{
                    // RESULT_OK is set before finish(), which only schedules the close, so the
                    // event below is still sent.
                    setResult(RESULT_OK);
                    finish();
                    EventManager.getInstance().sendMessage(6145, 1, 0,"file://"+imagePath);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("image_path");
        if (!TextUtils.isEmpty(path))
            ImagePickerManager.ins().setImageUri(Uri.fromFile(new File(path)));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path part of the URI is saved; init and onRestoreInstanceState rebuild it with
        // Uri.fromFile.
        if (null != mImageCaptureUri)
            outState.putString("image_path", mImageCaptureUri.getPath());
    }
}
