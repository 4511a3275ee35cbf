/*
 * Holds one cube face as size*size colors in row-major order, plus its starting color and a
 * position letter. Row and column methods copy cells between that array and size-long strips.
 * Reverse variants write a strip back to front, and Mirrored variants swap row indices 0 and 2 or
 * column indices 0 and size-1. rowToColumn and columnToRow combine these steps to turn a strip
 * between orientations.
 */
package com.sellarix.javacube.types;

import java.awt.Color;

public class Face {

    private Color[] colors;
    private char pos;
    private Color color;
    private int size;

    public Face(Color color, char position, int size) {
        // Every cell starts out holding the same Color object, and reset restores it.
        colors = new Color[size * size];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = color;
        }
        this.color = color;
        this.pos = position;
        this.size = size;
    }

    public void reset() {
        for (int i = 0; i < colors.length; i++) {
            colors[i] = this.color;
        }
    }

    /**
     * Returns the backing array, so writes to it change the face directly; setFace likewise keeps
     * the caller's array.
     */
    public Color[] getFace() {
        return colors;
    }

    public void setFace(Color[] values) {
        colors = values;
    }

    public char getPosition() {
        return pos;
    }

    /**
     * Copies cells size*position through size*position+size-1; for size 3 and position 1 that is
     * indices 3, 4 and 5. A position outside 0..size-1 matches no index and leaves the result all
     * null.
     */
    public Color[] getRow(int position) {
        Color[] row = new Color[size];
        int number = size * position;
        int posInArray = 0;
        for (int i = 0; i < colors.length; i++) {
            if (i >= number && i <= number + size - 1) {
                row[posInArray] = colors[i];
                posInArray++;
            }
        }

        return row;
    }

    /**
     * colorsToReplace needs at least size entries; a position outside 0..size-1 changes nothing.
     */
    public void setRow(Color[] colorsToReplace, int position) {
        int number = size * position;
        int posInArray = 0;
        for (int i = 0; i < colors.length; i++) {
            if (i >= number && i <= number + size - 1) {
                colors[i] = colorsToReplace[posInArray];
                posInArray++;
            }
        }
    }

    public void setRowReverse(Color[] colorsToReplace, int position) {
        int number = size * position;
        int posInArray = colorsToReplace.length - 1;
        for (int i = 0; i < colors.length; i++) {
            if (i >= number && i <= number + size - 1) {
                colors[i] = colorsToReplace[posInArray];
                posInArray--;
            }
        }
    }

    /**
     * Rows 0 and 2 trade places and every other row maps to itself; for size 3, position 0 writes
     * indices 6 to 8.
     */
    public void setRowMirrored(Color[] colorsToReplace, int position) {
        int number;
        if (position == 0) {
            number = 2 * size;
        } else if (position == 2){
            number = 0;
        } else {
            number = size * position;
        }
        int posInArray = 0;
        for (int i = 0; i < colors.length; i++) {
            if (i >= number && i <= number + size - 1) {
                colors[i] = colorsToReplace[posInArray];
                posInArray++;
            }
        }
    }

    /**
     * count first reaches zero at index position and then every size cells, so the column is read
     * top to bottom; for size 3 and position 2 that is indices 2, 5 and 8.
     */
    public Color[] getColumn(int position) {
        Color[] column = new Color[size];
        int count = position;
        int posInArray = 0;
        for (int i = 0; i < colors.length; i++) {
            if (count == 0) {
                column[posInArray] = colors[i];
                posInArray++;
                count = size - 1;
            } else {
                count--;
            }
        }

        return column;
    }

    public void setColumn(Color[] colorsToReplace, int position) {
        int count = position;
        int posInArray = 0;
        for (int i = 0; i < colors.length; i++) {
            if (count == 0) {
                colors[i] = colorsToReplace[posInArray];
                posInArray++;
                count = size - 1;
            } else {
                count--;
            }
        }
    }


    /**
     * Writes the same cells as setColumn but reads colorsToReplace from its last entry, so the top
     * cell gets the last value.
     */
    public void setColumnReverse(Color[] colorsToReplace, int position) {
        int count = position;
        int posInArray = colorsToReplace.length - 1;
        for (int i = 0; i < colors.length; i++) {
            if (count == 0) {
                colors[i] = colorsToReplace[posInArray];
                posInArray--;
                count = size - 1;
            } else {
                count--;
            }
        }
    }

    /**
     * Columns 0 and size-1 trade places and the rest map to themselves, and the column is then
     * written top to bottom as in setColumn.
     */
    public void setColumnMirrored(Color[] colorsToReplace, int position) {
        int count;
        if (position == size - 1) {
            count = 0;
        } else if (position == 0){
            count = size - 1;
        } else {
            count = position;
        }
        int posInArray = 0;
        for (int i = 0; i < colors.length; i++) {
            if (count == 0) {
                colors[i] = colorsToReplace[posInArray];
                posInArray++;
                count = size - 1;
            } else {
                count--;
            }
        }
    }

    public void setColumnMirroredReverse(Color[] colorsToReplace, int position) {
        int count;
        if (position == size - 1) {
            count = 0;
        } else if (position == 0){
            count = size - 1;
        } else {
            count = position;
        }
        int posInArray = colorsToReplace.length - 1;
        for (int i = 0; i < colors.length; i++) {
            if (count == 0) {
                colors[i] = colorsToReplace[posInArray];
                posInArray--;
                count = size - 1;
            } else {
                count--;
            }
        }
    }

    /**
     * Starting from the current column keeps any cells beyond row's length; clockwise puts row[0]
     * at the bottom, so a row a,b,c becomes column c,b,a read top down.
     */
    public void rowToColumn(Color[] row, int position, boolean clockwise) {
        Color[] column = getColumn(position);
        if (clockwise) {
            int posColumn = column.length - 1;
            for (int i = 0; i < row.length; i++) {
                column[posColumn] = row[i];
                posColumn--;
            }
        } else {
            for (int i = 0; i < row.length; i++) {
                column[i] = row[i];
            }
        }
        setColumn(column, position);
    }

    /**
     * clockwise puts column[0] in the rightmost cell, so a column a,b,c becomes row c,b,a;
     * otherwise it is copied left to right.
     */
    public void columnToRow(Color[] column, int position, boolean clockwise) {
        Color[] row = getRow(position);
        if (clockwise) {
            int posRow = row.length - 1;
            for (int i = 0; i < column.length; i++) {
                row[posRow] = column[i];
                posRow--;
            }
        } else {
            for (int i = 0; i < column.length; i++) {
                row[i] = column[i];
            }
        }
        setRow(row, position);
    }
}
