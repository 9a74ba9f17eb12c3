/* Stand-in for the channel SDK's screen orientation, not the real one. */
package cn.uc.gamesdk.open;

public enum UCOrientation {
    LANDSCAPE, PORTRAIT
}
