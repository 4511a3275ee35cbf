/*
 * Runs Main.main with standard output captured, then checks that it prints a 2x2 and then a 3x3
 * timing line and leaves a scramble.png identical to a fresh Cube3 render of R U R' U' without
 * text.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sellarix.javacube.cubes.Cube3;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class MainTest {

    @Test
    void mainPrintsTimingsAndLeavesTheThreeByThreeImage() throws IOException {
        File saved = new File("scramble.png");
        // Deleted first so the read below can only find a file written by this run.
        saved.delete();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            Main.main(new String[0]);
        } finally {
            // Restored in finally so a throwing main does not leave later tests printing into the
            // buffer.
            System.setOut(out);
        }
        // trim drops the final line break and \R splits on any line ending.
        String[] lines = printed.toString().trim().split("\\R");
        assertEquals(2, lines.length);
        assertTrue(lines[0].matches("2x2: processing took \\d+ ms"));
        assertTrue(lines[1].matches("3x3: processing took \\d+ ms"));

        BufferedImage image = ImageIO.read(saved);
        assertEquals(561, image.getWidth());
        assertEquals(429, image.getHeight());
        BufferedImage expected = new Cube3("R U R' U'", false).getImage();
        assertArrayEquals(expected.getRGB(0, 0, 561, 429, null, 0, 561), image.getRGB(0, 0, 561, 429, null, 0, 561));
    }
}
