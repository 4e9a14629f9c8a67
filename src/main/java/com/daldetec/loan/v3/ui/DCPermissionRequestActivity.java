/*
 * Base activity that requests runtime permissions through PermissionHelper. Once the request ends,
 * it sets the collector user key from the session's mobile, starts app data collection and then
 * calls the subclass's initServices. Each of the three outcome methods calls the same
 * finishRequest, so startup goes on whether permissions were granted, refused or set to don't ask
 * again. The rationale dialog hands the pending request to PermissionRationaleClickListener.
 */
package com.daldetec.loan.v3.ui;

import android.app.AlertDialog;

import com.daldetec.loan.auth.SessionStore;
import com.daldetec.loan.log.Logger2;
import com.daldetec.loan.ui.BaseActivity;
import com.daldetec.module.tracking.AppDataCollector;
import com.daldetec.module.collect.util.CollectorConfig;

import permissions.dispatcher.PermissionRequest;

public abstract class DCPermissionRequestActivity extends BaseActivity {

    /**
     * 初始化服务
     */
    protected abstract void initServices();

    /**
     * 请求app的关联权限
     */
    protected void applyPermissionState(boolean isOldUser) {
        PermissionHelper.requestPermissions(this, isOldUser);
    }

    /**
     * Order matters here: the user key is set first, then collection starts, and initServices runs
     * last.
     */
    private void finishRequest() {
        // 授权完成，开启数据搜集
        CollectorConfig.setUserKey(SessionStore.getInstance().getOrCreateMobile(this));
        AppDataCollector.getInstance().startCollection();
        // 开始初始化服务
        initServices();
    }

    /**
     * The allowed flag is not consulted, so a granted result and a denied result both continue
     * through finishRequest.
     */
    void onPermissionHandled(boolean allowed) {
        finishRequest();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    void requestPermissions(PermissionRequest request) {
        showPermissionRationale(request);
    }

    void onAllPermissionsGranted() {
        Logger2.debug("通过所有权限");
        finishRequest();
    }

    void onDontAskAgain() {
        Logger2.debug("不再询问");
        finishRequest();
    }

    void showPermissionRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("为了提升您的贷款额度，请授予示例应用获取您手机的一些权限")
                .setPositiveButton("确定", new PermissionRationaleClickListener(this, request))
                .show();
    }

}
