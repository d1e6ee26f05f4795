/*
 * Holds one identity-and-education verification record read from a server JSON object and turns it
 * back into a flat map of string fields. formJson fills the identity fields from the top level of
 * the object and the education fields from the first entry of its "educationList" array.
 * getFeildMap writes every field, both groups, under the same key names formJson reads. This lets
 * a parsed record be sent back as flat key/value pairs. Between the two calls the plain setters
 * can change any field; the class does no checking of its own.
 */
package org.qualaro.module_main.bean;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthBean {

    private String identityRealname;
    private String identityCertificateType;
    private String identityCertificateNumber;
    private String identityBirthday;
    /**
     * Read with optInt, so a missing or non-numeric "identitySex" leaves 0.
     */
    private int identitySex;
    private String identityEmail;
    private String identityPhoto;
    private String identityCertificateFrontImage;
    private String identityCertificateBackImage;
    /**
     * Like the other education fields below, this keeps its default (0 for numbers, null for
     * strings) when the JSON has no education entry.
     */
    private long educationAuthId;
    private String univCode;
    private String univName;
    private String educationNumber;
    private String educationStartDate;
    private String educationEndDate;
    private String educationCollege;
    private String educationImage;
    private int educationTypeId;

    public String getUnivName() {
        return univName;
    }

    public void setUnivName(String univName) {
        this.univName = univName;
    }

    public String getIdentityRealname() {
        return identityRealname;
    }

    public void setIdentityRealname(String identityRealname) {
        this.identityRealname = identityRealname;
    }

    public String getIdentityCertificateType() {
        return identityCertificateType;
    }

    public void setIdentityCertificateType(String identityCertificateType) {
        this.identityCertificateType = identityCertificateType;
    }

    public String getIdentityCertificateNumber() {
        return identityCertificateNumber;
    }

    public void setIdentityCertificateNumber(String identityCertificateNumber) {
        this.identityCertificateNumber = identityCertificateNumber;
    }

    public String getIdentityBirthday() {
        return identityBirthday;
    }

    public void setIdentityBirthday(String identityBirthday) {
        this.identityBirthday = identityBirthday;
    }

    public int getIdentitySex() {
        return identitySex;
    }

    public void setIdentitySex(int identitySex) {
        this.identitySex = identitySex;
    }

    public String getIdentityEmail() {
        return identityEmail;
    }

    public void setIdentityEmail(String identityEmail) {
        this.identityEmail = identityEmail;
    }

    public String getIdentityPhoto() {
        return identityPhoto;
    }

    public void setIdentityPhoto(String identityPhoto) {
        this.identityPhoto = identityPhoto;
    }

    public String getIdentityCertificateFrontImage() {
        return identityCertificateFrontImage;
    }

    public void setIdentityCertificateFrontImage(String identityCertificateFrontImage) {
        this.identityCertificateFrontImage = identityCertificateFrontImage;
    }

    public String getIdentityCertificateBackImage() {
        return identityCertificateBackImage;
    }

    public void setIdentityCertificateBackImage(String identityCertificateBackImage) {
        this.identityCertificateBackImage = identityCertificateBackImage;
    }

    public long getEducationAuthId() {
        return educationAuthId;
    }

    public void setEducationAuthId(long educationAuthId) {
        this.educationAuthId = educationAuthId;
    }

    public String getUnivCode() {
        return univCode;
    }

    public void setUnivCode(String univCode) {
        this.univCode = univCode;
    }

    public String getEducationNumber() {
        return educationNumber;
    }

    public void setEducationNumber(String educationNumber) {
        this.educationNumber = educationNumber;
    }

    public String getEducationStartDate() {
        return educationStartDate;
    }

    public void setEducationStartDate(String educationStartDate) {
        this.educationStartDate = educationStartDate;
    }

    public String getEducationEndDate() {
        return educationEndDate;
    }

    public void setEducationEndDate(String educationEndDate) {
        this.educationEndDate = educationEndDate;
    }

    public String getEducationCollege() {
        return educationCollege;
    }

    public void setEducationCollege(String educationCollege) {
        this.educationCollege = educationCollege;
    }

    public String getEducationImage() {
        return educationImage;
    }

    public void setEducationImage(String educationImage) {
        this.educationImage = educationImage;
    }

    public int getEducationTypeId() {
        return educationTypeId;
    }

    public void setEducationTypeId(int educationTypeId) {
        this.educationTypeId = educationTypeId;
    }

    /**
     * The output includes every field except univName.
     */
    @Override
    public String toString() {
        return "AuthBean{" +
                "identityRealname='" + identityRealname + '\'' +
                ", identityCertificateType='" + identityCertificateType + '\'' +
                ", identityCertificateNumber='" + identityCertificateNumber + '\'' +
                ", identityBirthday='" + identityBirthday + '\'' +
                ", identitySex=" + identitySex +
                ", identityEmail='" + identityEmail + '\'' +
                ", identityPhoto=" + identityPhoto +
                ", identityCertificateFrontImage=" + identityCertificateFrontImage +
                ", identityCertificateBackImage=" + identityCertificateBackImage +
                ", educationAuthId=" + educationAuthId +
                ", univCode='" + univCode + '\'' +
                ", educationNumber='" + educationNumber + '\'' +
                ", educationStartDate='" + educationStartDate + '\'' +
                ", educationEndDate='" + educationEndDate + '\'' +
                ", educationCollege='" + educationCollege + '\'' +
                ", educationImage='" + educationImage + '\'' +
                ", educationTypeId=" + educationTypeId +
                '}';
    }

    /**
     * Builds a bean from a JSON object. Top-level optString calls give an empty string for a
     * missing key rather than null, so identity strings are never null after this call. Education
     * values come from the first array entry only, and later entries are ignored. The object
     * itself must not be null, since the first log line and every lookup dereference it.
     */
    public static AuthBean formJson(JSONObject  jsonObject){
        // Writes the whole incoming object to the debug log under the tag "add".
        Log.d("add", "formJson: " + jsonObject);
        AuthBean authBean = new AuthBean();
        authBean.setIdentityRealname(jsonObject.optString("identityRealname"));
        Log.d("add", "formJson: "+jsonObject.optString("identityRealname"));
        authBean.setIdentityCertificateType(jsonObject.optString("identityCertificateType"));
        authBean.setIdentityCertificateNumber(jsonObject.optString("identityCertificateNumber"));
        // Keeps only the first ten characters of the birthday text. A value shorter than ten
        // characters, including the empty string optString returns for a missing key, makes
        // substring throw StringIndexOutOfBoundsException, so the whole parse fails.
        authBean.setIdentityBirthday(jsonObject.optString("identityBirthday").substring(0,10));
        authBean.setIdentitySex(jsonObject.optInt("identitySex"));
        authBean.setIdentityEmail(jsonObject.optString("identityEmail"));
        authBean.setIdentityPhoto(jsonObject.optString("identityPhoto"));
        authBean.setIdentityCertificateFrontImage(jsonObject.optString("identityCertificateFrontImage"));
        authBean.setIdentityCertificateBackImage(jsonObject.optString("identityCertificateBackImage"));
        // optJSONArray returns null when the key is absent or not an array. Both that case and an
        // empty array skip the block, leaving the education fields at their defaults.
        JSONArray educationList = jsonObject.optJSONArray("educationList");
        if (educationList!=null&&educationList.length()>0){
            // optJSONObject gives null if the first element is not an object, and the next line
            // would then throw a NullPointerException.
            JSONObject educationAuth = educationList.optJSONObject(0);
            authBean.setEducationAuthId(educationAuth.optLong("educationAuthId"));
            authBean.setUnivCode(educationAuth.optString("univCode"));
            authBean.setEducationNumber(educationAuth.optString("educationNumber"));
            // Start and end dates are cut to their first ten characters the same way as the
            // birthday. Each must therefore have at least ten characters when an education entry
            // exists.
            authBean.setEducationStartDate(educationAuth.optString("educationStartDate").substring(0,10));
            authBean.setEducationEndDate(educationAuth.optString("educationEndDate").substring(0,10));

            authBean.setEducationCollege(educationAuth.optString("educationCollege"));
            authBean.setEducationImage(educationAuth.optString("educationImage"));
            authBean.setEducationTypeId(educationAuth.optInt("educationTypeId"));
            authBean.setUnivName(educationAuth.optString("univName"));
        }


       return authBean;
    }

    /**
     * Returns a raw Map whose values are all Strings, one entry per field, eighteen in all.
     * Primitive fields become their decimal text; for example an educationAuthId of 0 becomes "0".
     */
    public Map getFeildMap() {
        Map<String, String> map = new HashMap<>();
        map.put("educationAuthId", String.valueOf(this.educationAuthId));
        // String.valueOf(Object) turns a null field into the four-letter text "null". Education
        // strings left unset because there was no education entry are sent that way, not omitted.
        map.put("identityRealname", String.valueOf(this.identityRealname));
        map.put("identityCertificateType", String.valueOf(this.identityCertificateType));
        map.put("identityCertificateNumber", String.valueOf(this.identityCertificateNumber));
        map.put("identityBirthday", String.valueOf(this.identityBirthday));
        map.put("identitySex", String.valueOf(this.identitySex));
        map.put("identityEmail", String.valueOf(this.identityEmail));
        map.put("identityPhoto", String.valueOf(this.identityPhoto));
        map.put("identityCertificateFrontImage", String.valueOf(this.identityCertificateFrontImage));
        map.put("identityCertificateBackImage", String.valueOf(this.identityCertificateBackImage));
        map.put("univName", String.valueOf(this.univName));
        map.put("univCode", String.valueOf(this.univCode));

        map.put("educationNumber", String.valueOf(this.educationNumber));
        map.put("educationTypeId", String.valueOf(this.educationTypeId));
        map.put("educationImage", String.valueOf(this.educationImage));
        map.put("educationCollege", String.valueOf(this.educationCollege));
        map.put("educationEndDate", String.valueOf(this.educationEndDate));
        map.put("educationStartDate", String.valueOf(this.educationStartDate));

        return map;
    }
}
