/* Plain stand-in for the Audience Network ads SDK (com.facebook.ads): an ad; none is ever served. */
package com.facebook.ads;

public interface Ad {
}
