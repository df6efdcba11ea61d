package net.minecraft.client.gui;

// Stand-in for Minecraft 1.8.9's FontRenderer: no glyphs; a drawn string is printed at its x,y with the colour it
// starts in and without its § formatting codes, and every other character is 6 pixels wide.

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {
    private static final int CHAR_WIDTH = 6;
    private static final String COLOR_CODES = "0123456789abcdef";
    private static final int[] COLORS = {
        0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
        0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF
    };

    public int func_78276_b(String text, int x, int y, int color) {
        return func_175063_a(text, x, y, color);
    }

    public int func_175063_a(String text, float x, float y, int color) {
        for (int i = 0; i + 1 < text.length() && text.charAt(i) == '\u00A7'; i += 2) {
            int code = COLOR_CODES.indexOf(Character.toLowerCase(text.charAt(i + 1)));
            color = code >= 0 ? COLORS[code] : color;
        }
        System.out.println("text " + (int) x + "," + (int) y + String.format(" #%06X ", color & 0xFFFFFF) + stripCodes(text));
        return (int) x + func_78256_a(text);
    }

    public int func_78256_a(String text) {
        return stripCodes(text).length() * CHAR_WIDTH;
    }

    /** The longest start of the text that fits in the width, its formatting codes kept. */
    public String func_78269_a(String text, int width) {
        StringBuilder trimmed = new StringBuilder();
        int used = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00A7' && i + 1 < text.length()) {
                trimmed.append(c).append(text.charAt(++i));
                continue;
            }
            used += CHAR_WIDTH;
            if (used > width) {
                break;
            }
            trimmed.append(c);
        }
        return trimmed.toString();
    }

    /** Wraps the text at its line breaks and between words into lines that fit in the width. */
    public List<String> func_78271_c(String text, int width) {
        List<String> lines = new ArrayList<String>();
        for (String paragraph : text.split("\n")) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String longer = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && func_78256_a(longer) > width) {
                    lines.add(line);
                    line = word;
                } else {
                    line = longer;
                }
            }
            lines.add(line);
        }
        return lines;
    }

    private static String stripCodes(String text) {
        return text.replaceAll("\u00A7.", "");
    }
}
