/* Stand-in for the BasePopup library (razerdp, not served): a fade direction. */
package razerdp.util.animation;

public enum AlphaConfig {
    IN, OUT
}
