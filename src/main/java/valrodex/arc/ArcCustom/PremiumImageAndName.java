package valrodex.arc.ArcCustom;

/** A theme's premium material. */
public class PremiumImageAndName {
}
