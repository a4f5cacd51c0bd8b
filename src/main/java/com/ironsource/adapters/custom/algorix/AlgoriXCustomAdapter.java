package com.ironsource.adapters.custom.algorix;

import decoder.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alxad.api.AlxAdSDK;
import com.alxad.api.AlxSdkInitCallback;
import com.ironsource.mediationsdk.adunit.adapter.BaseAdapter;
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;

import java.util.Map;

public class AlgoriXCustomAdapter
        extends BaseAdapter {
    private NetworkInitializationListener mNetworkInitializationListener;
    private static final String TAG = StringDecoder.decode("", "");
    private Map<String, Object> serverExtras;
    private String unitid = "";
    private String appid = "";
    private String sid = "";
    private String token = "";
    private Boolean isdebug = false;

    private boolean parseServer(AdData adData) {
        try {
            serverExtras = adData.getConfiguration();
            if (serverExtras.containsKey(StringDecoder.decode("", ""))) {
                unitid = (String) serverExtras.get(StringDecoder.decode("", ""));
            }
            if (serverExtras.containsKey(StringDecoder.decode("", ""))) {
                appid = (String) serverExtras.get(StringDecoder.decode("", ""));
            } else if (serverExtras.containsKey(StringDecoder.decode("", ""))) {
                appid = (String) serverExtras.get(StringDecoder.decode("", ""));
            }
            if (serverExtras.containsKey(StringDecoder.decode("", ""))) {
                sid = (String) serverExtras.get(StringDecoder.decode("", ""));
            } else if (serverExtras.containsKey(StringDecoder.decode("", ""))) {
                sid = (String) serverExtras.get(StringDecoder.decode("", ""));
            }
            if (serverExtras.containsKey(StringDecoder.decode("", ""))) {
                token = (String) serverExtras.get(StringDecoder.decode("", ""));
            } else if (serverExtras.containsKey(StringDecoder.decode("", ""))) {
                token = (String) serverExtras.get(StringDecoder.decode("", ""));
            }

            if (serverExtras.containsKey(StringDecoder.decode("", ""))) {
                String modeInfo = (serverExtras.get(StringDecoder.decode("", ""))).toString();
                Log.e(TAG, StringDecoder.decode("", "") + modeInfo);
                if (modeInfo.equals(StringDecoder.decode("", ""))) {
                    isdebug = true;
                } else {
                    isdebug = false;
                }
            } else {
                Log.e(TAG, StringDecoder.decode("", ""));
            }
            if (serverExtras.containsKey(StringDecoder.decode("", ""))) {
                String cpInfo = (serverExtras.get(StringDecoder.decode("", ""))).toString();
                Log.e(TAG, StringDecoder.decode("", "") + cpInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(unitid)
                && !TextUtils.isEmpty(token)
                && !TextUtils.isEmpty(sid)
                && !TextUtils.isEmpty(appid)) {
            return true;
        }
        Log.i(TAG, StringDecoder.decode("", ""));
        if (mNetworkInitializationListener != null) {
            int errorCode = 1002;
            String errorMsg = StringDecoder.decode("","");
            mNetworkInitializationListener.onInitFailed(errorCode,errorMsg);
        }
        return false;
    }

    @Override
    public String getAdapterVersion() {
        return StringDecoder.decode("", "");
    }

    @Override
    public String getNetworkSDKVersion() {
        return AlxAdSDK.getNetWorkVersion();
    }

    @Override
    public void init(AdData adData, Context context, NetworkInitializationListener listener) {
        Log.d(TAG, StringDecoder.decode("",""));
        Log.i(TAG, StringDecoder.decode("", ""));
        try {
            mNetworkInitializationListener = listener;
            if (parseServer(adData)) {
                // The token is a credential, so only a mask of it is logged.
                Log.i(TAG, StringDecoder.decode("", "") + AlxAdSDK.getNetWorkVersion()
                        + StringDecoder.decode("", "") + "****"
                        + StringDecoder.decode("", "") + appid
                        + StringDecoder.decode("", "") + sid);

                AlxAdSDK.setDebug(isdebug);
                AlxAdSDK.init(context, token, sid, appid, new AlxSdkInitCallback() {
                    @Override
                    public void onInit(boolean isSuccess, String s) {
                        if (isSuccess) {
                            mNetworkInitializationListener.onInitSuccess(); //初始化成功回调
                        } else {
                            mNetworkInitializationListener.onInitFailed(1002, StringDecoder.decode("","")); //初始化失败回调
                        }
                    }
                });
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
