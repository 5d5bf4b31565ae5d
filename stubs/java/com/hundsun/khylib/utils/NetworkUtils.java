// Stand-in for the Hundsun account-opening library's NetworkUtils (com.hundsun.khylib.utils).
package com.hundsun.khylib.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetworkUtils {
    /** The device's non-loopback addresses, joined with commas. */
    public static String getAllLocalIp() {
        StringBuilder ips = new StringBuilder();
        try {
            if (NetworkInterface.getNetworkInterfaces() == null) {
                return "";
            }
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress()) {
                        if (ips.length() > 0) {
                            ips.append(',');
                        }
                        ips.append(address.getHostAddress());
                    }
                }
            }
        } catch (SocketException e) {
            return "";
        }
        return ips.toString();
    }
}
