/*
 * Stand-in for the Entypo, Simple Line Icons and Typicons modules of Iconify (not served):
 * one font module for the three stand-in icon sets, over assets/iconify/stand-in-symbols.ttf,
 * a copy of the DejaVu Sans font.
 */
package com.joanzapata.iconify.fonts;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StandInSymbolsModule implements IconFontDescriptor {

    @Override
    public String ttfFileName() {
        return "iconify/stand-in-symbols.ttf";
    }

    @Override
    public Icon[] characters() {
        List<Icon> icons = new ArrayList<>();
        icons.addAll(Arrays.asList(EntypoIcons.values()));
        icons.addAll(Arrays.asList(SimpleLineIconsIcons.values()));
        icons.addAll(Arrays.asList(TypiconsIcons.values()));
        return icons.toArray(new Icon[0]);
    }
}
