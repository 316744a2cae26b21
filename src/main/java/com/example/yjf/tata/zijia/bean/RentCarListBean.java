/*
 * Holds rental shops under content.shopList. Each shop has an address, opening time, distance,
 * coordinates, an available count and a nested list of cars. There is no status code. Every value,
 * counts, prices and coordinates included, is a String, so callers parse and null-check before
 * use.
 */
package com.example.yjf.tata.zijia.bean;

import java.util.List;

public class RentCarListBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private List<ShopListBean> shopList;

        public List<ShopListBean> getShopList() {
            return shopList;
        }

        /**
         * One shop. Its cars nest in carList, so a shop row and its cars come from the same
         * object.
         */
        public static class ShopListBean {

            private String available_num;
            private String distance;
            private String latitude;
            /**
             * The field and its getter keep the spelling longtitute, so callers must use
             * getLongtitute for the longitude.
             */
            private String longtitute;
            private String open_time;
            private String rent_car_address;
            private String rent_car_name;
            private List<CarListBean> carList;

            public String getAvailable_num() {
                return available_num;
            }

            public String getDistance() {
                return distance;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongtitute() {
                return longtitute;
            }

            public String getOpen_time() {
                return open_time;
            }

            public String getRent_car_address() {
                return rent_car_address;
            }

            public String getRent_car_name() {
                return rent_car_name;
            }

            public List<CarListBean> getCarList() {
                return carList;
            }

            /**
             * One car offered by the shop; the price, seat count and displacement stay as received
             * text.
             */
            public static class CarListBean {

                private String auto;
                private String displacement;
                private String rent_price;
                private String seat;
                private String serieslogo;
                private String seriesname;

                public String getAuto() {
                    return auto;
                }

                public String getDisplacement() {
                    return displacement;
                }

                public String getRent_price() {
                    return rent_price;
                }

                public String getSeat() {
                    return seat;
                }

                public String getSerieslogo() {
                    return serieslogo;
                }

                public String getSeriesname() {
                    return seriesname;
                }
            }
        }
    }
}
