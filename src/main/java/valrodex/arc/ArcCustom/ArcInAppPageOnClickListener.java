/*
 * Adapts View clicks into calls on the held page, passing the clicked view along unchanged.
 */
package valrodex.arc.ArcCustom;

import android.view.View;

final class ArcInAppPageOnClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; receives every click.
     */
    private final ArcInAppPage page;

    ArcInAppPageOnClickListener(ArcInAppPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View view)
    {
        this.page._lambda$onCreate$0$ArcInAppPage(view);
    }
}
