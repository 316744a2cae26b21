/*
 * Holds a list of service points, each with name, address, image, phone, distance and coordinates,
 * all kept as strings. Its fields have no setters or constructor, so only reflection, such as JSON
 * parsing, fills them.
 */
package com.example.yjf.tata.zijia.bean;

import java.util.List;

public class AddoilBean {

    /**
     * Null when the reply carried no content, so callers check it before iterating.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private String distance;
        private String phone;
        private String service_address;
        private String service_img;
        private String service_latitude;
        private String service_longtitute;
        private String service_name;

        public String getDistance() {
            return distance;
        }

        public String getPhone() {
            return phone;
        }

        public String getService_address() {
            return service_address;
        }

        public String getService_img() {
            return service_img;
        }

        public String getService_latitude() {
            return service_latitude;
        }

        public String getService_longtitute() {
            return service_longtitute;
        }

        public String getService_name() {
            return service_name;
        }
    }
}
