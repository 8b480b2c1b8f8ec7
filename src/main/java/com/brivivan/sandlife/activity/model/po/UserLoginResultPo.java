/*
 * Holds a logged-in member's profile, session values and bound-account fields, filled through
 * setters and read through getters. Most accessors store and return values unchanged. Email and
 * mobile differ, because both are normalised against the mobile field. setEmail reads the mobile
 * already held, so mobile must be set before email or the email is dropped. byf_white and city_id
 * start with non-null defaults, while the other object fields start null until set.
 */
package com.brivivan.sandlife.activity.model.po;

import com.brivivan.sandlife.activity.util.StringUtil;

public class UserLoginResultPo {

    // is_certified:1 手机 已认证
    // is_certified:0 手机 未认证
    // 绑定收款账号
    //   sandbao_status / sandbao_card
    //   sandsc_status  0未绑定 1绑定 / sandsc_card
    //   sandcoin_status 0未绑定 1绑定 / sandcoin_card
    //   sandcy_status   0未绑定 1绑定 / sandcy_card

    private String is_certified;
    /**
     * Depends on mobile: both its setter and its getter blank it out whenever StringUtil.isBlank
     * reports the stored mobile blank.
     */
    private String email;
    private String mobile;
    private String member_id;
    private String uname;
    private String name;
    /**
     * point and advance are primitives, so they read as 0 and 0.0 when never set, unlike the
     * String fields, which read as null.
     */
    private int point;
    private String sex;
    private String usage_point;
    private String experience;
    private String member_lv;
    private String member_cur;
    private double advance;
    private String session_id;
    private String pwd_flag;
    private String userid;
    private String code;
    /**
     * Starts as "0" rather than null, so a reader gets that value when no setter call replaces it.
     */
    private String byf_white = "0";
    /**
     * Starts as an empty string, so an unset city reads as "" rather than null.
     */
    private String city_id = "";
    /**
     * Each bound-account pair keeps its status and its card value separately; nothing here keeps
     * them consistent, so a card can be set while its status still reads as unbound.
     */
    private String sandbao_status;
    private String sandbao_card;

    private String sandsc_status;
    private String sandsc_card;

    private String sandcoin_status;
    private String sandcoin_card;

    private String sandcy_status;
    private String sandcy_card;

    private String token;
    /**
     * Holds a nested UserLoginMenuIconTabPo as given; its getter returns the same reference that
     * was set.
     */
    private UserLoginMenuIconTabPo menu_ico;


    private String idType2;
    private String idCardNo2;
    /**
     * Stored as a String flag, not a boolean, so callers compare its text.
     */
    private String isSetPayPwd;
    private String userType;
    private String accNo;

    /**
     * Returns email only while the held mobile is non-blank. Otherwise it first overwrites the
     * stored email with "", so the reset remains even after a later setMobile with a real number.
     */
    public String getEmail() {
        if (StringUtil.isBlank(mobile)) {
            email = "";
        }
        return email;
    }

    /**
     * Keeps the argument only if StringUtil.isBlank finds the mobile held at call time non-blank.
     * Example: setEmail("a@b") followed by setMobile("123") leaves email as "", while calling
     * setMobile first keeps "a@b".
     */
    public void setEmail(String email) {
        if (StringUtil.isBlank(mobile)) {
            this.email = "";
        } else {
            this.email = email;
        }
    }

    /**
     * Turns a stored mobile that StringUtil.isBlank reports blank into "", and stores that value
     * back before returning it.
     */
    public String getMobile() {
        if (StringUtil.isBlank(mobile)) {
            mobile = "";
        }
        return mobile;
    }

    /**
     * Any argument StringUtil.isBlank reports blank is stored as "", so getMobile and the email
     * checks see the same normalised value.
     */
    public void setMobile(String mobile) {
        if (StringUtil.isBlank(mobile)) {
            this.mobile = "";
        } else {
            this.mobile = mobile;
        }
    }

    public String getPwd_flag() {
        return pwd_flag;
    }

    public void setPwd_flag(String pwd_flag) {
        this.pwd_flag = pwd_flag;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUsage_point() {
        return usage_point;
    }

    public void setUsage_point(String usage_point) {
        this.usage_point = usage_point;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getMember_lv() {
        return member_lv;
    }

    public void setMember_lv(String member_lv) {
        this.member_lv = member_lv;
    }

    public String getMember_cur() {
        return member_cur;
    }

    public void setMember_cur(String member_cur) {
        this.member_cur = member_cur;
    }

    public double getAdvance() {
        return advance;
    }

    public void setAdvance(double advance) {
        this.advance = advance;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSandbao_status() {
        return sandbao_status;
    }

    public void setSandbao_status(String sandbao_status) {
        this.sandbao_status = sandbao_status;
    }

    public String getSandsc_status() {
        return sandsc_status;
    }

    public void setSandsc_status(String sandsc_status) {
        this.sandsc_status = sandsc_status;
    }

    public String getSandcoin_status() {
        return sandcoin_status;
    }

    public void setSandcoin_status(String sandcoin_status) {
        this.sandcoin_status = sandcoin_status;
    }

    public String getSandcy_status() {
        return sandcy_status;
    }

    public void setSandcy_status(String sandcy_status) {
        this.sandcy_status = sandcy_status;
    }

    public String getSandbao_card() {
        return sandbao_card;
    }

    public void setSandbao_card(String sandbao_card) {
        this.sandbao_card = sandbao_card;
    }

    public String getSandsc_card() {
        return sandsc_card;
    }

    public void setSandsc_card(String sandsc_card) {
        this.sandsc_card = sandsc_card;
    }

    public String getSandcoin_card() {
        return sandcoin_card;
    }

    public void setSandcoin_card(String sandcoin_card) {
        this.sandcoin_card = sandcoin_card;
    }

    public String getSandcy_card() {
        return sandcy_card;
    }

    public void setSandcy_card(String sandcy_card) {
        this.sandcy_card = sandcy_card;
    }

    public String getIdType2() {
        return idType2;
    }
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIdType2(String idType2) {
        this.idType2 = idType2;
    }

    public String getIsSetPayPwd() {
        return isSetPayPwd;
    }

    public void setIsSetPayPwd(String isSetPayPwd) {
        this.isSetPayPwd = isSetPayPwd;
    }

    public String getIdCardNo2() {
        return idCardNo2;
    }

    public void setIdCardNo2(String idCardNo2) {
        this.idCardNo2 = idCardNo2;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public String getByf_white() {
        return byf_white;
    }

    public void setByf_white(String byf_white) {
        this.byf_white = byf_white;
    }

    public String getIs_certified() {
        return is_certified;
    }

    public void setIs_certified(String is_certified) {
        this.is_certified = is_certified;
    }

    public UserLoginMenuIconTabPo getMenu_ico() {
        return menu_ico;
    }

    public void setMenu_ico(UserLoginMenuIconTabPo menu_ico) {
        this.menu_ico = menu_ico;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }
}
