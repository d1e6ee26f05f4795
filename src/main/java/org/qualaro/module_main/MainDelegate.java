/*
 * Process-wide static store for the school-picker data: a loader calls the setters, and the picker
 * reads both lists with the same index.
 */
package org.qualaro.module_main;

import java.util.ArrayList;
import java.util.List;

import org.qualaro.module_main.bean.SchoolBean;

/**
 * Holds the province and school lists that InitService loads at start, for the school picker.
 * getSchools().get(i) are the schools of getProvinces().get(i).
 */
public class MainDelegate {

    /**
     * Both lists start empty, so the picker shows no entries until the setters run.
     */
    private static List<SchoolBean.Province> provinces = new ArrayList<>();
    private static List<List<SchoolBean.School>> schools = new ArrayList<>();

    public static List<SchoolBean.Province> getProvinces() {
        return provinces;
    }

    public static void setProvinces(List<SchoolBean.Province> provinces) {
        MainDelegate.provinces = provinces;
    }

    public static List<List<SchoolBean.School>> getSchools() {
        return schools;
    }

    /**
     * Stores the list reference without copying, so later changes the caller makes to that list
     * show here too.
     */
    public static void setSchools(List<List<SchoolBean.School>> schools) {
        MainDelegate.schools = schools;
    }
}
