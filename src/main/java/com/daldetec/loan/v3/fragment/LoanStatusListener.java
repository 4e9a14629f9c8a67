/*
 * Handles the publish-status response that MainFragment requests once a withdrawal tap passes its
 * local checks. It copies the publish flag, message and the bind, photo and face-auth statuses
 * into the fragment. Then it either shows a toast, or passes those statuses plus the fragment's
 * manualStatus to MainFlowNavigator, which navigates from the fragment's activity.
 */
package com.daldetec.loan.v3.fragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.daldetec.loan.callback.ResultCallback;
import com.daldetec.loan.core.MainFlowNavigator;

/**
 * 审核流程检查，通过跳转不同界面
 */
class LoanStatusListener implements ResultCallback {
    final MainFragment owner;

    LoanStatusListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int resultCode, String result) {
        try {
            // Dismissed inside try before parsing, so a malformed body still closes the dialog.
            owner.loadingDialog.dismiss();
            JSONObject jsonObject = new JSONObject(result);
            if (resultCode == 0) {
                JSONObject content = jsonObject.getJSONObject("Content");
                JSONObject publish = content.getJSONObject("Result");
                owner.publishStatus = publish.getInt("IsPublish");
                owner.publishMessage = publish.getString("IsNotPublishMsg");
                owner.bindStatus = publish.getInt("BindStatus");
                owner.photoStatus = publish.getInt("PhotoStatus");
                owner.faceAuthStatus = publish.getInt("FaceAuthStatus");
                // Only IsPublish 1 goes on. A value of -1 gets a generic network toast, and any
                // other value, such as 0, shows the server's IsNotPublishMsg.
                if (owner.publishStatus == -1) {
                    owner.statistics.showToast("网络请求失败，请稍后重试");
                } else if (owner.publishStatus != 1) {
                    owner.statistics.showToast(owner.publishMessage);
                } else {
                    // Statuses are stored before navigate, which is given only the activity.
                    MainFlowNavigator.getInstance().setStatuses(owner.bindStatus, owner.photoStatus, owner.faceAuthStatus, owner.manualStatus);
                    MainFlowNavigator.getInstance().navigate(owner.getActivity());
                }
            } else {
                owner.statistics.showToast(jsonObject.getString("ResultMessage"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
