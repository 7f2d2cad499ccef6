/*
 * Applies one fixed colour-adjustment shader. setAdjustments only stores the six values, and
 * onDraw sends them as uniforms on every draw, so a change shows at the next draw. The shader type
 * comes from the constructor and is returned unchanged to GlFilter.
 */
package unnamed;

import android.opengl.GLES20;

/**
 * Draws its input as it is, or with the display adjustments of a clip (brightness, contrast, hue,
 * saturation, vibrance, shadows), which are neutral until setAdjustments.
 */
public class SamplerFilter extends GlFilter {

    /**
     * The steps run in this order: add brightness, scale contrast around 0.5, rotate hue about the
     * grey axis, then mix toward Rec. 709 luma for saturation. luma is not recomputed, so vibrance
     * and shadows use the value from after the hue turn. Vibrance scales by 1+v·(1−sat); with v
     * 0.5 and sat 0.2 that gives 1.4. Shadows adds up to half of uShadows at luma 0, and nothing
     * from luma 0.5 up. The result is clamped to 0..1, and alpha is kept.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform sampler2D sTexture;\n"
                    + "uniform float uBrightness;\n"
                    + "uniform float uContrast;\n"
                    + "uniform float uHue;\n"
                    + "uniform float uSaturation;\n"
                    + "uniform float uVibrance;\n"
                    + "uniform float uShadows;\n"
                    + "const vec3 kLuma = vec3(0.2126, 0.7152, 0.0722);\n"
                    + "vec3 rotateHue(vec3 c, float angle) {\n"
                    + "  const vec3 k = vec3(0.57735);\n"
                    + "  float cosA = cos(angle);\n"
                    + "  return c * cosA + cross(k, c) * sin(angle) + k * dot(k, c) * (1.0 - cosA);\n"
                    + "}\n"
                    + "void main() {\n"
                    + "  vec4 color = texture2D(sTexture, vTextureCoord);\n"
                    + "  vec3 c = color.rgb + uBrightness;\n"
                    + "  c = (c - 0.5) * uContrast + 0.5;\n"
                    + "  c = rotateHue(c, uHue);\n"
                    + "  float luma = dot(c, kLuma);\n"
                    + "  c = mix(vec3(luma), c, uSaturation);\n"
                    + "  float maxC = max(c.r, max(c.g, c.b));\n"
                    + "  float sat = maxC - min(c.r, min(c.g, c.b));\n"
                    + "  c = mix(vec3(luma), c, 1.0 + uVibrance * (1.0 - sat));\n"
                    + "  c += uShadows * (1.0 - smoothstep(0.0, 0.5, luma)) * 0.5;\n"
                    + "  gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
                    + "}\n";

    private final ShaderType shaderType;
    private float brightness;
    /**
     * Contrast and saturation start at 1 and the rest at 0, so the shader leaves colours unchanged
     * until setAdjustments is called.
     */
    private float contrast = 1f;
    private float hue;
    private float saturation = 1f;
    private float vibrance;
    private float shadows;

    public SamplerFilter(ShaderType shaderType) {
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
     * Brightness and shadows are added to the colour (0 neutral), contrast and saturation scale it
     * (1 neutral), hue turns it by that many radians, vibrance raises the saturation of dull
     * colours (0 neutral).
     */
    public void setAdjustments(float brightness, float contrast, float hue, float saturation,
                               float vibrance, float shadows) {
        this.brightness = brightness;
        this.contrast = contrast;
        this.hue = hue;
        this.saturation = saturation;
        this.vibrance = vibrance;
        this.shadows = shadows;
    }

    @Override
    protected void onDraw() {
        // The values reach the GPU only here, on each draw.
        GLES20.glUniform1f(getUniformLocation("uBrightness"), brightness);
        GLES20.glUniform1f(getUniformLocation("uContrast"), contrast);
        GLES20.glUniform1f(getUniformLocation("uHue"), hue);
        GLES20.glUniform1f(getUniformLocation("uSaturation"), saturation);
        GLES20.glUniform1f(getUniformLocation("uVibrance"), vibrance);
        GLES20.glUniform1f(getUniformLocation("uShadows"), shadows);
    }
}
