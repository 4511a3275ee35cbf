/*
 * Checks rendered cube images by sampling one pixel per sticker and spelling each face as colour
 * letters, so turns can be compared with hand-worked strings or with equivalent move sequences.
 * Helpers build a Cube2 or Cube3 without scramble text and read its image; further tests cover
 * saving scramble.png, file copies, drawn scramble text, replacing the scramble and completeReset.
 */
package com.sellarix.javacube.cubes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * Reads the stickers off the rendered image. Expected strings list the faces L F R B D U, each row
 * by row, in the solved colours: O orange, G green, R red, B blue, Y yellow, W white.
 */
class CubeImageTest {

    /**
     * Keys are RGB with alpha masked off; any other colour reads as '?', so a stray pixel shows in
     * the string instead of throwing.
     */
    private static final Map<Integer, Character> NAMES = Map.of(0xffa100, 'O', 0x00d800, 'G', 0xee0000, 'R',
            0x0000f2, 'B', 0xfefe00, 'Y', 0xffffff, 'W');

    static String stickers(BufferedImage image, int size) {
        // w is one face's pixel width at 33 per sticker; faces are also separated by 33-pixel
        // gaps.
        int w = size * 33;
        // Top-left corners of L F R B along the middle row, then D below and U above F; for size
        // 3, w is 99, so F starts at (165, 165) and B at (429, 165).
        int[][] corners = {{33, 66 + w}, {66 + w, 66 + w}, {99 + 2 * w, 66 + w}, {132 + 3 * w, 66 + w},
                {66 + w, 99 + 2 * w}, {66 + w, 33}};
        StringBuilder out = new StringBuilder();
        for (int[] corner : corners) {
            out.append(out.length() == 0 ? "" : " ");
            for (int i = 0; i < size * size; i++) {
                // Stickers go row by row and +16 hits each square's centre; sticker 5 of a 3x3
                // face is column 2, row 1, offset (82, 49).
                int rgb = image.getRGB(corner[0] + (i % size) * 33 + 16, corner[1] + (i / size) * 33 + 16);
                out.append(NAMES.getOrDefault(rgb & 0xffffff, '?'));
            }
        }
        return out.toString();
    }

    static String cube2(String scramble) {
        // false keeps scramble text out, which the writeScramble test shows would draw into the
        // image.
        return stickers(new Cube2(scramble, false).getImage(), 2);
    }

    static String cube3(String scramble) {
        return stickers(new Cube3(scramble, false).getImage(), 3);
    }

    static int[] pixels(BufferedImage image) {
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    @Test
    void cube2TurnsMoveStickersLikeAPhysicalCube() {
        // After R, F's right column shows D's yellow, U shows F's green, D shows B's blue, and B's
        // left column, seen from behind, shows white.
        assertEquals("OOOO GYGY RRRR WBWB YBYB WGWG", cube2("R"));
        assertEquals("OOGB BBRR OYBW GWRY WYRG GOYW", cube2("R U' F D' L B' R' U F' D L' B"));
    }

    @Test
    void cube2ReadsDoubleAndPrimedTokensAndSkipsUnknownOnes() {
        // R2 must equal two R turns, a backtick or typographic apostrophe counts as prime, and an
        // unknown token leaves the cube solved.
        assertEquals(cube2("R R"), cube2("R2"));
        assertEquals(cube2("R'"), cube2("R`"));
        assertEquals(cube2("R'"), cube2("R’"));
        assertEquals(cube2(""), cube2("x"));
    }

    @Test
    void cube3FaceTurnsMoveStickersLikeAPhysicalCube() {
        assertEquals("OROBOWGYB BWBRGRRYR ORYBROBWW GYWWBOROY WGYOYBRGG GBOGWYYGW",
                cube3("R U' F D' L B' R' U F' D L' B"));
    }

    @Test
    void cube3SliceMovesFollowLDAndF() {
        assertEquals("OOOOOOOOO GGYGBYGGY RRRRRRRRR WBBWGBWBB YYBYWBYYB WWGWYGWWG", cube3("R M E S M' E' S'"));
        assertEquals("GYGOYOOYO RRRGGGGGG BWBRWRRWR OOOBBBBBB YYYRRBYYY WWWOOGWWW", cube3("U S"));
        // S followed by S' must come back to solved.
        assertEquals(cube3(""), cube3("S S'"));
    }

    @Test
    void cube3WideMovesTurnTwoLayers() {
        // r must equal R plus M', turning both right layers.
        assertEquals(cube3("R M'"), cube3("r"));
        assertEquals(cube3("r r u u"), cube3("r2 u2"));
        assertEquals("GRRRROWOG BYBGBGRBY OYGYOOBWY OBWBGGRWO YWOYYGGOB RRYWWBWRW",
                cube3("R r u' f l' d b' r' u f' l d' b"));
    }

    @Test
    void writeSavesScrambleAndGetFileCopiesTheImage() throws IOException {
        File saved = new File("scramble.png");
        saved.delete();
        Cube2 cube = new Cube2("R U", false);
        cube.write();
        assertEquals(cube2("R U"), stickers(ImageIO.read(saved), 2));

        File copy = cube.getFile();
        // getFile must hand back a separate file, not the saved one.
        assertNotEquals(saved.getAbsoluteFile(), copy.getAbsoluteFile());
        assertArrayEquals(pixels(cube.getImage()), pixels(ImageIO.read(copy)));
        // Removed so repeated runs do not leave copies behind.
        copy.delete();
    }

    @Test
    void writeScrambleDrawsTheScrambleText() {
        BufferedImage withText = new Cube3("R U R' U'", true).getImage();
        BufferedImage without = new Cube3("R U R' U'", false).getImage();
        int textPixels = 0;
        // Without text every pixel here is fully transparent; with text at least one must be
        // opaque black.
        for (int x = 297; x < 400; x++) {
            for (int y = 285; y < 300; y++) {
                assertEquals(0, without.getRGB(x, y));
                textPixels += withText.getRGB(x, y) == 0xff000000 ? 1 : 0;
            }
        }
        assertTrue(textPixels > 0);
    }

    @Test
    void setScrambleReplacesItAndGetImageReplaysFromSolved() {
        Cube3 cube = new Cube3("R", false);
        cube.setScramble("U");
        // This draw is discarded, so the assertion checks that a second draw replays U from solved
        // rather than building on earlier state.
        cube.getImage();
        assertEquals(cube3("U"), stickers(cube.getImage(), 3));
    }

    @Test
    void completeResetLeavesACubeThatDrawsAgain() {
        Cube3 cube = new Cube3("R U", false);
        cube.getImage();
        // After completeReset the next getImage must still reproduce R U.
        cube.completeReset();
        assertEquals(cube3("R U"), stickers(cube.getImage(), 3));
    }
}
