/*
 * Shows the instructions screen, whose single image is resized to the full screen width with a
 * 40:77 width-to-height ratio.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.util.screen.ScreenUtil;
import com.ixletra.woshua.R;

public class ActInstructionsForUse extends BaseTopActivity {

    @Override
    public String getTopTitle() {
        return "使用说明";
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_instructions_for_use;
    }

    @Override
    public void initViews(Bundle bundle) {
        // 设置高度
        scaleViewToScreen(R.id.iv_instructions, 40, 77, 1);
    }

    /**
     * Height is width/ratioW*ratioH, with the integer division done first. A 1080 px width gives
     * 1080/40 = 27, and 27 times 77 = 2079 px.
     */
    private void scaleViewToScreen(int id, int ratioW, int ratioH, float v) {
        View view = findViewById(id);
        ViewGroup.LayoutParams lay = view.getLayoutParams();
        int width = (int) (ScreenUtil.getScreenWidth(context) / v);
        lay.width = width;
        lay.height = width / ratioW * ratioH;
        view.setLayoutParams(lay);
    }
}
