package com.regexsoft.beachmoto;

/**
 * The platform's ad service, handed to MyGdxGame by the launcher. The method names are spelled as
 * the screens call them.
 */
public interface NativeInterface {

    void showRewardedAd();

    void LoadInterstitial();

    void showOrLoadInterstital();
}
