/*
 * Shows a list of strings as text cells and highlights the one at the selected index with a light
 * grey background and red text, while every other cell gets a white background and grey text. The
 * selection starts from the constructor's index, and setSelectedIndex replaces it and redraws
 * every row, so at most one cell is highlighted at a time.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;

import java.util.ArrayList;

public class HeaderCellAdapter extends RecycleViewAdapterBase<HeaderCellAdapter.TextCellHolder, String> {
    /**
     * Position of the highlighted cell; an index outside the list highlights none.
     */
    private int selectedIndex;
    private final int screenWidth;
    private Context context;
    private String selectedText;

    public HeaderCellAdapter(Context context,ArrayList<String> datas,int currentIndex) {
        super(datas);
        this.context = context;
        this.selectedIndex = currentIndex;
        screenWidth = AppHelper.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(TextCellHolder holder, final int position, final String text) {
        // Null entries return before any styling, so a recycled holder keeps whatever text and
        // colours it last showed.
        if (text == null) return;
        if(selectedIndex==position){
            holder.textView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            holder.textView.setTextColor(Color.parseColor("#F33A33"));
        }else{
            holder.textView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.textView.setTextColor(Color.parseColor("#ff666666"));
        }
        holder.textView.setText(text);
    }

    @Override
    public TextCellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent passed to inflate, the layout params declared on the item layout's root
        // are not applied.
        TextCellHolder titleHolder = new TextCellHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_header_item_item, null));
        return titleHolder;
    }

    public static class TextCellHolder extends RecycleViewAdapterBase.BaseViewHolder {
        private final TextView textView;

        public TextCellHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);
        }

    }

    /**
     * Rebinds all rows rather than only the old and new ones, so both cells swap colours in the
     * same pass.
     */
    public void setSelectedIndex(int index) {
        selectedIndex=index;
        notifyDataSetChanged();
    }
}
