package com.sellarix.javacube.types;

import java.util.ArrayList;

/**
 * The faces of a cube in the order they are added. getCube returns the list itself, so turning a
 * face through it changes this cube.
 */
public class Cube {

    private ArrayList<Face> faces = new ArrayList<>();

    public void addFace(Face face) {
        faces.add(face);
    }

    public ArrayList<Face> getCube() {
        return faces;
    }

    /**
     * Sets every face back to its own colour.
     */
    public void reset() {
        for (Face face : faces) {
            face.reset();
        }
    }
}
