/*
 * React Native module exposed to JavaScript as "CUpdate". update and getResult resolve their
 * promise only when CUpdateManager fires the supplied listener, while applyBundle resolves at
 * once. Every promise receives the shared CUpdateData converted into a map.
 */
package com.dorvivel.rnupdate.local.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.dorvivel.yjroottools.modules.CBaseModule;
import com.dorvivel.yjroottools.utils.CReactUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CUpdateModule extends CBaseModule {
    private ReactContext mReactContext;


    public CUpdateModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        return "CUpdate";
    }

    @ReactMethod
    public void update(String url,final Promise promise){
        CUpdateManager.update(mReactContext, url, new CUpdateListener() {
            @Override
            public void onUpdateComplete() {
                // The map is built when the listener fires, so it carries the code and update info
                // recorded during the run.
                promise.resolve(getUpdateWritableMap());
            }
        });
    }

    @ReactMethod
    public void getResult(final Promise promise){
        CUpdateManager.getResultByAsync(mReactContext, new CUpdateListener() {
            @Override
            public void onUpdateComplete() {
                promise.resolve(getUpdateWritableMap());
            }
        });
    }

    @ReactMethod
    public void applyBundle(Promise promise){
        // initLocal resets the shared result, so the resolved map has code -1 plus freshly read
        // local version fields.
        CUpdateManager.initLocal(mReactContext);
        promise.resolve(getUpdateWritableMap());
    }

    /**
     * Converts the data in three steps: Gson to JSON text, then a JSONObject, then a WritableMap
     * through CReactUtil. If the JSON parse fails, it returns null, and the promise resolves with
     * null.
     */
    private WritableMap getUpdateWritableMap(){
        CUpdateData data = CUpdateManager.getResultBySync(mReactContext);
        if(data==null){
            data = new CUpdateData();
        }
        try {
            String json = new Gson().toJson(data);
            return CReactUtil.jsonObject2WritableMap(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
