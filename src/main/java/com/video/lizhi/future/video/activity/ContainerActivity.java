/*
 * Shows a title bar and one fragment, chosen by the "title" extra: each of two known titles maps
 * to its own fragment. Any other title leaves no fragment, and the activity finishes at once.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.fragment.NineShowFragment2;
import com.video.lizhi.future.video.fragment.TvLiveFragment2;
import com.video.lizhi.utils.BaseActivity;

public class ContainerActivity extends BaseActivity {

    public static void startActivity(Context context, String title){
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_activity);

        TextView titleView =  findViewById(R.id.title);

        String name = getIntent().getStringExtra("title");

        Fragment fragment = null;
        // The comparison uses TextUtils.equals, so a missing extra (null) matches neither title
        // and falls to the empty-title branch.
        if (TextUtils.equals("直播",name)){
            fragment = TvLiveFragment2.newInstanceByName("直播");
            titleView.setText(name);
        }else if (TextUtils.equals("颜值",name)){
            fragment = NineShowFragment2.newInstance("颜值_分类");
            titleView.setText(name);
        }else {
            titleView.setText("");
        }

        if (fragment != null && ! fragment.isAdded()){
            // On recreation the framework restores the fragment added earlier, so the newly built
            // one is not added, which avoids a duplicate.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,fragment).commit();
            }
        }else {
            // This runs when no fragment was chosen (or it is already added), closing the screen
            // right after creation.
            finish();
        }

        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



}
