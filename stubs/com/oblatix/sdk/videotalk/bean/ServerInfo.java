// Stand-in for the video call library's stream server address.
package com.oblatix.sdk.videotalk.bean;

public class ServerInfo {
    public String domain;
    public int port;
}
