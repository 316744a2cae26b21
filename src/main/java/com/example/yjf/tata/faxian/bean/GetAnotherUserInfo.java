/*
 * Maps another user's profile response: a top-level int code plus one ContentBean. The ContentBean
 * holds profile text fields, two int counters and list_data, which lists that user's entries as
 * ListDataBean items. Only getters are exposed, so an instance is read-only once built.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

/**
 * 描述: 其他用户的个人主页
 */
public class GetAnotherUserInfo {

    /**
     * Unlike the beans that extend CallSuccessBean, this one has only the code and no msg.
     */
    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Age and level are text, not numbers, so the caller must parse anything it needs as a
         * number.
         */
        private String age;
        private String area_name;
        private String call;
        private String each_other;
        private String head_img;
        private String introduce;
        private String labels;
        private String level;
        private String nick_name;
        private String school;
        private String sex;
        private String tt_number;
        private String user_name;
        /**
         * The two counters are ints, so by Java defaults they read 0 if never assigned, while a
         * String field that is never assigned reads null.
         */
        private int attention_num;
        private int fans_num;
        /**
         * If never assigned, this stays null rather than empty, so check it before iterating.
         */
        private List<ListDataBean> list_data;

        public String getAge() {
            return age;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getCall() {
            return call;
        }

        public String getEach_other() {
            return each_other;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getLabels() {
            return labels;
        }

        public String getLevel() {
            return level;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getSchool() {
            return school;
        }

        public String getSex() {
            return sex;
        }

        public String getTt_number() {
            return tt_number;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getAttention_num() {
            return attention_num;
        }

        public int getFans_num() {
            return fans_num;
        }

        public List<ListDataBean> getList_data() {
            return list_data;
        }

        /**
         * One entry of list_data. circle_id, circle_name and circle_img sit in the same item
         * beside img, video_url and type.
         */
        public static class ListDataBean {

            /**
             * id is an int while circle_id is a String, so the two need different handling when
             * passed on as extras or params.
             */
            private int id;
            private String address;
            private String circle_id;
            private String circle_img;
            private String circle_name;
            private String img;
            /**
             * is_public and praise are kept as strings, like every flag in this bean.
             */
            private String is_public;
            private String praise;
            private String sys_time;
            private String title;
            private String type;
            private String video_url;

            public int getId() {
                return id;
            }

            public String getAddress() {
                return address;
            }

            public String getCircle_id() {
                return circle_id;
            }

            public String getCircle_img() {
                return circle_img;
            }

            public String getCircle_name() {
                return circle_name;
            }

            public String getImg() {
                return img;
            }

            public String getIs_public() {
                return is_public;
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

            public String getType() {
                return type;
            }

            public String getVideo_url() {
                return video_url;
            }
        }
    }
}
