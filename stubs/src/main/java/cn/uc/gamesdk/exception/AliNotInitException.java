/* Stand-in for the channel SDK's not-initialized error, not the real one. */
package cn.uc.gamesdk.exception;

public class AliNotInitException extends Exception {
}
