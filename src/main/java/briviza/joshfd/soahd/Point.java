/*
 * One circle of DrawingView's sunflower pattern: its center, radius and color.
 */
package briviza.joshfd.soahd;

public class Point {

    public float x;
    public float y;
    public float radius;
    public int color;

    public Point(float x, float y, float radius, int color) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.color = color;
    }
}
