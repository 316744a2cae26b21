/*
 * Declares a bean with no fields or methods.
 */
package com.example.yjf.tata.shouye.bean;

public class MoreQuanZiListBean {
}
