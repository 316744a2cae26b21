/*
 * Describes one spot: a content object with an int comment count, descriptive text and five lists.
 * Two list types reuse beans by subclassing without adding members, DongTaiListBean taking
 * MoreTaTaFriendSharedBean.ContentBean and SpotCommentListBean taking MoreRemarkBean.ContentBean,
 * so edits to those classes reshape these lists. There is no code field, and all fields stay 0 or
 * null unless filled by reflection.
 */
package com.example.yjf.tata.shouye.bean;

import java.util.List;

/**
 * 描述: 景点详情
 */
public class SightSpotContentBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Nothing here ties this count to spotCommentList.size(), so read each on its own.
         */
        private int spot_comment_num;
        private String address;
        private String admission_ticket;
        /**
         * Coordinates, prices and times are text; parse before computing and handle null.
         */
        private String latitude;
        private String longitude;
        private String member_price;
        private String member_time;
        private String play_duration;
        private String spot_start_time;
        private String title;
        private List<DongTaiListBean> dongTaiList;
        private List<RestrantListBean> restrantList;
        private List<SpotCommentListBean> spotCommentList;
        private List<UserListBean> userList;
        private List<VolutionListBean> volutionList;

        public int getSpot_comment_num() {
            return spot_comment_num;
        }

        public String getAddress() {
            return address;
        }

        public String getAdmission_ticket() {
            return admission_ticket;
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

        public String getPlay_duration() {
            return play_duration;
        }

        public String getSpot_start_time() {
            return spot_start_time;
        }

        public String getTitle() {
            return title;
        }

        public List<DongTaiListBean> getDongTaiList() {
            return dongTaiList;
        }

        public List<RestrantListBean> getRestrantList() {
            return restrantList;
        }

        public List<SpotCommentListBean> getSpotCommentList() {
            return spotCommentList;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public List<VolutionListBean> getVolutionList() {
            return volutionList;
        }

        /**
         * Adds no members; as a subclass it can be passed to code that takes
         * MoreTaTaFriendSharedBean.ContentBean, but not the reverse.
         */
        public static class DongTaiListBean extends MoreTaTaFriendSharedBean.ContentBean {
        }

        /**
         * per_capita is an int, so a missing value reads as 0, while the coordinates are text.
         */
        public static class RestrantListBean {

            private int id;
            private int per_capita;
            private String latitude;
            private String longitude;
            private String restaurant_img;
            private String restaurant_name;

            public int getId() {
                return id;
            }

            public int getPer_capita() {
                return per_capita;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getRestaurant_img() {
                return restaurant_img;
            }

            public String getRestaurant_name() {
                return restaurant_name;
            }
        }

        /**
         * Adds no members, so each comment has the same fields as an entry of MoreRemarkBean.
         */
        public static class SpotCommentListBean extends MoreRemarkBean.ContentBean {
        }

        /**
         * Holds only an avatar string.
         */
        public static class UserListBean {

            private String head_img;

            public String getHead_img() {
                return head_img;
            }
        }

        /**
         * Shares its simple name with HomePageBean.ContentBean.VolutionListBean but has different
         * fields, so code using both must qualify at least one.
         */
        public static class VolutionListBean {

            private String img;
            private String type;
            private String video_url;

            public String getImg() {
                return img;
            }

            public String getType() {
                return type;
            }

            public String getVideo_url() {
                return video_url;
            }
        }
    }
}
