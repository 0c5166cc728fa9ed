/*
 * Serializable account model bundling the identity currently logged in, the basic profile,
 * statistics and the full set of identities held by the account.
 */
package com.misavan.appservice.model.account;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 帐号
 *
 */
public class ModelAccount implements Serializable {
    private static final long serialVersionUID = -3114029428334062411L;
    private ModelAuth currentAuth;//当前登录的身份
    private ModelProfile profile;//基本信息
    private ModelStats stats;//统计信息
    /**
     * Starts as an empty HashSet, so getAllAuthSet returns null only after setAllAuthSet(null);
     * duplicate identities collapse according to ModelAuth's equals and hashCode.
     */
    private Set<ModelAuth> allAuthSet=new HashSet<ModelAuth>();//全部身份
    
    
    
    public ModelAuth getCurrentAuth() {
        return currentAuth;
    }
    public void setCurrentAuth(ModelAuth currentAuth) {
        this.currentAuth = currentAuth;
    }
    public ModelProfile getProfile() {
        return profile;
    }
    public void setProfile(ModelProfile profile) {
        this.profile = profile;
    }
    public ModelStats getStats() {
        return stats;
    }
    public void setStats(ModelStats stats) {
        this.stats = stats;
    }
    public Set<ModelAuth> getAllAuthSet() {
        return allAuthSet;
    }
    public void setAllAuthSet(Set<ModelAuth> allAuthSet) {
        // Stores the caller's set reference itself, so later changes the caller makes to that set
        // show through this account.
        this.allAuthSet = allAuthSet;
    }
    
}
