/*
 * Shows one CropImageView per path in the "image_pick_path" extra, and the user steps through them
 * with the previous and next buttons. onCreate reads the output size, rectangle mode and
 * selected-images list from ImagePickerManager, stacks the views and shows index 0. On finish,
 * every crop is saved in turn to ImagePickerManager's crop cache folder. Each save's success
 * listener appends the file path to cropImages and schedules the next view's save one second
 * later. After the last save, onFinish refills the list with the cropped paths and returns it with
 * result code 1004, and a single image also posts its path on EventManager message 6145.
 */
package com.video.lizhi.rest.Acticity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.log.Logger;
import com.aldano.library.util.StatusBarUtil;
import com.aldano.library.widget.CropImageView;
import com.umeng.analytics.MobclickAgent;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.ImageItem;
import com.video.lizhi.utils.logic.ImagePickerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageCropActivity extends AppCompatActivity implements  View.OnClickListener {
    private RelativeLayout rlCrop;
    /**
     * List obtained from ImagePickerManager.getSelectedImages(); onFinish clears it, refills it
     * and sends it back as the result extra.
     */
    private ArrayList<ImageItem> mImageItems;

    private ImageButton ib_back;
    private TextView tv_finish;
    private TextView txtNext;
    private TextView txtPre;
    /**
     * Absolute paths of saved crops, appended in save order, so entry i belongs to clipViews entry
     * i.
     */
    private ArrayList<String> cropImages = new ArrayList<>();
    /**
     * Source file paths, or URLs when netUrl is set; onCreate replaces this list with the intent
     * extra.
     */
    private List<String> imagePath = new ArrayList<>();
    /**
     * One crop view per path, in the same order as imagePath and as the children added to rlCrop.
     */
    private List<CropImageView> clipViews = new ArrayList<>();
    /**
     * When true, imagePath entries are loaded with Glide instead of decoded from local files.
     */
    private boolean netUrl = false;
    /**
     * Index of the visible image; the previous and next buttons move it.
     */
    private int currentIndex = 0;
    private ProgressBar loadingView;
    private boolean mIsSaveRectangle;/** 是否按矩形区域保存 */
    private int mOutputX; /** 裁剪保存宽度 */
    private int mOutputY; /** 裁剪保存高度 */

    /**
     * minx and miny scale ImagePickerManager's focus box and both default to 1; for example, focus
     * width 300 with minx 1.5 gives 450. Every view is MATCH_PARENT in rlCrop, so the views sit on
     * top of each other and showPic hides all but one.
     */
    private void initCropImages() {
        float minx = getIntent().getFloatExtra("minx", 1);
        float miny = getIntent().getFloatExtra("miny", 1);
        Logger.debug("打印比例X" + minx + "," + miny);
        for (int i = 0; i < imagePath.size(); i++) {
            CropImageView imageView = new CropImageView(this);
            imageView.setFocusStyle(ImagePickerManager.ins().getStyle());
            imageView.setFocusWidth((int) (ImagePickerManager.ins().getFocusWidth() * minx));
            imageView.setFocusHeight((int) (ImagePickerManager.ins().getFocusHeight() * miny));
            RelativeLayout.LayoutParams clipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rlCrop.addView(imageView, clipParams);
            clipViews.add(imageView);
        }
    }

    /**
     * With one image, back and finish are shown. With several, the first shows back and next, the
     * last shows previous and finish, and middle ones show previous and next, so finish is
     * reachable only on the last image.
     */
    private void initTitle() {
        if (imagePath.size() == 1) {
            ib_back.setVisibility(View.VISIBLE);
            tv_finish.setVisibility(View.VISIBLE);
            txtPre.setVisibility(View.GONE);
            txtNext.setVisibility(View.GONE);
        } else {
            if (currentIndex == 0) {
                ib_back.setVisibility(View.VISIBLE);
                tv_finish.setVisibility(View.GONE);
                txtPre.setVisibility(View.GONE);
                txtNext.setVisibility(View.VISIBLE);
            } else if (currentIndex == imagePath.size() - 1) {
                ib_back.setVisibility(View.GONE);
                tv_finish.setVisibility(View.VISIBLE);
                txtPre.setVisibility(View.VISIBLE);
                txtNext.setVisibility(View.GONE);
            } else {
                ib_back.setVisibility(View.GONE);
                tv_finish.setVisibility(View.GONE);
                txtPre.setVisibility(View.VISIBLE);
                txtNext.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both branches do the same work: clear the list, add one ImageItem per saved crop, return the
     * list under extra_result_items with code 1004, and finish. The single-image branch reads only
     * cropImages.get(0).
     */
    private void onFinish() {
        //去掉进度条
        loadingView.setVisibility(View.GONE);
        if (imagePath.size() == 1) {
            if (mImageItems != null && mImageItems.size() > 0) {
                mImageItems.clear();
            }
            ImageItem imageItem = new ImageItem();
            imageItem.path = cropImages.get(0);
            mImageItems.add(imageItem);
            Intent intent = new Intent();
            intent.putExtra("extra_result_items", mImageItems);
            setResult(1004, intent);
            finish();
        } else {
            if (mImageItems != null && mImageItems.size() > 0) {
                mImageItems.clear();
            }
            for (String path : cropImages) {
                ImageItem imageItem = new ImageItem();
                imageItem.path = path;
                mImageItems.add(imageItem);
            }
            Intent intent = new Intent();
            intent.putExtra("extra_result_items", mImageItems);
            setResult(1004, intent);
            finish();
        }

    }

    /**
     * Visibility is switched on every view, but only the chosen one gets an image, so an image is
     * decoded or fetched each time its index is shown.
     */
    private void showPic(final int index) {
        initTitle();
        for (int i = 0; i < clipViews.size(); i++) {
            if (index == i) {
                clipViews.get(i).setVisibility(View.VISIBLE);
            } else {
                clipViews.get(i).setVisibility(View.GONE);
            }
        }
        if (netUrl) {
            // Glide loads asynchronously, and the bitmap is set on the view for index once it is
            // ready.
            Glide.with(this).asBitmap().load(imagePath.get(index)).into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    clipViews.get(index).setImageBitmap(resource);
                }
            });
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            //第一次解析将inJustDecodeBounds设置为true,来获取图片大小
            options.inJustDecodeBounds = true;
            // This pass only fills outWidth and outHeight; no pixel memory is allocated.
            BitmapFactory.decodeFile(imagePath.get(index), options);
            DisplayMetrics dm = getResources().getDisplayMetrics();

            //调用calculateInSampleSize计算inSampleSize值
            options.inSampleSize = calculateInSampleSize(options, dm.widthPixels, dm.heightPixels);
            //使用获取到的inSampleSize值再次解析图片
            options.inJustDecodeBounds = false;

            // Takes rlCrop's child at index as the crop view, which relies on the views from
            // initCropImages being rlCrop's only children, in order.
            CropImageView cropImageView = ((CropImageView) rlCrop.getChildAt(index));
            cropImageView.setImageBitmap(BitmapFactory.decodeFile(imagePath.get(index), options));
        }
    }

    /**
     * Returns 1 when the image fits the screen in both dimensions; otherwise returns the integer
     * ratio along the image's wider side. Example: 4000x3000 against 1080x1920 gives widthRatio 3
     * and heightRatio 1, and width is larger, so the result is 3. Integer division can give 0,
     * which BitmapFactory treats like 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){

        //源图片的宽度
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            //计算出实际宽度和目标宽度的比率
            int widthRatio = width / reqWidth;
            int heightRatio = height / reqHeight;
            inSampleSize = width > height ? widthRatio : heightRatio ;
        }
        return inSampleSize;
    }

    /**
     * One step of the save chain. Each view's save starts one second after postDelayed schedules
     * it. On success the chain moves to index + 1, or calls onFinish after the last view. An error
     * only hides the progress bar, which stops the chain with the earlier paths left in
     * cropImages.
     */
    private void saveCropAt(final int index) {
        final CropImageView view = clipViews.get(index);
        view.setOnBitmapSaveCompleteListener(new CropImageView.OnBitmapSaveCompleteListener() {
            @Override
            public void onBitmapSaveSuccess(File file) {
                cropImages.add(file.getAbsolutePath());
                if (index + 1 < clipViews.size()) {
                    saveCropAt(index + 1);
                } else {
                    onFinish();
                }
            }

            @Override
            public void onBitmapSaveError(File file) {
                loadingView.setVisibility(View.GONE);
            }
        });
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.saveBitmapToFile(ImagePickerManager.ins().getCropCacheFolder(ImageCropActivity.this), mOutputX, mOutputY, mIsSaveRectangle);
            }
        }, 1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_finish:
                // The progress bar stays visible until onFinish runs or a save reports an error.
                loadingView.setVisibility(View.VISIBLE);
                if (imagePath.size() == 1) {
                    clipViews.get(0).setOnBitmapSaveCompleteListener(new CropImageView.OnBitmapSaveCompleteListener() {
                        @Override
                        public void onBitmapSaveSuccess(File file) {
                            cropImages.add(file.getAbsolutePath());
                            EventManager.getInstance().sendMessage(6145, 1, 0,"file://"+file.getAbsolutePath());
                            onFinish();
                        }

                        @Override
                        public void onBitmapSaveError(File file) {
                            loadingView.setVisibility(View.GONE);
                        }
                    });
                    clipViews.get(0).saveBitmapToFile(ImagePickerManager.ins().getCropCacheFolder(this), mOutputX, mOutputY, mIsSaveRectangle);
                } else {
                    // Several images: views 0 and 1 are chained inline here, and from view 2 on
                    // saveCropAt continues the same pattern; this branch expects at least two
                    // views.
                    clipViews.get(0).setOnBitmapSaveCompleteListener(new CropImageView.OnBitmapSaveCompleteListener() {
                        @Override
                        public void onBitmapSaveSuccess(File file) {
                            cropImages.add(file.getAbsolutePath());
                            clipViews.get(1).setOnBitmapSaveCompleteListener(new CropImageView.OnBitmapSaveCompleteListener() {
                                @Override
                                public void onBitmapSaveSuccess(File file) {
                                    cropImages.add(file.getAbsolutePath());
                                    if (clipViews.size() > 2) {
                                        saveCropAt(2);
                                    } else {
                                        onFinish();
                                    }
                                }

                                @Override
                                public void onBitmapSaveError(File file) {
                                    loadingView.setVisibility(View.GONE);
                                }
                            });
                            // The second save waits one second, the same delay used by each
                            // saveCropAt step.
                            clipViews.get(1).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    clipViews.get(1).saveBitmapToFile(ImagePickerManager.ins().getCropCacheFolder(ImageCropActivity.this), mOutputX, mOutputY, mIsSaveRectangle);
                                }
                            },1000);
                        }

                        @Override
                        public void onBitmapSaveError(File file) {
                            loadingView.setVisibility(View.GONE);
                        }
                    });
                    clipViews.get(0).saveBitmapToFile(ImagePickerManager.ins().getCropCacheFolder(this), mOutputX, mOutputY, mIsSaveRectangle);
                }
                break;
            case R.id.txt_pre:
                // There is no bounds check here; initTitle hides the previous button on the first
                // image and the next button on the last.
                currentIndex--;
                showPic(currentIndex);
                break;
            case R.id.txt_next:
                currentIndex++;
                showPic(currentIndex);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        txtPre = (TextView) findViewById(R.id.txt_pre);
        loadingView = (ProgressBar) findViewById(R.id.loadingview);
        txtNext = (TextView) findViewById(R.id.txt_next);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        rlCrop = (RelativeLayout) findViewById(R.id.rl_crop);


        ib_back.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        txtPre.setOnClickListener(this);
        txtNext.setOnClickListener(this);


        // Must be read before any save, because every saveBitmapToFile call passes mOutputX,
        // mOutputY and mIsSaveRectangle.
        mImageItems = ImagePickerManager.ins().getSelectedImages();
        mOutputX = ImagePickerManager.ins().getOutPutX();
        mOutputY = ImagePickerManager.ins().getOutPutY();
        mIsSaveRectangle = ImagePickerManager.ins().isSaveRectangle();
        // initCropImages needs this list to create one view per path before showPic(0) runs.
        imagePath = getIntent().getStringArrayListExtra("image_pick_path");
        netUrl = getIntent().getBooleanExtra("neturl", false);
        initCropImages();
        currentIndex = 0;
        showPic(currentIndex);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarMode(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng page timing, paired with the calls in onResume.
        MobclickAgent.onPageEnd(ImageCropActivity.class.getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(ImageCropActivity.class.getName());
        MobclickAgent.onResume(this);
    }
}
