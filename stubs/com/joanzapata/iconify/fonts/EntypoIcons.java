/*
 * Stand-in for the Entypo icon set of Iconify, which no registry serves at the version of the
 * other Iconify modules: the icons the app names, drawn with plain symbols of a bundled copy
 * of the DejaVu Sans font (see StandInSymbolsModule).
 */
package com.joanzapata.iconify.fonts;

import com.joanzapata.iconify.Icon;

public enum EntypoIcons implements Icon {
    entypo_controller_fast_forward('\u00bb'),
    entypo_controller_jump_to_start('\u00ab'),
    entypo_controller_next('\u25ba'),
    entypo_controller_paus('\u2016'),
    entypo_controller_play('\u25b6'),
    entypo_google_play('\u25b7'),
    entypo_info_with_circle('\u24d8'),
    entypo_rocket('\u25b2');

    private final char character;

    EntypoIcons(char character) {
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
