/*
 * Stand-in for the Typicons set of Iconify, which no registry serves at the version of the
 * other Iconify modules: the icon the app names, drawn with a plain symbol of a bundled copy
 * of the DejaVu Sans font (see StandInSymbolsModule).
 */
package com.joanzapata.iconify.fonts;

import com.joanzapata.iconify.Icon;

public enum TypiconsIcons implements Icon {
    typcn_phone_outline('\u260e');

    private final char character;

    TypiconsIcons(char character) {
        this.character = character;
    }

    @Override
    public String key() {
        return name().replace('_', '-');
    }

    @Override
    public char character() {
        return character;
    }
}
