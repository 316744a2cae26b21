/*
 * Declares an empty public class that has no fields or methods.
 */
package com.example.yjf.tata.base;

public class CommonZhuShi {
}
