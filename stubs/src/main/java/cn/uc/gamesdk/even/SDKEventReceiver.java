/* Stand-in for the channel SDK's event receiver base, not the real one. */
package cn.uc.gamesdk.even;

public class SDKEventReceiver {
}
