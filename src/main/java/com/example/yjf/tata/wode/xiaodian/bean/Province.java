/*
 * Plain province record with only an id and a name.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

public class Province {

    public String id;
    public String name;
}
