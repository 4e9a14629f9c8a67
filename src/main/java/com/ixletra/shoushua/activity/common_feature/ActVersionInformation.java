/*
 * Shows the installed app version and lets the user ask the server for an update check. initData
 * reads the version name and prefixes it with "V". Tapping the lv_version row calls checkVersion,
 * which shows a loading dialog and queues a JSON request. VersionCheckCallback then closes the
 * dialog and reports any reply whose code is not "00".
 */
package com.ixletra.shoushua.activity.common_feature;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.app.AppInfo;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.woshua.R;

/**
 * 版本信息
 */
public class ActVersionInformation extends BaseTopActivity {

    private TextView versionText;

    @Override
    public String getTopTitle() {
        return "版本信息";
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_version_information;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        findViewById(R.id.lv_version).setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.text_verson);
        String version = AppInfo.getVersionName(context);
        LogUtil.logError("version=" + version);
        versionText.setText("V" + version);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lv_version:
                checkVersion();
                break;
        }
    }

    /* 版本检测*/
    public void checkVersion() {
        // The dialog is shown before the request is queued, and only VersionCheckCallback closes
        // it, on error or on success. The two values passed to versionParams are fixed here.
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        RequestManager.addRequest(new JsonApiRequest(context, ApiUrls.getAppUpdateCheckUrl(),
                RequestParams.versionParams("1", "100350001"), new VersionCheckCallback(this, dialog)));
    }
}
