package unnamed;

import android.opengl.GLES20;

/**
 * Logs GL errors with the step that raised them.
 */
public final class GlDebug {

    private GlDebug() {
    }

    /**
     * Reads every pending GL error and logs each with the given step name.
     */
    public static void checkGlError(String step) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Logger.error("%s: glError 0x%x", step, error);
        }
    }
}
