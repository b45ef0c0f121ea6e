/*
 * Binds downloaded series into list rows that show a cover, a name, the cached video count and a
 * total size, and lets rows be picked for removal while in edit mode. The constructor flag and
 * setEditMode decide whether each row's selection box is visible, and setEditMode redraws every
 * row. Picked rows are held as newsid values in the static DownloadTestActivity.arrayList, which
 * is shared with that activity: each bind reads it to draw the icon, and each edit-mode click adds
 * the id to it or removes it. The size is worked out again on every bind from the full download
 * list that DLUtils returns.
 */
package com.video.lizhi.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.log.Logger;
import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.user.activity.DownloadDateTestActivity;
import com.video.lizhi.future.user.activity.DownloadTestActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DLUtils;

import java.util.LinkedList;

import jaygoo.library.m3u8downloader.bean.DownBean;

public class DownloadAdapter extends RecycleViewAdapterBase<DownloadAdapter.DownloadViewHolder, DownBean> {
    /**
     * Screen width, read once in the constructor and forced onto each row's container so that
     * every row spans the full screen.
     */
    private final int itemWidth;
    private Context context;
    boolean editMode = false;

    public DownloadAdapter(Context context, LinkedList<DownBean> linkedList, boolean editMode) {
        super(linkedList);
        this.context = context;
        this.editMode = editMode;
        itemWidth = AppHelper.getScreenWidth();
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so its container's width is set by hand in
        // onBindViewHolder rather than left to the layout.
        return new DownloadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_download, null));
    }

    /**
     * Finds each row view once per inflated row, so that binding does not repeat the findViewById
     * lookups.
     */
    public static class DownloadViewHolder extends RecycleViewAdapterBase.BaseViewHolder {
        private View rootView;
        private final ImageView coverImage;
        private final TextView titleText;
        private final TextView countText;
        private final TextView sizeText;
        private LinearLayout itemContainer;
        private final ImageView removeIcon;
        private final RelativeLayout removeLayout;


        public DownloadViewHolder(View view) {
            super(view);
            rootView = view;
            itemContainer = view.findViewById(R.id.ll);
            removeIcon = view.findViewById(R.id.item_remove);
            removeLayout = view.findViewById(R.id.item_remove_rel);
            coverImage = view.findViewById(R.id.iv_advert);
            titleText = view.findViewById(R.id.tv_video_title);
            countText = view.findViewById(R.id.tv_video_number);
            sizeText = view.findViewById(R.id.tv_video_size);
        }
    }

    @Override
    public void onBindViewHolder(final DownloadViewHolder holder, int position, final DownBean bean) {
        // The width is applied before the bean check, so a row whose bean is null or has an empty
        // id gets this width and no other binding.
        holder.itemContainer.getLayoutParams().width = itemWidth;
        if (bean != null && !TextUtils.isEmpty(bean.getId())) {
            if (editMode) {
                holder.removeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.removeLayout.setVisibility(View.GONE);
            }
            // The icon shows whether this newsid is in the shared static list, so a selection
            // lasts through view recycling and the activity can read it.
            if (DownloadTestActivity.arrayList.contains(bean.getNewsid())) {
                holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
            } else {
                holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
            }
            // In edit mode a click toggles the selection, otherwise it opens the episode details
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.d("点击进入下载剧集详情000");
                    // The mode is read from the remove layout's visibility at click time; bind set
                    // that visibility from editMode.
                    if (holder.removeLayout.getVisibility() == View.VISIBLE) {
                        if (DownloadTestActivity.arrayList.contains(bean.getNewsid())) {
                            DownloadTestActivity.arrayList.remove(bean.getNewsid());
                            holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
                        } else {
                            DownloadTestActivity.arrayList.add(bean.getNewsid());
                            holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
                        }
                    } else {
                        Logger.d("点击进入下载剧集详情111");
                        DownloadDateTestActivity.startActivity(context, bean.getNewsid());
                    }
                }
            };

            // The icon and the container share one listener, so tapping either one toggles the
            // selection or opens the details in the same way.
            holder.removeIcon.setOnClickListener(onClickListener);
            holder.itemContainer.setOnClickListener(onClickListener);

            BitmapLoader.ins().loadImage(context, bean.getVcover(), R.drawable.def_fanqie, holder.coverImage);
            holder.titleText.setText(bean.getVname());
            // The count comes from DLUtils for this newsid, and a fixed suffix is appended to it.
            holder.countText.setText(DLUtils.ins().getIsCacheCount(bean.getNewsid()) + "个视频");
            double size = 0;
            // The whole download list is scanned on each bind, so the cost grows with the number
            // of downloads.
            LinkedList<DownBean> downList = DLUtils.ins().getDownLoadInfo();
            // Sum the sizes of this series' downloads that have status 3
            for (int i = 0; i < downList.size(); i++) {
                // TextUtils.equals accepts null ids, so an entry with no newsid is skipped rather
                // than throwing.
                if (TextUtils.equals(downList.get(i).getNewsid(), bean.getNewsid()) && downList.get(i).getStatus() == 3) {
                    size += downList.get(i).getDowloadSizi();
                    Logger.print("打印剧集大小" + bean.getVmname() + size);
                }
            }
            // Sizes are summed as megabytes, and 1024 or more is divided down to gigabytes; for
            // example, a sum of 512 gives "512.0MB" and 1536 becomes 1.5, shown as "1.5GB".
            if (size < 1024) {
                holder.sizeText.setText(String.format("%.1fMB", size));
            } else {
                size = size / 1024;
                if (size > 10) {
                    holder.sizeText.setText(String.format("%.1fGB", size + 0.0005));
                } else {
                    holder.sizeText.setText(String.format("%.1fGB", size + 0.0005));
                }
            }
        }
    }


    /**
     * Flips the flag and redraws every row so the selection boxes appear or vanish; it does not
     * clear the shared selection list.
     */
    public void setEditMode(boolean b) {
        editMode = b;
        notifyDataSetChanged();
    }

}
