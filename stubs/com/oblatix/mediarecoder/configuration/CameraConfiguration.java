// Stand-in for the media recorder library's phone-camera settings, built with its Builder.
package com.oblatix.mediarecoder.configuration;

public class CameraConfiguration {

    public enum Orientation {
        PORTRAIT, LANDSCAPE
    }

    public final int fps;
    public final int previewHeight;
    public final int previewWidth;
    public final Orientation orientation;

    private CameraConfiguration(Builder builder) {
        fps = builder.fps;
        previewHeight = builder.previewHeight;
        previewWidth = builder.previewWidth;
        orientation = builder.orientation;
    }

    public static class Builder {
        private int fps;
        private int previewHeight;
        private int previewWidth;
        private Orientation orientation = Orientation.PORTRAIT;

        public Builder setFps(int fps) {
            this.fps = fps;
            return this;
        }

        public Builder setPreview(int height, int width) {
            this.previewHeight = height;
            this.previewWidth = width;
            return this;
        }

        public Builder setOrientation(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public CameraConfiguration build() {
            return new CameraConfiguration(this);
        }
    }
}
