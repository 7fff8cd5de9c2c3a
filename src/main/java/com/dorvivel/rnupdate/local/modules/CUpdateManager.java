/*
 * Static entry point that holds one shared CUpdateData and two pending listeners for the whole
 * process. update stores its listener, sets the API through CRApiHelper and hands off to
 * CRLocalManager. setCode, setUpdateType and setUpdateMsg record the outcome into the shared data.
 * onUpdateComplete fires, then clears, whichever listeners are pending. getResultBySync refreshes
 * device and local version fields on the same object, so callers share and see one instance.
 */
package com.dorvivel.rnupdate.local.modules;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dorvivel.rnupdate.local.CRApiHelper;
import com.dorvivel.rnupdate.local.CRLocalFileHelper;
import com.dorvivel.rnupdate.local.CRLocalManager;
import com.dorvivel.rnupdate.local.CRLocalSpHelper;
import com.dorvivel.yjroottools.utils.DeviceHelper;

public class CUpdateManager {
    /**
     * Result codes stored through setCode. 0 means success, 1 means already latest, and 201 to 205
     * and 300 are failures. None equals -1, the unset value.
     */
    public static final int CODE_LATEST = 1;
    public static final int CODE_SUCCESS = 0;

    public static final int CODE_NETWORK_ERROR = 201;
    public static final int CODE_RETDATA_IS_NULL = 202;
    public static final int CODE_MD5_IS_ERROR = 203;
    public static final int CODE_BUNDLE_IS_ERROR = 204;
    public static final int CODE_ASSET_IS_ERROR = 205;
    public static final int CODE_OTHER_ERROR = 300;

    /**
     * Update kinds stored through setUpdateType into CUpdateData.successType.
     */
    public static final int UPDATE_TYPE_PATCH = 2;
    public static final int UPDATE_TYPE_FULL = 1;

    /**
     * Null until initLocal runs or any setter or getter creates it lazily.
     */
    private static CUpdateData mUpdateData;
    /**
     * Set by update, then cleared right after it fires once in onUpdateComplete.
     */
    private static CUpdateListener mListener;
    /**
     * Set by getResultByAsync and kept only while the result code is still -1.
     */
    private static CUpdateListener mGetResultListener;

    public static void initLocal(Context context){
        // Replacing the object discards any earlier code and update info, so results read
        // afterwards show code -1 until something is set again.
        mUpdateData = new CUpdateData();
        CRLocalManager.initLocal(context);
    }

    public static void update(Context context,String api){
        update(context,api,null);
    }

    public static void update(Context context,String api, CUpdateListener listener){
        // Overwrites any pending listener, so only the most recent caller is notified. The
        // two-argument overload passes null and so drops a pending one.
        mListener = listener;
        CRApiHelper.setActApi(context, api);
        CRLocalManager.update(context);
    }


    public static String getJSBundleFile(Context context){
        // Resolves the path of index.bundle inside the "rn_dir_use" location through
        // CRLocalFileHelper.
        return CRLocalFileHelper.getFilePath(context, "rn_dir_use", "index.bundle");
    }

    public static String getVersion(Context context) {
        return CRLocalSpHelper.getVersion(context);
    }

    /**
     * 设置code
     * @param code
     */
    public static void setCode(int code){
        // Each writer creates the data lazily, so the update flow can record results even if
        // initLocal was never called.
        if(mUpdateData==null){
            mUpdateData=new CUpdateData();
        }
        mUpdateData.setCode(code);
    }

    /**
     * 设置升级方式
     * @param type
     */
    public static void setUpdateType(int type){
        if(mUpdateData==null){
            mUpdateData=new CUpdateData();
        }
        mUpdateData.setSuccessType(type);
    }

    /**
     * 需要更新的内容
     * @param ver
     * @param bundleMD5
     * @param assetMD5
     * @param patchMD5
     * @param fullMD5
     */
    public static void setUpdateMsg(String ver, String bundleMD5, String assetMD5,
                                    String patchMD5, String fullMD5){
        if(mUpdateData==null){
            mUpdateData=new CUpdateData();
        }
        mUpdateData.setNewVer(ver);
        mUpdateData.setNewBundleMD5(bundleMD5);
        mUpdateData.setNewAssetMD5(assetMD5);
        mUpdateData.setResMD5(patchMD5);
        mUpdateData.setPatchFullMD5(fullMD5);
    }



    /**
     * 通过同步获取本地升级结果
     * @param context
     * @return
     */
    public static CUpdateData getResultBySync(Context context){
        if(mUpdateData == null){
            mUpdateData=new CUpdateData();
        }
        // Without a context, only the recorded outcome is returned, and the device and version
        // fields keep whatever they held before, or null.
        if(context == null){
            return mUpdateData;
        }
        // These five fields are refreshed on every call, so the returned object reflects the
        // current stored version and MD5s rather than those at update time.
        mUpdateData.setUdid(DeviceHelper.getDeviceId(context));
        mUpdateData.setAppVer(getAppVersion(context));

        mUpdateData.setCurVer(CRLocalSpHelper.getVersion(context));
        mUpdateData.setCurBundleMD5(CRLocalSpHelper.getBundleMd5(context));
        mUpdateData.setCurAssetMD5(CRLocalSpHelper.getAssetsMd5(context));


        return mUpdateData;
    }

    /**
     * 通过异步获取本地升级结果
     * @param context
     * @param listener
     */
    public static void getResultByAsync(Context context, final CUpdateListener listener){
        // Stored first so that, when no outcome exists yet, onUpdateComplete can notify this
        // listener later.
        mGetResultListener = listener;
        CUpdateData updateData = getResultBySync(context);
        int code = updateData.getCode();
        // -1 means nothing has called setCode yet. The listener stays pending in
        // mGetResultListener until onUpdateComplete.
        if(code == -1){
            return;
        }
        // An outcome already exists, so the listener runs immediately. Clearing the slot stops
        // onUpdateComplete from calling it a second time.
        listener.onUpdateComplete();
        mGetResultListener = null;
    }

    /**
     * Each pending listener fires at most once. Because both are nulled after firing, a repeated
     * call does nothing.
     */
    public static void onUpdateComplete(){
        if(mListener!=null){
            mListener.onUpdateComplete();
            mListener = null;
        }
        if(mGetResultListener!=null){
            mGetResultListener.onUpdateComplete();
            mGetResultListener = null;
        }
    }

    private static String getAppVersion(Context context) {
        // Returns this empty string when the package lookup throws NameNotFoundException.
        String appVersion = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            appVersion = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }
}
