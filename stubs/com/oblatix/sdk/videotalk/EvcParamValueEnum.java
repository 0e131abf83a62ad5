// Stand-in for the video call library's request values.
package com.oblatix.sdk.videotalk;

public class EvcParamValueEnum {

    public enum EvcOperationEnum {
        CALL(1), REFUSE(2), NONE_ANSWER(3);

        public final int code;

        EvcOperationEnum(int code) {
            this.code = code;
        }
    }

    public enum EvcClientType {
        CHILD_WATCH(1);

        public final int code;

        EvcClientType(int code) {
            this.code = code;
        }
    }
}
