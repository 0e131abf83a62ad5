// Stand-in for the video call library's call request.
package com.oblatix.sdk.videotalk;

public class EvcParam {
    public EvcParamValueEnum.EvcOperationEnum operation;
    public EvcParamValueEnum.EvcClientType selfClientType;
    public EvcParamValueEnum.EvcClientType otherClientType;
    public String selfId;
    public String otherId;
    public int roomId;
    public String serverIp;
    public int serverPort;
}
