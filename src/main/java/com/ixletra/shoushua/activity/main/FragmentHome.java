/*
 * Home tab fragment that sets up the notice row, a feature grid and an auto-scrolling banner whose
 * height follows the screen width, and requests the banner list when a session id exists. One
 * onClick serves the notice row and the buttons of a bottom share sheet. The share buttons send a
 * web-page share through ShareSDK to Wechat or WechatMoments, and the platform callbacks post
 * codes 0, 1 or 2 to shareHandler. Only showShareDialog sets the dialog field, so the sheet must
 * be open before its buttons can fire.
 */
package com.ixletra.shoushua.activity.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixletra.shoushua.AppConfig;
import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.activity.base.BaseFragment;
import com.ixletra.shoushua.activity.base.WebActivity;
import com.ixletra.shoushua.activity.common_feature.ActMessage;
import com.ixletra.shoushua.activity.common_feature.ActPrepaidRecharge;
import com.ixletra.shoushua.activity.common_feature.loan.ActBorrowtAtTime;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.screen.ScreenUtil;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.model.UserSession;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.shoushua.view.grid.GridAdapter;
import com.ixletra.shoushua.view.grid.MyGridView;
import com.ixletra.shoushua.view.indicator.ImageIndicatorView;
import com.ixletra.woshua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页
 */
public class FragmentHome extends BaseFragment implements AdapterView.OnItemClickListener, PlatformActionListener {

    ImageIndicatorView bannerView;
    List bannerList = new ArrayList();
    private MyGridView gridView;
    /**
     * Receives the share outcome as message what 0 (cancelled), 1 (completed) or 2 (error) from
     * the PlatformActionListener methods below.
     */
    Handler shareHandler = new ShareHandler(this);

    /**
     * Created anew by each showShareDialog call; onClick dismisses it for the three share-sheet
     * buttons, so it is null until the sheet has been shown once.
     */
    private Dialog dialog;
    private View view;
    private TextView cancelTv;
    private View FriendsTv;
    private View wxTv;

    private LinearLayout ll_notice;


    @Override
    protected View createView() {
        return getInflater().inflate(R.layout.fragment_home, null);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        bannerView = (ImageIndicatorView) findView(R.id.iiv_banner);
        gridView = (MyGridView) findView(R.id.gridview);
        ll_notice = (LinearLayout)findView(R.id.ll_notice);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ll_notice.setOnClickListener(this);
        gridView.setAdapter(new GridAdapter(activity));
        gridView.setOnItemClickListener(this);

        // The banner request is queued before the carousel is configured; its reply arrives later
        // through HomeBannerCallback.
        loadNotice();
        bannerView.setItems(bannerList);
        bannerView.setAutoScroll(5000L);
        // The cast assumes the banner's parent is a LinearLayout; any other parent type would
        // throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        int screenHeighth = ScreenUtil.getScreenHeight(activity);
        int screenWidth = ScreenUtil.getScreenWidth(activity);
        // Banner height is 5/11 of the screen width in integer arithmetic. For example, a 1080 px
        // wide screen gives 5400 / 11 = 490 px. Multiplying before dividing keeps the fraction
        // from truncating to 0.
        int ID = screenWidth*5/11;
        params.height = ID;
        bannerView.setLayoutParams(params);
        bannerView.setOnItemClickListener(new HomeBannerClickListener(this));

        gridView.setAdapter(new GridAdapter(activity));
        gridView.setOnItemClickListener(this);
    }

    public void loadNotice() {
        // ensureLogin supplies the session; with a null or empty jsessionId no banner request is
        // sent and bannerList stays as it is.
        UserSession session = ensureLogin();
        String jsessionId = session.getJsessionId();
        if (!TextUtils.isEmpty(jsessionId)) {
            Dialog dialog = new LoadingDialog(activity);
            RequestManager.addRequest(new JsonApiRequest(activity,
                    ApiUrls.getBannerListUrl(), null,
                    new HomeBannerCallback(this,dialog)));
        }
    }

    /**
     * 点击监听事件
     */
    @Override
    public void onClick(View v) {
        // The share text is built before the switch, for every clicked view. shareContent combines
        // the current username, the app name, the description and the download URL.
        String Url = AppConfig.downloadPageUrl;
        String AppName =getString(R.string.app_name);
        String Describe = "---专业为商户提供移动收款和会员管理的营销工具\n让更多的人知道您的店铺，提升店铺工作效率！";
        String moments = AppName + Describe;
        String shareContent = "来自推荐人："+ UserSession.getInstance().getUserName() +"的分享 "+ moments +
                "APP 下载注册地址" + Url;

        switch (v.getId()) {
            case R.id.ll_notice:    // 首页“通知”
                startActivity(new Intent(activity, ActMessage.class));
                break;

            case R.id.txt_cancel:
                // Relies on showShareDialog having set dialog; this view exists only inside that
                // sheet.
                dialog.dismiss();
                break;

            case R.id.share_wechat_layout:
                // The sheet is closed before the share starts; the result comes back through
                // onCancel, onComplete or onError.
                dialog.dismiss();
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(moments);
                sp.setText(shareContent);
                sp.setUrl(Url);
                sp.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_ic_launcher));
                Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                weChat.setPlatformActionListener(this); // 设置分享事件回调
                weChat.share(sp);
                break;

            case R.id.share_wxfriend_layout:
                dialog.dismiss();
                // Same content as the Wechat branch, but built as Wechat.ShareParams and sent to
                // the WechatMoments platform.
                Wechat.ShareParams wechat = new Wechat.ShareParams();
                wechat.setShareType(Platform.SHARE_WEBPAGE);
                wechat.setTitle(moments);
                wechat.setText(shareContent);
                wechat.setUrl(Url);
                wechat.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_ic_launcher));
                Platform wPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
                wPlatform.setPlatformActionListener(this); // 设置分享事件回调
                wPlatform.share(wechat);
                break;
        }
    }


    /**
     * 分享对话框
     */
    private void showShareDialog() {

        // Each call inflates a fresh layout and Dialog, replacing the view and dialog fields; all
        // three buttons route to this fragment's onClick.
        view = LayoutInflater.from(activity).inflate(R.layout.share, null);
        wxTv = (RelativeLayout) view.findViewById(R.id.share_wechat_layout);
        FriendsTv = (RelativeLayout) view.findViewById(R.id.share_wxfriend_layout);
        cancelTv = (TextView) view.findViewById(R.id.txt_cancel);

        wxTv.setOnClickListener(this);
        FriendsTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Bottom-left gravity with MATCH_PARENT width and zero offsets makes the sheet span the
        // bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * 首页gridview监听事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only positions 0 to 5 are handled, and any other position does nothing. Position 0 asks
        // listener to select tab 0 instead of starting an activity.
        switch (position) {
            case 0:
                listener.selectTab(0);
                break;

            case 1:
                startActivity(new Intent(activity, ActPrepaidRecharge.class));
                break;

            case 2:
                // Opens WebActivity with the page address and title passed as the web_url and
                // web_title extras.
                startActivity(new Intent(activity, WebActivity.class)
                        .putExtra("web_url", "http://m.51credit.com")
                        .putExtra("web_title","我要办卡"));
                break;

            case 3:
                showShareDialog();
                break;

            case 4:
                ToastHelper.showUsingUtil(activity, "功能未开放");
                break;

            case 5:
                startActivity(new Intent(activity, ActBorrowtAtTime.class));
                break;
        }
    }


    //分享平台的回调
    @Override
    public void onCancel(Platform platform, int i) {
        // These callbacks do no UI work themselves; they hand off through shareHandler, so the
        // reaction runs on that Handler's looper, not on the calling thread.
        shareHandler.sendEmptyMessage(0);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> data) {
        shareHandler.sendEmptyMessage(1);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        shareHandler.sendEmptyMessage(2);
    }
}
