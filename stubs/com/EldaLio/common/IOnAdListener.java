// Stand-in for the Lgame channel SDK, which is not rebuilt here: told what the ad played by Lgame.playAd did.
package com.EldaLio.common;

public interface IOnAdListener {
    enum Ad_Type { Ad_Type_Insert, Ad_Type_Inspire }

    void onAdShow(Ad_Type ad_type);

    void onAdClick(Ad_Type ad_type);

    void onStimulateSuccess(Ad_Type ad_type);

    void onAdClose(Ad_Type ad_type);

    void onAdError(Ad_Type ad_type, String info);
}
