/*
 * Shows album entries in a RecyclerView through the library base adapter. onCreateViewHolder
 * inflates adapter_album, and the holder looks up its views once. onBindViewHolder then sizes the
 * cover to almost the full screen width, loads the picture and sets the title. The screen width is
 * read once in the constructor and reused for every bind.
 */
package com.video.lizhi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.util.DensityUtil;
import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.AlbumListEntry;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

public class AlbumAdapter extends RecycleViewAdapterBase<AlbumAdapter.AlbumViewHolder, AlbumListEntry.DataBean> {
    private Context context;
    /**
     * Cached in the constructor, so later binds keep using the width measured at that moment.
     */
    int screenWidth;

    public AlbumAdapter(Context context, ArrayList<AlbumListEntry.DataBean> mList) {
        super(mList);
        this.context = context;
        screenWidth = AppHelper.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder viewHolder, int position, AlbumListEntry.DataBean item) {
        // A null item returns before any view is touched, so a recycled holder keeps whatever it
        // showed before.
        if (item == null) {
            return;
        }
        // The width is the screen width minus 25dp, and the height keeps a 350:140 ratio. For
        // example, a 1080px screen at density 3 loses 75px, giving a width of 1005 and a height of
        // 1005*140/350 = 402 with integer division.
        viewHolder.imageView.getLayoutParams().width = screenWidth - DensityUtil.dip2px(context, 25.0f);
        viewHolder.imageView.getLayoutParams().height = (screenWidth - DensityUtil.dip2px(context, 25.0f)) * 140 / 350;
        BitmapLoader.ins().loadTagImage(context, item.getPic(), R.drawable.def_fanqie, viewHolder.imageView);
        viewHolder.titleView.setText(item.getTitle());
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_album, null);
        AlbumViewHolder vh = new AlbumViewHolder(v);
        return vh;
    }

    public static class AlbumViewHolder extends RecycleViewAdapterBase.BaseViewHolder {
        private final TextView titleView;
        private final ImageView imageView;
        private final RelativeLayout rootLayout;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rel);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.text);
        }
    }


}
