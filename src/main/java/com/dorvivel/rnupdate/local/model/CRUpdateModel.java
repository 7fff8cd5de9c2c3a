/*
 * Plain data holder for one server answer about a resource update, read through
 * CRUpdateRespModel.getData(): a flag for whether an update is offered, the target version, the
 * MD5s of the base bundle and assets, and URL and MD5 pairs for the full and patch downloads.
 * Nothing is validated or derived. Each getter returns what its setter last stored, so unset
 * strings stay null.
 */
package com.dorvivel.rnupdate.local.model;

public class CRUpdateModel {
    //是否可升级
    private boolean canUpdate;
    //升级后的版本号
    private String canUpdateResV;

    //基包bundle的md5
    private String bundleMD5;
    //基包assets的md5
    private String assetMD5;

    //整包升级才有
    //整包下载的地址
    private String patchUrl;
    //整包md5
    private String patchFullMD5;

    //补丁升级才有
    //补丁文件下载的地址
    private String resUrl;
    //补丁文件的md5
    private String resMD5;

    //补丁包名字
    private String patchPkg;

    public String getPatchPkg() {
        return patchPkg;
    }

    public void setPatchPkg(String patchPkg) {
        this.patchPkg = patchPkg;
    }

    /**
     * Defaults to false, so a model whose flag was never set reads as "no update offered" even if
     * the URLs and MD5s are filled in.
     */
    public boolean isCanUpdate() {
        return canUpdate;
    }

    public void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public String getCanUpdateResV() {
        return canUpdateResV;
    }

    public void setCanUpdateResV(String canUpdateResV) {
        this.canUpdateResV = canUpdateResV;
    }

    public String getBundleMD5() {
        return bundleMD5;
    }

    public void setBundleMD5(String bundleMD5) {
        this.bundleMD5 = bundleMD5;
    }

    public String getAssetMD5() {
        return assetMD5;
    }

    public void setAssetMD5(String assetMD5) {
        this.assetMD5 = assetMD5;
    }

    public String getPatchUrl() {
        return patchUrl;
    }

    public void setPatchUrl(String patchUrl) {
        this.patchUrl = patchUrl;
    }

    public String getPatchFullMD5() {
        return patchFullMD5;
    }

    public void setPatchFullMD5(String patchFullMD5) {
        this.patchFullMD5 = patchFullMD5;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getResMD5() {
        return resMD5;
    }

    public void setResMD5(String resMD5) {
        this.resMD5 = resMD5;
    }
}
