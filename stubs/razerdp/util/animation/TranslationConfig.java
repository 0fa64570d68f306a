/* Stand-in for the BasePopup library (razerdp, not served): a slide-in direction. */
package razerdp.util.animation;

public enum TranslationConfig {
    FROM_TOP, FROM_BOTTOM
}
