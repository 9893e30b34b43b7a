/*
 * Holds the two fields of a company verification, the company name and the licence photo location,
 * as plain getters and setters.
 */
package com.bx.hmm.shipper.entity;

import com.bx.hmm.service.entity.AbstractEntity;

/**
 * 企业认证信息：企业名称和营业执照照片地址。
 */
public class CompanyAuthEntity extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Both fields start as empty strings, so the getters return non-null until a setter stores
     * null.
     */
    private String companyName = "";            // 企业名称
    private String businessLicensePhoto = "";   // 营业执照照片地址

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBusinessLicensePhoto() {
        return businessLicensePhoto;
    }

    public void setBusinessLicensePhoto(String businessLicensePhoto) {
        this.businessLicensePhoto = businessLicensePhoto;
    }
}
