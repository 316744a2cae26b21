/*
 * Holds one specification group: a name plus its list of values. Both this class and the nested
 * value class implement Serializable, which lets a whole group serialize in one step. If the
 * nested class did not implement it, Java serialization would fail with NotSerializableException.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GuiGeListBean implements Serializable{
    /**
     * Starts as an empty string, so the getter returns "" rather than null until a name is set.
     */
    private String guige_name="";
    /**
     * Null until setGuiGeZhiBeans is called; callers must check before iterating.
     */
    private ArrayList<GuiGeZhiBean> guiGeZhiBeans;


    public ArrayList<GuiGeZhiBean> getGuiGeZhiBeans() {
        return guiGeZhiBeans;
    }

    public void setGuiGeZhiBeans(ArrayList<GuiGeZhiBean> guiGeZhiBeans) {
        this.guiGeZhiBeans = guiGeZhiBeans;
    }

    public String getGuige_name() {
        return guige_name;
    }

    public void setGuige_name(String guige_name) {
        this.guige_name = guige_name;
    }

    public static class GuiGeZhiBean implements Serializable{
        private String guigezhi;

        public String getGuigezhi() {
            return guigezhi;
        }

        public void setGuigezhi(String guigezhi) {
            this.guigezhi = guigezhi;
        }
    }
}
