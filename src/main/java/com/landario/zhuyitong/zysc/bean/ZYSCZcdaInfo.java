package com.landario.zhuyitong.zysc.bean;

import java.util.List;

public class ZYSCZcdaInfo {
    private UserInfoBean user_info;
    private List<IndustryCategoryArrBean> industry_category_arr;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public List<IndustryCategoryArrBean> getIndustry_category_arr() {
        return industry_category_arr;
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

        public String getSex() {
            return sex;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public String getIndustry_category() {
            return industry_category;
        }

        public String getFarms_number() {
            return farms_number;
        }

        public String getFarms_out_number() {
            return farms_out_number;
        }

        public String getWorking_time() {
            return working_time;
        }

        public String getPoints_desc() {
            return points_desc;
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
    }
}
