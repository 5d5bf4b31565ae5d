package com.landario.zhuyitong.zysc.bean;

import java.util.List;

public class ZYSCZcdaInfo {
    private UserInfoBean user_info;
    private List<IndustryCategoryArrBean> industry_category_arr;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public List<IndustryCategoryArrBean> getIndustry_category_arr() {
        return industry_category_arr;
    }

    public void setIndustry_category_arr(List<IndustryCategoryArrBean> industry_category_arr) {
        this.industry_category_arr = industry_category_arr;
    }

    public static class UserInfoBean {
        private String birthday;
        private String sex;
        private String mobile_phone;
        private String industry_category;
        private String farms_number;
        private String farms_out_number;
        private String working_time;
        private String points_desc;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public String getIndustry_category() {
            return industry_category;
        }

        public void setIndustry_category(String industry_category) {
            this.industry_category = industry_category;
        }

        public String getFarms_number() {
            return farms_number;
        }

        public void setFarms_number(String farms_number) {
            this.farms_number = farms_number;
        }

        public String getFarms_out_number() {
            return farms_out_number;
        }

        public void setFarms_out_number(String farms_out_number) {
            this.farms_out_number = farms_out_number;
        }

        public String getWorking_time() {
            return working_time;
        }

        public void setWorking_time(String working_time) {
            this.working_time = working_time;
        }

        public String getPoints_desc() {
            return points_desc;
        }

        public void setPoints_desc(String points_desc) {
            this.points_desc = points_desc;
        }
    }

    public static class IndustryCategoryArrBean {
        private String name;
        private int val;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getVal() {
            return val;
        }

        public void setVal(int val) {
            this.val = val;
        }
    }
}
