/*
 * Lets the user pick up to three type labels from a list of strings, and after each change reports
 * the selection to a TypeSelectListener as one comma-joined string. The selection is kept inside
 * the adapter as label texts in the order they were picked, so bind can repaint each icon after
 * recycling. Because items are matched by text, two entries with the same label share one
 * selection state.
 */
package com.video.lizhi.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TypeSelectAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> items = null;
    private TypeSelectListener listener;
    /**
     * Label texts in the order picked; the click handler never lets it grow past three.
     */
    private ArrayList<String> selected = new ArrayList<>();

    public TypeSelectAdapter(Context context, ArrayList<String> items, TypeSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final TypeViewHolder viewHolder = (TypeViewHolder) holder;
        viewHolder.label.setText(items.get(position));
        // The icon is repainted from the selected list on every bind, so recycled rows show the
        // right state.
        if (selected.contains(items.get(position))) {
            viewHolder.selectIcon.setBackgroundResource(R.drawable.select_ico);
        } else {
            viewHolder.selectIcon.setBackgroundResource(R.drawable.not_select_ico);
        }
        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is read from the holder's text at tap time, so the tap acts on the
                // label that row is showing.
                if (selected.contains(viewHolder.label.getText().toString())) {
                    selected.remove(viewHolder.label.getText().toString());
                    String str = "";
                    // Joins with a trailing comma that is trimmed below; for example, ["A","B"]
                    // builds "A,B," and reports "A,B", while an empty selection reports "".
                    for (int i = 0; i < selected.size(); i++) {
                        str = str + selected.get(i) + ",";
                    }
                    viewHolder.selectIcon.setBackgroundResource(R.drawable.not_select_ico);
                    if (str.length() > 0) {
                        listener.onSelectionChanged(str.substring(0, str.length() - 1));
                    } else {
                        listener.onSelectionChanged("");
                    }

                } else {
                    // A fourth pick is refused with a toast, and neither the list nor the icon
                    // changes.
                    if (selected.size() < 3) {
                        selected.add(viewHolder.label.getText().toString());
                        String str = "";
                        for (int i = 0; i < selected.size(); i++) {
                            str = str + selected.get(i) + ",";
                        }
                        if (str.length() > 0) {
                            listener.onSelectionChanged(str.substring(0, str.length() - 1));
                        } else {
                            listener.onSelectionChanged("");
                        }
                        viewHolder.selectIcon.setBackgroundResource(R.drawable.select_ico);
                    } else {
                        ToastUtil.showBottomToast("最多只能选择3个类型");
                    }

                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.earnest_item_layout, parent, false);
        return new TypeViewHolder(view);
    }


    class TypeViewHolder extends AdapterViewHolder {
        private View rootLayout;
        private TextView label;
        private ImageView selectIcon;

        public TypeViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_root);
            label = (TextView) itemView.findViewById(R.id.tv_item);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }

    /**
     * The host subclasses this and receives the full comma-joined selection after every accepted
     * change.
     */
    public static abstract class TypeSelectListener {
        public abstract void onSelectionChanged(String str);
    }
}
