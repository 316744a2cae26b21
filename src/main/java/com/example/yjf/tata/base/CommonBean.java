/*
 * Plain mutable holder with a getter and setter for each field; every value starts null, and the
 * setters store whatever they are given, with no checks or conversion.
 */
package com.example.yjf.tata.base;

/**
 * 描述: 页面里的查询条件 (type 为搜索词/城市, date 日期, area_id 地区 id)
 */
public class CommonBean {

    private String type;
    private String date;
    private String area_id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }
}
