/*
 * Base for pager pages: onCreateView returns whatever setInitView builds and ignores the supplied
 * inflater and container. setUserVisibleHint records visibility and calls lazyLoad each time the
 * page becomes visible. So lazyLoad runs again on every return to the page and may run before the
 * view exists. The progress and toast helpers mirror the activity base class.
 */
package com.example.yjf.tata.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * 描述:Fragment基类 setInitView 返回布局,页面对用户可见时调用 lazyLoad
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mContext;
    protected boolean isVisible;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Gives subclasses the host activity after attach; it is not cleared on detach.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setInitView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract View setInitView();

    protected abstract void lazyLoad();

    public void showProgressDialog(Activity activity, boolean cancelable) {
        showProgressDialog(activity, cancelable, "加载中...");
    }

    public void showProgressDialog(Activity activity, boolean cancelable, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog is tied to the first activity passed; later calls reuse it, whatever activity
        // they pass.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void stopProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToastShort(String msg) {
        // Uses the application context, so toasts still work when the fragment is detached.
        Toast.makeText(App.context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(String msg) {
        Toast.makeText(App.context, msg, Toast.LENGTH_LONG).show();
    }

    public void openActivity(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }
}
