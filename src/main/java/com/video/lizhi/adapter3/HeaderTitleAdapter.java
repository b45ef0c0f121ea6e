/*
 * Shows a list of title strings, drawing the row whose position equals selectedIndex in red bold
 * and every other row in grey at normal weight. The constructor hands the list to the base class,
 * which passes each item to onBindViewHolder. Calling setSelectedIndex moves the highlight and
 * rebinds all rows.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;

import java.util.ArrayList;

public class HeaderTitleAdapter extends RecycleViewAdapterBase<HeaderTitleAdapter.TitleViewHolder, String> {
    private Context context;
    private final int mode;
    private String currentTitle;
    /**
     * Compared with each row position, so a value outside 0 to size minus one highlights no row.
     */
    private int selectedIndex;

    public HeaderTitleAdapter(Context context, ArrayList<String> ll, int selectedIndex) {
        super(ll);
        this.context = context;
        this.selectedIndex =selectedIndex;
        mode = AppHelper.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, int position, String title) {
        // A null title skips binding, so a recycled holder keeps the text and colours of its
        // earlier row.
        if (title == null)
            return;
        if (selectedIndex == position) {//选中
            holder.titleView.setTextColor(Color.parseColor("#F33A33"));
            holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {//未选中
            holder.titleView.setTextColor(Color.parseColor("#ff666666"));
            holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        holder.titleView.setText(title);
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout params from the cell XML are not
        // applied.
        return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_header_title_item, null));
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // A full refresh is used because both the old and the new selected rows change appearance.
        notifyDataSetChanged();
    }

    public static class TitleViewHolder extends RecycleViewAdapterBase.BaseViewHolder {
        private final TextView titleView;

        public TitleViewHolder(View view) {
            super(view);
            // The cell layout must contain a TextView with id text.
            titleView = (TextView)view.findViewById(R.id.text);
        }
    }
}
