package unnamed;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * The kind of texture a filter samples its input from: a plain 2D texture (a framebuffer of an
 * earlier filter) or the external texture a video decoder or camera writes into.
 */
public enum ShaderType {
    SAMPLER_2D(GLES20.GL_TEXTURE_2D, "", "sampler2D"),
    SAMPLER_EXTERNAL_OES(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            "#extension GL_OES_EGL_image_external : require\n", "samplerExternalOES");

    private final int target;
    private final String extension;
    private final String samplerName;

    ShaderType(int target, String extension, String samplerName) {
        this.target = target;
        this.extension = extension;
        this.samplerName = samplerName;
    }

    /**
     * The GL texture target, to bind the input texture with.
     */
    public int getTarget() {
        return target;
    }

    /**
     * Puts the extension line a shader of this type needs in front of the fragment shader and
     * declares its input as the sampler "sTexture".
     */
    public String apply(String fragmentShader) {
        return extension + fragmentShader.replace("uniform sampler2D sTexture;",
                "uniform " + samplerName + " sTexture;");
    }
}
