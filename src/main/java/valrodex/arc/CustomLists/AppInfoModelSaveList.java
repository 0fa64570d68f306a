package valrodex.arc.CustomLists;

import android.os.UserHandle;

/** One saved app entry: package, launch activity and the user profile it runs in. */
public class AppInfoModelSaveList {
    public String pname;
    public String launch;
    public int hashCode;
    public UserHandle userHandle;
}
