/*
 * Builds the form parameters for one report upload. buildJson collects report fields and device
 * and app facts into a JSON object, and buildParams nests that object under KEY_PARAMS. It then
 * sends the encoded form as the data parameter, along with a fixed type value. The signature is a
 * digest of the plain JSON text wrapped in the salt on both sides, so it covers the JSON before
 * encoding, not the data value that is sent.
 */
package com.welriren.impl.report;

import android.content.Context;
import android.text.TextUtils;

import com.welriren.device.DeviceInfo;
import com.welriren.impl.BuildInfo;
import com.welriren.impl.Constants;
import com.welriren.impl.net.Connectivity;
import com.welriren.impl.storage.codec.Encoder;
import com.welriren.impl.util.DeviceState;
import com.welriren.impl.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上报参数组装
 */
public final class ReportBuilder {
    /**
     * Set from Constants in a static block; nothing in this class reads it.
     */
    public static final String apiKey;

    static {
        apiKey = Constants.REPORT_API_KEY;
    }


    /**
     * 组装上报请求参数
     */
    public static Map<String, String> buildParams(Context context, Report report) {

        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject();
            {
                JSONObject paramsObject = buildJson(context, report);
                jsonObject.put(Constants.KEY_PARAMS, paramsObject);
            }
            // If Encoder returns empty text, the data parameter falls back to the plain JSON;
            // otherwise the encoded text's bytes go through Utils.encodeBytes.
            String zip = Encoder.encode(jsonObject.toString().getBytes(Constants.CHARSET), Constants.ENCODE_KEY);
            String data = jsonObject.toString();
            if (!TextUtils.isEmpty(zip)) {
                data = Utils.encodeBytes(zip.getBytes());
            }
            params.put(Constants.PARAM_DATA, data);
            params.put(Constants.PARAM_TYPE, Constants.PARAM_TYPE_VALUE);
            // 进行数据签名
            String oriData = jsonObject.toString();
            String sign = Constants.SIGN_SALT + oriData + Constants.SIGN_SALT;
            sign = Utils.digest(sign);
            params.put(Constants.PARAM_SIGN, sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Throwable is caught, so a failing lookup leaves the keys added before it and drops the rest
     * instead of failing the report.
     */
    private static JSONObject buildJson(Context context, Report report) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Constants.KEY_TYPE, Constants.TYPE_VALUE);
            jsonObject.put(Constants.KEY_DEVICE_ID,
                    DeviceInfo.getDeviceId(context));
            jsonObject.put(Constants.KEY_REPORT_TYPE, report.getType());
            jsonObject.put(Constants.KEY_REPORT_ID, report.id);
            jsonObject.put(Constants.KEY_CHANNEL, Utils.getChannel(context));
            jsonObject.put(Constants.KEY_APP_KEY,
                    DeviceInfo.getAppKey(context));
            jsonObject.put(Constants.KEY_OS_VERSION,
                    DeviceInfo.getOsVersion());
            jsonObject.put(Constants.KEY_COUNT, String.valueOf(report.count));
            long thistime = System.currentTimeMillis();
            long installTime = Utils.getInstallTime(context);
            // Whole days since install plus one: installed 36 hours ago gives 129600000 / 86400000
            // = 1, plus 1 = 2. A same-day install gives 1, and an install time in the future gives
            // a value of 0 or less, which is clamped to 1.
            long activation_days = (thistime - installTime) / (1000 * 60 * 60 * 24) + 1;
            activation_days = activation_days <= 0 ? 1 : activation_days;
            jsonObject.put(Constants.KEY_ACTIVE_DAYS, String.valueOf(activation_days));
            jsonObject.put(Constants.KEY_ACTIVE,
                    DeviceState.isActive(context) ? 1 : 2);
            jsonObject
                    .put(Constants.KEY_LANGUAGE,
                            DeviceInfo.getLanguage(context));
            jsonObject.put(Constants.KEY_ENABLED, String.valueOf(report.enabled ? 1 : 0));
            jsonObject.put(Constants.KEY_FLAG, "1");
            jsonObject.put(Constants.KEY_VERSION_CODE, String.valueOf(BuildInfo.getVersion()));
            jsonObject.put(
                    Constants.KEY_META_VALUE,
                    String.valueOf(Utils
                            .readValue(context, Constants.META_NAME)));
            jsonObject.put(Constants.KEY_SDK_VERSION, String.valueOf(DeviceInfo.getSdkVersion()));
            jsonObject.put(Constants.KEY_MODEL,
                    DeviceInfo.getModel());
            jsonObject.put(
                    Constants.KEY_CONNECTION,
                    String.valueOf(Connectivity
                            .getType(context)));
            // This value goes in as an int, while most other numeric fields above are sent as
            // strings.
            jsonObject.put(Constants.KEY_BUILD, 138);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
