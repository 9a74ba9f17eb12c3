/* Stand-in for the channel SDK's missing-activity error, not the real one. */
package cn.uc.gamesdk.exception;

public class AliLackActivityException extends Exception {
}
