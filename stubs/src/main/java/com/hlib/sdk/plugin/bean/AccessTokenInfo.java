/* Stand-in for the host framework's login-server answer, not the real one. */
package com.hlib.sdk.plugin.bean;

import java.util.HashMap;
import java.util.Map;

public class AccessTokenInfo {
    public Map<String, Object> extra = new HashMap<>();
}
