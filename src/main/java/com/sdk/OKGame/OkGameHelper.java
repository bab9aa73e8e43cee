/*
 * A lazily created singleton that forwards game requests to the running UnityPlayerActivity: init
 * starts login, three methods play ads and Share opens sharing. Each public instance method reads
 * UnityPlayerActivity.instance, which is set in that activity's onCreate, so these calls work only
 * after it has run.
 */
package com.sdk.OKGame;

import android.util.Log;

import com.EldaLio.common.IOnAdListener;
import com.EldaLio.common.Lgame;

public class OkGameHelper {
    public static OkGameHelper s_instance =  null;
    /**
     * These ids match the ones the activity registers with initAd.
     */
    private static String Ad_insert = "YOUR_INSERT_PLACEMENT_ID";
    private static String Ad_restart = "YOUR_RESTART_PLACEMENT_ID";
    private static String Ad_diamond = "YOUR_DIAMOND_PLACEMENT_ID";
    public static OkGameHelper getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new OkGameHelper();
        }

        if (s_instance == null)
        {
            Log.e("OkGameHelper", "singleton fail!!!!!!!");
        }
        return s_instance;
    }

    public void init(){
        UnityPlayerActivity.instance.initSdk();
    }
    public void playAdInsert(){
        Lgame.playAd(UnityPlayerActivity.instance, Ad_insert, IOnAdListener.Ad_Type.Ad_Type_Insert);
    }

    /**
     * The restart and diamond ads both use the Inspire type, so the activity reports both to Unity
     * as "Inspire".
     */
    public void playAdVedio_dead(){
        Lgame.playAd(UnityPlayerActivity.instance, Ad_restart, IOnAdListener.Ad_Type.Ad_Type_Inspire);
    }

    public void playAdVedio(){
        Lgame.playAd(UnityPlayerActivity.instance, Ad_diamond, IOnAdListener.Ad_Type.Ad_Type_Inspire);
    }

    public void  Share(){
        UnityPlayerActivity.instance.ShareFun();
    }

    private void showLog( String text) {
        Log.e("OkGame", text);
    }
}
