/*
 * Holds a user-detail response as a tree of mutable beans: a top-level result with an int code, a
 * message string, a DataBean payload and an AdditionalPropertiesBean. DataBean carries identity,
 * certification, enrolment and education fields, plus one nested AccountLoginDTOBean and lists of
 * EducationListBean and AuthRecordListBean entries. Each type with fields is a plain getter/setter
 * holder with an implicit no-argument constructor, so an object starts empty and is filled field
 * by field, in any order. No method validates, converts or cross-checks values, so fields that
 * look related are stored independently. Unset fields keep Java defaults: 0 for numbers, null for
 * strings, nested beans and lists.
 */
package org.qualaro.module_main.bean;

import java.util.List;

/**
 * Top-level envelope. Nothing here links the code value to whether data is present, so a caller
 * reading data must check it for null itself rather than infer it from code or msg. No equals,
 * hashCode or toString is overridden, so two instances with equal field values still compare
 * unequal through equals.
 */
public class UserInfoDetail {

    /**
     * Defaults to 0 on a new instance, and this class gives no meaning to any value. A 0 read back
     * therefore cannot tell an explicit 0 from a field that was never set.
     */
    private int code;
    /**
     * Null until setMsg is called; any string, including an empty one, is stored as given.
     */
    private String msg;
    /**
     * Payload reference. getData returns exactly the object passed to setData with no copy, so an
     * edit made through either reference is seen through the other. It stays null until set.
     */
    private DataBean data;
    /**
     * The type declares no fields, so even a non-null instance carries no data. Only null versus
     * non-null can be told apart here.
     */
    private AdditionalPropertiesBean additionalProperties;

    /**
     * Each getter and setter in this file only reads or assigns its field. None checks its
     * argument, so a setter accepts any value, and reference-typed setters also accept null.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public AdditionalPropertiesBean getAdditionalProperties() {
        return additionalProperties;
    }

    public void setAdditionalProperties(AdditionalPropertiesBean additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    /**
     * Static nested, so it can be created as new UserInfoDetail.DataBean() without an enclosing
     * UserInfoDetail. That lets the payload be built alone and attached later with setData.
     */
    public static class DataBean {
        private long accountId; //当前用户ID
        private String identityRealname; //实名
        /**
         * The int sex code and identitySexStr are separate fields with no link. For example,
         * setIdentitySex(1) leaves getIdentitySexStr() still null, so code that shows one form
         * must not assume the other was set.
         */
        private int identitySex;
        /**
         * Held as raw text with no parsing or format check. An empty string or any malformed date
         * is stored as is, so callers that need a date must parse it and handle the failure.
         */
        private String identityBirthday;
        /**
         * The certificate type is an int defaulting to 0, while the certificate number is a
         * String. Keeping the number as text preserves leading zeros and letters: "0123" stays
         * "0123", where an int would hold 123.
         */
        private int identityCertificateType;
        private String identityCertificateNumber;
        private String identityOriginPlace;
        private String identityNation;
        private String identityPoliticalStatus;
        /**
         * The photo is a String, but the two certificate image fields below are long values that
         * default to 0L. Code moving image references between them needs a conversion, and nothing
         * here does one.
         */
        private String identityPhoto;
        private long identityCertificateFrontImage;
        private long identityCertificateBackImage;
        private String identityEmail;
        private String identityMobile;
        /**
         * An int defaulting to 0, and this class attaches no meaning to its values. It is
         * independent of the status fields in the nested beans, so setting one never changes
         * another.
         */
        private int authStatusId; //认证审核状态
        /**
         * This dataVersion is an int, while AccountLoginDTOBean.dataVersion is a String. Copying
         * one into the other needs a conversion: Integer.parseInt("3") gives 3, but it throws
         * NumberFormatException on null or non-numeric text.
         */
        private int dataVersion;
        /**
         * Timestamps are plain strings. String.compareTo orders them by characters, so they sort
         * by time only if every value uses one fixed-width format, and nothing here enforces that.
         */
        private String lastModifiedTime;
        private String createTime;
        /**
         * Stored as a single string with no structure imposed; any parsing of its contents happens
         * outside this class.
         */
        private String accountPersonalIdentityInfo;
        /**
         * This field, educationInfoList and currentEducationAuth are Strings, unlike the typed
         * educationList further down. Setting one never fills or refreshes the other, so the two
         * forms can disagree.
         */
        private String educationAuthDTO; //学历字符串
        private String educationInfoList;
        private String currentEducationAuth;
        private String matchItem; //报名的项目
        private String itemGroup; //项目分组
        /**
         * The cost is text, so arithmetic or comparison needs parsing first. For example, "12.50"
         * must become a number before it can be added, and non-numeric text would make such
         * parsing fail.
         */
        private String itemCost; //项目费用
        private String matchFlow; //报名的流程阶段
        /**
         * Nested login record, null until set. Its own accountId, identityRealname, dataVersion
         * and time fields are separate from the same-named fields here, and no code keeps them
         * equal.
         */
        private AccountLoginDTOBean accountLoginDTO;
        /**
         * aoca and addressList are plain strings with no parsing here; addressList is text, not a
         * java.util.List.
         */
        private String aoca;
        private String addressList;
        private String identitySexStr;
        /**
         * Null on a new DataBean, not an empty list, so a loop over getEducationList() must check
         * for null first or it throws NullPointerException.
         */
        private List<EducationListBean> educationList; //用户学历信息
        /**
         * The element type declares no fields, so a non-null list here tells only how many entries
         * exist and nothing about their contents.
         */
        private List<AuthRecordListBean> authRecordList;

        public long getAccountId() {
            return accountId;
        }

        /**
         * accountId is a long, and no range is checked. Narrowing it to an int elsewhere would
         * silently truncate any value above 2147483647.
         */
        public void setAccountId(long accountId) {
            this.accountId = accountId;
        }

        public String getIdentityRealname() {
            return identityRealname;
        }

        public void setIdentityRealname(String identityRealname) {
            this.identityRealname = identityRealname;
        }

        public int getIdentitySex() {
            return identitySex;
        }

        public void setIdentitySex(int identitySex) {
            this.identitySex = identitySex;
        }

        public String getIdentityBirthday() {
            return identityBirthday;
        }

        public void setIdentityBirthday(String identityBirthday) {
            this.identityBirthday = identityBirthday;
        }

        public int getIdentityCertificateType() {
            return identityCertificateType;
        }

        public void setIdentityCertificateType(int identityCertificateType) {
            this.identityCertificateType = identityCertificateType;
        }

        public String getIdentityCertificateNumber() {
            return identityCertificateNumber;
        }

        public void setIdentityCertificateNumber(String identityCertificateNumber) {
            this.identityCertificateNumber = identityCertificateNumber;
        }

        public String getIdentityOriginPlace() {
            return identityOriginPlace;
        }

        public void setIdentityOriginPlace(String identityOriginPlace) {
            this.identityOriginPlace = identityOriginPlace;
        }

        public String getIdentityNation() {
            return identityNation;
        }

        public void setIdentityNation(String identityNation) {
            this.identityNation = identityNation;
        }

        public String getIdentityPoliticalStatus() {
            return identityPoliticalStatus;
        }

        public void setIdentityPoliticalStatus(String identityPoliticalStatus) {
            this.identityPoliticalStatus = identityPoliticalStatus;
        }

        public String getIdentityPhoto() {
            return identityPhoto;
        }

        public void setIdentityPhoto(String identityPhoto) {
            this.identityPhoto = identityPhoto;
        }

        /**
         * Returns 0L when no front image was set, which the type cannot tell apart from an
         * explicit 0.
         */
        public long getIdentityCertificateFrontImage() {
            return identityCertificateFrontImage;
        }

        public void setIdentityCertificateFrontImage(long identityCertificateFrontImage) {
            this.identityCertificateFrontImage = identityCertificateFrontImage;
        }

        public long getIdentityCertificateBackImage() {
            return identityCertificateBackImage;
        }

        public void setIdentityCertificateBackImage(long identityCertificateBackImage) {
            this.identityCertificateBackImage = identityCertificateBackImage;
        }

        public String getIdentityEmail() {
            return identityEmail;
        }

        public void setIdentityEmail(String identityEmail) {
            this.identityEmail = identityEmail;
        }

        public String getIdentityMobile() {
            return identityMobile;
        }

        public void setIdentityMobile(String identityMobile) {
            this.identityMobile = identityMobile;
        }

        public int getAuthStatusId() {
            return authStatusId;
        }

        public void setAuthStatusId(int authStatusId) {
            this.authStatusId = authStatusId;
        }

        /**
         * Returns the int version, 0 when unset. No increment or comparison logic exists in this
         * class, so any version check belongs to the caller.
         */
        public int getDataVersion() {
            return dataVersion;
        }

        public void setDataVersion(int dataVersion) {
            this.dataVersion = dataVersion;
        }

        public String getLastModifiedTime() {
            return lastModifiedTime;
        }

        public void setLastModifiedTime(String lastModifiedTime) {
            this.lastModifiedTime = lastModifiedTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAccountPersonalIdentityInfo() {
            return accountPersonalIdentityInfo;
        }

        public void setAccountPersonalIdentityInfo(String accountPersonalIdentityInfo) {
            this.accountPersonalIdentityInfo = accountPersonalIdentityInfo;
        }

        public String getEducationAuthDTO() {
            return educationAuthDTO;
        }

        public void setEducationAuthDTO(String educationAuthDTO) {
            this.educationAuthDTO = educationAuthDTO;
        }

        public String getEducationInfoList() {
            return educationInfoList;
        }

        public void setEducationInfoList(String educationInfoList) {
            this.educationInfoList = educationInfoList;
        }

        public String getCurrentEducationAuth() {
            return currentEducationAuth;
        }

        public void setCurrentEducationAuth(String currentEducationAuth) {
            this.currentEducationAuth = currentEducationAuth;
        }

        public String getMatchItem() {
            return matchItem;
        }

        public void setMatchItem(String matchItem) {
            this.matchItem = matchItem;
        }

        public String getItemGroup() {
            return itemGroup;
        }

        public void setItemGroup(String itemGroup) {
            this.itemGroup = itemGroup;
        }

        public String getItemCost() {
            return itemCost;
        }

        public void setItemCost(String itemCost) {
            this.itemCost = itemCost;
        }

        public String getMatchFlow() {
            return matchFlow;
        }

        public void setMatchFlow(String matchFlow) {
            this.matchFlow = matchFlow;
        }

        /**
         * Returns the stored nested object itself, so setter calls on the result change this
         * DataBean's login record directly.
         */
        public AccountLoginDTOBean getAccountLoginDTO() {
            return accountLoginDTO;
        }

        public void setAccountLoginDTO(AccountLoginDTOBean accountLoginDTO) {
            this.accountLoginDTO = accountLoginDTO;
        }

        public String getAoca() {
            return aoca;
        }

        public void setAoca(String aoca) {
            this.aoca = aoca;
        }

        public String getAddressList() {
            return addressList;
        }

        public void setAddressList(String addressList) {
            this.addressList = addressList;
        }

        public String getIdentitySexStr() {
            return identitySexStr;
        }

        public void setIdentitySexStr(String identitySexStr) {
            this.identitySexStr = identitySexStr;
        }

        /**
         * Returns the stored list itself with no copy. Adding or removing through the result
         * changes the list this bean holds, and the result is null if setEducationList was never
         * called.
         */
        public List<EducationListBean> getEducationList() {
            return educationList;
        }

        /**
         * Stores the list reference as given. If the caller changes that list later, the change
         * shows through getEducationList, and passing null clears the field.
         */
        public void setEducationList(List<EducationListBean> educationList) {
            this.educationList = educationList;
        }

        /**
         * Like getEducationList, this returns the held list reference, or null when never set.
         */
        public List<AuthRecordListBean> getAuthRecordList() {
            return authRecordList;
        }

        public void setAuthRecordList(List<AuthRecordListBean> authRecordList) {
            this.authRecordList = authRecordList;
        }

        /**
         * Static nested inside DataBean, created as new
         * UserInfoDetail.DataBean.AccountLoginDTOBean(). Every field is an independent value with
         * a trivial accessor pair, and no method derives one field from another.
         */
        public static class AccountLoginDTOBean {

            /**
             * This accountId is a long, like DataBean.accountId, but it is a separate field, so
             * the two can hold different values.
             */
            private long accountId;
            private String accountLoginname; //登录账户名称
            private String accountEmail;
            private String accountMobile;
            /**
             * The password, algorithm and salt are held as strings exactly as set; this class
             * performs no hashing, encoding or comparison on them.
             */
            private String accountPassword;
            private String accountAlgorithm;
            private String accountSalt;
            private String accountPasswordStatus;
            /**
             * Status fields here are Strings, where DataBean uses an int authStatusId. Comparing
             * them needs an explicit conversion, and this class attaches no meaning to any value.
             */
            private String accountValidStatus;
            private String accountLastLoginIp;
            private String accountLastLoginTime;
            private String qualaroProjectId;
            /**
             * identityId is an int defaulting to 0, while accountId is a long. Values above
             * 2147483647 cannot be stored here.
             */
            private int identityId;
            private String authStatus;
            /**
             * Text, not int like DataBean.dataVersion, so a copy between them must convert, and
             * the conversion fails on non-numeric text.
             */
            private String dataVersion;
            private String lastModifiedTime;
            private String createTime;
            /**
             * glOpenId and glUserid are plain strings with no format check; the names are used as
             * they stand.
             */
            private String glOpenId;
            private String glUserid;
            private String loginType;
            private String identityName;
            private String identityRealname;
            private String accountNickname;
            private String accountPortrait;
            private String keyWord;
            private String status;
            private String thirdStatus;
            /**
             * Held as text rather than boolean, so any test on it is a string comparison.
             * Boolean.parseBoolean would treat null and anything other than "true", ignoring case,
             * as false.
             */
            private String isHonor;

            public long getAccountId() {
                return accountId;
            }

            public void setAccountId(long accountId) {
                this.accountId = accountId;
            }

            public String getAccountLoginname() {
                return accountLoginname;
            }

            public void setAccountLoginname(String accountLoginname) {
                this.accountLoginname = accountLoginname;
            }

            public String getAccountEmail() {
                return accountEmail;
            }

            public void setAccountEmail(String accountEmail) {
                this.accountEmail = accountEmail;
            }

            public String getAccountMobile() {
                return accountMobile;
            }

            public void setAccountMobile(String accountMobile) {
                this.accountMobile = accountMobile;
            }

            public String getAccountPassword() {
                return accountPassword;
            }

            public void setAccountPassword(String accountPassword) {
                this.accountPassword = accountPassword;
            }

            public String getAccountAlgorithm() {
                return accountAlgorithm;
            }

            public void setAccountAlgorithm(String accountAlgorithm) {
                this.accountAlgorithm = accountAlgorithm;
            }

            public String getAccountSalt() {
                return accountSalt;
            }

            public void setAccountSalt(String accountSalt) {
                this.accountSalt = accountSalt;
            }

            public String getAccountPasswordStatus() {
                return accountPasswordStatus;
            }

            public void setAccountPasswordStatus(String accountPasswordStatus) {
                this.accountPasswordStatus = accountPasswordStatus;
            }

            public String getAccountValidStatus() {
                return accountValidStatus;
            }

            public void setAccountValidStatus(String accountValidStatus) {
                this.accountValidStatus = accountValidStatus;
            }

            public String getAccountLastLoginIp() {
                return accountLastLoginIp;
            }

            public void setAccountLastLoginIp(String accountLastLoginIp) {
                this.accountLastLoginIp = accountLastLoginIp;
            }

            public String getAccountLastLoginTime() {
                return accountLastLoginTime;
            }

            public void setAccountLastLoginTime(String accountLastLoginTime) {
                this.accountLastLoginTime = accountLastLoginTime;
            }

            public String getQualaroProjectId() {
                return qualaroProjectId;
            }

            public void setQualaroProjectId(String qualaroProjectId) {
                this.qualaroProjectId = qualaroProjectId;
            }

            public int getIdentityId() {
                return identityId;
            }

            public void setIdentityId(int identityId) {
                this.identityId = identityId;
            }

            public String getAuthStatus() {
                return authStatus;
            }

            public void setAuthStatus(String authStatus) {
                this.authStatus = authStatus;
            }

            public String getDataVersion() {
                return dataVersion;
            }

            public void setDataVersion(String dataVersion) {
                this.dataVersion = dataVersion;
            }

            public String getLastModifiedTime() {
                return lastModifiedTime;
            }

            public void setLastModifiedTime(String lastModifiedTime) {
                this.lastModifiedTime = lastModifiedTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getGlOpenId() {
                return glOpenId;
            }

            public void setGlOpenId(String glOpenId) {
                this.glOpenId = glOpenId;
            }

            public String getGlUserid() {
                return glUserid;
            }

            public void setGlUserid(String glUserid) {
                this.glUserid = glUserid;
            }

            public String getLoginType() {
                return loginType;
            }

            public void setLoginType(String loginType) {
                this.loginType = loginType;
            }

            public String getIdentityName() {
                return identityName;
            }

            public void setIdentityName(String identityName) {
                this.identityName = identityName;
            }

            public String getIdentityRealname() {
                return identityRealname;
            }

            public void setIdentityRealname(String identityRealname) {
                this.identityRealname = identityRealname;
            }

            public String getAccountNickname() {
                return accountNickname;
            }

            public void setAccountNickname(String accountNickname) {
                this.accountNickname = accountNickname;
            }

            public String getAccountPortrait() {
                return accountPortrait;
            }

            public void setAccountPortrait(String accountPortrait) {
                this.accountPortrait = accountPortrait;
            }

            public String getKeyWord() {
                return keyWord;
            }

            public void setKeyWord(String keyWord) {
                this.keyWord = keyWord;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getThirdStatus() {
                return thirdStatus;
            }

            public void setThirdStatus(String thirdStatus) {
                this.thirdStatus = thirdStatus;
            }

            public String getIsHonor() {
                return isHonor;
            }

            public void setIsHonor(String isHonor) {
                this.isHonor = isHonor;
            }
        }

        /**
         * One education record per list entry, static nested so it can be created without a
         * DataBean. Its accessors are in a different order from the fields, but each pair still
         * reads and writes only its own field.
         */
        public static class EducationListBean {

            /**
             * The record's own long id and its own accountId. Nothing checks that this accountId
             * matches the owning DataBean.accountId.
             */
            private long educationAuthId;
            private long accountId;

            /**
             * univCode is an int defaulting to 0, and univName is separate text. Setting the code
             * does not look up or fill the name.
             */
            private int univCode;
            private int educationTypeId;
            private String educationCollege;
            private String educationNumber;
            /**
             * The raw dates and the educationStartDateStr and educationEndDateStr fields are four
             * independent strings. Updating a raw date leaves its Str partner unchanged.
             */
            private String educationStartDate;
            private String educationEndDate;
            /**
             * Like the certificate images, a long defaulting to 0L, unlike DataBean.identityPhoto,
             * which is a String.
             */
            private long educationImage;
            /**
             * authStatusId, authStatus and authStatusMerge are three independent fields of
             * different types. None is derived from another here.
             */
            private int authStatusId;
            private int dataVersion;
            private String lastModifiedTime;
            private String createTime;
            private String educationProfession;
            private String citiesProvinceName;
            private String citiesProvinceLevel;
            /**
             * The province code is an int defaulting to 0, while the province name and level are
             * strings. All three are set separately.
             */
            private int citiesProvinceCode;
            private String identityRealname;
            private String univName;
            private String educationType;
            private String authStatus;
            private String authStatusMerge;
            /**
             * eauthId and iauthId are Strings, whereas educationAuthId is a long, so matching them
             * needs a conversion such as Long.parseLong, which throws on non-numeric text.
             */
            private String eauthId;
            private String iauthId;
            private String educationStartDateStr;
            private String educationEndDateStr;
            private String keyWord;

            public long getEducationAuthId() {
                return educationAuthId;
            }

            public void setEducationAuthId(long educationAuthId) {
                this.educationAuthId = educationAuthId;
            }

            public long getAccountId() {
                return accountId;
            }

            public void setAccountId(long accountId) {
                this.accountId = accountId;
            }

            public int getUnivCode() {
                return univCode;
            }

            public void setUnivCode(int univCode) {
                this.univCode = univCode;
            }

            public int getEducationTypeId() {
                return educationTypeId;
            }

            public void setEducationTypeId(int educationTypeId) {
                this.educationTypeId = educationTypeId;
            }

            public String getEducationCollege() {
                return educationCollege;
            }

            public void setEducationCollege(String educationCollege) {
                this.educationCollege = educationCollege;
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

            public long getEducationImage() {
                return educationImage;
            }

            public void setEducationImage(long educationImage) {
                this.educationImage = educationImage;
            }

            public int getAuthStatusId() {
                return authStatusId;
            }

            public void setAuthStatusId(int authStatusId) {
                this.authStatusId = authStatusId;
            }

            public int getDataVersion() {
                return dataVersion;
            }

            public void setDataVersion(int dataVersion) {
                this.dataVersion = dataVersion;
            }

            public String getLastModifiedTime() {
                return lastModifiedTime;
            }

            public void setLastModifiedTime(String lastModifiedTime) {
                this.lastModifiedTime = lastModifiedTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getEducationProfession() {
                return educationProfession;
            }

            public void setEducationProfession(String educationProfession) {
                this.educationProfession = educationProfession;
            }

            public String getCitiesProvinceName() {
                return citiesProvinceName;
            }

            public void setCitiesProvinceName(String citiesProvinceName) {
                this.citiesProvinceName = citiesProvinceName;
            }

            public String getCitiesProvinceLevel() {
                return citiesProvinceLevel;
            }

            public void setCitiesProvinceLevel(String citiesProvinceLevel) {
                this.citiesProvinceLevel = citiesProvinceLevel;
            }

            public int getCitiesProvinceCode() {
                return citiesProvinceCode;
            }

            public void setCitiesProvinceCode(int citiesProvinceCode) {
                this.citiesProvinceCode = citiesProvinceCode;
            }

            public String getIdentityRealname() {
                return identityRealname;
            }

            public void setIdentityRealname(String identityRealname) {
                this.identityRealname = identityRealname;
            }

            public String getUnivName() {
                return univName;
            }

            public void setUnivName(String univName) {
                this.univName = univName;
            }

            public String getAuthStatus() {
                return authStatus;
            }

            public void setAuthStatus(String authStatus) {
                this.authStatus = authStatus;
            }

            public String getEducationType() {
                return educationType;
            }

            public void setEducationType(String educationType) {
                this.educationType = educationType;
            }

            public String getKeyWord() {
                return keyWord;
            }

            public void setKeyWord(String keyWord) {
                this.keyWord = keyWord;
            }

            /**
             * Returns the Str start date, which is independent of getEducationStartDate and null
             * unless set on its own.
             */
            public String getEducationStartDateStr() {
                return educationStartDateStr;
            }

            public void setEducationStartDateStr(String educationStartDateStr) {
                this.educationStartDateStr = educationStartDateStr;
            }

            public String getEducationEndDateStr() {
                return educationEndDateStr;
            }

            public void setEducationEndDateStr(String educationEndDateStr) {
                this.educationEndDateStr = educationEndDateStr;
            }

            public String getIauthId() {
                return iauthId;
            }

            public void setIauthId(String iauthId) {
                this.iauthId = iauthId;
            }

            public String getEauthId() {
                return eauthId;
            }

            public void setEauthId(String eauthId) {
                this.eauthId = eauthId;
            }

            public String getAuthStatusMerge() {
                return authStatusMerge;
            }

            public void setAuthStatusMerge(String authStatusMerge) {
                this.authStatusMerge = authStatusMerge;
            }
        }

        /**
         * Declares no fields or methods, so all instances hold the same empty state. Without an
         * equals override, two instances still compare unequal through equals, because the Object
         * default compares identity.
         */
        public static class AuthRecordListBean {
        }
    }

    /**
     * Empty like AuthRecordListBean, so the top-level additionalProperties field can carry no
     * values, only null or non-null.
     */
    public static class AdditionalPropertiesBean {
    }
}
