package com.aldano.library.widget.recycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrapRecyclerViewTest {

    @Test
    public void headerTakesPositionZeroAndClicksReportTheListPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WrapRecyclerView list = new WrapRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        TextView header = new TextView(activity);
        list.addHeaderView(header);
        Rows rows = new Rows(3);
        final int[] clicked = {-1};
        rows.setOnItemClickListener((view, position, id) -> clicked[0] = position);
        list.setAdapter(rows);
        list.addFootView(new TextView(activity));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, list.getAdapter().getItemCount());
        assertSame(header, ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0));
        assertEquals(0, list.findViewHolderForAdapterPosition(1).itemView.getTag());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(1, clicked[0]);

        list.removeHeaderView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.findViewHolderForAdapterPosition(0).itemView.getTag());
    }
}
