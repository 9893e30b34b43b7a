/*
 * Holds a personal verification: real name, ID number, ID photo location and an integer review
 * state.
 */
package com.bx.hmm.shipper.entity;

import com.bx.hmm.service.entity.AbstractEntity;

/**
 * 个人认证信息。state：0 已提交待审核，1 未通过，2 已认证；-1 表示尚未提交。
 */
public class PersonageAuthEntity extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    private String name = "";       // 真实姓名
    private String idcard = "";     // 身份证号
    private String cardPhoto = "";  // 身份证照片地址
    /**
     * The -1 default keeps a new object apart from the three review codes, so it reads as not
     * submitted until setState is called.
     */
    private int state = -1;         // 审核状态

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getCardPhoto() {
        return cardPhoto;
    }

    public void setCardPhoto(String cardPhoto) {
        this.cardPhoto = cardPhoto;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
