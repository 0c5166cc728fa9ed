package com.evreto.util.net;

public class IP {

    public static final String NORMAL="normal";
    public static final String DEVELOP="develop";
    public static final String TEST="test";

    public static final String ENVIRONMENT =NORMAL;//当前环境

    public static String getBaseUrl() {
        String baseUrl="";
        if (ENVIRONMENT.equals(DEVELOP)) {//开发
            baseUrl="http://203.0.113.1:8080";
        }
        else {
            baseUrl="http://203.0.113.2:8080";
        }
        // The setting sanqu.server points the app at another server, such as the stand-in in stubs/.
        return System.getProperty("sanqu.server", baseUrl);
    }
}
