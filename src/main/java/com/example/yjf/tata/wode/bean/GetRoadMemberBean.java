/*
 * Holds a parsed response for one trip group: a status code and a content object with the group's
 * number, tencent_id, image, name and member list. Only getters exist, so values stay as
 * deserialized; a missing key leaves an object field null and code at 0.
 */
package com.example.yjf.tata.wode.bean;

import java.util.List;

public class GetRoadMemberBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String group_number;
        private String tencent_id;
        private String trip_img;
        private String trip_name;
        /**
         * Null when the response has no member_list key, so check it before iterating.
         */
        private List<MemberListBean> member_list;

        public String getGroup_number() {
            return group_number;
        }

        public String getTencent_id() {
            return tencent_id;
        }

        public String getTrip_img() {
            return trip_img;
        }

        public String getTrip_name() {
            return trip_name;
        }

        public List<MemberListBean> getMember_list() {
            return member_list;
        }

        /**
         * One member entry; every field, including level and is_call, arrives as a String and must
         * be parsed by the caller before any numeric use.
         */
        public static class MemberListBean {

            private String head_img;
            private String is_call;
            private String level;
            private String nick_name;
            private String sex;
            private String user_id;
            private String trip_status;
            private String type;

            public String getHead_img() {
                return head_img;
            }

            public String getIs_call() {
                return is_call;
            }

            public String getLevel() {
                return level;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getSex() {
                return sex;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getTrip_status() {
                return trip_status;
            }

            public String getType() {
                return type;
            }
        }
    }
}
