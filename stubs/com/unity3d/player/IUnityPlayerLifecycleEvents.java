package com.unity3d.player;

/** Stand-in for the Unity engine's lifecycle callbacks: the engine calls these on its host. */
public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
