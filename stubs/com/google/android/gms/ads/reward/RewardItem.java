/* Plain stand-in for the ad service's reward (not the ad SDK). */
package com.google.android.gms.ads.reward;

/**
 * No type or amount here, unlike the real reward.
 */
public class RewardItem {
}
