/*
 * Receives the outcome of a banner load: success, or failure with its cause.
 */
package unnamed;

public interface AdBannerCallback {
    void onAdLoaded();

    void onAdLoadFailed(Exception e);
}
