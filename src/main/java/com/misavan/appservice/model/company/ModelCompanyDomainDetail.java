/*
 * Serializable holder for a company domain's full detail: its id, subject, abstract text and
 * creation date, a superset of the fields in ModelCompanyDomainSimple.
 */
package com.misavan.appservice.model.company;

import java.io.Serializable;
import java.util.Date;

/**
 * 公司域详细信息
 *
 */
public class ModelCompanyDomainDetail implements Serializable {

    /**
     * Primitive long, so an id never set reads as 0 rather than null.
     */
    private long domainId;
    
    private String subject;
    
    private String domainAbstract;
    
    /**
     * Mutable Date held by reference with no copy, so a caller that changes it changes this
     * object's value too.
     */
    private Date createDate;

    public long getDomainId() {
        return domainId;
    }

    public void setDomainId(long domainId) {
        this.domainId = domainId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDomainAbstract() {
        return domainAbstract;
    }

    public void setDomainAbstract(String domainAbstract) {
        this.domainAbstract = domainAbstract;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
    
}
