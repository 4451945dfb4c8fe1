package desktop;

import com.regexsoft.beachmoto.NativeInterface;

/**
 * Stand-in for the phone's ad service: it shows no ads and prints one line for each request.
 */
public class AdsStandIn implements NativeInterface {

    @Override
    public void showRewardedAd() {
        System.out.println("ads: show rewarded ad");
    }

    @Override
    public void LoadInterstitial() {
        System.out.println("ads: load interstitial");
    }

    @Override
    public void showOrLoadInterstital() {
        System.out.println("ads: show or load interstitial");
    }
}
