/*
 * Models a server response that lists provinces, each with its universities, and reshapes it into
 * two lists that line up by index for a two-level picker. The response fields (code, succeed,
 * data) are filled from outside. getPrivates then yields one Province per data entry and
 * getSchools one list of School per entry, in the same order. Entry i of the first list is
 * therefore the parent of list i of the second. Province and School implement IPickerViewData so
 * the picker can show their names; the nested DataBean types do not.
 */
package org.qualaro.module_main.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class SchoolBean {

    /**
     * Has no fields, so whatever the response carries under this key keeps no values here.
     */
    private AdditionalPropertiesBean additionalProperties;
    private long code;
    private boolean succeed;
    /**
     * One entry per province, in the order the response gave them. getPrivates and getSchools both
     * read it directly and throw NullPointerException if it was never set.
     */
    private List<DataBean> data;

    public AdditionalPropertiesBean getAdditionalProperties() {
        return additionalProperties;
    }

    public void setAdditionalProperties(AdditionalPropertiesBean additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class AdditionalPropertiesBean {
    }

    /**
     * One province entry from the response, with its universities in li.
     */
    public static class DataBean {

        private long citiesProvinceCode;
        private String citiesProvinceLevel;
        private String citiesProvinceName;
        private long createTime;
        private long dataVersion;
        private long lastModifiedTime;
        /**
         * The province's universities as nested DataBean.School objects. getSchools copies these
         * into top-level School objects and needs this list to be non-null.
         */
        private List<School> li;

        public long getCitiesProvinceCode() {
            return citiesProvinceCode;
        }

        public void setCitiesProvinceCode(long citiesProvinceCode) {
            this.citiesProvinceCode = citiesProvinceCode;
        }

        public String getCitiesProvinceLevel() {
            return citiesProvinceLevel;
        }

        public void setCitiesProvinceLevel(String citiesProvinceLevel) {
            this.citiesProvinceLevel = citiesProvinceLevel;
        }

        public String getCitiesProvinceName() {
            return citiesProvinceName;
        }

        public void setCitiesProvinceName(String citiesProvinceName) {
            this.citiesProvinceName = citiesProvinceName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getDataVersion() {
            return dataVersion;
        }

        public void setDataVersion(long dataVersion) {
            this.dataVersion = dataVersion;
        }

        public long getLastModifiedTime() {
            return lastModifiedTime;
        }

        public void setLastModifiedTime(long lastModifiedTime) {
            this.lastModifiedTime = lastModifiedTime;
        }

        public List<School> getLi() {
            return li;
        }

        public void setLi(List<School> li) {
            this.li = li;
        }

        /**
         * Has the same three fields as the top-level School but does not implement
         * IPickerViewData. getSchools copies each one so the picker can display it.
         */
        public static class School {

            private long citiesProvinceCode;
            private long univCode;
            private String univName;

            public long getCitiesProvinceCode() {
                return citiesProvinceCode;
            }

            public void setCitiesProvinceCode(long citiesProvinceCode) {
                this.citiesProvinceCode = citiesProvinceCode;
            }

            public long getUnivCode() {
                return univCode;
            }

            public void setUnivCode(long univCode) {
                this.univCode = univCode;
            }

            public String getUnivName() {
                return univName;
            }

            public void setUnivName(String univName) {
                this.univName = univName;
            }
        }
    }

    /**
     * Copies code, level and name of each data entry into a new Province. createTime, dataVersion,
     * lastModifiedTime and the school list are not carried over. An empty data list gives an empty
     * result. For example, three data entries give three Provinces at indexes 0 to 2.
     */
    public List<Province> getPrivates() {
        List<Province> privates = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Province pri = new Province();
            pri.setCitiesProvinceCode(data.get(i).getCitiesProvinceCode());
            pri.setCitiesProvinceLevel(data.get(i).getCitiesProvinceLevel());
            pri.setCitiesProvinceName(data.get(i).getCitiesProvinceName());
            privates.add(pri);
        }

        return privates;
    }

    /**
     * Builds the second picker level. For each province index i it makes a new list of School
     * copies of data.get(i).getLi(), keeping their order. A province with an empty li still adds
     * an empty inner list. That keeps outer index i matched to province i from getPrivates.
     */
    public List<List<School>> getSchools() {
        List<List<School>> lists = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            List<DataBean.School> lis = data.get(i).getLi();
            List<School> liki = new ArrayList<>();
            for (int j = 0; j < lis.size(); j++) {
                // School here resolves to the top-level SchoolBean.School, not DataBean.School,
                // because the nested class is only in scope inside DataBean.
                School li = new School();
                li.setCitiesProvinceCode(lis.get(j).getCitiesProvinceCode());
                li.setUnivCode(lis.get(j).getUnivCode());
                li.setUnivName(lis.get(j).getUnivName());
                liki.add(li);
            }
            lists.add(liki);
        }

        return lists;
    }


    /**
     * Picker item for the first level; the picker shows its name through getPickerViewText.
     */
    public static class Province implements IPickerViewData {

        private String citiesProvinceName;
        private long citiesProvinceCode;
        private String citiesProvinceLevel;

        public String getCitiesProvinceName() {
            return citiesProvinceName;
        }

        public void setCitiesProvinceName(String citiesProvinceName) {
            this.citiesProvinceName = citiesProvinceName;
        }

        public long getCitiesProvinceCode() {
            return citiesProvinceCode;
        }

        public void setCitiesProvinceCode(long citiesProvinceCode) {
            this.citiesProvinceCode = citiesProvinceCode;
        }

        public String getCitiesProvinceLevel() {
            return citiesProvinceLevel;
        }

        public void setCitiesProvinceLevel(String citiesProvinceLevel) {

            this.citiesProvinceLevel = citiesProvinceLevel;
        }

        @Override
        public String getPickerViewText() {
            return citiesProvinceName;
        }
    }

    /**
     * Picker item for the second level; the university name is its label.
     */
    public static class School implements IPickerViewData {

        private long citiesProvinceCode;
        private long univCode;
        private String univName;

        public long getCitiesProvinceCode() {
            return citiesProvinceCode;
        }

        public void setCitiesProvinceCode(long citiesProvinceCode) {
            this.citiesProvinceCode = citiesProvinceCode;
        }

        public long getUnivCode() {
            return univCode;
        }

        public void setUnivCode(long univCode) {
            this.univCode = univCode;
        }

        public String getUnivName() {
            return univName;
        }

        public void setUnivName(String univName) {
            this.univName = univName;
        }

        @Override
        public String getPickerViewText() {
            return univName;
        }
    }

}
