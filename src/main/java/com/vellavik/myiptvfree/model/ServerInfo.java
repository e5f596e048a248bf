/*
 * Mutable holder for a server's host and port, both kept as strings and starting as empty strings
 * rather than null.
 */
package com.vellavik.myiptvfree.model;

public class ServerInfo {
    String host;
    String port;

    public ServerInfo(){
        host = "";
        port = "";
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
