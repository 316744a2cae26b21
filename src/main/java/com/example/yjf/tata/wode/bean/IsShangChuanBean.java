/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.example.yjf.tata.wode.bean;

public class IsShangChuanBean {
}
