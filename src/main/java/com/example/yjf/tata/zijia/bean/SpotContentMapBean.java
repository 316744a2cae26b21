/*
 * Holds a spot's coordinates and the users near it. SpotContentListActivity builds it with
 * JsonUtil and reads userList only after checking code 200 and a non-null content.
 */
package com.example.yjf.tata.zijia.bean;

import java.io.Serializable;
import java.util.List;

public class SpotContentMapBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String spot_latitute;
        private String spot_longitute;
        private List<UserListBean> userList;

        public String getSpot_latitute() {
            return spot_latitute;
        }

        public String getSpot_longitute() {
            return spot_longitute;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        /**
         * Serializable so a user can go into an Intent or Bundle; user_id is the value
         * SpotContentListActivity passes on when a row is tapped.
         */
        public static class UserListBean implements Serializable {

            private String head_img;
            private String nick_name;
            /**
             * SpotContentListActivity hides the VIP icon only when level is "1", and picks the sex
             * icon by whether sex is "0".
             */
            private String level;
            private String sex;
            private String user_id;
            private String user_latitute;
            private String user_longitute;

            public String getHead_img() {
                return head_img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getLevel() {
                return level;
            }

            public String getSex() {
                return sex;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getUser_latitute() {
                return user_latitute;
            }

            public String getUser_longitute() {
                return user_longitute;
            }
        }
    }
}
