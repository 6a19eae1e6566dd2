// Stand-in backend for tests and the start command: placeholder PNGs drawn from an image name.
package stubs.server;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * A 351x120 PNG (120x120 for icons, whose names start with "grid_" or "more_") in a colour derived
 * from the name's hash, with the name written in the middle.
 */
final class PlaceholderImage {
    static final int WIDTH = 351, HEIGHT = 120;
    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    static { System.setProperty("java.awt.headless", "true"); }

    private PlaceholderImage() {}

    static byte[] png(String name) { return CACHE.computeIfAbsent(name, PlaceholderImage::draw); }

    private static byte[] draw(String name) {
        int hash = name.hashCode();
        Color fill = Color.getHSBColor((hash & 0xffff) / 65536f, 0.45f + ((hash >>> 16) & 0xff) / 1024f, 0.85f);
        double luminance = 0.299 * fill.getRed() + 0.587 * fill.getGreen() + 0.114 * fill.getBlue();
        int width = name.startsWith("grid_") || name.startsWith("more_") ? HEIGHT : WIDTH;
        BufferedImage image = new BufferedImage(width, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        try {
            g.setColor(fill);
            g.fillRect(0, 0, width, HEIGHT);
            g.setColor(luminance > 140 ? Color.BLACK : Color.WHITE);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
            FontMetrics fm = g.getFontMetrics();
            if (fm.stringWidth(name) > width - 16) {
                g.setFont(g.getFont().deriveFont(28f * (width - 16) / fm.stringWidth(name)));
                fm = g.getFontMetrics();
            }
            g.drawString(name, (width - fm.stringWidth(name)) / 2, (HEIGHT - fm.getHeight()) / 2 + fm.getAscent());
        } catch (RuntimeException | Error e) {
            System.err.println("[stand-in] no text on image " + name + ": " + e); // e.g. no fonts installed
        } finally {
            g.dispose();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(image, "png", out); } catch (IOException e) { throw new UncheckedIOException(e); }
        return out.toByteArray();
    }
}
