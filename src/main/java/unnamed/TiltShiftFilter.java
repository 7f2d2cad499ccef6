/*
 * Blurs the picture by its distance from a sharp line or circle, held in a Shape object that
 * gestures move, scale and turn in place. setMode swaps that object between Shape and RadialShape
 * and carries its values over. On each draw, onDraw sends the mode, the shape and the output
 * aspect to the fragment shader as uniforms. Switching the effect off sends mode 0 but keeps the
 * chosen mode, so switching it back on restores the blur.
 */
package unnamed;

import android.opengl.GLES20;

/**
 * Tilt shift: keeps a band (LINEAR) or a circle (RADIAL) of the picture sharp and blurs the rest
 * more the farther it lies from it, so the scene looks like a miniature. NONE, or the effect
 * switched off while the user moves the shape, shows the picture as it is. Shape coordinates are
 * normalized to the picture (0..1), angles in radians.
 */
public class TiltShiftFilter extends GlFilter {

    /**
     * onDraw sends the ordinal as uMode, so the order must stay NONE, LINEAR, RADIAL to match the
     * shader's tests for 0 and 1.
     */
    public enum Mode {
        NONE,
        LINEAR,
        RADIAL
    }

    /**
     * LINEAR measures the distance across the line along its normal, and the other modes the
     * straight distance to the centre. x is scaled by the aspect so the circle stays round. The
     * blur step is 0 within half the size and reaches 0.012 a quarter further out: with size 0.4,
     * dist 0.2 stays sharp and dist 0.45 is fully blurred. With step 0 all 25 samples hit one
     * point, so NONE shows the picture unchanged.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform sampler2D sTexture;\n"
                    + "uniform int uMode;\n"
                    + "uniform vec2 uCenter;\n"
                    + "uniform float uSize;\n"
                    + "uniform float uAngle;\n"
                    + "uniform float uAspect;\n"
                    + "void main() {\n"
                    + "  vec2 uv = vTextureCoord;\n"
                    + "  vec2 d = uv - uCenter;\n"
                    + "  d.x *= uAspect;\n"
                    + "  float dist;\n"
                    + "  if (uMode == 1) {\n"
                    + "    dist = abs(dot(d, vec2(-sin(uAngle), cos(uAngle))));\n"
                    + "  } else {\n"
                    + "    dist = length(d);\n"
                    + "  }\n"
                    + "  float blur = uMode == 0 ? 0.0 : smoothstep(uSize * 0.5, uSize * 0.5 + 0.25, dist) * 0.012;\n"
                    + "  vec4 sum = vec4(0.0);\n"
                    + "  for (int x = -2; x <= 2; x++) {\n"
                    + "    for (int y = -2; y <= 2; y++) {\n"
                    + "      sum += texture2D(sTexture, uv + vec2(float(x), float(y)) * blur);\n"
                    + "    }\n"
                    + "  }\n"
                    + "  gl_FragColor = sum / 25.0;\n"
                    + "}\n";

    /**
     * The sharp band: its center line through center at angle, size wide.
     */
    public static class Shape {
        /**
         * getCenter returns this same array and setCenter writes into it, so a caller holding it
         * sees later moves.
         */
        private final float[] center = {0.5f, 0.5f};
        private float size = 0.4f;
        private float angle;

        public float[] getCenter() {
            return center;
        }

        public float getSize() {
            return size;
        }

        public float getAngle() {
            return angle;
        }

        void set(float x, float y, float size, float angle) {
            center[0] = x;
            center[1] = y;
            this.size = size;
            this.angle = angle;
        }
    }

    private final ShaderType shaderType;
    private Mode mode = Mode.NONE;
    private Shape shape = new Shape();
    private boolean effectEnabled = true;

    public TiltShiftFilter(ShaderType shaderType) {
        this.shaderType = shaderType;
    }

    @Override
    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    protected ShaderType getShaderType() {
        return shaderType;
    }

    /**
     * Switches between band and circle, keeping the shape's place, size and angle.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        // NONE keeps the current shape class, and a mode that already matches the class keeps the
        // same object.
        boolean radial = shape instanceof RadialShape;
        if (mode == Mode.RADIAL && !radial) {
            shape = copy(shape, new RadialShape());
        } else if (mode == Mode.LINEAR && radial) {
            shape = copy(shape, new Shape());
        }
    }

    private static Shape copy(Shape from, Shape to) {
        to.set(from.center[0], from.center[1], from.size, from.angle);
        return to;
    }

    public Shape getShape() {
        return shape;
    }

    public void setParams(Mode mode, float x, float y, float size, float angle) {
        setMode(mode);
        shape.set(x, y, size, angle);
    }

    public void setEffectEnabled(boolean effectEnabled) {
        this.effectEnabled = effectEnabled;
    }

    public void setCenter(float x, float y) {
        shape.center[0] = x;
        shape.center[1] = y;
    }

    public void moveBy(float dx, float dy) {
        setCenter(shape.center[0] + dx, shape.center[1] + dy);
    }

    public void scaleBy(float factor) {
        // Each call multiplies the size: 0.4 scaled by 1.5 becomes 0.6.
        shape.size *= factor;
    }

    public void rotateBy(float angle) {
        shape.angle += angle;
    }

    @Override
    protected void onDraw() {
        int drawnMode = effectEnabled ? mode.ordinal() : Mode.NONE.ordinal();
        GLES20.glUniform1i(getUniformLocation("uMode"), drawnMode);
        GLES20.glUniform2f(getUniformLocation("uCenter"), shape.center[0], shape.center[1]);
        GLES20.glUniform1f(getUniformLocation("uSize"), shape.size);
        GLES20.glUniform1f(getUniformLocation("uAngle"), shape.angle);
        // Before the output size is known the height is 0 and the aspect falls back to 1;
        // 1920x1080 gives about 1.78.
        float aspect = getOutputHeight() == 0 ? 1f : (float) getOutputWidth() / getOutputHeight();
        GLES20.glUniform1f(getUniformLocation("uAspect"), aspect);
    }
}
