/*
 * Shows a web page inside the app: initData picks the title, enables JavaScript and loads the url
 * extra, and the back control steps through the page history before closing the screen.
 */
package com.example.yjf.tata.base;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;

/**
 * 描述:通用网页 extra url 是网页地址,type 决定标题
 */
public class CommonWebActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private WebView webView;

    @Override
    protected int initContentView() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        webView = (WebView) view.findViewById(R.id.web_view);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String type = getIntent().getStringExtra("type");
        String hotelName = getIntent().getStringExtra("hotel_name");
        // A non-empty hotel_name extra wins over the type-based title; for example, type "hotel"
        // with hotel_name set shows the hotel name, and without it shows the mapped label.
        tv_common_title.setText(TextUtils.isEmpty(hotelName) ? title(type) : hotelName);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, link clicks would go to an external browser; this one keeps
        // navigation inside the view.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // A missing or empty url leaves the page blank, with only the title set.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Maps the type extra to a title; null and unknown types fall back to the default, and the two
     * Chinese keys are shown as given.
     */
    private static String title(String type) {
        if (type == null) {
            return "沓沓";
        }
        switch (type) {
            case "jingdian":
                return "景区介绍";
            case "fandian":
                return "饭店详情";
            case "hotel":
                return "酒店详情";
            case "rentcar":
                return "租车";
            case "chongzhixieyi":
                return "充值协议";
            case "shiguang":
                return "时光足迹";
            case "xiaodianzhaomu":
                return "小店招募规则";
            case "xieyiguize":
                return "商品分享协议";
            case "yinsizhengce":
                return "隐私政策";
            case "yonghuxieyi":
                return "用户协议";
            case "常见问题":
            case "电脑端":
                return type;
            default:
                return "沓沓";
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_common_back) {
            // Back first walks the page history, and closes the screen only when there is none.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }
}
