/* Stand-in for the ad SDK, not the real one: with no network it serves at once a blank placeholder ad. */
package com.baidu.mobad.feeds;

/**
 * Stores the policy, but nothing here reads it, unlike the SDK.
 */
public class RequestParameters {

    private final int downloadAppConfirmPolicy;

    private RequestParameters(Builder builder) {
        downloadAppConfirmPolicy = builder.downloadAppConfirmPolicy;
    }

    public static class Builder {

        private int downloadAppConfirmPolicy;

        public Builder downloadAppConfirmPolicy(int policy) {
            downloadAppConfirmPolicy = policy;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
