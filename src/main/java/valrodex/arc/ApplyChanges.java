package valrodex.arc;

/** Marks that the home screen must be rebuilt; MainActivity does it when it shows again. */
public class ApplyChanges {
    public static boolean pending;

    public static void now(boolean changed) {
        pending = changed;
    }
}
