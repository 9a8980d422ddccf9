/*
 * Holds three String values, version, dateRelease and info, with getters and setters.
 */
package com.talsarex.k2school;

public class checkAppUpadate {
    private String version,dateRelease,info;
    /**
     * This constructor leaves info null; only setinfo fills it.
     */
    public checkAppUpadate(String version,String dateRelease   ) {
        this.version = version;
        this.dateRelease = dateRelease;
    }
    public checkAppUpadate() {
    }
    public String getdateRelease() {
        return dateRelease;
    }
    public String getinfo() {
        return info;
    }
    public String getversion() {
        return version;
    }
    public void setdateRelease(String dateRelease) {
        this.dateRelease = dateRelease;
    }
    public void setinfo(String info) {
        this.info = info;
    }
    public void setversion(String version) {
        this.version = version;
    }
}
