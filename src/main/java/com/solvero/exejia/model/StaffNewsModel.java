/*
 * Holds option lists grouped in one DataBean: two lists of plain strings, a list of PriceList
 * entries and a list of AreaList entries. PriceList and AreaList each offer an empty constructor
 * and a two-argument one, so entries can be filled through setters or built directly in code. The
 * getters return the stored lists themselves, not copies.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

public class StaffNewsModel implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<String> levelList;
        private List<String> brandList;
        private List<PriceList> priceList;
        private List<AreaList> areaList;

        public List<String> getLevelList() {
            return levelList;
        }

        public void setLevelList(List<String> levelList) {
            this.levelList = levelList;
        }

        public List<String> getBrandList() {
            return brandList;
        }

        public void setBrandList(List<String> brandList) {
            this.brandList = brandList;
        }

        public List<PriceList> getPriceList() {
            return priceList;
        }

        public void setPriceList(List<PriceList> priceList) {
            this.priceList = priceList;
        }

        public List<AreaList> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<AreaList> areaList) {
            this.areaList = areaList;
        }

        /**
         * The two-argument constructor sets only id and name and leaves min and max null; for
         * example, new PriceList(1, "x") returns null from getMin() and getMax().
         */
        public static class PriceList implements Serializable {
            private Integer id;
            private String name;
            /**
             * The bounds are Strings, so ordering them as numbers needs parsing first; compared as
             * text, "10" sorts before "9".
             */
            private String min;
            private String max;

            /**
             * Declaring the two-argument constructor removes Java's implicit no-argument one, so
             * this empty constructor is what keeps new PriceList() compiling.
             */
            public PriceList() {
            }

            public PriceList(Integer id, String name) {
                this.id = id;
                this.name = name;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMin() {
                return min;
            }

            public void setMin(String min) {
                this.min = min;
            }

            public String getMax() {
                return max;
            }

            public void setMax(String max) {
                this.max = max;
            }
        }

        public static class AreaList implements Serializable {
            private Integer area_id;
            private String area_name;

            /**
             * Kept for the same reason as the empty PriceList constructor: without it, new
             * AreaList() would not compile.
             */
            public AreaList() {
            }

            public AreaList(Integer area_id, String area_name) {
                this.area_id = area_id;
                this.area_name = area_name;
            }

            public Integer getArea_id() {
                return area_id;
            }

            public void setArea_id(Integer area_id) {
                this.area_id = area_id;
            }

            public String getArea_name() {
                return area_name;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }
        }
    }
}
