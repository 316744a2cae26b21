/*
 * Holds a response made of a msg text, an int code and one ContentBean carrying a user profile.
 * The profile has five int counters (praise, greet, attention, fans, friend) and String fields for
 * identity, contact, location, level, prices and code times. Every member is a private field with
 * a plain getter and setter, with no checks or conversion. Unset Strings read as null and unset
 * ints as 0.
 */
package com.example.yjf.tata.faxian.tencentlive.bean;

public class TTNumberBean {

    private String msg;
    private ContentBean content;
    /**
     * getCode returns 0 when code was never set, which cannot be told apart from a real 0.
     */
    private int code;
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public ContentBean getContent() {
        return content;
    }
    public void setContent(ContentBean content) {
        this.content = content;
    }
    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }
    /**
     * Static nested, so it can be created without an outer TTNumberBean.
     */
    public static class ContentBean {

        /**
         * praise_num, greet_num, attention_num, fans_num and friend_num are the only int fields.
         * Every other profile value is a String, numbers included.
         */
        private int praise_num;
        private int greet_num;
        private int attention_num;
        private int fans_num;
        /**
         * reg_system_time, code_start_time and code_end_time are stored as text in whatever format
         * was set, so callers that compare or display them must parse them first.
         */
        private String reg_system_time;
        /**
         * Location comes as id and name pairs at three levels: prov, coun and area. spot has only
         * spot_id, with no name field.
         */
        private String prov_name;
        private String coun_name;
        private String user_id;
        private String micro_number;
        private String prov_id;
        private String nick_name;
        private String labels;
        private String qq_number;
        /**
         * level4_price and level3_price are Strings, so summing or comparing them needs parsing,
         * and the parse fails on null or empty text.
         */
        private String level4_price;
        private String show_code;
        private String area_id;
        private String head_img;
        private String sex;
        private String coun_id;
        private String device_id;
        private int friend_num;
        private String tt_number;
        private String area_name;
        private String wechat_number;
        private String user_phone;
        private String relation_master;
        private String member_sort;
        private String introduce;
        /**
         * level is a String, so ordering levels as text puts "10" before "9". Levels must be
         * parsed to numbers to sort correctly.
         */
        private String level;
        private String constellation;
        private String level3_price;
        private String spot_id;
        private String user_name;
        /**
         * is_del is a String, so checks on it compare text rather than a boolean.
         */
        private String is_del;
        /**
         * age and birthday are set separately, and nothing here keeps them consistent with each
         * other.
         */
        private String age;
        private String birthday;
        private String school;
        /**
         * latitude and longitude are text and must be parsed before use as coordinates.
         * Double.parseDouble throws on null or empty values.
         */
        private String latitude;
        private String code_end_time;
        private String longitude;
        /**
         * id_card_no and id_card are two separate fields, each with its own getter and setter.
         */
        private String id_card_no;
        private String code_start_time;
        private String id_card;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getCoun_id() {
            return coun_id;
        }

        public void setCoun_id(String coun_id) {
            this.coun_id = coun_id;
        }

        /**
         * Returns the stored text as is, or null if it was never set.
         */
        public String getId_card_no() {
            return id_card_no;
        }

        public void setId_card_no(String id_card_no) {
            this.id_card_no = id_card_no;
        }

        public String getCode_end_time() {
            return code_end_time;
        }

        public void setCode_end_time(String code_end_time) {
            this.code_end_time = code_end_time;
        }

        public String getWechat_number() {
            return wechat_number;
        }

        public void setWechat_number(String wechat_number) {
            this.wechat_number = wechat_number;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        /**
         * Returns 0 if praise_num was never set.
         */
        public int getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(int praise_num) {
            this.praise_num = praise_num;
        }

        public String getMicro_number() {
            return micro_number;
        }

        public void setMicro_number(String micro_number) {
            this.micro_number = micro_number;
        }

        public String getIs_del() {
            return is_del;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public int getGreet_num() {
            return greet_num;
        }

        public void setGreet_num(int greet_num) {
            this.greet_num = greet_num;
        }

        public String getMember_sort() {
            return member_sort;
        }

        public void setMember_sort(String member_sort) {
            this.member_sort = member_sort;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getProv_id() {
            return prov_id;
        }

        public void setProv_id(String prov_id) {
            this.prov_id = prov_id;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getSpot_id() {
            return spot_id;
        }

        public void setSpot_id(String spot_id) {
            this.spot_id = spot_id;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getLevel3_price() {
            return level3_price;
        }

        public void setLevel3_price(String level3_price) {
            this.level3_price = level3_price;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public int getAttention_num() {
            return attention_num;
        }

        public void setAttention_num(int attention_num) {
            this.attention_num = attention_num;
        }

        public String getQq_number() {
            return qq_number;
        }

        public void setQq_number(String qq_number) {
            this.qq_number = qq_number;
        }

        public String getShow_code() {
            return show_code;
        }

        public void setShow_code(String show_code) {
            this.show_code = show_code;
        }

        /**
         * Returns the registration time text unparsed.
         */
        public String getReg_system_time() {
            return reg_system_time;
        }

        public void setReg_system_time(String reg_system_time) {
            this.reg_system_time = reg_system_time;
        }

        public int getFans_num() {
            return fans_num;
        }

        public void setFans_num(int fans_num) {
            this.fans_num = fans_num;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public String getCoun_name() {
            return coun_name;
        }

        public void setCoun_name(String coun_name) {
            this.coun_name = coun_name;
        }

        public String getRelation_master() {
            return relation_master;
        }

        public void setRelation_master(String relation_master) {
            this.relation_master = relation_master;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getProv_name() {
            return prov_name;
        }

        public void setProv_name(String prov_name) {
            this.prov_name = prov_name;
        }

        /**
         * Returns 0 if unset, like the other four int counters.
         */
        public int getFriend_num() {
            return friend_num;
        }

        public void setFriend_num(int friend_num) {
            this.friend_num = friend_num;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        /**
         * tt_number is text, so any leading zeros are kept exactly as set.
         */
        public String getTt_number() {
            return tt_number;
        }

        public void setTt_number(String tt_number) {
            this.tt_number = tt_number;
        }

        /**
         * age is returned as text exactly as set, not computed from birthday.
         */
        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getCode_start_time() {
            return code_start_time;
        }

        public void setCode_start_time(String code_start_time) {
            this.code_start_time = code_start_time;
        }

        /**
         * Returns level4_price unchanged; it is not derived from level3_price or level.
         */
        public String getLevel4_price() {
            return level4_price;
        }

        public void setLevel4_price(String level4_price) {
            this.level4_price = level4_price;
        }
    }
}
