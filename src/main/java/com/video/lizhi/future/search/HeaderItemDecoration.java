/*
 * Draws sticky section headers over a RecyclerView. getItemOffsets reserves a band of headerHeight
 * pixels above position 0 and above each item the SectionCallback marks as a section start.
 * onDrawOver then paints a filled band with the upper-cased title wherever the title changes
 * between visible children. Spacing asks isSectionStart while drawing compares getSectionTitle
 * results, so the callback must keep both answers in step or headers will cover item content.
 */
package com.video.lizhi.future.search;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

public class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    private SectionCallback callback;

    /**
     * Band height in pixels, shared by the reserved offset and the drawn rectangle so the two
     * always match.
     */
    private int headerHeight = 100;
    private final Paint headerPaint;
    private final Paint textPaint;

    public HeaderItemDecoration(SectionCallback callback) {
        this.callback = callback;
        headerPaint = new Paint();
        headerPaint.setAntiAlias(true);
        headerPaint.setColor(Color.parseColor("#ffffff"));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.setTextSize(45);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int adapterPosition = parent.getChildAdapterPosition(view);
        // Position 0 always gets the band whatever the callback says; a view with no adapter
        // position gives NO_POSITION (-1), which is passed to the callback unchanged.
        if (adapterPosition == 0 || callback.isSectionStart(adapterPosition)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        int left = parent.getLeft() + parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        String preSectionTitle = null;
        // preSectionTitle starts null, so the first visible child draws a header unless its own
        // title is also null.
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(view);
            int x = view.getLeft() + view.getPaddingLeft();
            if (!TextUtils.equals(preSectionTitle, callback.getSectionTitle(index))) {
                preSectionTitle = callback.getSectionTitle(index);
                int viewBottom = view.getBottom();
                // Clamping to headerHeight pins the header at the top while its section's first
                // item scrolls above it.
                int y = Math.max(headerHeight, view.getTop());
                int nextIndex = index + 1;
                if (nextIndex < itemCount) {
                    String nextSectionTitle = callback.getSectionTitle(nextIndex);
                    if (!TextUtils.equals(preSectionTitle, nextSectionTitle)) {
                        // When the next item opens another section, the header rides this child's
                        // bottom up and out: with headerHeight 100, top -50 and bottom 60, y goes
                        // from max(100, -50) = 100 to 60, so the band spans -40 to 60.
                        y = viewBottom < y ? viewBottom : y;
                    }
                }
                canvas.drawRect(left, y - headerHeight, right, y, headerPaint);
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                // The baseline centres the font height inside the band by splitting the spare
                // space evenly above and below, then lifting by fm.bottom.
                canvas.drawText(preSectionTitle.toUpperCase(), x, y - (headerHeight - (fm.bottom - fm.top)) / 2 - fm.bottom, textPaint);
            }
        }
    }

    public interface SectionCallback {
        String getSectionTitle(int index);

        boolean isSectionStart(int index);
    }
}
