package org.qualaro.module_main.bean;

/**
 * One entry of the list-based education form (EducationFragment_bak).
 */
public class EducationBean {
}
