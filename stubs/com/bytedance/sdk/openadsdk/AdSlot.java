/*
 * Stand-in for the bytedance ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * Only the members the app calls; it serves no ads.
 */
package com.bytedance.sdk.openadsdk;

/** Describes one ad request. */
public class AdSlot {
    final String codeId;

    AdSlot(Builder builder) {
        codeId = builder.codeId;
    }

    public static class Builder {
        String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * Dropped here, unlike the real builder, which keeps it.
         */
        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
