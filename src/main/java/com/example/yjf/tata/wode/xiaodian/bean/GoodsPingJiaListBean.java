/*
 * Read-only holder for an int code and a content object that carries a count String and a list of
 * entries, each made of text, time, avatar, nickname and user id Strings. Every field is private
 * and has only a getter, so values can only arrive through reflection-based parsing. Any key the
 * data leaves out keeps its default: null for objects, 0 for code.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

import java.util.List;

public class GoodsPingJiaListBean {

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
         * Kept as a String, not a number, so callers must parse it and handle null before doing
         * arithmetic.
         */
        private String reviews_num;
        private List<ReviewsListBean> reviews_list;

        public String getReviews_num() {
            return reviews_num;
        }

        public List<ReviewsListBean> getReviews_list() {
            return reviews_list;
        }

        public static class ReviewsListBean {

            private String all_evaluate;
            private String comment_content;
            private String evaluate_time;
            private String head_img;
            private String nick_name;
            private String user_id;

            public String getAll_evaluate() {
                return all_evaluate;
            }

            public String getComment_content() {
                return comment_content;
            }

            public String getEvaluate_time() {
                return evaluate_time;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
