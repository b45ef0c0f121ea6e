/*
 * Binds one video row: the title, the tags with a play count, the first picture as the cover and a
 * formatted duration. A click listener with an empty body is set on the container.
 */
package com.video.lizhi.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.util.TimeUtil;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.BitmapLoader;

@SuppressWarnings({"unused"})
public class RecyclerItemBriefHolder extends AdapterViewHolder {
    public static final String TAG = "RecyclerItemBriefHolder";

    private final RelativeLayout container;
    private final TextView titleView;
    private final ImageView imageView;
    private final TextView durationView;

    private final TextView tagsView;

    // Context handed to the image loader on each bind.
    protected Context context;

    public RecyclerItemBriefHolder(Context context, View view) {
        super(view);
        this.context = context;
        container = (RelativeLayout) view.findViewById(R.id.rel);
        titleView = (TextView) view.findViewById(R.id.item_title);
        tagsView = (TextView) view.findViewById(R.id.item_tags);
        imageView = (ImageView) view.findViewById(R.id.item_image);
        durationView = (TextView) view.findViewById(R.id.item_duration);
    }

    public void bind(int position, final VideoModel model) {
        titleView.setText(model.getTitle());
        // The shown play count is read_count plus one, so "57" displays as 58 plays. The count is
        // parsed outside the try below, so it must be a numeric string.
        tagsView.setText(model.getTags() + "  " + (Integer.parseInt(model.getRead_count()) + 1) + "次播放");
        // Only the first picture is used; def_fanqie is the placeholder passed to the loader.
        BitmapLoader.ins().loadImage(context, (String) model.getPic().get(0), R.drawable.def_fanqie, imageView);

        // A missing or non-numeric duration falls back to formatting zero instead of failing the
        // bind.
        try {
            durationView.setText(TimeUtil.formatDuration(Long.parseLong(model.getDuration())));
        } catch (Exception e) {
            durationView.setText(TimeUtil.formatDuration(0L));
        }


        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
