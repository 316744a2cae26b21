/*
 * Models a response envelope of msg, an int code and one ContentBean, where the content holds
 * trip-level text values, a SpotHobbyImgBean of six int fields and a list of SortDayListBean
 * entries. Each SortDayListBean groups its own hotel, restaurant and trip-detail lists, and each
 * trip detail carries its own list of image entries. Data is read by walking from content to
 * sortDayList and then into the per-entry lists. Every reference field starts as null and every
 * method only reads or replaces one field, so a caller must null-check each level on the way down.
 */
package com.example.yjf.tata.zijia.bean;

import java.util.List;

public class PictureWordCommonBean {

    private String msg;
    /**
     * code is a primitive int, so an envelope whose code was never set reports 0, the same as an
     * explicit 0.
     */
    private int code;
    /**
     * The getter returns the stored ContentBean itself, so changes made through it show up in this
     * envelope.
     */
    private ContentBean content;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * Apart from spot_hobby_img and sortDayList, each field here is a String, even ones named
         * as counts such as trip_km, people_num or trip_days. Nothing here parses them, and a
         * caller using Integer.parseInt on one gets NumberFormatException for null, "" or text
         * like "12.5".
         */
        private String confirm_car_num;
        private String confirm_people_num;
        private String user_name;
        private SpotHobbyImgBean spot_hobby_img;
        private String summary;
        private String spot_hobby_str;
        private String trip_img;
        private String trip_km;
        private String head_img;
        private String trip_status;
        private String trip_places;
        private String start_time;
        private String people_num;
        /**
         * car_number, car_num and confirm_car_num are three separate fields, as are people_num and
         * confirm_people_num; each setter writes only its own field, so setting one leaves the
         * others unchanged.
         */
        private String car_number;
        /**
         * is_call and joined are text, not boolean; nothing here maps them to true or false, so a
         * caller must compare against the exact string the data carries.
         */
        private String is_call;
        private String trip_days;
        private String trip_name;
        private String follower_id;
        private String friend_requirement;
        private String car_num;
        private String seriesid;
        private String start_place;
        private String end_place;
        private String joined;

        /**
         * sortDayList starts null; getSortDayList returns the stored list, so adding or removing
         * entries through it changes this ContentBean directly.
         */
        private List<SortDayListBean> sortDayList;

        public String getStart_place() {
            return start_place;
        }

        public void setStart_place(String start_place) {
            this.start_place = start_place;
        }

        public String getEnd_place() {
            return end_place;
        }

        public void setEnd_place(String end_place) {
            this.end_place = end_place;
        }

        /**
         * The trip_status getter and setter sit on either side of the joined pair, but both still
         * read and write the single trip_status field.
         */
        public String getTrip_status() {
            return trip_status;
        }

        public String getJoined() {
            return joined;
        }

        public void setJoined(String joined) {
            this.joined = joined;
        }

        public void setTrip_status(String trip_status) {
            this.trip_status = trip_status;
        }

        public String getIs_call() {
            return is_call;
        }

        public void setIs_call(String is_call) {
            this.is_call = is_call;
        }

        public String getFollower_id() {
            return follower_id;
        }

        public void setFollower_id(String follower_id) {
            this.follower_id = follower_id;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getTrip_name() {
            return trip_name;
        }

        public void setTrip_name(String trip_name) {
            this.trip_name = trip_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getSpot_hobby_str() {
            return spot_hobby_str;
        }

        public void setSpot_hobby_str(String spot_hobby_str) {
            this.spot_hobby_str = spot_hobby_str;
        }

        public String getTrip_km() {
            return trip_km;
        }

        public void setTrip_km(String trip_km) {
            this.trip_km = trip_km;
        }

        public String getConfirm_car_num() {
            return confirm_car_num;
        }

        public void setConfirm_car_num(String confirm_car_num) {
            this.confirm_car_num = confirm_car_num;
        }

        public String getTrip_days() {
            return trip_days;
        }

        public void setTrip_days(String trip_days) {
            this.trip_days = trip_days;
        }

        public String getSeriesid() {
            return seriesid;
        }

        public void setSeriesid(String seriesid) {
            this.seriesid = seriesid;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getPeople_num() {
            return people_num;
        }

        public void setPeople_num(String people_num) {
            this.people_num = people_num;
        }

        public String getCar_number() {
            return car_number;
        }

        public void setCar_number(String car_number) {
            this.car_number = car_number;
        }

        public String getConfirm_people_num() {
            return confirm_people_num;
        }

        public void setConfirm_people_num(String confirm_people_num) {
            this.confirm_people_num = confirm_people_num;
        }

        public String getFriend_requirement() {
            return friend_requirement;
        }

        public void setFriend_requirement(String friend_requirement) {
            this.friend_requirement = friend_requirement;
        }

        public String getCar_num() {
            return car_num;
        }

        public void setCar_num(String car_num) {
            this.car_num = car_num;
        }

        public SpotHobbyImgBean getSpot_hobby_img() {
            return spot_hobby_img;
        }

        public void setSpot_hobby_img(SpotHobbyImgBean spot_hobby_img) {
            this.spot_hobby_img = spot_hobby_img;
        }

        public String getTrip_img() {
            return trip_img;
        }

        public void setTrip_img(String trip_img) {
            this.trip_img = trip_img;
        }

        public String getTrip_places() {
            return trip_places;
        }

        public void setTrip_places(String trip_places) {
            this.trip_places = trip_places;
        }

        public List<SortDayListBean> getSortDayList() {
            return sortDayList;
        }

        public void setSortDayList(List<SortDayListBean> sortDayList) {
            this.sortDayList = sortDayList;
        }

        /**
         * Holds six primitive int fields, each 0 until set, so a missing value and an explicit 0
         * read the same. The accessors are declared in a different order from the fields, but each
         * pair touches only its own field.
         */
        public static class SpotHobbyImgBean {

            private int qz;
            private int lm;
            private int yl;
            private int rw;
            private int zr;
            private int tx;

            public int getLm() {
                return lm;
            }

            public void setLm(int lm) {
                this.lm = lm;
            }

            public int getYl() {
                return yl;
            }

            public void setYl(int yl) {
                this.yl = yl;
            }

            public int getTx() {
                return tx;
            }

            public void setTx(int tx) {
                this.tx = tx;
            }

            public int getRw() {
                return rw;
            }

            public void setRw(int rw) {
                this.rw = rw;
            }

            public int getZr() {
                return zr;
            }

            public void setZr(int zr) {
                this.zr = zr;
            }

            public int getQz() {
                return qz;
            }

            public void setQz(int qz) {
                this.qz = qz;
            }
        }

        /**
         * Groups three independent lists under one sort_day text. Each list starts null and
         * nothing links their sizes or orders, so an entry can have trip details while its hotel
         * or restaurant list is null or empty.
         */
        public static class SortDayListBean {

            private String sort_day;
            private List<HotelListBean> hotelList;
            private List<RestrantListBean> restrantList;
            private List<TripDetailListBean> tripDetailList;

            public String getSort_day() {
                return sort_day;
            }

            public void setSort_day(String sort_day) {
                this.sort_day = sort_day;
            }

            public List<HotelListBean> getHotelList() {
                return hotelList;
            }

            public void setHotelList(List<HotelListBean> hotelList) {
                this.hotelList = hotelList;
            }

            public List<RestrantListBean> getRestrantList() {
                return restrantList;
            }

            public void setRestrantList(List<RestrantListBean> restrantList) {
                this.restrantList = restrantList;
            }

            public List<TripDetailListBean> getTripDetailList() {
                return tripDetailList;
            }

            public void setTripDetailList(List<TripDetailListBean> tripDetailList) {
                this.tripDetailList = tripDetailList;
            }

            /**
             * per_capita is a String here but an int in RestrantListBean, so a hotel value is text
             * such as "80" while a restaurant value is the number 80; code showing both side by
             * side must convert one of them.
             */
            public static class HotelListBean {

                private String hotel_name;
                private String per_capita;
                /**
                 * id is a primitive int, so an unset id reads as 0.
                 */
                private int id;
                private String latitude;
                /**
                 * Coordinates are text with no parsing. The accessor here is getLongitude, while
                 * TripDetailListBean uses getLongtitute, so code copying coordinates between the
                 * two must call each by its own name.
                 */
                private String longitude;
                private String hotel_img;

                public String getHotel_img() {
                    return hotel_img;
                }

                public void setHotel_img(String hotel_img) {
                    this.hotel_img = hotel_img;
                }

                public String getPer_capita() {
                    return per_capita;
                }

                public void setPer_capita(String per_capita) {
                    this.per_capita = per_capita;
                }

                public String getLatitude() {
                    return latitude;
                }

                public void setLatitude(String latitude) {
                    this.latitude = latitude;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getHotel_name() {
                    return hotel_name;
                }

                public void setHotel_name(String hotel_name) {
                    this.hotel_name = hotel_name;
                }

                public String getLongitude() {
                    return longitude;
                }

                public void setLongitude(String longitude) {
                    this.longitude = longitude;
                }
            }

            /**
             * Same shape as HotelListBean apart from the restaurant_name and restaurant_img fields
             * and the int per_capita, which reads 0 until set.
             */
            public static class RestrantListBean {

                private String restaurant_name;
                private int per_capita;

                private int id;
                private String latitude;
                private String longitude;

                private String restaurant_img;

                public String getRestaurant_img() {
                    return restaurant_img;
                }

                public void setRestaurant_img(String restaurant_img) {
                    this.restaurant_img = restaurant_img;
                }

                public int getPer_capita() {
                    return per_capita;
                }

                public void setPer_capita(int per_capita) {
                    this.per_capita = per_capita;
                }

                public String getLatitude() {
                    return latitude;
                }

                public void setLatitude(String latitude) {
                    this.latitude = latitude;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getRestaurant_name() {
                    return restaurant_name;
                }

                public void setRestaurant_name(String restaurant_name) {
                    this.restaurant_name = restaurant_name;
                }

                public String getLongitude() {
                    return longitude;
                }

                public void setLongitude(String longitude) {
                    this.longitude = longitude;
                }
            }

            /**
             * trip_id, spot_id and id are ints that read 0 when unset. spot_id is an int here but
             * a String in LuShuPostJsonBean.SpotListBean, so moving a value across needs parsing:
             * Integer.parseInt("12") gives 12, while "" throws NumberFormatException.
             */
            public static class TripDetailListBean {

                private int trip_id;
                private int spot_id;
                private String latitude;
                private String trip_scenic_name;
                /**
                 * This sort_day is a field of its own, separate from the enclosing
                 * SortDayListBean's sort_day; nothing keeps the two equal, so code grouping
                 * details by day must choose which one to read.
                 */
                private String sort_day;
                private String trip_scenic_remark;
                /**
                 * previous_time and previous_distance are stored as text exactly as set, with no
                 * unit handling or parsing.
                 */
                private String previous_time;
                private String previous_distance;
                /**
                 * attribute_ids is held as one String with no splitting or parsing here.
                 */
                private String attribute_ids;
                /**
                 * sort_num is text, so ordering entries with String.compareTo would place "10"
                 * before "9"; numeric order needs each value converted first, and the same holds
                 * for sort_day.
                 */
                private String sort_num;
                private String longtitute;
                private int id;
                /**
                 * scenicImgList starts null; the getter returns the stored list and the setter
                 * keeps the caller's list without copying.
                 */
                private List<ScenicImgListBean> scenicImgList;

                public int getTrip_id() {
                    return trip_id;
                }

                public void setTrip_id(int trip_id) {
                    this.trip_id = trip_id;
                }

                public int getSpot_id() {
                    return spot_id;
                }

                public void setSpot_id(int spot_id) {
                    this.spot_id = spot_id;
                }

                public String getLatitude() {
                    return latitude;
                }

                public void setLatitude(String latitude) {
                    this.latitude = latitude;
                }

                public String getTrip_scenic_name() {
                    return trip_scenic_name;
                }

                public void setTrip_scenic_name(String trip_scenic_name) {
                    this.trip_scenic_name = trip_scenic_name;
                }

                public String getSort_day() {
                    return sort_day;
                }

                public void setSort_day(String sort_day) {
                    this.sort_day = sort_day;
                }

                public String getTrip_scenic_remark() {
                    return trip_scenic_remark;
                }

                public void setTrip_scenic_remark(String trip_scenic_remark) {
                    this.trip_scenic_remark = trip_scenic_remark;
                }

                public String getPrevious_time() {
                    return previous_time;
                }

                public void setPrevious_time(String previous_time) {
                    this.previous_time = previous_time;
                }

                public String getPrevious_distance() {
                    return previous_distance;
                }

                public void setPrevious_distance(String previous_distance) {
                    this.previous_distance = previous_distance;
                }

                public String getAttribute_ids() {
                    return attribute_ids;
                }

                public void setAttribute_ids(String attribute_ids) {
                    this.attribute_ids = attribute_ids;
                }

                public String getSort_num() {
                    return sort_num;
                }

                public void setSort_num(String sort_num) {
                    this.sort_num = sort_num;
                }

                public String getLongtitute() {
                    return longtitute;
                }

                public void setLongtitute(String longtitute) {
                    this.longtitute = longtitute;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public List<ScenicImgListBean> getScenicImgList() {
                    return scenicImgList;
                }

                public void setScenicImgList(List<ScenicImgListBean> scenicImgList) {
                    this.scenicImgList = scenicImgList;
                }

                /**
                 * Each entry wraps one img string that starts as null. The image list holds these
                 * wrappers rather than plain strings, so a caller collects the strings by calling
                 * getImg on each entry and checking for null.
                 */
                public static class ScenicImgListBean {

                    private String img;

                    public String getImg() {
                        return img;
                    }

                    public void setImg(String img) {
                        this.img = img;
                    }
                }
            }
        }
    }
}
