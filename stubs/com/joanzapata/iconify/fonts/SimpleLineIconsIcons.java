/*
 * Stand-in for the Simple Line Icons set of Iconify, which no registry serves at the version
 * of the other Iconify modules: the icons the app names, drawn with plain symbols of a bundled
 * copy of the DejaVu Sans font (see StandInSymbolsModule).
 */
package com.joanzapata.iconify.fonts;

import com.joanzapata.iconify.Icon;

public enum SimpleLineIconsIcons implements Icon {
    icon_clock('\u25f7'),
    icon_ghost('\u263a'),
    icon_grid('\u25a6'),
    icon_music_tone('\u266a'),
    icon_picture('\u25a3'),
    icon_refresh('\u27f3'),
    icon_screen_tablet('\u25ad');

    private final char character;

    SimpleLineIconsIcons(char character) {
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
