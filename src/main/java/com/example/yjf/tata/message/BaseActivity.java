package com.example.yjf.tata.message;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 描述:消息模块的Activity基类 子类自己在 onCreate 中设置布局
 */
public class BaseActivity extends AppCompatActivity {
}
