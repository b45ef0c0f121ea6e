/*
 * Lists strings as tappable rows in a RecyclerView and reports the tapped row's index to a
 * TVSelectVideoDowloadPopup.SelectCallBack. Each bound row shows the string at its position and
 * gets a click listener that passes that position back. The pattern field is checked while
 * binding, but both of its branches put the same item text in the row.
 */
package com.video.lizhi.popup.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.utils.views.popup.TVSelectVideoDowloadPopup;

import java.util.List;

public class DefinitionAdapter extends RecyclerView.Adapter {
    private static final String TAG = "PichAdapter";
    private TVSelectVideoDowloadPopup.SelectCallBack callback;
    private List<String> items;
    private TVSelectVideoDowloadPopup.SelectPattern pattern;
    private Context context;

    public DefinitionAdapter(Context context, List<String> items, TVSelectVideoDowloadPopup.SelectPattern pattern, TVSelectVideoDowloadPopup.SelectCallBack callBack) {
        this.context = context;
        this.callback = callBack;
        this.pattern = pattern;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // items must be non-null; its size is the row count.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DefinitionViewHolder viewHolder = (DefinitionViewHolder) holder;
        // This 1-based number is overwritten by the branch below, so for position 0 with items
        // ["A"] the row ends up showing "A", not "1".
        viewHolder.numberText.setText(1 + position + "");
        if (pattern == TVSelectVideoDowloadPopup.SelectPattern.DEFINITION) {
            viewHolder.numberText.setText(items.get(position));
        } else {
            String name = items.get(position);
            viewHolder.numberText.setText(name);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callback must be non-null; the position is the one captured at bind time.
                callback.selectPosition(position);
            }
        });
    }

    class DefinitionViewHolder extends AdapterViewHolder {
        private View itemView;
        private TextView numberText;

        public DefinitionViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.numberText = itemView.findViewById(R.id.tv_number);
        }
    }

    public interface OnDefinitionSelectListener {
        void select(int position);
    }

    public interface OnDefinitionItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false so that the RecyclerView itself attaches
        // the row.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_defintion_select_item, parent, false);
        return new DefinitionViewHolder(view);
    }
}
