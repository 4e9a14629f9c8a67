/*
 * Shows a looping carousel of images with a row of dot indicators; items may be Bitmaps, Integer
 * resource ids, or any other object whose toString is loaded as a URL through the Volley
 * ImageLoader from RequestManager. The pager is a LoopViewPager backed by ImagePagerAdapter, and
 * each page selection reaches InternalPageListener, which posts a message so IndicatorHandler
 * calls updateIndicatorState to move the focused dot. Callers set items with setItems and then
 * call refreshIndicators, since setItems alone rebuilds nothing. Package-private fields are read
 * directly by the helper classes in this package.
 */
package com.ixletra.shoushua.view.indicator;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.woshua.R;

import java.util.List;

/**
 * 网络图片指示轮播器
 */
public class ImageIndicatorView extends RelativeLayout {

    public ImageIndicatorView(Context context) {
        this(context, null);
    }

    public ImageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    LoopViewPager viewPager;
    private LinearLayout indicatorLayout;
    List items;
    Handler pageHandler;
    ImageLoader imageLoader;
    private PageCountListener indicatorListener;
    private ImagePagerAdapter pagerAdapter;
    OnItemClickListener itemClickListener;

    /**
     * Runs AutoScrollTask on the thread that created the view; autoScrollDelay stays 0 until
     * setAutoScroll is called.
     */
    Handler autoScrollHandler = new Handler();
    long autoScrollDelay = 0;
    /**
     * Applied to each page image when ImagePagerAdapter creates it, so a change affects only pages
     * built afterwards.
     */
    ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    boolean adjustViewBounds = false;

    private void initView(Context context) {
        // In a layout editor preview the view stays empty and every field assigned below remains
        // null.
        if (isInEditMode()) {
            return;
        }
        pagerAdapter = new ImagePagerAdapter(this);
        this.imageLoader = RequestManager.getImageLoader();
        LayoutInflater.from(context).inflate(R.layout.image_indicator_layout, this);
        viewPager = (LoopViewPager) findViewById(R.id.view_pager);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicater_layout);
        // Goes through LoopViewPager.setOnPageChangeListener, which stores it as the external
        // listener that receives real item indexes.
        viewPager.setOnPageChangeListener(new InternalPageListener(this));
        pageHandler = new IndicatorHandler(this, this);
        // The message's what value is ignored by IndicatorHandler; it only triggers a dot update.
        pageHandler.sendEmptyMessage(getCurrentIndex());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 重建指示器并刷新页面
     */
    public void refreshIndicators() {
        if (items != null) {
            // Dots are rebuilt only when their count differs from the item count, so a new list of
            // the same size keeps the existing dots.
            if (indicatorLayout.getChildCount() != items.size()) {
                indicatorLayout.removeAllViews();
                LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
                // The margin is in pixels.
                params.bottomMargin = 10;
                indicatorLayout.setLayoutParams(params);
                for (int i = 0; i < getTotalCount(); i++) {
                    ImageView indicator = new ImageView(getContext());
                    indicatorLayout.addView(indicator, i);
                }
                viewPager.setCurrentItem(getCurrentIndex(), false);
            }
        }
        // refresh notifies the wrapper, which drops its boundary cache and, since its
        // getItemPosition returns POSITION_NONE, rebuilds every page from the current items.
        pagerAdapter.notifyDataSetChanged();
        viewPager.refresh();
    }


    /**
     * 获取当前选中项索引
     * @return 当前选中索引
     */
    public int getCurrentIndex() {
        // A real index from 0 to count - 1 as converted by LoopViewPager, or 0 before an adapter
        // is set.
        return viewPager.getCurrentItem();
    }

    /**
     * 设置图片视图边界的调整
     *
     * @param adjustViewBounds {@link ImageView#setAdjustViewBounds(boolean)}
     */
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        this.adjustViewBounds = adjustViewBounds;
    }

    /**
     * 获取图片列表数量
     *
     * @return 图片数量
     */
    public int getTotalCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 设置要显示项索引
     *
     * @param index
     *            要显示项索引
     */
    public void setCurrentItem(int index) {
        // LoopViewPager.setCurrentItem(int) smooth-scrolls and does nothing when that index is
        // already shown.
        viewPager.setCurrentItem(index);
    }

    /**
     * 设置图片单击事件监听器
     *
     * @param listener
     *            图片单击事件监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 设置图片列表项
     *
     * @param items
     *            图片列表根据图片转换类型，可对应的参数类型为：<br/>
     *            类型1：【Bitmap】对象列表 <br/>
     *            类型2：【Integer】图片资源ID列表 <br/>
     *            类型3：【URL】字符串列表
     */
    public void setItems(List items) {
        // Only stores the list; pages and dots change on the next refreshIndicators call.
        this.items = items;
    }

    /**
     * 更新指示器状态
     */
    protected void updateIndicatorState() {
        // Expects one dot view per item in indicatorLayout, as built by refreshIndicators; every
        // dot but the last gets a 10 px right margin as spacing.
        for (int i = 0; i < getTotalCount(); i++) {
            ImageView imageView = (ImageView)indicatorLayout.getChildAt(i);
            if (i < getTotalCount() - 1) {
                LinearLayout.LayoutParams imageViewParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                imageViewParams.rightMargin = 10;
                imageView.setLayoutParams(imageViewParams);
            }
            if (getCurrentIndex() == i) {
                imageView.setBackgroundResource(R.mipmap.image_indicator_focus);
            } else {
                imageView.setBackgroundResource(R.mipmap.image_indicator);
            }
        }
        if (indicatorListener != null) {
            // A failing listener is logged and ignored so it cannot break the dot update.
            try {
                indicatorListener.onPageCountChanged(getCurrentIndex(),
                        getTotalCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setAutoScroll(long delay) {
        // Delays under 1000 ms are raised to 1000: setAutoScroll(500) stores 1000,
        // setAutoScroll(3000) stores 3000.
        autoScrollDelay = delay > 999 ? delay : 1000;
        // Each call removes tasks posted earlier and posts one new task.
        autoScrollHandler.removeCallbacks(autoScrollTask);
        autoScrollHandler.postDelayed(autoScrollTask, autoScrollDelay);
    }

    /**
     * Field initializers run before the constructor body, so this task exists before initView
     * runs.
     */
    Runnable autoScrollTask = new AutoScrollTask(this);

}
