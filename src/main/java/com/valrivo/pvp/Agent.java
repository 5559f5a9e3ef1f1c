/*
 * Bridges an Android activity to the Facebook SDK and to native code through static state. Init
 * stores the activity, creates one callback manager and registers the login and share callbacks on
 * it; the host must pass activity results to onActivityResult, or those callbacks never run. A
 * successful login starts an asynchronous Graph "me" request, and its profile reaches native
 * through OnFacebookLoginSuccess, while cancels and errors go to OnFacebookLoginFail or
 * OnFacebookLoginFinished. Methods that read the activity, context or callback manager need Init
 * to have run first. A background thread separately fills LocationAndIP with the time zone and an
 * HTTP response, and onResume and onPause only forward to native.
 */
package com.valrivo.pvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;

import welvoro.solitaire.garmevik.klondike.tripeaks.freecell.golf.solitaire.STComm;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Agent {
    /**
     * Null until Init runs; the login, share, preference and device ID code all read it.
     */
    private static Activity _activity =null;
    public static Activity getActivity() { return _activity;}
    /**
     * After Init this is the same object as _activity; it is the Context passed to the share
     * Toast.
     */
    public static Context context = null;
    /**
     * Filled from the Graph "me" response; any field whose key is absent stays an empty string,
     * and only id, name and picture are passed on to native.
     */
    public static class FacebookUser {
        public String accessToken;
        public String id ;
        public String name;
        public String email;
        public String gender;
        public String birthday;
        public String link;
        public String picture;
    }

    /**
     * One preferences file is shared by onSuccess, GetAutoLoginInfo and SetAutoLoginInfo, opened
     * in private mode (0).
     */
    private static String PREFERENCES_NAME_LOGIN= "PVP_Login";
    /**
     * The auto-login string is stored under this key; GetAutoLoginInfo returns "" when it was
     * never written.
     */
    private static String KEY_INFO = "info";
    // Facebook
    protected static CallbackManager callbackManager;
    protected static ShareDialog shareDialog;
    /**
     * Token string of the latest successful login, set in onSuccess and then copied into each
     * FacebookUser.
     */
    protected static String accessToken;

    public static void Init(Activity mActivity) {
        _activity =mActivity;
        context = _activity;
        // The same manager carries both the login callback and the share callback, so a single
        // onActivityResult forward serves both.
        callbackManager = CallbackManager.Factory.create();
        FacebookCallback<LoginResult> mCallBack =  new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                // The token is saved before the request starts so that onCompleted, which runs
                // later, can copy it.
                accessToken = loginResult.getAccessToken().getToken();
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback()
                        {
                            @Override
                            public void onCompleted(JSONObject jsonData, GraphResponse response)
                            {
                                // On a JSONException the native success callback is not called.
                                // For the picture key, getString returns the nested object's JSON
                                // text. A failed request gives no object, and native hears of the
                                // failure.
                                if (jsonData == null) {
                                    OnFacebookLoginFail();
                                    return;
                                }
                                try {
                                    FacebookUser fbUser =new FacebookUser();
                                    fbUser.accessToken = accessToken;
                                    // Each field is guarded by has() so that a missing key becomes
                                    // "" instead of throwing JSONException and skipping the native
                                    // call.
                                    fbUser.id    =jsonData.has("id") ?jsonData.getString("id"):"";
                                    fbUser.name  =jsonData.has("name") ?jsonData.getString("name"):"";
                                    fbUser.email =jsonData.has("email") ?jsonData.getString("email"):"";
                                    fbUser.gender =jsonData.has("gender") ?jsonData.getString("gender"):"";
                                    fbUser.birthday =jsonData.has("birthday") ?jsonData.getString("birthday"):"";
                                    fbUser.link = jsonData.has("link") ? jsonData.getString("link") : "";
                                    fbUser.picture = jsonData
                                            .has("picture")
                                            ? jsonData.getString("picture")  : "";
                                    STComm.debugLog("=====>facebook login success jsonData:"+fbUser.id+" "+fbUser.name+" "+fbUser.link+" "+fbUser.picture);
                                    // Only id, name and the picture JSON text cross to native; the
                                    // access token, email, gender, birthday and link stay in Java.
                                    OnFacebookLoginSuccess(fbUser.id, fbUser.name , fbUser.picture);
                                } catch (JSONException ex) {
                                }

                            }
                        });
                Bundle param = new Bundle();
                // The requested field list decides what the response can contain; email and
                // birthday are not in it, so has() decides whether those fields get filled.
                param.putString("fields","id,cover,name,first_name,last_name,age_range,link,gender,locale,picture,timezone,updated_time,verified");
                request.setParameters(param);
                // executeAsync returns at once, so the log lines below run before onCompleted and
                // before native hears of the profile.
                request.executeAsync();

                STComm.debugLog("=====>facebook login success in agent");
                Log.i("pvpsdk", "facebook login onSuccess" );


                // This local AccessToken object hides the static token string of the same name for
                // the rest of the method; it reads the SDK's current token, which this login has
                // just set.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                Date expires = accessToken.getExpires();
                final SharedPreferences mySharedPreferences =_activity.getSharedPreferences(PREFERENCES_NAME_LOGIN, 0);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.commit();
                // Logs the user id and the expiry as epoch milliseconds from Date.getTime.
                Log.i("OnFacebookLoginFinished", "1: getToken:"
                        + " getUserId:" + accessToken.getUserId() + " expires.getTime:" + expires.getTime());
            }

            @Override
            public void onCancel() {
                STComm.debugLog("=====>facebook login cancel in agent");
                Log.i("pvpsdk", "facebook login onCancel" );
                Log.i("OnFacebookLoginFinished", "-1: getToken:" + " getUserId:"
                        + " expires.getTime:0");
                // A cancel reaches native as code -1 with an empty token, an empty user id and
                // zero expiry.
                OnFacebookLoginFinished(-1, "", "", 0);
            }

            @Override
            public void onError(FacebookException exception) {

                STComm.debugLog("=====>facebook login error in agent");
                Log.i("pvpsdk", "facebook login onError" );
                Log.i("pvpsdk", exception.toString());
                Log.i("pvpsdk", exception.getMessage());
                StackTraceElement[] st = exception.getStackTrace();
                for(int i = 0; i < st.length; i++ ) {
                    Log.i("pvpsdk" , String.format("%s %s %s %d;  " ,  st[i].getFileName(),st[i].getClassName(),st[i].getMethodName(),st[i].getLineNumber() ));
                }

                // An authorization error while a token is still cached logs out to clear that
                // token and restarts login; the retry reports through this same callback.
                if ( ( exception instanceof FacebookAuthorizationException )
                        &&  ( AccessToken.getCurrentAccessToken() != null) ) {
                    LoginManager.getInstance().logOut();
                    // try login again !!!
                    Log.i("pvpsdk", "will try login again" );
                    facebookLogin();
                } else {
                    Log.i("OnFacebookLoginFinished", "0: getToken:" + " getUserId:"
                            + " expires.getTime:0");
                    // Every other error reaches native as code 0 with empty values.
                    OnFacebookLoginFinished(0, "", "", 0);
                }
            }

        };
        LoginManager.getInstance().registerCallback(callbackManager,mCallBack);

        // facebookShare uses this dialog; the result callback registered on it takes no action for
        // success, cancel or error.
        shareDialog = new ShareDialog(_activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
            }
        });



    }


    // Generate DeviceID
    private static String GetDeviceID()
    {
        // Stays "" if any step below throws, for example a SecurityException from TelephonyManager
        // when phone-state permission is missing.
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) _activity.getSystemService(Context.TELEPHONY_SERVICE);

            final String tmDevice, tmSerial, androidId;
            // Prefixing with "" turns a null result into the text "null", so the hashCode calls
            // below never hit a null.
            tmDevice    = "" + tm.getDeviceId();
            tmSerial    = "" + tm.getSimSerialNumber();
            androidId   = "" + android.provider.Settings.Secure.getString( _activity.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID );

            // The high 64 bits are the ANDROID_ID hash; the low 64 bits put the device ID hash in
            // the upper half and OR in the SIM serial hash. A negative serial hash is
            // sign-extended, so it fills the upper half as well.
            UUID deviceUuid = new UUID( androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode() );
            deviceId = deviceUuid.toString();
        } catch(Exception ex ) {

        }
        return deviceId;
    }
    /**
     * Written only by the thread in requestLocationAndIP and null until that thread runs; volatile
     * so that other threads see the newest string.
     */
    static public volatile String LocationAndIP	= null;
    public static void requestLocationAndIP(){
        new Thread(new Runnable(){
            @Override
            public void run() {
                StringBuffer locationInfo = new StringBuffer();
                TimeZone  tz =  TimeZone.getDefault();
                String s = "TimeZone：   " + tz.getDisplayName(false, TimeZone.SHORT) +" Timezon id :: " +tz.getID();
                Log.i("adsdk", "requestLocationAndIP onResume()  "+s);
                String location ="";
                Log.i("adsdk", "requestLocationAndIP onResume()  "+locationInfo.toString());
                // An interim value is published before the network call, so readers get at least
                // the time zone if the request fails. Location is always "" here, so a zone of
                // "Europe/Paris" gives "Europe/Paris,".
                LocationAndIP =tz.getID()+","+location;
                Log.i("adsdk", "requestLocationAndIP onResume()  LocationAndIP:"+LocationAndIP);
                URL url = null;
                try {
                    url = new URL("http://api.example/ip.php");
                } catch (MalformedURLException e) {
                    throw new RuntimeException(e);
                }
                HttpURLConnection urlConnection = null;
                InputStream in = null;
                try {
                    urlConnection = ( HttpURLConnection ) url.openConnection ();
                    in = urlConnection.getInputStream();
                    InputStreamReader isr = new InputStreamReader(in);

                    StringBuffer sb = new StringBuffer();
                    String line="";
                    BufferedReader bufread = new BufferedReader(isr);
                    // readLine drops line breaks, so a multi-line body is joined with no separator
                    // before it is appended after a second comma.
                    while((line = bufread.readLine()) != null){
                        sb.append(line);
                    }
                    isr.close();
                    bufread.close();
                    LocationAndIP =tz.getID()+","+location+","+sb.toString();
                    Log.i("adsdk", "requestLocationAndIP onResume()  LocationAndIP:"+LocationAndIP);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("adsdk", "requestLocationAndIP query  catch  exception:"+e.toString());
                } finally {
                    // The stream is closed and the connection dropped whether the read succeeded
                    // or threw.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                        }
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    Log.i("adsdk", "requestLocationAndIP query  finally");
                }
            }
        }).start();

    }
    /**
     * Only public_profile is requested; the outcome arrives later through the callback registered
     * in Init, once onActivityResult has been forwarded.
     */
    private static void facebookLogin() {
        Log.i("facebook" , "facebookLogin110");
        LoginManager.getInstance().logInWithReadPermissions(_activity, Arrays.asList("public_profile"));
    }
    /**
     * Must be called from the host activity's onActivityResult after Init; callbackManager is null
     * before Init.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("pvpsdk", "java agent onActivityResult" );
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
    private static void facebookGetFriends(AccessToken access_token) {

        GraphRequest request = GraphRequest.newMeRequest(access_token,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                    }
                });

        GraphRequest requestFriends = GraphRequest.newMyFriendsRequest(access_token,
                new GraphRequest.GraphJSONArrayCallback() {
                    @Override
                    public void onCompleted(
                            JSONArray jsonArray,
                            GraphResponse response) {
                    }
                });

        GraphRequestBatch batch = new GraphRequestBatch(request, requestFriends);

        batch.addCallback(new GraphRequestBatch.Callback() {
            @Override
            public void onBatchCompleted(GraphRequestBatch graphRequests) {
            }
        });

        batch.executeAsync();
    }

    /**
     * BitmapFactory.decodeFile returns null when the path cannot be decoded, and that null bitmap
     * still goes into the photo.
     */
    private static void facebookShare(String path) {
        Log.i("facebook", "facebookShare outside");
        Bitmap image = BitmapFactory.decodeFile(path);

        // Create the Share Photo content
        SharePhoto photo;
        SharePhotoContent content;
        if(ShareDialog.canShow(SharePhotoContent.class)){
            photo = new SharePhoto.Builder().setBitmap(image).build();
            content = new SharePhotoContent.Builder().addPhoto(photo).build();
            shareDialog.show(content);
            Log.i("facebook", "facebookShare");
        } else {
            // The Toast is posted to the UI thread, so it shows whichever thread calls this
            // method.
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("facebook", "facebookShare_activity");
                    Toast.makeText(context, "Please share it again after installing Facebook apps.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private static void facebookGetInfo() {
    }

    private static void facebookInviteFriends() {
        String appLinkUrl, previewImageUrl;

        appLinkUrl = "https://www.mydomain.com/myapplink";
        previewImageUrl = "https://www.mydomain.com/my_invite_image.jpg";
        // When the invite dialog cannot be shown, the method does nothing and reports nothing.
        if (AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(appLinkUrl)
                    .setPreviewImageUrl(previewImageUrl)
                    .build();
            AppInviteDialog.show(_activity, content);
        }
    }





    private static String GetAutoLoginInfo(){
        SharedPreferences mySharedPreferences =_activity.getSharedPreferences(PREFERENCES_NAME_LOGIN, 0);
        String guest_access_token=mySharedPreferences.getString(KEY_INFO, "");
        return guest_access_token;
    }
    /**
     * commit writes synchronously, so a GetAutoLoginInfo call made afterwards sees the new value.
     */
    private static void SetAutoLoginInfo(String stringInfo){

        SharedPreferences mySharedPreferences =_activity.getSharedPreferences(PREFERENCES_NAME_LOGIN, 0);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(KEY_INFO,stringInfo);
        editor.commit();
    }
    /**
     * onResume and onPause read no static field, so they do not depend on Init.
     */
    public static void onResume() {
        CppOnResume();
    }

    public static void onPause() {
        CppOnPause();
    }

    /**
     * Returns null before Init.
     */
    public static CallbackManager getCallbackManager() {
        return callbackManager;
    }
    private static native void CppOnResume();
    private static native void CppOnPause();

    private static native void OnFacebookLoginSuccess(final String id, final String name, final String photo);
    private static native void OnFacebookLoginFail();

    /**
     * In this class isLoginOk is only ever -1 (cancel) or 0 (error); a successful login goes
     * through OnFacebookLoginSuccess instead.
     */
    private static native void OnFacebookLoginFinished(int isLoginOk, final String token, final String userId, long expiration_time);

}
