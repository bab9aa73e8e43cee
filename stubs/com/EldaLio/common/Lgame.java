// Stand-in for the Lgame channel SDK (sign-in, ads, billing, share, exit), a service that is not
// rebuilt here: guest sign-in, ads that reward at once, billing that never pays, Android's share
// sheet and an exit dialog. Every call logs what it received under the tag "Lgame".
package com.EldaLio.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.UUID;

public class Lgame {
    private static final String TAG = "Lgame";

    private static int guests;
    private static UserApiListenerInfo userListener;
    private static IOnAdListener adListener;

    public static void setWelcome(boolean show) {
        Log.i(TAG, "setWelcome " + show);
    }

    public static void closeChangeAccount(boolean show) {
        Log.i(TAG, "closeChangeAccount " + show);
    }

    public static void setUserListener(UserApiListenerInfo listener) {
        userListener = listener;
        Log.i(TAG, "setUserListener");
    }

    public static void init(Activity activity, String appId, String appKey, InitListener listener) {
        Log.i(TAG, "init " + appId + " " + appKey);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            listener.fail("appId and appKey are required");
        } else {
            listener.initSuccess("init success");
        }
    }

    /** Signs in a new guest account at each call. */
    public static void login(Activity activity, LoginListener listener) {
        int n = ++guests;
        Log.i(TAG, "login guest" + n + " uid " + n);
        listener.loginSuccess(new LoginMessageInfo("guest" + n, String.valueOf(n),
                UUID.randomUUID().toString()));
    }

    public static void logout(Activity activity) {
        Log.i(TAG, "logout");
        if (userListener != null) {
            userListener.onLogout("logout");
        }
    }

    public static void setExtraData(Activity activity, ExtraDataInfo info) {
        Log.i(TAG, "setExtraData " + info.scene_Id + " role " + info.roleId + " user " + info.userCode);
    }

    public static void payment(Activity activity, PaymentInfo info) {
        Log.i(TAG, "payment " + info.billNo + " " + info.productId + " user " + info.userCode + ": unpaid");
    }

    public static void share(Activity activity, IShareCallback callback) {
        CharSequence appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        Log.i(TAG, "share " + appName);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, appName);
        activity.startActivity(Intent.createChooser(send, appName));
        callback.shared(IShareCallback.Type.SYSTEM_SHARE);
    }

    public static void wxPublicAccount(Activity activity) {
        Log.i(TAG, "wxPublicAccount asked");
    }

    public static void initAd(Activity activity, String adAppId, List<String> placementIds,
                              IOnAdListener listener) {
        adListener = listener;
        Log.i(TAG, "initAd " + adAppId + " " + placementIds);
    }

    /** Shows the ad and rewards it at once. */
    public static void playAd(Activity activity, String placementId, IOnAdListener.Ad_Type type) {
        if (adListener == null) {
            Log.i(TAG, "playAd " + placementId + ": ads are not initialised");
            return;
        }
        Log.i(TAG, "playAd " + placementId + " " + type);
        adListener.onAdShow(type);
        adListener.onStimulateSuccess(type);
        adListener.onAdClose(type);
    }

    public static void exit(Activity activity, final ExitListener listener) {
        Log.i(TAG, "exit");
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.ExitSuccess("exit");
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.fail("cancel");
                    }
                })
                .show();
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + permissions.length);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged " + hasFocus);
    }
}
