/*
 * Holds one response as plain data: a message, an int code and a content object describing a trip.
 * The content carries trip-level fields plus two lists, tripSpot and comment_list. Each tripSpot
 * entry groups a list of SortDayListBean entries under one sort_day, and each of those carries its
 * own list of VolutionImgBean entries, giving four levels of nesting below the top bean. Every
 * method is a plain getter or setter with no validation, conversion or copying. Values stay
 * exactly as they were set, and unset fields keep Java defaults: null for objects and 0 for ints.
 */
package com.example.yjf.tata.zijia.bean;

import java.util.List;

public class SelectTripSpotBean {

    private String msg;
    /**
     * An int, so it reads 0 if never set; nothing here ties its value to whether msg or content
     * were filled.
     */
    private int code;
    /**
     * Null until setContent is called, so a chain such as getContent().getTripSpot() throws
     * NullPointerException on a bean whose content was never set.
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

    /**
     * Stores the given reference as is, with no copy and no null check, so later changes to that
     * ContentBean object show through getContent.
     */
    public void setContent(ContentBean content) {

        this.content = content;
    }

    /**
     * Static nested, so it can be created with new SelectTripSpotBean.ContentBean() without an
     * outer instance, and it holds no link back to the bean that contains it.
     */
    public static class ContentBean {

        /**
         * Typed as Object, unlike every other field here, so a caller must test its runtime type
         * with instanceof before casting; any value, including null, is accepted.
         */
        private Object seriesid;
        /**
         * Kept as text, so numeric use needs parsing: Integer.parseInt("3") gives 3, while null
         * throws NumberFormatException and "3.5" does too.
         */
        private String trip_days;
        private String trip_km;
        private String trip_name;
        private String trip_places;
        private String trip_img;
        /**
         * This and the String fields that follow are stored without any range or format check, so
         * arithmetic, comparison or formatting on them is left to the caller.
         */
        private String browse;
        private String praise;
        private String collect;
        /**
         * Separate from collect above; each has its own accessors, and setting one never changes
         * the other.
         */
        private String collected;
        private String summary;
        private String friend_requirement;
        private String trip_type;
        private String head_img;
        private String user_name;
        private String follower_id;
        /**
         * A String rather than a boolean, so no set of allowed values is enforced; a caller
         * comparing it must handle null and any text it may hold.
         */
        private String is_follow;
        private String zhuanfa_num;
        private String car_num;
        private String comment_num;
        private String praise_num;
        private String people_num;
        private String start_time;
        private String is_public;
        private String car_number;
        private String confirm_car_num;
        private String confirm_people_num;
        /**
         * Null until set; the bean keeps whatever order the list was given in and never sorts or
         * filters it.
         */
        private List<TripSpotBean> tripSpot;
        /**
         * Same rules as tripSpot: null until set, order kept as given, and an empty list is stored
         * as empty rather than turned into null.
         */
        private List<CommentListBean> comment_list;

        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public String getIs_public() {
            return is_public;
        }

        public void setIs_public(String is_public) {
            this.is_public = is_public;
        }

        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getCollected() {
            return collected;
        }

        public void setCollected(String collected) {
            this.collected = collected;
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

        public String getTrip_type() {
            return trip_type;
        }

        public void setTrip_type(String trip_type) {
            this.trip_type = trip_type;
        }

        public String getPeople_num() {
            return people_num;
        }

        public void setPeople_num(String people_num) {
            this.people_num = people_num;
        }


        public String getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(String praise_num) {
            this.praise_num = praise_num;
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

        public String getZhuanfa_num() {
            return zhuanfa_num;
        }

        public void setZhuanfa_num(String zhuanfa_num) {
            this.zhuanfa_num = zhuanfa_num;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getFollower_id() {
            return follower_id;
        }

        public void setFollower_id(String follower_id) {
            this.follower_id = follower_id;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        public String getTrip_name() {
            return trip_name;
        }

        public void setTrip_name(String trip_name) {
            this.trip_name = trip_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getTrip_km() {
            return trip_km;
        }

        public void setTrip_km(String trip_km) {
            this.trip_km = trip_km;
        }

        public Object getSeriesid() {
            return seriesid;
        }

        public void setSeriesid(Object seriesid) {
            this.seriesid = seriesid;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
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

        public String getTrip_img() {
            return trip_img;
        }

        public void setTrip_img(String trip_img) {
            this.trip_img = trip_img;
        }

        public String getCollect() {
            return collect;
        }

        public void setCollect(String collect) {
            this.collect = collect;
        }

        public String getTrip_places() {
            return trip_places;
        }

        public void setTrip_places(String trip_places) {
            this.trip_places = trip_places;
        }

        public String getBrowse() {
            return browse;
        }

        public void setBrowse(String browse) {
            this.browse = browse;
        }


        /**
         * Returns the stored list itself, so adding or removing entries through the returned list
         * changes this bean's contents directly.
         */
        public List<TripSpotBean> getTripSpot() {
            return tripSpot;
        }

        /**
         * Keeps the caller's list object rather than a copy, so the caller and the bean share it
         * from then on.
         */
        public void setTripSpot(List<TripSpotBean> tripSpot) {
            this.tripSpot = tripSpot;
        }

        public List<CommentListBean> getComment_list() {
            return comment_list;
        }

        public void setComment_list(List<CommentListBean> comment_list) {
            this.comment_list = comment_list;
        }

        /**
         * One entry of comment_list; static nested, so it is built without a ContentBean instance.
         */
        public static class CommentListBean{

            private String comment_time;
            private String user_id;
            private String head_img;
            private String nick_name;
            /**
             * The only int in this class; it reads 0 when never set, which a caller cannot tell
             * apart from a real 0.
             */
            private int main_id;
            private String comment;

            public String getComment_time() {
                return comment_time;
            }

            public void setComment_time(String comment_time) {
                this.comment_time = comment_time;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public int getMain_id() {
                return main_id;
            }

            public void setMain_id(int main_id) {
                this.main_id = main_id;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }
        }

        /**
         * One group of spot entries keyed by sort_day; the group and its list are independent
         * objects, so an empty or null sort_day_list is allowed.
         */
        public static class TripSpotBean {

            /**
             * Held as text, so if groups are ordered by comparing this string, "10" comes before
             * "2"; parsing it to a number gives 2 before 10.
             */
            private String sort_day;
            private List<SortDayListBean> sort_day_list;

            public String getSort_day() {
                return sort_day;
            }

            public void setSort_day(String sort_day) {
                this.sort_day = sort_day;
            }

            public List<SortDayListBean> getSort_day_list() {
                return sort_day_list;
            }

            public void setSort_day_list(List<SortDayListBean> sort_day_list) {
                this.sort_day_list = sort_day_list;
            }

            /**
             * One spot inside a TripSpotBean group; id and trip_id are ints defaulting to 0, and
             * every other scalar field is a String.
             */
            public static class SortDayListBean {

                private int id;
                private int trip_id;
                private String spot_id;
                private String trip_scenic_name;
                /**
                 * Latitude and longtitute are Strings, so using them as coordinates needs
                 * Double.parseDouble: "30.5" gives 30.5, while null throws NullPointerException
                 * and "" throws NumberFormatException.
                 */
                private String latitude;
                private String longtitute;
                /**
                 * No unit or format is fixed by this class for previous_time or previous_distance;
                 * they are stored and returned unchanged.
                 */
                private String previous_time;
                private String previous_distance;
                /**
                 * A String like sort_day, so ordering spots by it as text puts "10" before "9";
                 * the bean itself keeps the list order it was given.
                 */
                private String sort_num;
                private String trip_scenic_remark;
                /**
                 * A single String, not a list; any splitting into separate ids is up to the
                 * caller, since the class never parses it.
                 */
                private String attribute_ids;


                /**
                 * Null until set, independent of the spot's other fields; the getter and setter
                 * share the list reference as in the outer classes.
                 */
                private List<VolutionImgBean> volutionImg;

                public String getAttribute_ids() {
                    return attribute_ids;
                }

                public void setAttribute_ids(String attribute_ids) {
                    this.attribute_ids = attribute_ids;
                }



                public int getTrip_id() {
                    return trip_id;
                }

                public void setTrip_id(int trip_id) {
                    this.trip_id = trip_id;
                }

                public String getSpot_id() {
                    return spot_id;
                }

                public void setSpot_id(String spot_id) {
                    this.spot_id = spot_id;
                }

                public String getLatitude() {
                    return latitude;
                }

                public void setLatitude(String latitude) {
                    this.latitude = latitude;
                }

                public String getSort_num() {
                    return sort_num;
                }

                public void setSort_num(String sort_num) {
                    this.sort_num = sort_num;
                }

                public String getTrip_scenic_name() {
                    return trip_scenic_name;
                }

                public void setTrip_scenic_name(String trip_scenic_name) {
                    this.trip_scenic_name = trip_scenic_name;
                }

                public String getLongtitute() {
                    return longtitute;
                }

                public void setLongtitute(String longtitute) {
                    this.longtitute = longtitute;
                }

                public String getTrip_scenic_remark() {
                    return trip_scenic_remark;
                }

                public void setTrip_scenic_remark(String trip_scenic_remark) {
                    this.trip_scenic_remark = trip_scenic_remark;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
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

                public List<VolutionImgBean> getVolutionImg() {
                    return volutionImg;
                }

                public void setVolutionImg(List<VolutionImgBean> volutionImg) {
                    this.volutionImg = volutionImg;
                }

                /**
                 * Wraps a single string per list entry, so a spot's image values are reached
                 * through getVolutionImg().get(i).getTrip_img_volution(), which needs a non-null
                 * list and a valid index i.
                 */
                public static class VolutionImgBean {

                    private String trip_img_volution;

                    public String getTrip_img_volution() {
                        return trip_img_volution;
                    }

                    public void setTrip_img_volution(String trip_img_volution) {
                        this.trip_img_volution = trip_img_volution;
                    }
                }
            }
        }
    }
}
