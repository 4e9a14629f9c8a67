/*
 * Base fragment that builds its view only once and hands the same view back on later onCreateView
 * calls. On first creation it calls createView, checks the login, then runs initViews and
 * initData. The host activity must implement OnTabSelectedListener, which is stored in onAttach
 * for tab switching. findView and getInflater work against the cached root view and the host
 * activity.
 */
package com.ixletra.shoushua.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixletra.shoushua.AppManager;
import com.ixletra.shoushua.activity.login.LoginActivity;
import com.ixletra.shoushua.model.UserSession;

/**
 * Fragment基类
 *
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public Activity activity;
    protected OnTabSelectedListener listener;

    private View rootView;
    private LayoutInflater inflater;

    protected abstract View createView();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    /**
     * onAttach
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the host implements OnTabSelectedListener, as
        // BaseFragmentActivity does.
        this.listener = (OnTabSelectedListener) activity;
    }

    /**
     * onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The setup steps run at most once per fragment instance; later calls reuse the cached
        // view and skip ensureLogin, initViews and initData.
        if (rootView == null) {
            rootView = createView();
            ensureLogin();
            initViews(savedInstanceState);
            initData(savedInstanceState);
        }
        // A view can have only one parent, so the cached view is detached from its previous
        // container before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);
        return rootView;
    }

    public View findView(int id) {
        // Ids of zero or below return null without a lookup; any other id needs rootView, which
        // exists only after onCreateView.
        return id <= 0 ? null : rootView.findViewById(id);
    }

    public LayoutInflater getInflater() {
        // Created lazily from the activity set in onCreate, so it is usable only after that
        // callback.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        return inflater;
    }

    /**
     * 未登录时跳转到登录页
     */
    public UserSession ensureLogin() {
        UserSession s = UserSession.getInstance();
        if (TextUtils.isEmpty(s.getJsessionId())) {
            if (AppManager.getInstance() != null) {
                AppManager.getInstance().finishAllActivities();
            }
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
        }
        return s;
    }

}
