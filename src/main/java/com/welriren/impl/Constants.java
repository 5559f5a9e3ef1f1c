/*
 * Gathers the report SDK's fixed strings and numbers in one class that cannot be instantiated. It
 * holds request parameter names and values, JSON keys for report fields, the alarm action, the
 * server address and charset, key and salt strings, and quiet-period settings.
 */
package com.welriren.impl;

/**
 * Names, keys and addresses of the report SDK.
 */
public final class Constants {
    /**
     * The private constructor means the class only holds constants.
     */
    private Constants() {
    }

    public static final String REPORT_LABEL = "report";
    public static final String REPORT_API_KEY = "demo-api-key";
    public static final String ALARM_ACTION = "com.welriren.action.ALARM";

    /** The report server. */
    public static final String REPORT_URL = "http://api.example/report";
    /**
     * Sender encodes the JSON request body with this charset before writing it.
     */
    public static final String CHARSET = "UTF-8";
    public static final String ENCODE_KEY = "report-key";
    public static final String SIGN_SALT = "report-salt";

    /**
     * The PARAM_ names are the top-level request parameters; PARAM_TYPE_VALUE is the value sent
     * for PARAM_TYPE.
     */
    public static final String PARAM_DATA = "data";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_TYPE_VALUE = "report";
    public static final String PARAM_SIGN = "sign";

    /**
     * The KEY_ names are the fields inside a report; TYPE_VALUE is the value sent for KEY_TYPE.
     */
    public static final String KEY_PARAMS = "params";
    public static final String KEY_TYPE = "type";
    public static final String TYPE_VALUE = "android";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_REPORT_TYPE = "report_type";
    public static final String KEY_REPORT_ID = "report_id";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_APP_KEY = "app_key";
    public static final String KEY_OS_VERSION = "os_version";
    public static final String KEY_COUNT = "count";
    public static final String KEY_ACTIVE_DAYS = "active_days";
    public static final String KEY_ACTIVE = "active";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_ENABLED = "enabled";
    public static final String KEY_FLAG = "flag";
    public static final String KEY_VERSION_CODE = "version_code";
    public static final String KEY_META_VALUE = "meta_value";
    /** The manifest meta-data sent as KEY_META_VALUE. */
    public static final String META_NAME = "report_app_id";
    public static final String KEY_SDK_VERSION = "sdk_version";
    public static final String KEY_MODEL = "model";
    public static final String KEY_CONNECTION = "connection";
    public static final String KEY_BUILD = "build";

    /** The state an upload is recorded with. */
    public static final int UPLOAD_STATE = 1;
    /** Splits a quiet period "start-end" (hours). */
    public static final String HOUR_SEPARATOR = "-";
}
