/* Stand-in for recyclerview-fastscroll (com.futuremind, not served): an adapter's bubble text. */
package com.futuremind.recyclerviewfastscroll;

public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
