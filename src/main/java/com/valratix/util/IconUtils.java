package com.valratix.util;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Utility class for procedural icon generation.
 * Creates shaded vector icons for folders, parent directory navigation and packs
 * directly in memory, caching each after first creation.
 */
public final class IconUtils {

    /**
     * Each icon is built lazily once and then shared. Every caller receives the same instance, so
     * drawing on it changes it for all callers.
     */
    private static BufferedImage folderIconCache = null;
    private static BufferedImage parentNavIconCache = null;
    private static BufferedImage defaultPackIconCache = null;

    private IconUtils() {
        // Prevent instantiation
    }

    /**
     * Retrieves a procedural 64x64 folder icon.
     * 
     * @return Folder icon image.
     */
    public static synchronized BufferedImage getFolderIcon() {
        // The method is synchronized on the class, so two threads cannot both build the icon.
        if (folderIconCache != null) return folderIconCache;
        int size = 64;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        // 1. Draw the back face of the folder (darker amber)
        GradientPaint backPaint = new GradientPaint(
            0, 10, new Color(245, 180, 50),
            0, 56, new Color(210, 140, 20)
        );
        g.setPaint(backPaint);
        // Painting order sets the layering: back face, then paper, then front face. Each later
        // shape covers the earlier ones.
        g.fillRoundRect(6, 12, 52, 44, 8, 8);

        // Draw back folder tab
        g.fillRoundRect(6, 6, 24, 14, 6, 6);

        // 2. Draw sleek front sheet of paper (showing inside sheets)
        g.setColor(new Color(240, 240, 245)); // paper
        g.fillRoundRect(12, 16, 40, 36, 4, 4);
        g.setColor(new Color(200, 200, 210)); // paper lines
        g.fillRect(16, 22, 22, 3);
        g.fillRect(16, 28, 32, 3);
        g.fillRect(16, 34, 28, 3);

        // 3. Draw the front face of the folder (bright golden yellow)
        GradientPaint frontPaint = new GradientPaint(
            0, 24, new Color(255, 205, 80),
            0, 56, new Color(230, 160, 30)
        );
        g.setPaint(frontPaint);
        
        // Front sheet folding face polygon
        int[] xPoints = {6, 58, 56, 8};
        // The front face is a trapezoid. Its top spans x 6 to 58 at y 24, and its bottom narrows
        // to 8 to 56 at y 56. The bottom matches the back face's lower edge, 12 + 44 = 56.
        int[] yPoints = {24, 24, 56, 56};
        g.fillPolygon(xPoints, yPoints, 4);

        // Bevel front sheet for dimension
        g.setColor(new Color(255, 235, 150, 180));
        // The highlight sits one pixel inside the front face's top edge at y 24.
        g.drawLine(7, 25, 57, 25);

        // 4. Outline border
        g.setColor(new Color(140, 90, 10, 220));
        g.drawRoundRect(6, 12, 52, 44, 8, 8);
        g.drawPolygon(xPoints, yPoints, 4);

        // Releases the graphics context. The image keeps what was drawn.
        g.dispose();
        folderIconCache = img;
        return folderIconCache;
    }

    /**
     * Retrieves a 64x64 "Parent Directory" back navigation icon (an upward arrow on a dark frame).
     * 
     * @return Parent navigation icon.
     */
    public static synchronized BufferedImage getParentNavIcon() {
        if (parentNavIconCache != null) return parentNavIconCache;
        int size = 64;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // 1. Background frame for aesthetics
        g.setColor(new Color(40, 45, 55, 200));
        g.fillRoundRect(4, 4, 56, 56, 14, 14);
        g.setColor(new Color(90, 100, 120, 220));
        g.drawRoundRect(4, 4, 56, 56, 14, 14);

        // 2. Draw upward arrow
        g.setColor(new Color(255, 215, 0)); // Golden arrow color
        
        // Arrow head and shaft
        int[] xArrow = {32, 16, 24, 24, 40, 40, 48};
        // Points run from the tip (32,14) down the left side of the head to y 30, along the shaft
        // at x 24 to 40 down to y 48, then back up the right side to the head's edge at x 48.
        int[] yArrow = {14, 30, 30, 48, 48, 30, 30};
        g.fillPolygon(xArrow, yArrow, 7);
        
        // Light outline around the arrow
        g.setColor(new Color(255, 245, 180));
        g.drawPolygon(xArrow, yArrow, 7);

        g.dispose();
        parentNavIconCache = img;
        return parentNavIconCache;
    }

    /**
     * Procedural fallback icon for packs without their own icon.
     * 
     * @return Default box icon.
     */
    public static synchronized BufferedImage getDefaultPackIcon() {
        if (defaultPackIconCache != null) return defaultPackIconCache;
        int size = 64;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Background placeholder base frame
        g.setColor(new Color(50, 50, 60));
        g.fillRoundRect(6, 6, 52, 52, 10, 10);
        g.setColor(new Color(80, 80, 95));
        g.drawRoundRect(6, 6, 52, 52, 10, 10);

        // Grass-on-dirt block face
        g.setColor(new Color(110, 160, 60)); // Grass block style
        // The grass band covers rows 14 to 26 and the dirt covers rows 26 to 50, together a 36x36
        // square inside the 6 to 58 frame.
        g.fillRect(14, 14, 36, 12);
        g.setColor(new Color(130, 90, 50)); // Dirt block style
        g.fillRect(14, 26, 36, 24);

        g.dispose();
        defaultPackIconCache = img;
        return defaultPackIconCache;
    }
}
