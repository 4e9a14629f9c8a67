/*
 * Shows the about-us screen and sizes its images from the screen width. The top banner takes the
 * full width at half that height. The two rows of small images become square tiles, each a fixed
 * fraction of the width (1/6.8 and 1/5.5).
 */
package com.ixletra.shoushua.activity.common_feature;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.util.screen.ScreenUtil;
import com.ixletra.woshua.R;

public class ActAboutUs extends BaseTopActivity {

    @Override
    public String getTopTitle() {
        return "关于我们";
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_about_us;
    }

    @Override
    public void initViews(Bundle bundle) {
        // 顶部图片适配高度
        scaleViewToScreen(R.id.iv_about_us_top, 2, 1, 1);

        float ratio = 6.8f;
        scaleViewToScreen(R.id.iv_qyzs_1, 1, 1, ratio);
        scaleViewToScreen(R.id.iv_qyzs_2, 1, 1, ratio);
        scaleViewToScreen(R.id.iv_qyzs_3, 1, 1, ratio);
        scaleViewToScreen(R.id.iv_qyzs_4, 1, 1, ratio);
        scaleViewToScreen(R.id.iv_qyzs_5, 1, 1, ratio);

        // 企业文化图片适配
        float ratio1 = 5.5f;
        scaleViewToScreen(R.id.iv_qywh_1, 1, 1, ratio1);
        scaleViewToScreen(R.id.iv_qywh_2, 1, 1, ratio1);
        scaleViewToScreen(R.id.iv_qywh_3, 1, 1, ratio1);
        scaleViewToScreen(R.id.iv_qywh_4, 1, 1, ratio1);
    }

    /**
     * Width is the screen width divided by v, and height is width/ratioW*ratioH, with the integer
     * division done first. On a 1080 px screen, v 6.8 gives 158 px square tiles, and the banner
     * becomes 1080 by 540.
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
