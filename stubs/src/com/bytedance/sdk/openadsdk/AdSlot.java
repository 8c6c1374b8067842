// Stand-in for the Pangle (ByteDance) ad SDK's ad request (code id and size) and its builder.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    final String codeId;
    final float width;
    final float height;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        width = builder.width;
        height = builder.height;
    }

    public static class Builder {
        private String codeId;
        private float width;
        private float height;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * In this stub the image size overwrites the express size; Pangle's AdSlot keeps the two
         * apart.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            return setExpressViewAcceptedSize(width, height);
        }

        /**
         * Ignored in this stub; Pangle's AdSlot keeps orientation, deep link and ad count.
         */
        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
