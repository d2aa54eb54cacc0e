package com.unity3d.player;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameScreenTest extends GameTest {
    @Test
    public void showsUnityViewAndLoadsInterstitialsOnStartup() {
        assertSame(activity.findViewById(R.id.unity_player_layout), activity.mUnityPlayer.getView().getParent());
        assertTrue(activity.iklanClass.isAnyInterstitialLoaded());
    }
}
