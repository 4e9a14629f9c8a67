/*
 * Serves a fixed list of guide page views to a ViewPager and gives each page the background at the
 * same index in the backgrounds array. The last page also shows a start button. That button's
 * listener calls markFirstInDone and then startTarget, which records the guide as seen and opens
 * targetClass in place of the host activity.
 */
package com.ixletra.shoushua.activity.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ixletra.woshua.R;

import java.util.List;

public class SplashViewPagerAdapter extends PagerAdapter {

    private List views;
    private Activity activity;
    private Class targetClass;
    private int[] backgrounds;
    private Button startButton;
    private ImageView backgroundView;

    public SplashViewPagerAdapter(List views, Activity activity, Class targetClass, int[] backgrounds) {
        this.views = views;
        this.activity = activity;
        this.targetClass = targetClass;
        this.backgrounds = backgrounds;

        // A length mismatch is only logged with a stack trace; construction still goes on.
        if (this.views.size() != backgrounds.length) {
            Log.e("THROW", "Exception:lList", new RuntimeException());
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The views stay in the list, so a removed page can be added again when it comes back into
        // range.
        container.removeView((View) views.get(position));

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inserted at index 0 so that the container-wide findViewById calls below,
        // which search children in order, reach this page's views first.
        container.addView((View) views.get(position), 0);
        backgroundView = (ImageView) container.findViewById(R.id.iv_background);
        backgroundView.setBackgroundResource(backgrounds[position]);

        // Only the final position gets the visible start button.
        if (position == views.size() - 1) {
            startButton = (Button) container.findViewById(R.id.btn_start_activity);
            startButton.setVisibility(View.VISIBLE);
            startButton.setOnClickListener(new StartButtonClickListener(this));

        }

        return views.get(position);
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Writes isFirstIn = false with a synchronous commit. SplashActivity reads this flag, so later
     * launches skip the guide.
     */
    final void markFirstInDone() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();    //获取编辑器
        editor.putBoolean("isFirstIn", false);
        editor.commit();
    }

    public void startTarget() {
        Intent intent = new Intent(activity, targetClass);
        activity.startActivity(intent);
        // Finishing the host keeps the guide off the back stack.
        activity.finish();
    }
}
