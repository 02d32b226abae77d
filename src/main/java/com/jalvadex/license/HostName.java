/*
 * Wraps a host name string; currentHostName asks the local machine for its name and gives an empty
 * name when the lookup fails.
 */
package com.jalvadex.license;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class HostName {
    private String hostName;

    public HostName(String hostName) {
        this.hostName = hostName;
    }

    public String toString() {
        // Returns the wrapped text as is; License reads "*" here as any host.
        return this.hostName;
    }

    public static HostName currentHostName() {
        try {
            // NOTE : ホスト名が取得できない場合は空文字列とする
            return new HostName(InetAddress.getLocalHost().getHostName());
        } catch(java.net.UnknownHostException e) {
            return new HostName("");
        }
    }
}
