package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevo.libbdvsdk.R;

/**
 * Asks before playing over a mobile network; "continue" hands the choice to the listener and hides
 * the hint. In landscape the hint offers a back button as well.
 */
public class MobileNetHintView extends LinearLayout {
    private final Button backButton;
    private HintListener listener;

    public MobileNetHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setText(R.string.network_tips_connection);
        Button continueButton = new Button(context);
        continueButton.setText(R.string.mobile_net_continue);
        continueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onMobileHintContinue();
                }
            }
        });
        backButton = new Button(context);
        backButton.setText(R.string.mobile_net_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        addView(text);
        addView(continueButton);
        addView(backButton);
    }

    public void setOnHintListener(HintListener listener) {
        this.listener = listener;
    }

    public void setIsLandscape(boolean landscape) {
        setOrientation(landscape ? HORIZONTAL : VERTICAL);
    }

    public void setIsShowback(boolean showBack) {
        backButton.setVisibility(showBack ? VISIBLE : GONE);
    }

    public interface HintListener {
        void onMobileHintContinue();
    }
}
