package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A GLES20 shader program that draws an input texture onto the bound framebuffer. Subclasses give
 * the fragment shader (it reads "uniform sampler2D sTexture" at "vTextureCoord"; a filter of
 * another ShaderType gets the sampler of its type) and set their own uniforms in onDraw. A program
 * uniform named "uIntensity" gets the filter's intensity.
 */
public abstract class GlFilter {

    static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
                    + "uniform mat4 uSTMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTextureCoord;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = uMVPMatrix * aPosition;\n"
                    + "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n"
                    + "}\n";

    /**
     * The full-surface quad as a triangle strip of x, y pairs.
     */
    public static final FloatBuffer CUBE = floatBuffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    static final FloatBuffer TEXTURE_COORDS = floatBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});
    static final float[] IDENTITY = identity();

    private final RenderState renderState = new RenderState();
    /**
     * The texture transform of the input, from SurfaceTexture for external textures.
     */
    protected final float[] stMatrix = identity();
    private TransformFilter transform = new TransformFilter();
    private Context context;
    private int program;
    private int textureId;
    private int positionHandle;
    private int textureCoordHandle;
    private int mvpMatrixHandle;
    private int stMatrixHandle;
    private int intensityHandle = -1;
    private int outputWidth;
    private int outputHeight;
    private float intensity = 1f;

    /**
     * Whether the filter draws at all.
     */
    public static class RenderState {
        private boolean enabled = true;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * The fragment shader of this filter, or null for a filter without a program of its own.
     */
    protected abstract String getFragmentShader();

    /**
     * The sampler the fragment shader reads its input with.
     */
    protected ShaderType getShaderType() {
        return ShaderType.SAMPLER_2D;
    }

    public FilterType getFilterType() {
        return FilterType.NORMAL;
    }

    /**
     * Uses the given transform for the drawing position, then builds the program.
     */
    public void init(Context context, TransformFilter transform) {
        setTransform(transform);
        setup(context);
    }

    /**
     * Builds the program on the current GL context, in place of one built before.
     */
    public void setup(Context context) {
        this.context = context;
        String fragmentShader = getFragmentShader();
        if (fragmentShader == null) {
            return;
        }
        if (program != 0) {
            GLES20.glDeleteProgram(program);
        }
        program = createProgram(VERTEX_SHADER, getShaderType().apply(fragmentShader));
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        textureCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
        mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        stMatrixHandle = GLES20.glGetUniformLocation(program, "uSTMatrix");
        intensityHandle = GLES20.glGetUniformLocation(program, "uIntensity");
    }

    protected Context getContext() {
        return context;
    }

    public int getProgram() {
        return program;
    }

    /**
     * The input texture of this filter's type, made on first use: a decoder or camera writes the
     * video into it through a SurfaceTexture.
     */
    public int getTextureId() {
        if (textureId == 0) {
            textureId = createTexture(getShaderType().getTarget());
        }
        return textureId;
    }

    public RenderState getRenderState() {
        return renderState;
    }

    public TransformFilter getTransform() {
        return transform;
    }

    public void setTransform(TransformFilter transform) {
        this.transform = transform;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    /**
     * A new surface size. The padding is room kept for overlays around the video; the filter fills
     * the whole surface.
     */
    public void onSizeChanged(int width, int height, int padding) {
        setOutputSize(width, height, 0);
    }

    /**
     * The size of the surface the filter draws to, and the rotation of the output video.
     */
    public void setOutputSize(int width, int height, int rotation) {
        this.outputWidth = width;
        this.outputHeight = height;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    /**
     * Playback or an export starts.
     */
    public void onStart() {
    }

    /**
     * Playback or an export stops.
     */
    public void onStop() {
    }

    /**
     * Whether the filter draws something over the video with drawOverlay.
     */
    public boolean hasOverlay() {
        return false;
    }

    /**
     * Draws the filter's overlay for the time in ms from the start of the video.
     */
    public void drawOverlay(Canvas canvas, long globalTime) {
    }

    /**
     * Draws the latest frame of the surface texture, which writes into getTextureId, moved by the
     * given offsets (in surface units, -1..1).
     */
    public void draw(SurfaceTexture surfaceTexture, float offsetX, float offsetY, float alpha) {
        surfaceTexture.getTransformMatrix(stMatrix);
        transform.setOffset(offsetX, offsetY);
        draw(getTextureId(), CUBE);
    }

    /**
     * Draws the texture over the given quad with this filter's transform.
     */
    public void draw(int textureId, FloatBuffer cubeBuffer) {
        drawProgram(textureId, cubeBuffer, transform.getMatrix(), stMatrix);
    }

    /**
     * One pass of this filter's program.
     */
    protected void drawProgram(int textureId, FloatBuffer cubeBuffer, float[] mvpMatrix, float[] textureMatrix) {
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(getShaderType().getTarget(), textureId);
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(stMatrixHandle, 1, false, textureMatrix, 0);
        if (intensityHandle >= 0) {
            GLES20.glUniform1f(intensityHandle, intensity);
        }
        onDraw();
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        TEXTURE_COORDS.position(0);
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, TEXTURE_COORDS);
        GLES20.glEnableVertexAttribArray(textureCoordHandle);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureCoordHandle);
        GLES20.glBindTexture(getShaderType().getTarget(), 0);
        GlDebug.checkGlError(getClass().getSimpleName() + " draw");
    }

    /**
     * Sets the subclass's own uniforms; the program is in use.
     */
    protected void onDraw() {
    }

    protected int getUniformLocation(String name) {
        return GLES20.glGetUniformLocation(program, name);
    }

    /**
     * Frees the program and the input texture.
     */
    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }

    static float[] identity() {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        return matrix;
    }

    static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Logger.error("Could not compile shader %d: %s", type, GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Compiles and links a program; 0 when it fails (the reason is logged).
     */
    static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] != GLES20.GL_TRUE) {
            Logger.error("Could not link program: %s", GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /**
     * A texture with linear filtering and clamped edges on the given target.
     */
    static int createTexture(int target) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(target, 0);
        return textures[0];
    }

    /**
     * An offscreen RGBA target a filter draws an intermediate pass into.
     */
    static class Framebuffer {
        private int framebufferId;
        private int textureId;
        private int width;
        private int height;

        /**
         * Makes (or remakes, for a new size) the framebuffer and its texture.
         */
        void setup(int width, int height) {
            if (framebufferId != 0 && this.width == width && this.height == height) {
                return;
            }
            release();
            this.width = width;
            this.height = height;
            textureId = createTexture(GLES20.GL_TEXTURE_2D);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            int[] framebuffers = new int[1];
            GLES20.glGenFramebuffers(1, framebuffers, 0);
            framebufferId = framebuffers[0];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, textureId, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }

        /**
         * Draws from now on into this framebuffer, cleared.
         */
        void bind() {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
            GLES20.glViewport(0, 0, width, height);
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }

        /**
         * Back to the surface's own framebuffer at the given viewport size.
         */
        static void unbind(int width, int height) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(0, 0, width, height);
        }

        int getTextureId() {
            return textureId;
        }

        void release() {
            if (framebufferId != 0) {
                GLES20.glDeleteFramebuffers(1, new int[]{framebufferId}, 0);
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                framebufferId = 0;
                textureId = 0;
            }
        }
    }
}
