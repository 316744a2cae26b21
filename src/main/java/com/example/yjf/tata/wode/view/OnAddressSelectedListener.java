/*
 * Callback contract for a cascading address picker: one call for each province, city or county
 * choice, and one that carries the finished selection of all four levels.
 */
package com.example.yjf.tata.wode.view;

import com.example.yjf.tata.wode.xiaodian.bean.City;
import com.example.yjf.tata.wode.xiaodian.bean.County;
import com.example.yjf.tata.wode.xiaodian.bean.Province;
import com.example.yjf.tata.wode.xiaodian.bean.Street;

public interface OnAddressSelectedListener {
    void onAddressSelected(Province province, City city, County county, Street street);
    void onProvinceSelected(Province province);
    void onCitySelected(City city);
    void onCountySelected(County county);
}
