package unnamed;

import android.opengl.Matrix;

/**
 * Where a filter puts the video on the surface: offset, rotation, scale and mirroring of the
 * full-surface quad, and the background colour shown around it.
 */
public class TransformFilter {
    private final float[] matrix = new float[16];
    private float rotation;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private int flipX = 1;
    private int flipY = 1;
    private float offsetX;
    private float offsetY;
    private float[] backgroundColor = {0f, 0f, 0f, 1f};

    /**
     * Back to the untransformed full-surface quad.
     */
    public void reset() {
        rotation = 0f;
        scaleX = 1f;
        scaleY = 1f;
        flipX = 1;
        flipY = 1;
        offsetX = 0f;
        offsetY = 0f;
    }

    /**
     * Rotation in degrees, counter-clockwise.
     */
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * Size of the quad relative to the surface on each axis.
     */
    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * -1 mirrors the axis, 1 keeps it.
     */
    public void setFlip(int flipX, int flipY) {
        this.flipX = flipX;
        this.flipY = flipY;
    }

    /**
     * Moves the quad, in surface units (the surface spans -1..1).
     */
    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setBackgroundColor(float[] backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * RGBA, each 0..1.
     */
    public float[] getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * The model-view-projection matrix: offset, then rotation, then scale and mirroring.
     */
    public float[] getMatrix() {
        Matrix.setIdentityM(matrix, 0);
        Matrix.translateM(matrix, 0, offsetX, offsetY, 0f);
        Matrix.rotateM(matrix, 0, rotation, 0f, 0f, 1f);
        Matrix.scaleM(matrix, 0, scaleX * flipX, scaleY * flipY, 1f);
        return matrix;
    }
}
