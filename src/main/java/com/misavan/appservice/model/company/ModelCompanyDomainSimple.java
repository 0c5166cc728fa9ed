/*
 * Serializable lightweight company-domain model carrying only the id and subject, for display
 * where the abstract and creation date are not needed.
 */
package com.misavan.appservice.model.company;

import java.io.Serializable;

/**
 * 公司域，简单信息，用来展示基础的
 *
 */
public class ModelCompanyDomainSimple implements Serializable {

    private long domainId;
    
    private String subject;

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
    
}
