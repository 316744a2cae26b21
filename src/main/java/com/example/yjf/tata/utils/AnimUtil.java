package com.example.yjf.tata.utils;

/**
 * 描述:弹窗动画工具(界面里只创建了对象,没有调用它的方法)
 */
public class AnimUtil {
}
