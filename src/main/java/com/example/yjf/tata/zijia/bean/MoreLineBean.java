/*
 * Holds trip book entries under content.bookList with no status code, so callers can judge success
 * only by content and the list being non-null.
 */
package com.example.yjf.tata.zijia.bean;

import java.util.List;

public class MoreLineBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Null when the key is missing; an empty list means no entries.
         */
        private List<BookListBean> bookList;

        public List<BookListBean> getBookList() {
            return bookList;
        }

        public static class BookListBean {

            /**
             * id is a number, while the praise and comment counts are strings that must be parsed
             * before any arithmetic.
             */
            private int id;
            private String comment_num;
            private String head_img;
            private String nick_name;
            private String praise_num;
            private String trip_img;
            private String trip_name;

            public int getId() {
                return id;
            }

            public String getComment_num() {
                return comment_num;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getPraise_num() {
                return praise_num;
            }

            public String getTrip_img() {
                return trip_img;
            }

            public String getTrip_name() {
                return trip_name;
            }
        }
    }
}
