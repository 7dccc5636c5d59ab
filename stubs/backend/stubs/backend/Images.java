// Part of the backend stand-in (see Backend.java): the pictures the data file names under static/
// (banners, placeholders), drawn as plain coloured PNGs.
package stubs.backend;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

class Images {

    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(640, 280, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        g.fillRect(0, 0, 640, 280);
        g.setColor(Color.WHITE);
        g.fillRect(40, 200, 560, 24);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
