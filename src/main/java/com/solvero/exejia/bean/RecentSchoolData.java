/*
 * Holds one entry of recently viewed school data: click time, id, name, image, address, score,
 * star count, minimum price and a sign flag. The fields are public and also have getters and
 * setters, so code can use either; both touch the same field.
 */
package com.solvero.exejia.bean;

public class RecentSchoolData {

    /**
     * Strings start as empty strings rather than null and numbers start at 0, so a freshly created
     * entry can be displayed without null checks.
     */
    public long click_time = 0;
    public int school_id = 0;
    public String school_name = "";
    public String image = "";
    public String school_address = "";
    public float school_score = 0;
    public int star_nums = 0;
    public int min_price = 0;

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    /**
     * is_sign has no initializer and starts at 0 like the other ints; school_score_int is a
     * separate int beside the float school_score, and nothing here keeps the two in step.
     */
    public int is_sign;
    public int school_score_int = 0;

    public int getSchool_score_int() {
        return school_score_int;
    }

    public void setSchool_score_int(int school_score_int) {
        this.school_score_int = school_score_int;
    }

    public long getClick_time() {
        return click_time;
    }

    public void setClick_time(long click_time) {
        this.click_time = click_time;
    }

    public int getSchool_id() {
        return school_id;
    }

    public void setSchool_id(int school_id) {
        this.school_id = school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSchool_address() {
        return school_address;
    }

    public void setSchool_address(String school_address) {
        this.school_address = school_address;
    }

    public float getSchool_score() {
        return school_score;
    }

    public void setSchool_score(float school_score) {
        this.school_score = school_score;
    }

    public int getStar_nums() {
        return star_nums;
    }

    public void setStar_nums(int star_nums) {
        this.star_nums = star_nums;
    }

    public int getMin_price() {
        return min_price;
    }

    public void setMin_price(int min_price) {
        this.min_price = min_price;
    }
}
