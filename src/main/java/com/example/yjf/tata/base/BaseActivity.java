/*
 * Base for screens: onCreate inflates the layout id from initContentView and sets it as content.
 * It then calls initView, initListener and initData in that order, so listeners can use the views
 * already found and loading can fill them. It also owns one reusable progress dialog, dismissed
 * when the activity is destroyed, plus small toast and navigation helpers.
 */
package com.example.yjf.tata.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 描述:Activity基类 先填充布局,再依次调用 initView initListener initData
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected View view;
    protected Activity mContext;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Inflated with a null parent, so layout params on the root element of the layout are not
        // applied.
        view = LayoutInflater.from(this).inflate(initContentView(), null);
        setContentView(view);
        initView();
        initListener();
        initData();
    }

    protected abstract int initContentView();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    public void showProgressDialog(boolean cancelable) {
        showProgressDialog(cancelable, "加载中...");
    }

    public void showProgressDialog(boolean cancelable, String message) {
        // A finishing activity gets no dialog, since its window is going away.
        if (isFinishing()) {
            return;
        }
        // One dialog is created lazily and reused; later calls only change its message and
        // cancelable flag.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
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
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void openActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * 描述:EventBus 的聊天事件 注册了 EventBus 的页面覆写它
     */
    public void onEvent(MyIMEvent event) {
    }

    @Override
    protected void onDestroy() {
        stopProgressDialog();
        super.onDestroy();
    }
}
