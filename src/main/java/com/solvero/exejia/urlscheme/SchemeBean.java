/*
 * Holds one resolved jump target: the class name to open, an optional login flag and extra
 * parameters. SchemeHelper fills it from JSON and turns it into an Intent. Fields start null and
 * are set without checks.
 */
package com.solvero.exejia.urlscheme;

import java.util.HashMap;

/**
 * url scheme，参数类
 *
 */
public class SchemeBean {
    private String jumpClass;
    private Boolean isNeedLogin;
    private HashMap<String, Object> params;

    public String getJumpClass() {
        return jumpClass;
    }

    public void setJumpClass(String jumpClass) {
        this.jumpClass = jumpClass;
    }

    public Boolean isNeedLogin() {
        return isNeedLogin;
    }

    public void setIsNeedLogin(Boolean isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }

}
