/*
 * Stand-in for Baidu's ad SDK (ad services are not rebuilt): the parameters of an ad request.
 * The stand-in ads take no size or download policy from them, so nothing is kept.
 */
package com.baidu.mobad.feeds;

public class RequestParameters {

    private RequestParameters() {
    }

    public static class Builder {

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
