/*
 * Adds a standard header bar to BaseActivity, made of a left button, a right button and a title.
 * initData binds these views, sets the title from getTopTitle and makes a left-button tap finish
 * the activity.
 */
package com.ixletra.shoushua.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixletra.woshua.R;

/**
 * 应用程序BaseTopActivity的基类
 *
 */
public abstract class BaseTopActivity extends BaseActivity {
    public ImageButton rightButton;
    protected ImageButton leftButton;
    protected TextView titleView;

    public abstract String getTopTitle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        leftButton = (ImageButton) findViewById(R.id.img_top_left);
        rightButton = (ImageButton) findViewById(R.id.img_top_right);
        titleView = (TextView) findViewById(R.id.text_top);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        titleView.setText(getTopTitle());
    }

    @Override
    public void onClick(View view) {
        // Only the left button is handled here. Subclasses call super.onClick and then handle
        // their own ids.
        if (view.getId() == R.id.img_top_left) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
