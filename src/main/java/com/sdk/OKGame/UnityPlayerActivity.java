/*
 * Hosts the Unity player as the whole content view and bridges it to the Lgame SDK. onCreate sets
 * the static instance used by OkGameHelper, registers ad placements and a logout handler, then
 * calls init; on init success, initSdk logs in. Login results and rewarded-ad results go back to
 * Unity through UnitySendMessage to the "SdKOkGamehelper" object. userCode, set by a successful
 * login, feeds the role and payment builders, which send an empty id before login. Input goes to
 * the Unity player, and most lifecycle callbacks go to both the player and Lgame.
 */
package com.sdk.OKGame;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.EldaLio.common.ExitListener;
import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.IOnAdListener;
import com.EldaLio.common.IShareCallback;
import com.EldaLio.common.InitListener;
import com.EldaLio.common.Lgame;
import com.EldaLio.common.LoginListener;
import com.EldaLio.common.LoginMessageInfo;
import com.EldaLio.common.PaymentInfo;
import com.EldaLio.common.UserApiListenerInfo;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer; //Unity

    /**
     * This is null until onCreate runs and is set once the player is the content view, before SDK
     * setup.
     */
    public static UnityPlayerActivity instance;
    private String appId = "YOUR_APP_ID";
    private String appKey = "YOUR_APP_KEY";
    private String adAppId = "YOUR_AD_APP_ID";
    /**
     * This stays empty until a login succeeds and is then used as both the role id and the user
     * code.
     */
    String userCode = "";
    /**
     * When false, onCreate registers no placements and inspireClick does nothing.
     */
    boolean vungleAdOn = true; //是否需要加载广告
    boolean isHideShareAndPublic = true;//是否隐藏分享按钮和公众号

    private static String Ad_insert = "YOUR_INSERT_PLACEMENT_ID";
    private static String Ad_restart = "YOUR_RESTART_PLACEMENT_ID";
    private static String Ad_diamond = "YOUR_DIAMOND_PLACEMENT_ID";

    @Override
    protected void onCreate(Bundle bundle) {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        mUnityPlayer = new UnityPlayer(this);

        setContentView(mUnityPlayer);

        // Focus goes to the player view so that it receives key input.
        mUnityPlayer.requestFocus();
        instance = this;
        List<String> placementIds = new ArrayList<String>();//广告位ID
        Lgame.setWelcome(false);//不显示闪屏
        Lgame.onCreate(this);
        // The placement list stays empty, and initAd is never called, when ads are switched off.
        if (vungleAdOn){
            placementIds.add(Ad_insert);//插屏
            placementIds.add(Ad_restart);
            placementIds.add(Ad_diamond);
            Lgame.initAd(UnityPlayerActivity.this, adAppId, placementIds,  mAdListener);
        }
        Lgame.closeChangeAccount(false);//是否显示原生切换账号按钮
        Lgame.setUserListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object response) {
                super.onLogout(response);
                // A "logout" response starts a fresh login at once. Success is handled the same
                // way as in initSdk.
                if ("logout".equals(response)) {//登出账号
                    //切换账号回调
                    Lgame.login(UnityPlayerActivity.this, new LoginListener() {
                        @Override
                        public void loginSuccess(Object obj) {
                            if (obj != null) {
                                LoginMessageInfo loginMessageInfo = (LoginMessageInfo) obj;
                                String userName = loginMessageInfo.getUserName();//用户名
                                userCode = loginMessageInfo.getUserCode();//用户uid
                                String token = loginMessageInfo.getLoginToken();//登陆令牌
                                Log.i("22","登录结果" + userName  + "|uid:" + userCode);
                                UnityPlayer.UnitySendMessage("SdKOkGamehelper", "AndroidCallBack1","success");
                                Lgame.setExtraData(UnityPlayerActivity.this, getExtraDataInfo("enterServer"));
                            }
                        }

                        @Override
                        public void fail(String msg) {
                            UnityPlayer.UnitySendMessage("SdKOkGamehelper", "AndroidCallBack1","fail");
                        }
                    });
                }
            }
        });
        // init ignores its view argument; the player is passed only to fit the View signature.
        init(mUnityPlayer);
    }

    /**
     * This is created with the activity object, so it exists before onCreate passes it to initAd.
     * Only onStimulateSuccess acts; the show, click, close and error handlers do nothing for any
     * type.
     */
    private IOnAdListener mAdListener = new IOnAdListener() {

        @Override
        public void onAdShow(IOnAdListener.Ad_Type ad_type) {
            switch (ad_type) {
                default:
                    break;
            }
        }

        @Override
        public void onAdClick(IOnAdListener.Ad_Type ad_type) {
            switch (ad_type) {
                default:
                    break;
            }
        }
        @Override
        public void onStimulateSuccess(IOnAdListener.Ad_Type ad_type) {
            // Inspire and Insert map to the matching string on AndroidCallBack; any other type
            // sends nothing.
            if (ad_type ==  IOnAdListener.Ad_Type.Ad_Type_Inspire) {
                UnityPlayer.UnitySendMessage("SdKOkGamehelper", "AndroidCallBack","Inspire");
            }   else if (ad_type ==  IOnAdListener.Ad_Type.Ad_Type_Insert) {
                UnityPlayer.UnitySendMessage("SdKOkGamehelper", "AndroidCallBack","Insert");
            }
        }
        @Override
        public void onAdClose(IOnAdListener.Ad_Type ad_type) {
            switch (ad_type) {
                default:

                    break;
            }
        }

        @Override
        public void onAdError(IOnAdListener.Ad_Type ad_type, String info) {
            switch (ad_type) {
                default:
                    break;
            }
        }
    };

    //初始化SDK，成功后登录
    public void init(View view) {
        // initSuccess chains to initSdk. On failure nothing is sent to Unity, so the game gets no
        // AndroidCallBack1 message at all.
        Lgame.init(this, appId, appKey, new InitListener() {

            @Override
            public void initSuccess(String msg) {
                //初始化成功 回调
                initSdk();
            }

            @Override
            public void fail(String msg) {
                //初始化失败 回调
            }
        });
    }

    /**
     * This is also reached from OkGameHelper.init. userCode is assigned before getExtraDataInfo
     * runs, so the enterServer report carries the logged-in id.
     */
    public void initSdk(){
        Lgame.login(this, new LoginListener() {
            @Override
            public void loginSuccess(Object obj) {
                // A null login result leaves Unity uninformed; a login failure reports "fail".
                if (obj != null) {
                    LoginMessageInfo loginMessageInfo = (LoginMessageInfo) obj;
                    String userName = loginMessageInfo.getUserName();//用户名
                    userCode = loginMessageInfo.getUserCode();//用户uid
                    String token = loginMessageInfo.getLoginToken();//登陆令牌
                    Log.i("ll","登录结果" + userName  + "|uid:" + userCode);
                    UnityPlayer.UnitySendMessage("SdKOkGamehelper", "AndroidCallBack1","success");
                    Lgame.setExtraData(UnityPlayerActivity.this, getExtraDataInfo("enterServer"));
                }
            }

            @Override
            public void fail(String msg) {
                UnityPlayer.UnitySendMessage("SdKOkGamehelper", "AndroidCallBack1","fail");
            }
        });
    }

    // 退出当前授权账号
    public void switchAccount(View view) {
        // The logout listener registered in onCreate starts a fresh login when it receives
        // "logout".
        Lgame.logout(this);
    }

    //上传角色信息（enterServer 进入服务器  createRole 创建角色  levelUp 角色升级）
    private ExtraDataInfo getExtraDataInfo(String type) {
        ExtraDataInfo info = new ExtraDataInfo();
        info.setScene_Id(type);
        info.setProcessId("0");
        info.setRoleId(userCode);
        info.setRoleTime("" + System.currentTimeMillis());
        info.setRoleName("123");
        info.setLevel("11");
        info.setServerId("123");
        info.setServerName("123");
        info.setBalance("12");
        info.setVip("1");
        info.setCurrency("123");
        info.setPower("0");
        info.setUserCode(userCode);
        return info;
    }

    //创建角色
    public void createRole(View view) {
        Lgame.setExtraData(this, getExtraDataInfo("createRole"));
    }

    //进入服务器
    public void enterGame(View view) {
        Lgame.setExtraData(this, getExtraDataInfo("enterServer"));
    }

    //升级
    public void levelUp(View view) {
        Lgame.setExtraData(this, getExtraDataInfo("levelUp"));
    }

    //充值信息
    private PaymentInfo getPaymentInfo(String productId) {
        // The bill number is the current milliseconds, so two orders made in the same millisecond
        // get the same number.
        String billNo = String.valueOf(System.currentTimeMillis());
        PaymentInfo info = new PaymentInfo();
        info.setBillNo(billNo);//订单号
        info.setProductId(productId);//商品ID
        info.setExtraInfo("扩展信息");//扩展信息
        info.setServerName("区服名");//角色所在区服名
        info.setServerId("456");//角色所在区服id
        info.setRoleName("角色名");//当前角色名
        info.setRoleId("123");//当前角色ID
        info.setLevel("1");//角色等级
        info.setBalance("0");
        info.setCurrency("0");
        info.setVip("0");//角色所在vip等级
        info.setPartyName("无");//角色所在帮派名
        info.setUserCode(userCode);//用户ID
        return info;
    }

    //充值 （充值1分）
    public void payWithOneFen(View view) {
        // The pay methods differ only in the product id they pass.
        Lgame.payment(this, getPaymentInfo("com.ceshi.001rmb"));
    }

    //充值 （充值一元）
    public void payWithOneYuan(View view) {
        Lgame.payment(this, getPaymentInfo("com.ceshi.1rmb"));
    }

    /**
     * This is the entry used by OkGameHelper.Share; share ignores the view it is given.
     */
    public void ShareFun(){
        share(mUnityPlayer);
    }
    //分享
    public void share(View view) {
        Lgame.share(this, new IShareCallback() {
            @Override
            public void shared(IShareCallback.Type type) {
                // Every share result type falls to the empty default, so nothing reacts to it.
                switch (type) {
                    default:
                        break;
                }
            }
        });
    }

    //微信公众号
    public void publicAccount(View view) {
        Lgame.wxPublicAccount(this);
    }

    //播放激励视频广告
    public void inspireClick(View view) {
        // This uses its own placement id, separate from the three listed in onCreate.
        if (vungleAdOn) {
            Lgame.playAd(this, "YOUR_DEFAULT_PLACEMENT_ID", IOnAdListener.Ad_Type.Ad_Type_Inspire);
        }
    }

    public void exitGame(View view) {
        Lgame.exit(this, new ExitListener() {
            @Override
            public void fail(String msg) {

            }

            @Override
            public void ExitSuccess(String code) {
                // Only the code "exit" closes the app, ending the activity and then the process.
                // Any other code, or fail, leaves it running.
                if ("exit".equals(code)) {
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        Lgame.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Lgame.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The Unity player quits before the activity is torn down, and Lgame is told last.
        mUnityPlayer.quit();
        super.onDestroy();

        Lgame.onDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        Lgame.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        Lgame.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUnityPlayer.start();
        Lgame.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Lgame.onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
        Lgame.onStop(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical trim level reaches Unity as low memory; milder levels are ignored.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
        Lgame.onWindowFocusChanged(hasFocus);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to Unity; others follow normal dispatch, which
        // reaches onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up event goes to Unity, including Back.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and runs the same exit flow as exitGame, so Unity never receives
        // the Back press; all other keys go to Unity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Lgame.exit(this, new ExitListener() {
                @Override
                public void fail(String msg) {

                }

                @Override
                public void ExitSuccess(String code) {
                    if ("exit".equals(code)) {
                        finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }
            });
            return true;
        } else {
            return mUnityPlayer.injectEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch and generic motion events that reach the activity are handed to the Unity player.
        return mUnityPlayer.injectEvent(event);
    }


    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Lgame sees the permission result before the base class handles it.
        Lgame.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
