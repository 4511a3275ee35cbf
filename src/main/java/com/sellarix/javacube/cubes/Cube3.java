/*
 * Simulates the stickers of a 3x3 cube from a whitespace-separated scramble and renders them
 * through a GenerateImage of size 3. updateFile rewrites wide doubles, then expands each token
 * into outer turns, slice turns (M, E, S) or two quarter turns for a '2' suffix. It applies these
 * one by one to the six Face objects held by im3. Outer turns cycle a three-sticker strip across
 * four neighbouring faces and turn the moved face's nine stickers with rotate; slice turns cycle
 * only the middle strip and turn no face. write, getFile and getImage each rerun updateFile first.
 */
package com.sellarix.javacube.cubes;

import com.sellarix.javacube.types.Face;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Cube3 {
    /**
     * Move notation separated by whitespace; only the constructor normalises it.
     */
    private String scramble;
    private boolean writeScramble;
    /**
     * The single generator that owns the faces, reused by every updateFile call.
     */
    private GenerateImage im3 = new GenerateImage(3);

    public Cube3(String scramble, boolean writeScramble) {
        // Both replaced characters are literal in a regex, so "R`" and "R’" both become "R'". A
        // null scramble throws NullPointerException.
        this.scramble = scramble.replaceAll("`", "'").replaceAll("’", "'").trim();
        this.writeScramble = writeScramble;
    }

    public void updateFile() {
        long start = System.currentTimeMillis();
        // Reset happens before the faces are read, so the moves apply to the state reset leaves.
        im3.reset();
        // An empty scramble yields one empty token, which no case matches. A wide double move such
        // as "r2" becomes "r r" first, as the '2' check below would leave a bare "r".
        String[] movesTemp = scramble.replaceAll("(?<!\\S)([rlfbud])2\\S*", "$1 $1").split("\\s+");
        ArrayList<String> moves = new ArrayList<>();
        ArrayList<Face> faces = im3.getFaces();

        // wide moves are split into an outer face turn plus a slice turn
        for (int i = 0; i < movesTemp.length; i++) {
            // Catches outer and slice doubles, "R2", "M2", "E2" or "S2", turning each into two
            // quarter turns of its letter. Wide doubles never reach here, because the regex above
            // has already split them.
            if (movesTemp[i].length() > 1 && movesTemp[i].charAt(1) == '2') {
                moves.add(movesTemp[i].substring(0, 1));
                moves.add(movesTemp[i].substring(0, 1));
            } else if (movesTemp[i].startsWith("r")) {
                // Only the exact two-character token "r'" counts as primed; any other lowercase-r
                // token, such as "rw", becomes a clockwise r. Uppercase "Rw" misses these branches
                // because startsWith is case-sensitive.
                if (movesTemp[i].length() == 2 && movesTemp[i].charAt(1) == '\'') {
                    moves.add("R'");
                    moves.add("M");
                } else {
                    moves.add("R");
                    moves.add("M'");
                }
            } else if (movesTemp[i].startsWith("l")) {
                if (movesTemp[i].length() == 2 && movesTemp[i].charAt(1) == '\'') {
                    moves.add("L'");
                    moves.add("M'");
                } else {
                    moves.add("L");
                    moves.add("M");
                }
            } else if (movesTemp[i].startsWith("f")) {
                if (movesTemp[i].length() == 2 && movesTemp[i].charAt(1) == '\'') {
                    moves.add("F'");
                    moves.add("S'");
                } else {
                    moves.add("F");
                    moves.add("S");
                }
            } else if (movesTemp[i].startsWith("b")) {
                if (movesTemp[i].length() == 2 && movesTemp[i].charAt(1) == '\'') {
                    moves.add("B'");
                    moves.add("S");
                } else {
                    moves.add("B");
                    moves.add("S'");
                }
            } else if (movesTemp[i].startsWith("u")) {
                if (movesTemp[i].length() == 2 && movesTemp[i].charAt(1) == '\'') {
                    moves.add("U'");
                    moves.add("E");
                } else {
                    moves.add("U");
                    moves.add("E'");
                }
            } else if (movesTemp[i].startsWith("d")) {
                if (movesTemp[i].length() == 2 && movesTemp[i].charAt(1) == '\'') {
                    moves.add("D'");
                    moves.add("E'");
                } else {
                    moves.add("D");
                    moves.add("E");
                }
            } else {
                // Outer and slice moves such as "R'" or "M" pass through unchanged; tokens that
                // match no case below change nothing.
                moves.add(movesTemp[i]);
            }
        }

        // Each case copies the strips it overwrites into source and source2 first, because those
        // strips are written to other faces only after their own faces change.
        for (int j = 0; j < moves.size(); j++) {
            switch (moves.get(j)) {
                // R cycles column 2 as 1 to 5, 5 to 3, 3 to 4, 4 to 1, reading face 3 at column 0,
                // and turns face 2.
                case "R" : {
                    Color[] source = faces.get(5).getColumn(2);
                    Color[] source2 = faces.get(4).getColumn(2);
                    faces.get(5).setColumn(faces.get(1).getColumn(2), 2);
                    faces.get(4).setColumnReverse(faces.get(3).getColumn(0), 2);
                    faces.get(3).setColumnMirroredReverse(source, 2);
                    faces.get(1).setColumn(source2, 2);
                    rotate(faces.get(2), true);
                    break;
                }
                // R' runs the reverse cycle: 1 to 4, 4 to 3, 3 to 5, 5 to 1.
                case "R'" : {
                    Color[] source = faces.get(5).getColumn(2);
                    Color[] source2 = faces.get(4).getColumn(2);
                    faces.get(4).setColumn(faces.get(1).getColumn(2), 2);
                    faces.get(5).setColumnReverse(faces.get(3).getColumn(0), 2);
                    faces.get(1).setColumn(source, 2);
                    faces.get(3).setColumnMirroredReverse(source2, 2);
                    rotate(faces.get(2), false);
                    break;
                }
                // L follows R''s cycle on column 0, reading face 3 at column 2.
                case "L" : {
                    Color[] source = faces.get(5).getColumn(0);
                    Color[] source2 = faces.get(4).getColumn(0);
                    faces.get(4).setColumn(faces.get(1).getColumn(0), 0);
                    faces.get(5).setColumnReverse(faces.get(3).getColumn(2), 0);
                    faces.get(1).setColumn(source, 0);
                    faces.get(3).setColumnMirroredReverse(source2, 0);
                    rotate(faces.get(0), true);
                    break;
                }
                case "L'" : {
                    Color[] source = faces.get(5).getColumn(0);
                    Color[] source2 = faces.get(4).getColumn(0);
                    faces.get(5).setColumn(faces.get(1).getColumn(0), 0);
                    faces.get(4).setColumnReverse(faces.get(3).getColumn(2), 0);
                    faces.get(3).setColumnMirroredReverse(source, 0);
                    faces.get(1).setColumn(source2, 0);
                    rotate(faces.get(0), false);
                    break;
                }
                // F carries face 4 row 0 into face 0 column 2, face 0 into face 5 row 2, face 5
                // into face 2 column 0, and face 2 into face 4.
                case "F" : {
                    Color[] source = faces.get(0).getColumn(2);
                    Color[] source2 = faces.get(2).getColumn(0);
                    faces.get(0).rowToColumn(faces.get(4).getRow(0), 2, false);
                    faces.get(2).rowToColumn(faces.get(5).getRow(2), 0, false);
                    faces.get(5).columnToRow(source, 2, true);
                    faces.get(4).columnToRow(source2, 0, true);
                    rotate(faces.get(1), true);
                    break;
                }
                case "F'" : {
                    Color[] source = faces.get(0).getColumn(2);
                    Color[] source2 = faces.get(2).getColumn(0);
                    faces.get(0).rowToColumn(faces.get(5).getRow(2), 2, true);
                    faces.get(2).rowToColumn(faces.get(4).getRow(0), 0, true);
                    faces.get(4).columnToRow(source, 0, false);
                    faces.get(5).columnToRow(source2, 2, false);
                    rotate(faces.get(1), false);
                    break;
                }
                // B follows F''s face cycle (5 to 0, 0 to 4, 4 to 2, 2 to 5), using face 0 column
                // 0, face 2 column 2, face 4 row 2 and face 5 row 0.
                case "B" : {
                    Color[] source = faces.get(0).getColumn(0);
                    Color[] source2 = faces.get(2).getColumn(2);
                    faces.get(0).rowToColumn(faces.get(5).getRow(0), 0, true);
                    faces.get(2).rowToColumn(faces.get(4).getRow(2), 2, true);
                    faces.get(4).columnToRow(source, 2, false);
                    faces.get(5).columnToRow(source2, 0, false);
                    rotate(faces.get(3), true);
                    break;
                }
                case "B'" : {
                    Color[] source = faces.get(0).getColumn(0);
                    Color[] source2 = faces.get(2).getColumn(2);
                    faces.get(0).rowToColumn(faces.get(4).getRow(2), 0, false);
                    faces.get(2).rowToColumn(faces.get(5).getRow(0), 2, false);
                    faces.get(5).columnToRow(source, 0, true);
                    faces.get(4).columnToRow(source2, 2, true);
                    rotate(faces.get(3), false);
                    break;
                }
                // U cycles row 0 as 0 to 3, 3 to 2, 2 to 1, 1 to 0.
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
                // D cycles row 2 as 0 to 1 to 2 to 3 to 0, the opposite of U.
                case "D" : {
                    Color[] source = faces.get(1).getRow(2);
                    Color[] source2 = faces.get(3).getRow(2);
                    faces.get(1).setRow(faces.get(0).getRow(2), 2);
                    faces.get(3).setRow(faces.get(2).getRow(2), 2);
                    faces.get(2).setRow(source, 2);
                    faces.get(0).setRow(source2, 2);
                    rotate(faces.get(4), true);
                    break;
                }
                case "D'" : {
                    Color[] source = faces.get(1).getRow(2);
                    Color[] source2 = faces.get(3).getRow(2);
                    faces.get(3).setRow(faces.get(0).getRow(2), 2);
                    faces.get(1).setRow(faces.get(2).getRow(2), 2);
                    faces.get(0).setRow(source, 2);
                    faces.get(2).setRow(source2, 2);
                    rotate(faces.get(4), false);
                    break;
                }
                // M moves column 1 along L's cycle (1 to 4, 4 to 3, 3 to 5, 5 to 1). Face 3 keeps
                // index 1, and setColumnReverse is used for both face 3 and face 5. No rotate call
                // follows, since no outer face turns.
                case "M" : {
                    Color[] source = faces.get(1).getColumn(1);
                    Color[] source2 = faces.get(3).getColumn(1);
                    faces.get(1).setColumn(faces.get(5).getColumn(1), 1);
                    faces.get(3).setColumnReverse(faces.get(4).getColumn(1), 1);
                    faces.get(4).setColumn(source, 1);
                    faces.get(5).setColumnReverse(source2, 1);
                    break;
                }
                // M' moves column 1 along R's cycle, which is why r expands to R plus M'.
                case "M'" : {
                    Color[] source = faces.get(1).getColumn(1);
                    Color[] source2 = faces.get(3).getColumn(1);
                    faces.get(1).setColumn(faces.get(4).getColumn(1), 1);
                    faces.get(3).setColumnReverse(faces.get(5).getColumn(1), 1);
                    faces.get(5).setColumn(source, 1);
                    faces.get(4).setColumnReverse(source2, 1);
                    break;
                }
                // E moves row 1 along D's cycle: 0 to 1 to 2 to 3 to 0.
                case "E" : {
                    Color[] source = faces.get(1).getRow(1);
                    Color[] source2 = faces.get(3).getRow(1);
                    faces.get(1).setRow(faces.get(0).getRow(1), 1);
                    faces.get(3).setRow(faces.get(2).getRow(1), 1);
                    faces.get(2).setRow(source, 1);
                    faces.get(0).setRow(source2, 1);
                    break;
                }
                // E' moves row 1 along U's cycle, matching u as U plus E'.
                case "E'" : {
                    Color[] source = faces.get(1).getRow(1);
                    Color[] source2 = faces.get(3).getRow(1);
                    faces.get(1).setRow(faces.get(2).getRow(1), 1);
                    faces.get(3).setRow(faces.get(0).getRow(1), 1);
                    faces.get(0).setRow(source, 1);
                    faces.get(2).setRow(source2, 1);
                    break;
                }
                // S moves face 0 and face 2 column 1 and faces 4 and 5 row 1 along F's cycle.
                case "S" : {
                    Color[] source = faces.get(0).getColumn(1);
                    Color[] source2 = faces.get(2).getColumn(1);
                    faces.get(2).rowToColumn(faces.get(5).getRow(1), 1, false);
                    faces.get(0).rowToColumn(faces.get(4).getRow(1), 1, false);
                    faces.get(5).columnToRow(source, 1, true);
                    faces.get(4).columnToRow(source2, 1, true);
                    break;
                }
                // S' follows F''s cycle, so b expands to B plus S'.
                case "S'" : {
                    Color[] source = faces.get(0).getColumn(1);
                    Color[] source2 = faces.get(2).getColumn(1);
                    faces.get(2).rowToColumn(faces.get(4).getRow(1), 1, true);
                    faces.get(0).rowToColumn(faces.get(5).getRow(1), 1, true);
                    faces.get(4).columnToRow(source, 1, false);
                    faces.get(5).columnToRow(source2, 1, false);
                    break;
                }
            }

            // changeFaces runs after every token, including ignored ones.
            im3.changeFaces(faces);
        }

        // The drawn text is the stored scramble, not the expanded move list.
        if (writeScramble)
            im3.drawScrambleOnImage(scramble);

        im3.drawImage();
        long time = System.currentTimeMillis() - start;
        // This line prints on every updateFile, so getFile and getImage print it too.
        System.out.println("3x3: processing took " + time + " ms");
    }

    public void write() {
        updateFile();
        im3.save();
    }

    /**
     * The centre index 4 never moves. Clockwise, with p, q, r, s on edges 1, 3, 5, 7, index 1 gets
     * q, 3 gets s, 5 gets p and 7 gets r, while corners move 0 to 2, 2 to 8, 8 to 6, 6 to 0.
     * Anticlockwise runs both cycles backwards.
     */
    private void rotate(Face face, boolean clockwise) {
        Color[] faceColors = face.getFace();
        if (clockwise) {
            // Two temporaries are needed because the edge cycle and the corner cycle each
            // overwrite one start slot before reading it.
            Color temp1 = faceColors[7];
            Color temp2 = faceColors[6];

            faceColors[7] = faceColors[5];
            faceColors[5] = faceColors[1];
            faceColors[1] = faceColors[3];
            faceColors[3] = temp1;

            faceColors[6] = faceColors[8];
            faceColors[8] = faceColors[2];
            faceColors[2] = faceColors[0];
            faceColors[0] = temp2;

            // Writing back keeps the result correct whether getFace returns the face's own array
            // or a copy.
            face.setFace(faceColors);
        } else {
            Color temp1 = faceColors[3];
            Color temp2 = faceColors[0];

            faceColors[3] = faceColors[1];
            faceColors[1] = faceColors[5];
            faceColors[5] = faceColors[7];
            faceColors[7] = temp1;

            faceColors[0] = faceColors[2];
            faceColors[2] = faceColors[8];
            faceColors[8] = faceColors[6];
            faceColors[6] = temp2;

            face.setFace(faceColors);
        }
    }

    /**
     * Returns the finished file after updating it
     */

    public File getFile() {
        // On IOException this prints the stack trace and returns null, so callers must handle
        // null.
        updateFile();

        try {
            return im3.getFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void setScramble(String scramble) {
        // Stored as given: backticks, typographic quotes and surrounding whitespace are not
        // normalised.
        this.scramble = scramble;
    }

    public String getScramble() {
        return this.scramble;
    }

    public BufferedImage getImage() {
        // Every call replays and redraws the whole scramble.
        updateFile();
        return im3.getImage();
    }

    public void reset() {
        // The scramble is kept, and updateFile resets im3 again anyway.
        im3.reset();
    }

    public void completeReset() {
        im3.terminate();
    }
}
