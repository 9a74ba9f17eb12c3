/* Stand-in for the host framework's order, not the real one. */
package com.hlib.sdk.plugin.bean;

import java.util.HashMap;
import java.util.Map;

public class Order {
    public String order_sn;
    public Map<String, Object> ext = new HashMap<>();
}
