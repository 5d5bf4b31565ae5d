/*
 * Pairs one filter attribute, named by id and name, with the list of values it offers. Each
 * DisplayGoodsAttr value carries its own selected string, so selection state lives per value and
 * nothing here limits how many are selected.
 */
package com.landario.zhuyitong.zysc.bean;

import java.util.List;

public class DisplayGoodsFilterAttr {

    private String filter_attr_id;
    private String filter_attr_name;
    /**
     * Stored by reference and null until set; callers iterating it need a null check.
     */
    private List<DisplayGoodsAttr> attr_list;

    public String getFilter_attr_id() {
        return filter_attr_id;
    }

    public void setFilter_attr_id(String filter_attr_id) {
        this.filter_attr_id = filter_attr_id;
    }

    public String getFilter_attr_name() {
        return filter_attr_name;
    }

    public void setFilter_attr_name(String filter_attr_name) {
        this.filter_attr_name = filter_attr_name;
    }

    public List<DisplayGoodsAttr> getAttr_list() {
        return attr_list;
    }

    public void setAttr_list(List<DisplayGoodsAttr> attr_list) {
        this.attr_list = attr_list;
    }

    public static class DisplayGoodsAttr {
        private String attr_id;
        private String attr_value;
        /**
         * Text flag, so checking selection means comparing strings; setting it on one value never
         * clears it on others in the same list.
         */
        private String selected;

        public String getAttr_id() {
            return attr_id;
        }

        public void setAttr_id(String attr_id) {
            this.attr_id = attr_id;
        }

        public String getAttr_value() {
            return attr_value;
        }

        public void setAttr_value(String attr_value) {
            this.attr_value = attr_value;
        }

        public String getSelected() {
            return selected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }
    }
}
