// Stand-in for Xiaomi's ad mediation SDK, which can't be had here: the reward a watched video earns.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
