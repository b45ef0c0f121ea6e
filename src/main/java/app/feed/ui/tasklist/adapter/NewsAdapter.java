package app.feed.ui.tasklist.adapter;

import android.content.Context;
import android.widget.TextView;

import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.entity.TaskConfig;
import com.sylavex.cooperativestorelib.main.entity.TaskEntity;

import java.util.List;

import app.adapter.MultiTypeAdapter;
import app.viewholder.BaseViewHolder;

/**
 * 任务资讯列表：单图、多图资讯和信息流广告行（MultiTypeAdapter 负责图片与广告）
 */
public class NewsAdapter extends MultiTypeAdapter<TaskEntity> {

    /**
     * The task's config; its dfPageTypeFlow is the slot of the advert rows.
     */
    public TaskConfig pageConfig;

    public NewsAdapter(Context context, List<TaskEntity> items, boolean loadMoreEnabled, TaskConfig pageConfig) {
        super(context, items, loadMoreEnabled);
        this.pageConfig = pageConfig;
    }

    /**
     * Binds the news title; rows without a title view keep their layout text.
     */
    public void bindItem(BaseViewHolder holder, TaskEntity taskEntity) {
        TextView title = holder.getView(R.id.title);
        if (title != null && taskEntity != null) {
            title.setText(taskEntity.title);
        }
    }
}
