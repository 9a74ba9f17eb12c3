/*
 * Stand-in for the host framework's settings, not the real one. serverUrl is the game server's
 * base address, taken from the system property hlib.serverUrl, this machine by default.
 */
package com.hlib.sdk.lib.config;

public final class Config {
    public static String serverUrl = System.getProperty("hlib.serverUrl", "http://localhost:8080/");

    private Config() {
    }
}
