/*
 * Plain street record; unlike the others, its ids are long values.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

public class Street {
    public long id;
    public String name;
    public long county_id;
}
