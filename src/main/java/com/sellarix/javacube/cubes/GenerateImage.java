/*
 * Renders a cube's faces as a flat cross-shaped net on a transparent canvas and hands it out as a
 * PNG file or as an image. The constructor fills the cube with solid faces and sizes the canvas.
 * drawImage paints each sticker as a 33-pixel square with a black border and sets the path that
 * save writes to, so drawImage must run before save. terminate swaps in a blank canvas and resets
 * the cube, while reset only resets the cube and keeps earlier drawing.
 */
package com.sellarix.javacube.cubes;

import com.sellarix.javacube.types.Cube;
import com.sellarix.javacube.types.Face;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;

class GenerateImage {

    private Cube cube = new Cube();
    private BufferedImage image;
    private Graphics2D graphics;
    private int size;
    private ArrayList<Face> faces = cube.getCube();
    File file;

    public GenerateImage(int size) {
        cube.addFace(new Face(new Color(255, 161, 0), 'L', size));
        cube.addFace(new Face(new Color(0, 216, 0), 'F', size));
        cube.addFace(new Face(new Color(238, 0, 0), 'R', size));
        cube.addFace(new Face(new Color(0, 0, 242), 'B', size));
        cube.addFace(new Face(new Color(254, 254, 0), 'D', size));
        cube.addFace(new Face(new Color(255, 255, 255), 'U', size));
        // Each cell is 33 pixels, with four faces across and three down plus 33-pixel margins and
        // gaps; for size 3 that gives 4*99+165 = 561 by 3*99+132 = 429.
        image = new BufferedImage((4 * (size * 33)) + 165, (3 * (size * 33)) + 132, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        this.size = size;
    }

    public void drawImage() {
        // U and D are placed absolutely over the second column, but every other face starts 33
        // pixels past where the previous one ended, so middle-row faces line up in list order only
        // when they come before U and D.
        int posx = 33;
        int posy = (2 * 33) + (size * 33);
        for (int i = 0; i < faces.size(); i++) {
            Face face = faces.get(i);
            if (face.getPosition() == 'U') {
                posx = (2 * 33) + (size * 33);
                posy = 33;
            } else if (face.getPosition() == 'D') {
                posx = (2 * 33) + (size * 33);
                posy = 99 + (2 * (size * 33));
            }
            Color[] colors = face.getFace();
            int count = 0;
            for (int j = 0; j < colors.length; j++) {
                // After size stickers, go back to the face's left edge and drop one row; for size
                // 3 starting at x = 33, the fourth sticker lands at x = 33, 33 pixels lower.
                if (count == size) {
                    posx -= (33 * size);
                    posy += 33;
                    count = 0;
                }
                graphics.setColor(colors[j]);
                graphics.fill(new Rectangle(posx, posy, 33, 33));
                graphics.setColor(Color.black);
                graphics.setStroke(new BasicStroke(4f));
                graphics.drawRect(posx, posy, 33, 33);
                posx += 33;
                count++;
            }
            // posx already sits just past the face's last column, and the extra 33 leaves a gap;
            // for size 3, faces start 132 pixels apart.
            posy = (2 * 33) + (size * 33);
            posx += 33;
        }

        // This only names the path; until drawImage runs, file is null and save has nowhere to
        // write.
        file = new File("scramble.png");
    }
    public void save() {
        try {
            ImageIO.write(image, "png", file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public File getFile() throws IOException {
        File tempfile = File.createTempFile("scramble.png", "");
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ImageIO.write(image, "png", os);
        InputStream in = new ByteArrayInputStream(os.toByteArray());
        try (FileOutputStream out = new FileOutputStream(tempfile)) {
            IOUtils.copy(in, out);
        }

        return tempfile;
    }

    public ArrayList<Face> getFaces() {
        // Reads from the cube, not the faces field, so a list passed to changeFaces is not what
        // this returns.
        return cube.getCube();
    }

    public void changeFaces(ArrayList<Face> faces) {
        this.faces = faces;
    }

    public void drawScrambleOnImage(String scramble) {
        graphics.setColor(Color.BLACK);
        graphics.drawString(scramble, 297, 297);
    }

    public void reset() {
        cube.reset();
    }

    public BufferedImage getImage() {
        return image;
    }

    public void terminate() {
        // A fresh canvas of the same size clears all drawing; graphics must be recreated because
        // the old context still targets the old image.
        image = new BufferedImage((4 * (size * 33)) + 165, (3 * (size * 33)) + 132, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        cube.reset();
    }
}
