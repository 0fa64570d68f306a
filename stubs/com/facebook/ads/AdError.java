/* Plain stand-in for the Audience Network ads SDK (com.facebook.ads): why no ad came. */
package com.facebook.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
