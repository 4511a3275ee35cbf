/*
 * Simulates the stickers of a 2x2 cube from a whitespace-separated scramble and renders them
 * through a GenerateImage of size 2. updateFile splits the scramble into tokens and expands
 * doubles such as "R2" into two quarter turns. For each move it cycles one strip across four
 * neighbouring faces and turns the moved face's own four stickers with rotate. The six Face
 * objects come from im.getFaces() and go back through changeFaces after every move, so im holds
 * all cube state. write, getFile and getImage each rerun updateFile before saving or returning the
 * result.
 */
package com.sellarix.javacube.cubes;

import com.sellarix.javacube.types.Face;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Cube2 {

    /**
     * Move notation separated by whitespace; the constructor normalises it, setScramble stores it
     * as given.
     */
    private String scramble;
    private boolean writeScramble;
    /**
     * Created once per Cube2 and reused by every updateFile call, so reset, draw and save all act
     * on the same generator.
     */
    private GenerateImage im = new GenerateImage(2);

    public Cube2(String scramble, boolean writeScramble) {
        // replaceAll takes a regex, but a backtick and the typographic right quote are not
        // metacharacters, so both become a plain apostrophe and "R`" parses as "R'". A null
        // scramble throws NullPointerException here.
        this.scramble = scramble.replaceAll("`", "'").replaceAll("’", "'").trim();
        this.writeScramble = writeScramble;
    }

    public void updateFile() {
        // The timing covers parsing, every move and drawing, and is printed at the end.
        long start = System.currentTimeMillis();

        // Reset runs before the faces are fetched, so the moves below apply to the state reset
        // leaves, not on top of an earlier call's moves.
        im.reset();
        // An empty scramble gives one empty token, and a leading space (possible after
        // setScramble, which does not trim) gives an empty first token; neither matches any case
        // below.
        String[] movesTemp = scramble.split("\\s+");

        ArrayList<String> moves = new ArrayList<>();
        ArrayList<Face> faces = im.getFaces();

        for (int i = 0; i < movesTemp.length; i++) {
            // Tokens whose second character is '2' become two copies of their first letter: "R2"
            // gives "R","R", and "R2'" also gives "R","R" because anything after the 2 is dropped.
            // Other tokens such as "Rw" pass unchanged and later match no case.
            if (movesTemp[i].length() > 1 && movesTemp[i].charAt(1) == '2') {
                moves.add(movesTemp[i].substring(0, 1));
                moves.add(movesTemp[i].substring(0, 1));
            } else {
                moves.add(movesTemp[i]);
            }
        }

        // Each case first copies the strips it will overwrite into source and source2, because
        // those strips are written elsewhere only after their faces have been overwritten. Tokens
        // with no matching case change nothing, as there is no default.
        for (int j = 0; j < moves.size(); j++) {
            switch (moves.get(j)) {
                // R cycles column 1 as face 1 to 5, 5 to 3, 3 to 4, 4 to 1 and turns face 2
                // clockwise.
                case "R" : {
                    Color[] source = faces.get(5).getColumn(1);
                    Color[] source2 = faces.get(4).getColumn(1);
                    faces.get(5).setColumn(faces.get(1).getColumn(1), 1);
                    // Face 3 is read at the opposite column index (0), while its write passes
                    // index 1 like the other faces through setColumnMirroredReverse.
                    faces.get(4).setColumnReverse(faces.get(3).getColumn(0), 1);
                    faces.get(3).setColumnMirroredReverse(source, 1);
                    faces.get(1).setColumn(source2, 1);
                    rotate(faces.get(2), true);
                    break;
                }
                // R' runs the reverse cycle: 1 to 4, 4 to 3, 3 to 5, 5 to 1.
                case "R'" : {
                    Color[] source = faces.get(5).getColumn(1);
                    Color[] source2 = faces.get(4).getColumn(1);
                    faces.get(4).setColumn(faces.get(1).getColumn(1), 1);
                    faces.get(5).setColumnReverse(faces.get(3).getColumn(0), 1);
                    faces.get(1).setColumn(source, 1);
                    faces.get(3).setColumnMirroredReverse(source2, 1);
                    rotate(faces.get(2), false);
                    break;
                }
                // L uses the same cycle as R' on column 0, reading face 3 at column 1.
                case "L" : {
                    Color[] source = faces.get(5).getColumn(0);
                    Color[] source2 = faces.get(4).getColumn(0);
                    faces.get(4).setColumn(faces.get(1).getColumn(0), 0);
                    faces.get(5).setColumnReverse(faces.get(3).getColumn(1), 0);
                    faces.get(1).setColumn(source, 0);
                    faces.get(3).setColumnMirroredReverse(source2, 0);
                    rotate(faces.get(0), true);
                    break;
                }
                case "L'" : {
                    Color[] source = faces.get(5).getColumn(0);
                    Color[] source2 = faces.get(4).getColumn(0);
                    faces.get(5).setColumn(faces.get(1).getColumn(0), 0);
                    faces.get(4).setColumnReverse(faces.get(3).getColumn(1), 0);
                    faces.get(3).setColumnMirroredReverse(source, 0);
                    faces.get(1).setColumn(source2, 0);
                    rotate(faces.get(0), false);
                    break;
                }
                // F carries face 4 row 0 into face 0 column 1, face 0 into face 5 row 1, face 5
                // into face 2 column 0, and face 2 into face 4; the boolean flags flip between F
                // and F'.
                case "F" : {
                    Color[] source = faces.get(0).getColumn(1);
                    Color[] source2 = faces.get(2).getColumn(0);
                    faces.get(0).rowToColumn(faces.get(4).getRow(0), 1, false);
                    faces.get(2).rowToColumn(faces.get(5).getRow(1), 0, false);
                    faces.get(5).columnToRow(source, 1, true);
                    faces.get(4).columnToRow(source2, 0, true);
                    rotate(faces.get(1), true);
                    break;
                }
                case "F'" : {
                    Color[] source = faces.get(0).getColumn(1);
                    Color[] source2 = faces.get(2).getColumn(0);
                    faces.get(0).rowToColumn(faces.get(5).getRow(1), 1, true);
                    faces.get(2).rowToColumn(faces.get(4).getRow(0), 0, true);
                    faces.get(4).columnToRow(source, 0, false);
                    faces.get(5).columnToRow(source2, 1, false);
                    rotate(faces.get(1), false);
                    break;
                }
                // B follows the same face cycle as F' (5 to 0, 0 to 4, 4 to 2, 2 to 5) on the
                // back-side strips.
                case "B" : {
                    Color[] source = faces.get(0).getColumn(0);
                    Color[] source2 = faces.get(2).getColumn(1);
                    faces.get(0).rowToColumn(faces.get(5).getRow(0), 0, true);
                    faces.get(2).rowToColumn(faces.get(4).getRow(1), 1, true);
                    faces.get(4).columnToRow(source, 1, false);
                    faces.get(5).columnToRow(source2, 0, false);
                    rotate(faces.get(3), true);
                    break;
                }
                case "B'" : {
                    Color[] source = faces.get(0).getColumn(0);
                    Color[] source2 = faces.get(2).getColumn(1);
                    faces.get(0).rowToColumn(faces.get(4).getRow(1), 0, false);
                    faces.get(2).rowToColumn(faces.get(5).getRow(0), 1, false);
                    faces.get(5).columnToRow(source, 0, true);
                    faces.get(4).columnToRow(source2, 1, true);
                    rotate(faces.get(3), false);
                    break;
                }
                // U cycles row 0 as 0 to 3, 3 to 2, 2 to 1, 1 to 0; setRow needs no reversal here.
                case "U" : {
                    Color[] source = faces.get(1).getRow(0);
                    Color[] source2 = faces.get(3).getRow(0);
                    faces.get(3).setRow(faces.get(0).getRow(0), 0);
                    faces.get(1).setRow(faces.get(2).getRow(0), 0);
                    faces.get(0).setRow(source, 0);
                    faces.get(2).setRow(source2, 0);
                    rotate(faces.get(5), true);
                    break;
                }
                case "U'" : {
                    Color[] source = faces.get(1).getRow(0);
                    Color[] source2 = faces.get(3).getRow(0);
                    faces.get(1).setRow(faces.get(0).getRow(0), 0);
                    faces.get(3).setRow(faces.get(2).getRow(0), 0);
                    faces.get(2).setRow(source, 0);
                    faces.get(0).setRow(source2, 0);
                    rotate(faces.get(5), false);
                    break;
                }
                // D cycles row 1 the other way, 0 to 1 to 2 to 3 to 0, and D' matches U's
                // direction.
                case "D" : {
                    Color[] source = faces.get(1).getRow(1);
                    Color[] source2 = faces.get(3).getRow(1);
                    faces.get(1).setRow(faces.get(0).getRow(1), 1);
                    faces.get(3).setRow(faces.get(2).getRow(1), 1);
                    faces.get(2).setRow(source, 1);
                    faces.get(0).setRow(source2, 1);
                    rotate(faces.get(4), true);
                    break;
                }
                case "D'" : {
                    Color[] source = faces.get(1).getRow(1);
                    Color[] source2 = faces.get(3).getRow(1);
                    faces.get(3).setRow(faces.get(0).getRow(1), 1);
                    faces.get(1).setRow(faces.get(2).getRow(1), 1);
                    faces.get(0).setRow(source, 1);
                    faces.get(2).setRow(source2, 1);
                    rotate(faces.get(4), false);
                    break;
                }
            }

            // changeFaces runs after every token, including ignored ones, not once after the loop.
            im.changeFaces(faces);
        }

        // The text drawn is the stored scramble, which is normalised only if it came through the
        // constructor.
        if (writeScramble)
            im.drawScrambleOnImage(scramble);

        im.drawImage();
        long time = System.currentTimeMillis() - start;
        // This line prints on every updateFile, so getFile and getImage print it too.
        System.out.println("2x2: processing took " + time + " ms");
    }

    public void write() {
        updateFile();
        im.save();
    }

    /**
     * With colours a, b, c, d at indices 0 to 3, clockwise yields c, a, d, b and anticlockwise
     * yields b, d, a, c. Each direction undoes the other.
     */
    private void rotate(Face face, boolean clockwise) {
        Color[] faceColors = face.getFace();
        if (clockwise) {
            Color temp = faceColors[2];
            faceColors[2] = faceColors[3];
            faceColors[3] = faceColors[1];
            faceColors[1] = faceColors[0];
            faceColors[0] = temp;
        } else {
            Color temp = faceColors[0];
            faceColors[0] = faceColors[1];
            faceColors[1] = faceColors[3];
            faceColors[3] = faceColors[2];
            faceColors[2] = temp;
        }
        // Writing the array back keeps the result correct whether getFace returns the face's own
        // array or a copy.
        face.setFace(faceColors);
    }

    /**
     * Returns the finished file after updating it
     */

    public File getFile() {
        // On IOException the stack trace is printed and null is returned, so callers must check
        // for null.
        updateFile();

        try {
            return im.getFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Unlike the constructor, this keeps backticks, typographic quotes and surrounding whitespace
     * as they are.
     */
    public void setScramble(String scramble) {
        this.scramble = scramble;
    }

    public String getScramble() {
        return this.scramble;
    }

    /**
     * The whole scramble is replayed and redrawn on each call.
     */
    public BufferedImage getImage() {
        updateFile();
        return im.getImage();
    }

    /**
     * The stored scramble is kept, and the next updateFile calls im.reset() again.
     */
    public void reset() {
        im.reset();
    }

    public void completeReset() {
        im.terminate();
    }
}
