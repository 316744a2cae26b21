/*
 * Plain city record with coordinates and its province's id.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

public class City {

    public String id;
    public String name;
    public String latitude_city;
    public String longitude_city;
    public String province_id;
}
