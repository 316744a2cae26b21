/*
 * Mutable holder of five String fields, each with a getter and a setter. Nothing here checks or
 * converts the values, so numeric text stays text until a caller parses it.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

/**
 * 描述: 规格明细的一行(名字、价格、成本价、库存、重量), 在SpGuiGeMIngXiActivity里填写
 */
public class GuiGeMIngXiBean {

    /**
     * All five start null until set, so a reader that runs before the form fills them gets null.
     */
    private String mingzi;
    private String jiage;
    private String chengbenjia;
    private String kucun;
    private String zhongliang;

    public String getMingzi() {
        return mingzi;
    }

    public void setMingzi(String mingzi) {
        this.mingzi = mingzi;
    }

    public String getJiage() {
        return jiage;
    }

    public void setJiage(String jiage) {
        this.jiage = jiage;
    }

    public String getChengbenjia() {
        return chengbenjia;
    }

    public void setChengbenjia(String chengbenjia) {
        this.chengbenjia = chengbenjia;
    }

    public String getKucun() {
        return kucun;
    }

    public void setKucun(String kucun) {
        this.kucun = kucun;
    }

    public String getZhongliang() {
        return zhongliang;
    }

    public void setZhongliang(String zhongliang) {
        this.zhongliang = zhongliang;
    }
}
