/*
 * Demo entry point that renders a 2x2 and a 3x3 cube from fixed scrambles and writes each image.
 */
import com.sellarix.javacube.cubes.Cube2;
import com.sellarix.javacube.cubes.Cube3;

public class Main {
    public static void main(String[] args) {
        Cube2 cube = new Cube2("F' R F U R2 F2 R' U R U'", false);
        cube.write();
        Cube3 cube3 = new Cube3("R U R' U'", false);
        cube3.write();
    }
}
