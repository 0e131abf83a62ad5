// Stand-in for the video talk engine's native call parameters (a plain class, no native memory).
package com.oblatix.videotalk;

public class JNAApi {

    public static class EZ_TALK_PARAM {
        public int m_iCltRole;
        public int m_iRoomId;
        public int m_iCltType;
        public int m_iOtherCltType;
        public int m_iReason;
        public int m_szIsNpq;
        public int m_iType;
        public int m_iAudio;
        public int m_iVideo;
        public int m_iMaxBitrate;
        public int m_iMinBitrate;
        public int m_iStsPort;
        public byte[] m_szStsAddr = new byte[64];
        public byte[] m_szAuthToken = new byte[256];
        public byte[] m_szOterId = new byte[64];
        public byte[] m_szSelfId = new byte[64];

        /**
         * Would copy the fields to native memory; there is none here.
         */
        public void write() {
        }

        public static class ByReference extends EZ_TALK_PARAM {
        }
    }
}
