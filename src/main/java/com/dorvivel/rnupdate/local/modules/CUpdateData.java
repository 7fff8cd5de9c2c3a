/*
 * Snapshot of the local update outcome. CUpdateManager fills it, and CUpdateModule turns it into
 * JSON with Gson and hands it to JavaScript. Gson takes the JSON keys from the field names here,
 * so renaming a field changes the key the script side sees.
 */
package com.dorvivel.rnupdate.local.modules;

public class CUpdateData {
    /**
     * Starts at -1, which getResultByAsync reads as "no outcome recorded yet" and keeps its
     * listener waiting. Every code CUpdateManager defines (0, 1, 201 to 205, 300) differs from it.
     */
    private int code=-1;
    /**
     * Holds the value passed to CUpdateManager.setUpdateType, such as UPDATE_TYPE_FULL 1 or
     * UPDATE_TYPE_PATCH 2. It is 0 if never set.
     */
    private int successType;
    /**
     * udid, appVer and the three cur fields are overwritten on each getResultBySync call with a
     * non-null context, taken from the device, the installed package and stored local values.
     */
    private String udid;
    private String appVer;
    private String curVer;
    private String curBundleMD5;
    private String curAssetMD5;

    /**
     * The new fields, resMD5 and patchFullMD5 are written together by CUpdateManager.setUpdateMsg
     * and stay null until it is called.
     */
    private String newVer;
    private String newBundleMD5;
    private String newAssetMD5;
    private String resMD5;
    private String patchFullMD5;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getSuccessType() {
        return successType;
    }

    public void setSuccessType(int successType) {
        this.successType = successType;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getCurVer() {
        return curVer;
    }

    public void setCurVer(String curVer) {
        this.curVer = curVer;
    }

    public String getCurBundleMD5() {
        return curBundleMD5;
    }

    public void setCurBundleMD5(String curBundleMD5) {
        this.curBundleMD5 = curBundleMD5;
    }

    public String getCurAssetMD5() {
        return curAssetMD5;
    }

    public void setCurAssetMD5(String curAssetMD5) {
        this.curAssetMD5 = curAssetMD5;
    }

    public String getNewVer() {
        return newVer;
    }

    public void setNewVer(String newVer) {
        this.newVer = newVer;
    }

    public String getNewBundleMD5() {
        return newBundleMD5;
    }

    public void setNewBundleMD5(String newBundleMD5) {
        this.newBundleMD5 = newBundleMD5;
    }

    public String getNewAssetMD5() {
        return newAssetMD5;
    }

    public void setNewAssetMD5(String newAssetMD5) {
        this.newAssetMD5 = newAssetMD5;
    }

    public String getResMD5() {
        return resMD5;
    }

    public void setResMD5(String resMD5) {
        this.resMD5 = resMD5;
    }

    public String getPatchFullMD5() {
        return patchFullMD5;
    }

    public void setPatchFullMD5(String patchFullMD5) {
        this.patchFullMD5 = patchFullMD5;
    }

    @Override
    public String toString() {
        // For logging. String fields are wrapped in single quotes, and nulls print as 'null'.
        return "CUpdateData{" +
                "code=" + code +
                ", successType=" + successType +
                ", udid='" + udid + '\'' +
                ", appVer='" + appVer + '\'' +
                ", curVer='" + curVer + '\'' +
                ", curBundleMD5='" + curBundleMD5 + '\'' +
                ", curAssetMD5='" + curAssetMD5 + '\'' +
                ", newVer='" + newVer + '\'' +
                ", newBundleMD5='" + newBundleMD5 + '\'' +
                ", newAssetMD5='" + newAssetMD5 + '\'' +
                ", resMD5='" + resMD5 + '\'' +
                ", patchFullMD5='" + patchFullMD5 + '\'' +
                '}';
    }
}
