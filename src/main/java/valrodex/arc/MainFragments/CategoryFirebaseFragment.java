/*
 * Empty fragment whose only member is the static flag zoomInAnim.
 */
package valrodex.arc.MainFragments;

import androidx.fragment.app.Fragment;

public class CategoryFirebaseFragment extends Fragment {
    public static boolean zoomInAnim;
}
