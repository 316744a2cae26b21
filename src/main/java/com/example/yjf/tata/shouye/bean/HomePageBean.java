/*
 * Models the whole home payload: a code plus one content object holding three status strings and
 * eight lists, one per section, each typed by its own nested class. Most nested classes are flat
 * sets of private fields with getters; HuatiListBean alone adds nothing and takes its members from
 * HuaTiListBean.ContentBean.HotListBean, so that class decides its shape. Nothing here assigns any
 * field, so every list stays null until filled by reflection, and each getter returns the stored
 * list itself rather than a copy.
 */
package com.example.yjf.tata.shouye.bean;

import com.example.yjf.tata.faxian.bean.HuaTiListBean;
import java.util.List;

/**
 * 描述: 首页数据
 */
public class HomePageBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    /**
     * Any field of this object may be null on its own, independent of the others.
     */
    public static class ContentBean {

        /**
         * These three values are text even where they may look like times or flags, so readers
         * must parse them and handle null.
         */
        private String code_end_time;
        private String message_read;
        private String remind_member;
        /**
         * Each list is null when its section was never filled, so check every getter's result
         * before iterating.
         */
        private List<CircleListBean> circleList;
        private List<HuatiListBean> huatiList;
        private List<MallListBean> mallList;
        private List<SportListBean> sportList;
        private List<SpotListBean> spotList;
        private List<TripBookListBean> tripBookList;
        private List<VideoListBean> videoList;
        private List<VolutionListBean> volutionList;

        public String getCode_end_time() {
            return code_end_time;
        }

        public String getMessage_read() {
            return message_read;
        }

        public String getRemind_member() {
            return remind_member;
        }

        public List<CircleListBean> getCircleList() {
            return circleList;
        }

        public List<HuatiListBean> getHuatiList() {
            return huatiList;
        }

        public List<MallListBean> getMallList() {
            return mallList;
        }

        public List<SportListBean> getSportList() {
            return sportList;
        }

        public List<SpotListBean> getSpotList() {
            return spotList;
        }

        public List<TripBookListBean> getTripBookList() {
            return tripBookList;
        }

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        public List<VolutionListBean> getVolutionList() {
            return volutionList;
        }

        /**
         * Two ids are ints and default to 0; everything else, including praise and sys_time, is
         * text rather than a number or date.
         */
        public static class CircleListBean {

            private int circle_id;
            private int content_id;
            private String attention;
            private String circle_img;
            private String circle_name;
            private String follower_id;
            private String head_img;
            /**
             * multi_graph and the video fields sit side by side, and nothing here says which an
             * entry uses, so readers check each for null.
             */
            private String multi_graph;
            private String nick_name;
            private String praise;
            private String sys_time;
            private String title;
            private String video_img;
            private String video_url;

            public int getCircle_id() {
                return circle_id;
            }

            public int getContent_id() {
                return content_id;
            }

            public String getAttention() {
                return attention;
            }

            public String getCircle_img() {
                return circle_img;
            }

            public String getCircle_name() {
                return circle_name;
            }

            public String getFollower_id() {
                return follower_id;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getMulti_graph() {
                return multi_graph;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getPraise() {
                return praise;
            }

            public String getSys_time() {
                return sys_time;
            }

            public String getTitle() {
                return title;
            }

            public String getVideo_img() {
                return video_img;
            }

            public String getVideo_url() {
                return video_url;
            }
        }

        /**
         * Declares no members, so its fields and accessors are exactly those of
         * HuaTiListBean.ContentBean.HotListBean; as a subclass its instances can go wherever that
         * type is expected, and changing that class changes this list.
         */
        public static class HuatiListBean extends HuaTiListBean.ContentBean.HotListBean {
        }

        /**
         * The price is text, so sorting or totalling needs parsing.
         */
        public static class MallListBean {

            private int id;
            private String area_name;
            private String shop_img;
            private String shop_name;
            private String shop_price;

            public int getId() {
                return id;
            }

            public String getArea_name() {
                return area_name;
            }

            public String getShop_img() {
                return shop_img;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getShop_price() {
                return shop_price;
            }
        }

        /**
         * is_me and trip_status are strings, so checks on them compare text, not booleans or enum
         * values.
         */
        public static class SportListBean {

            private int id;
            private String is_me;
            private String trip_img;
            private String trip_name;
            private String trip_status;

            public int getId() {
                return id;
            }

            public String getIs_me() {
                return is_me;
            }

            public String getTrip_img() {
                return trip_img;
            }

            public String getTrip_name() {
                return trip_name;
            }

            public String getTrip_status() {
                return trip_status;
            }
        }

        /**
         * Coordinates, distance and prices are strings; parse them before any map or distance work
         * and allow for null.
         */
        public static class SpotListBean {

            private int id;
            private String admission_ticket;
            private String area_name;
            private String distance;
            private String latitude;
            private String longitude;
            private String member_price;
            private String member_time;
            private String scenery_img;
            private String title;

            public int getId() {
                return id;
            }

            public String getAdmission_ticket() {
                return admission_ticket;
            }

            public String getArea_name() {
                return area_name;
            }

            public String getDistance() {
                return distance;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getMember_price() {
                return member_price;
            }

            public String getMember_time() {
                return member_time;
            }

            public String getScenery_img() {
                return scenery_img;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * Holds only an int id and an image.
         */
        public static class TripBookListBean {

            private int id;
            private String trip_img;

            public int getId() {
                return id;
            }

            public String getTrip_img() {
                return trip_img;
            }
        }

        /**
         * type is plain text that nothing here interprets.
         */
        public static class VideoListBean {

            private int id;
            private String content;
            private String follower_id;
            private String img;
            private String type;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getFollower_id() {
                return follower_id;
            }

            public String getImg() {
                return img;
            }

            public String getType() {
                return type;
            }
        }

        /**
         * A separate type from SightSpotContentBean.ContentBean.VolutionListBean, which has other
         * fields, so the two cannot be swapped.
         */
        public static class VolutionListBean {

            /**
             * There is no int id here; refer_id is text.
             */
            private String address;
            private String refer_id;
            private String volution_type;
            private String web_url;

            public String getAddress() {
                return address;
            }

            public String getRefer_id() {
                return refer_id;
            }

            public String getVolution_type() {
                return volution_type;
            }

            public String getWeb_url() {
                return web_url;
            }
        }
    }
}
