/*
 * Plain holder pairing a field name with the message that explains its rejection.
 */
package org.qualaro.module_main.bean;

/**
 * One rejected field of an authentication record and the reviewer's reason.
 */
public class AuthErrorBean {

    private String errorField;
    private String errorMsg;

    public String getErrorField() {
        return errorField;
    }

    public void setErrorField(String errorField) {
        this.errorField = errorField;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
