/* Stand-in for ChipsLayoutManager (com.beloo, not served): the gravity of an item. */
package com.beloo.widget.chipslayoutmanager.gravity;

public interface IChildGravityResolver {
    int getItemGravity(int position);
}
