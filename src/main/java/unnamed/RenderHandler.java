/*
 * Runs one thread that owns an EGL context and window surface and draws an external texture into
 * that surface when asked. Callers on other threads set request fields under the sync monitor and
 * notify. setEglContext asks for the EGL state to be rebuilt, draw queues one frame with new
 * matrices, and release ends the loop. Each pass of run checks release first, then setup, then one
 * draw. createHandler must come first, because it starts the thread, and setEglContext must come
 * before draw or frames are skipped. TextureDrawer is the GL program the thread builds and draws
 * with.
 */
package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a camera texture into an encoder's input Surface on its own thread. The thread gets an EGL
 * context that shares the texture with the preview's context ({@link #setEglContext}); each
 * {@link #draw} then renders the texture once with the given matrices.
 */
public final class RenderHandler implements Runnable {
    private static final String TAG = "RenderHandler";
    /** Longest wait for the render thread to answer, in ms. */
    private static final long WAIT_MS = 1000;

    /**
     * Guards every request field and the matrix array; callers and the render thread both wait and
     * notify on it.
     */
    private final Object sync = new Object();
    /** Texture matrix in the first 16 values, model-view-projection matrix in the last 16. */
    private final float[] matrix = new float[32];
    /**
     * Written by callers and read by internalPrepare, always while sync is held.
     */
    private EGLContext sharedContext;
    private Object surface;
    private int texId = -1;
    private boolean isRecordable;
    private boolean requestSetEglContext;
    private boolean requestRelease;
    /**
     * A count, not a flag: three draw calls before the thread wakes give three renders, each with
     * whatever matrices are current at render time.
     */
    private int requestDraw;

    /**
     * Only the render thread touches these. The EGL_NO_* values mean "not created", and
     * internalRelease and the draw check in run depend on that.
     */
    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    private TextureDrawer drawer;

    /**
     * Instances come only from createHandler, so every handler has its thread running.
     */
    private RenderHandler() {
    }

    /**
     * Starts a render thread of that name and returns its handler.
     */
    public static RenderHandler createHandler(String name) {
        RenderHandler handler = new RenderHandler();
        // sync is held while the thread starts, and wait releases it. run must take sync before it
        // can notify, so its first notify cannot come before this wait.
        synchronized (handler.sync) {
            new Thread(handler, name).start();
            try {
                // Returns once run has reset the flags, or after WAIT_MS at most.
                handler.sync.wait(WAIT_MS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it.
                Thread.currentThread().interrupt();
            }
        }
        return handler;
    }

    /**
     * Has the render thread draw texture texId of sharedContext into surface (a Surface or a
     * SurfaceTexture). isRecordable asks for an EGL config an encoder can take.
     */
    public void setEglContext(EGLContext sharedContext, int texId, Object surface,
                              boolean isRecordable) {
        synchronized (sync) {
            // After release, setup requests are ignored.
            if (requestRelease) {
                return;
            }
            this.sharedContext = sharedContext;
            this.texId = texId;
            this.surface = surface;
            this.isRecordable = isRecordable;
            requestSetEglContext = true;
            // Both matrices start as identity, so a draw with null matrices before any real ones
            // renders untransformed.
            Matrix.setIdentityM(matrix, 0);
            Matrix.setIdentityM(matrix, 16);
            sync.notifyAll();
            try {
                // Normally woken by the notify that follows internalPrepare. internalPrepare runs
                // while the render thread holds sync, so the new EGL state is built by the time
                // this returns, unless WAIT_MS ran out first.
                sync.wait(WAIT_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Draws the texture once with these matrices; a null matrix keeps the last one.
     */
    public void draw(float[] texMatrix, float[] mvpMatrix) {
        synchronized (sync) {
            if (requestRelease) {
                return;
            }
            // An array shorter than 16 is ignored like null, and the previous matrix stays.
            if (texMatrix != null && texMatrix.length >= 16) {
                System.arraycopy(texMatrix, 0, matrix, 0, 16);
            }
            if (mvpMatrix != null && mvpMatrix.length >= 16) {
                System.arraycopy(mvpMatrix, 0, matrix, 16, 16);
            }
            requestDraw++;
            sync.notifyAll();
        }
    }

    /**
     * Ends the render thread and frees its EGL objects.
     */
    public void release() {
        synchronized (sync) {
            if (requestRelease) {
                return;
            }
            // From here on, setEglContext, draw and further release calls return at once.
            requestRelease = true;
            sync.notifyAll();
            try {
                // Waits for the final notify in run, which comes after the EGL objects are freed,
                // or for WAIT_MS.
                sync.wait(WAIT_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void run() {
        // Clears the flags before waking createHandler, so the loop starts with no requests
        // pending.
        synchronized (sync) {
            requestSetEglContext = false;
            requestRelease = false;
            requestDraw = 0;
            sync.notifyAll();
        }
        while (true) {
            boolean drawRequested;
            synchronized (sync) {
                // Release takes priority: any draws still pending are dropped.
                if (requestRelease) {
                    break;
                }
                if (requestSetEglContext) {
                    requestSetEglContext = false;
                    // Runs under sync, so setEglContext, draw and release block until setup
                    // finishes.
                    internalPrepare();
                    sync.notifyAll();
                }
                // Takes one draw per pass; while more are pending, the loop goes round again
                // without waiting.
                drawRequested = requestDraw > 0;
                if (drawRequested) {
                    requestDraw--;
                }
            }
            if (drawRequested) {
                // If setup failed or has not happened, the request is still used up but nothing is
                // drawn.
                if (eglSurface != EGL14.EGL_NO_SURFACE && texId >= 0) {
                    EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
                    GLES20.glClearColor(0f, 0f, 0f, 1f);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    // The matrices are copied under sync and drawn outside it. New matrices can be
                    // posted during GL work, and a frame never mixes old and new values.
                    float[] texMatrix = new float[16];
                    float[] mvpMatrix = new float[16];
                    synchronized (sync) {
                        System.arraycopy(matrix, 0, texMatrix, 0, 16);
                        System.arraycopy(matrix, 16, mvpMatrix, 0, 16);
                    }
                    drawer.draw(texId, texMatrix, mvpMatrix);
                    // Pushes the frame to the surface, for example an encoder's input.
                    EGL14.eglSwapBuffers(eglDisplay, eglSurface);
                }
            } else {
                synchronized (sync) {
                    // Checks again under the lock before waiting. A request that arrived after the
                    // first block has already notified, so waiting now would miss it.
                    if (requestRelease || requestSetEglContext || requestDraw > 0) {
                        continue;
                    }
                    try {
                        sync.wait();
                    } catch (InterruptedException e) {
                        // An interrupt ends the loop the same way release does.
                        break;
                    }
                }
            }
        }
        synchronized (sync) {
            // Makes later calls no-ops, frees EGL on this thread, where the context is current,
            // and wakes a waiting release.
            requestRelease = true;
            internalRelease();
            sync.notifyAll();
        }
    }

    private void internalPrepare() {
        // Frees any earlier state first, so a second setEglContext replaces the context and
        // surface.
        internalRelease();
        try {
            eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            // The major version goes to index 0 and the minor version to index 1.
            if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
                throw new RuntimeException("eglInitialize failed");
            }
            // When isRecordable is false, that slot becomes EGL_NONE, which ends the list there,
            // so the 1 and the last EGL_NONE are not read.
            int[] attribs = {
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_RED_SIZE, 8,
                    EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8,
                    isRecordable ? EGLExt.EGL_RECORDABLE_ANDROID : EGL14.EGL_NONE, 1,
                    EGL14.EGL_NONE
            };
            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfigs = new int[1];
            // Asks for at most one config and uses the first match.
            if (!EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, 1, numConfigs, 0)) {
                throw new RuntimeException("eglChooseConfig failed");
            }
            int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
            // A shared context lets this context use texture texId from the preview's context;
            // null gives an unshared context.
            EGLContext shared = sharedContext != null ? sharedContext : EGL14.EGL_NO_CONTEXT;
            eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], shared, contextAttribs, 0);
            // surface is passed straight to eglCreateWindowSurface, which takes a Surface or a
            // SurfaceTexture.
            eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], surface,
                    new int[]{EGL14.EGL_NONE}, 0);
            // The context must be current here because the TextureDrawer constructor makes GL
            // calls.
            EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
            drawer = new TextureDrawer();
        } catch (RuntimeException e) {
            Log.e(TAG, "internalPrepare", e);
            // On failure, everything is torn down and eglSurface is left as EGL_NO_SURFACE, so
            // later draws are skipped instead of failing.
            internalRelease();
        }
    }

    private void internalRelease() {
        // The program is deleted first, while the context is still current; deleting a program
        // needs a current context.
        if (drawer != null) {
            drawer.release();
            drawer = null;
        }
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            // Unbinds the context and surface before they are destroyed.
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_CONTEXT);
            if (eglSurface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(eglDisplay, eglSurface);
            }
            if (eglContext != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(eglDisplay, eglContext);
            }
        }
        // Reset even when there was no display, so afterwards every field reads "none".
        eglSurface = EGL14.EGL_NO_SURFACE;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglDisplay = EGL14.EGL_NO_DISPLAY;
    }

    /**
     * Draws an external (camera) texture over the whole viewport with a texture matrix and a
     * model-view-projection matrix. It must be made and used on a thread with a current GL context.
     */
    public static final class TextureDrawer {
        /**
         * Moves the quad by the MVP matrix and the texture coordinates by the texture matrix, such
         * as a SurfaceTexture's transform.
         */
        private static final String VERTEX_SHADER =
                "uniform mat4 uMVPMatrix;\n"
                        + "uniform mat4 uTexMatrix;\n"
                        + "attribute highp vec4 aPosition;\n"
                        + "attribute highp vec4 aTextureCoord;\n"
                        + "varying highp vec2 vTextureCoord;\n"
                        + "void main() {\n"
                        + "    gl_Position = uMVPMatrix * aPosition;\n"
                        + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
                        + "}\n";
        /**
         * A camera texture can only be sampled through samplerExternalOES, which needs this
         * extension.
         */
        private static final String FRAGMENT_SHADER =
                "#extension GL_OES_EGL_image_external : require\n"
                        + "precision mediump float;\n"
                        + "uniform samplerExternalOES sTexture;\n"
                        + "varying highp vec2 vTextureCoord;\n"
                        + "void main() {\n"
                        + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                        + "}\n";
        /**
         * Corners in triangle-strip order, (1,1), (-1,1), (1,-1), (-1,-1), covering clip space.
         * TEXCOORD gives each corner the matching corner of the 0..1 texture.
         */
        private static final float[] VERTICES = {1.0f, 1.0f, -1.0f, 1.0f, 1.0f, -1.0f, -1.0f, -1.0f};
        private static final float[] TEXCOORD = {1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f};

        /**
         * Direct buffers in native order, as glVertexAttribPointer needs for client-side arrays.
         */
        private final FloatBuffer vertexBuffer = toBuffer(VERTICES);
        private final FloatBuffer texCoordBuffer = toBuffer(TEXCOORD);
        private int program;
        private final int positionLoc;
        private final int textureCoordLoc;
        private final int mvpMatrixLoc;
        private final int texMatrixLoc;

        /**
         * Must be built on a thread with a current context. The locations stay valid for the
         * program's whole life.
         */
        public TextureDrawer() {
            program = loadProgram();
            positionLoc = GLES20.glGetAttribLocation(program, "aPosition");
            textureCoordLoc = GLES20.glGetAttribLocation(program, "aTextureCoord");
            mvpMatrixLoc = GLES20.glGetUniformLocation(program, "uMVPMatrix");
            texMatrixLoc = GLES20.glGetUniformLocation(program, "uTexMatrix");
        }

        /**
         * A new external texture for a camera's SurfaceTexture.
         */
        public static int createOesTexture() {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            // Bound to the external target, with clamped edges and linear filtering both ways.
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR);
            return textures[0];
        }

        public void draw(int texId, float[] texMatrix, float[] mvpMatrix) {
            GLES20.glUseProgram(program);
            GLES20.glUniformMatrix4fv(mvpMatrixLoc, 1, false, mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(texMatrixLoc, 1, false, texMatrix, 0);
            // Two floats per vertex, so the stride is 8 bytes.
            GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
            GLES20.glVertexAttribPointer(textureCoordLoc, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
            GLES20.glEnableVertexAttribArray(positionLoc);
            GLES20.glEnableVertexAttribArray(textureCoordLoc);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texId);
            // Four vertices as a strip make two triangles, which fill the quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            // Unbinds the texture and program so other GL code in this context starts from a clean
            // state.
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
            GLES20.glUseProgram(0);
        }

        public void release() {
            if (program > 0) {
                GLES20.glDeleteProgram(program);
            }
            // After -1, a second release deletes nothing.
            program = -1;
        }

        private static int loadProgram() {
            int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
            int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
            int program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, vertexShader);
            GLES20.glAttachShader(program, fragmentShader);
            GLES20.glLinkProgram(program);
            // The shaders are attached, so deleting them only flags them; GL frees them when the
            // program is deleted.
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            return program;
        }

        private static int loadShader(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            // A failed compile is only logged, and the shader id is still returned.
            if (compiled[0] == 0) {
                Log.e(TAG, "Failed to compile shader: " + GLES20.glGetShaderInfoLog(shader));
            }
            return shader;
        }

        private static FloatBuffer toBuffer(float[] values) {
            FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            buffer.put(values);
            // Sets the position to 0 and the limit to the value count, so GL reads from the first
            // value.
            buffer.flip();
            return buffer;
        }
    }
}
