/*
 * Events that a house ad reports as it loads, fails, shows and closes.
 */
package unnamed;

public interface HouseAdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdLoadFailed(String error);

    void onAdClosed();
}
