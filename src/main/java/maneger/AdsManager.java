/*
 * Drives the game's ads from one static state: sendAds turns an ADS_TYPE ordinal into a Message,
 * and JniAdsHandler maps it to one of the oppen methods, which call the MediationBannerActivity,
 * MediationInterstitialFullActivity, MediationRewardActivity and NativeExpressActivity helpers.
 * adsInit must run first, because it sets the context and the handler that sendAds and the rating
 * case use. Banner and small-native loads then repeat on self-rescheduling timers. Interstitial
 * requests share a counter and a cooldown flag, so the result of each request depends on the
 * requests before it.
 */
package maneger;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

import org.cocos2dx.javascript.AppActivity;

public class AdsManager {
    /**
     * Set from AppActivity.mActiviyt in adsInit; the ADS_FIVESTAR case starts the store activity
     * through it.
     */
    public static Context context;

    /**
     * Null until adsInit runs, so a sendAds call before adsInit throws a NullPointerException.
     */
    public static Handler handler;
    public static final int MSG_TYPE_ADS = 0;
    /**
     * Records the type and param of the most recent sendAds call.
     */
    public static ADS_TYPE AdsType = ADS_TYPE.ADS_OPEN_BANNER;
    public static int AdsIndex = -1;

    public static int showVedio=1;
    public static boolean isShowBanner = true;
    /**
     * While newchap is true, the next oppenADS_PLAQUE call only clears it and shows nothing.
     */
    public static boolean newchap = true, isShowVideo = true;
    /**
     * Delay in milliseconds between runs of the oppenADS_NATIVEsmall chain, 98 s by default.
     */
    public static int timeID = 98000;
    public static int timeGjf = 90000;
    public static int timeNatiGjf = 75000;
    public static boolean showicon=false;
    /**
     * Counts the interstitial requests that get past the newchap check.
     */
    public static int isshowIns =0;
    /**
     * Cooldown flag: cleared when a native ad is loaded from oppenADS_PLAQUE and set again 20 s
     * later.
     */
    public static boolean ishownativ=true;
    public static boolean  IsShowReaVideo=true;
    public static boolean  IsjsShowVideo=false;
    public static boolean  IsshowIcon=false;
    // Posts only the banner's reload chain, so emptying it drops a pending reload.
    private static final Handler bannerHandler = new Handler(Looper.getMainLooper());

    /**
     * context is assigned before the handler, because the handler constructor casts it to
     * AppActivity. The first banner load runs at 60.1 s and the first small native load at 90.1 s;
     * each then schedules its own repeats.
     */
    public static void adsInit(){
        context = AppActivity.mActiviyt;
        handler = new JniAdsHandler((AppActivity) context);
        MediationInterstitialFullActivity.loadInterstitialFullAd();
        // This handler is not stored, so unlike the banner chain, the native chain it starts
        // cannot be cancelled and is not replaced.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                oppenADS_NATIVEsmall();
            }
        }, 90100);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
               oppenBanner();
            }
        }, 60100);



    }

    public static void oppenBanner(){
        Log.e("oppenBanner","1");
        MediationBannerActivity.loadBannerAd();
        // Each call restarts the one 51.1 s reload chain in place of any reload still pending.
        bannerHandler.removeCallbacksAndMessages(null);
        bannerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                oppenBanner();
            }
        }, 51100);
    }


    /**
     * Logs and reschedules itself every 102652 ms without loading an ad. Each outside call starts
     * one more chain.
     */
    public static void oppenBannerqq(){
        Log.e("2024----------","oppenBanner");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                oppenBannerqq();
            }
        }, 102652);
    }

    public static void playAds(){
    }

    public static void oppenADS_PLAQUE() {
        Log.e("oppenADS_PLAQUE","1");
        if (newchap) {
            newchap = false;
        } else {
            // Example: after the first call, later calls raise isshowIns to 1, 2, 3 and 4, each
            // loading a native ad if no cooldown is active. The fifth shows the interstitial.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    isshowIns++;
                    if(isshowIns%5==0){
                        MediationInterstitialFullActivity.showInterstitialFullAd();
                    }else{
                        // A second non-interstitial request within 20 s of a native load does
                        // nothing.
                        if(ishownativ){
                            ishownativ = false;
                            NativeExpressActivity.loadExpressAd();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ishownativ = true;
                                }
                            }, 20000);
                        }
                    }

                }
            }, 100);
        }
    }

    public static void oppenADS_VIDEO(){
        Log.e("oppenADS_VIDEO","1");
        // Defers the reward video load by 100 ms on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                MediationRewardActivity.loadRewardVideoAd();
            }
        }, 100);
    }
    public static void oppenADS_Full_VIDEO(){
        Log.e("oppenADS_VIDEO","1");

        NativeExpressActivity.loadExpressAd();


    }

    public static void oppenADS_NATIVEsmall(){
        NativeExpressActivity.loadExpressAd();

        // timeID is read each time this is scheduled, so a new value takes effect from the next
        // delay.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("oppenADS_VIDEO","readyshow");
                oppenADS_NATIVEsmall();
            }
        }, timeID);
    }

    public static void oppenADS_NATIVE(){
        NativeExpressActivity.loadExpressAd();
    }
    public static void oppenADS_NATIVEBig(){

    }
    public static void oppenADS_CLOSE_NATIVE(){
        NativeExpressActivity.closeFeedAd();
    }
    public static void oppenCLOSE_BANNER(){
        MediationBannerActivity.closeBanner();
    }

    /**
     * msgType is an ADS_TYPE ordinal from 0 to 6. Any other value throws
     * ArrayIndexOutOfBoundsException here, before a message is sent. param is only stored in
     * AdsIndex.
     */
    public static void sendAds(int msgType, int param) {
        Message msg = new Message();
        msg.what = msgType;
        AdsType = ADS_TYPE.values()[msg.what];
        AdsIndex = param;
        handler.sendMessage(msg);
    }



    /**
     * Holds the activity only through a WeakReference, so the handler does not keep it alive.
     */
    public static class JniAdsHandler extends Handler {

        WeakReference<AppActivity> mActivity;

        JniAdsHandler(AppActivity activity) {
            mActivity = new WeakReference<AppActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Intent intent;
            // The type comes from the message, so each sendAds runs its own type.
            switch (ADS_TYPE.values()[msg.what]) {
                case ADS_OPEN_BANNER:
                    oppenBanner();
                    break;
                case ADS_CLOSE_BANNER:
                    oppenCLOSE_BANNER();
                    break;
                case ADS_PLAQUE:
                    oppenADS_PLAQUE();
                    break;
                case ADS_VIDEO:
                    oppenADS_VIDEO();
                    break;
                case ADS_NATIVE:
                    oppenADS_NATIVE();
                    break;
                case ADS_CLOSE_NATIVE:
                    oppenADS_CLOSE_NATIVE();
                    break;
                case ADS_FIVESTAR:
                    // open the store page for rating
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.td.jehb.nearme.gamecenter"));
                    // Without an app that handles market links, the failure is only logged and the
                    // rating request is dropped.
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("ADS_FIVESTAR", "no app opens " + intent.getData());
                    }
                    break;
            }
        }
    }

    /**
     * The order of the constants is the numeric contract with callers of sendAds: 0 opens the
     * banner, 4 opens the rating page and 6 closes the native ad. Reordering the constants changes
     * what each number sent by callers does.
     */
    public enum ADS_TYPE {
        ADS_OPEN_BANNER,//显示banner
        ADS_CLOSE_BANNER,//关闭banner
        ADS_PLAQUE,//插屏
        ADS_VIDEO,//激励视频
        ADS_FIVESTAR,//五星好评
        ADS_NATIVE,
        ADS_CLOSE_NATIVE;
    }
}
