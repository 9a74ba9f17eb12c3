/* Stand-in for the channel SDK's call parameters, not the real one. */
package cn.uc.gamesdk.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
