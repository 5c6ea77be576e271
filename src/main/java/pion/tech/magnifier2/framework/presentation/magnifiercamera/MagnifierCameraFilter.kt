/*
 * GL filter for the CameraView preview. The shader first moves the sampling point for fish-eye,
 * then sharpens around that point, and inverts last, so inversion flips the sharpened colour.
 * onCreate looks up the four uniform locations once the program exists, setSize records the output
 * size, and onPreDraw uploads the fields before each frame. onCreate must therefore run before the
 * first draw.
 */
package pion.tech.magnifier2.framework.presentation.magnifiercamera

import android.opengl.GLES20
import com.otaliastudios.cameraview.filter.BaseFilter

/**
 * The magnifier's camera filter: sharpen (0..100), negative and fish-eye in one shader, each
 * applied independently. The fields are read at every frame, so a change shows on the next one.
 */
class MagnifierCameraFilter : BaseFilter() {
    /**
     * A value of 0 or below skips sharpening in the shader; 100 gives full strength.
     */
    var sharpness = 0
    var invert = false
    var fishEye = false

    // The scan camera sets invert by this call; the JVM name keeps it apart from the property's setter.
    @JvmName("setInvertValue")
    fun setInvert(invert: Boolean) {
        this.invert = invert
    }

    /**
     * These start at 1 so stepSize stays finite if a frame is drawn before setSize.
     */
    private var width = 1
    private var height = 1
    /**
     * These hold -1 until onCreate, and GL ignores uniform uploads to location -1.
     */
    private var sharpnessLocation = -1
    private var invertLocation = -1
    private var fishEyeLocation = -1
    private var stepSizeLocation = -1

    /**
     * Fish-eye example: a point at d=(0.25,0) has r=0.5 and a factor of 0.625, so it reads from
     * x=0.656 instead of 0.75. Sharpen example at strength 0.5: a centre of 0.6 with four
     * neighbours of 0.5 gives 0.6*3 − 2.0*0.5 = 0.8. A flat area keeps its value, since c*(1+4s) −
     * 4c*s = c.
     */
    override fun getFragmentShader(): String = """
        #extension GL_OES_EGL_image_external : require
        precision mediump float;
        uniform samplerExternalOES sTexture;
        uniform float sharpness;
        uniform float invert;
        uniform float fishEye;
        uniform vec2 stepSize;
        varying vec2 $fragmentTextureCoordinateName;
        void main() {
            vec2 coord = $fragmentTextureCoordinateName;
            if (fishEye > 0.5) {
                // Barrel distortion: the centre is drawn twice as large, the edge midpoints stay.
                vec2 d = coord - vec2(0.5);
                float r = length(d) * 2.0;
                coord = vec2(0.5) + d * (0.5 + 0.5 * r * r);
            }
            vec4 color = texture2D(sTexture, coord);
            if (sharpness > 0.0) {
                vec3 around = texture2D(sTexture, coord + vec2(stepSize.x, 0.0)).rgb
                    + texture2D(sTexture, coord - vec2(stepSize.x, 0.0)).rgb
                    + texture2D(sTexture, coord + vec2(0.0, stepSize.y)).rgb
                    + texture2D(sTexture, coord - vec2(0.0, stepSize.y)).rgb;
                color.rgb = color.rgb * (1.0 + 4.0 * sharpness) - around * sharpness;
            }
            if (invert > 0.5) {
                color.rgb = vec3(1.0) - color.rgb;
            }
            gl_FragColor = color;
        }
    """.trimIndent()

    override fun setSize(width: Int, height: Int) {
        super.setSize(width, height)
        this.width = width
        this.height = height
    }

    override fun onCreate(programHandle: Int) {
        super.onCreate(programHandle)
        sharpnessLocation = GLES20.glGetUniformLocation(programHandle, "sharpness")
        invertLocation = GLES20.glGetUniformLocation(programHandle, "invert")
        fishEyeLocation = GLES20.glGetUniformLocation(programHandle, "fishEye")
        stepSizeLocation = GLES20.glGetUniformLocation(programHandle, "stepSize")
    }

    override fun onPreDraw(timestampUs: Long, transformMatrix: FloatArray) {
        super.onPreDraw(timestampUs, transformMatrix)
        // Seek bar 0..100 gives a sharpen strength of 0..1.
        GLES20.glUniform1f(sharpnessLocation, sharpness / 100f)
        GLES20.glUniform1f(invertLocation, if (invert) 1f else 0f)
        GLES20.glUniform1f(fishEyeLocation, if (fishEye) 1f else 0f)
        // This is one output pixel in texture units; a width of 1080 gives about 0.00093. Sharpen
        // therefore samples the direct neighbours.
        GLES20.glUniform2f(stepSizeLocation, 1f / width, 1f / height)
    }

    // Snapshots draw with a copy of the filter, which must carry the same settings.
    override fun onCopy(): BaseFilter = MagnifierCameraFilter().also {
        // Uniform locations and size are not copied. They keep their defaults until the copy's own
        // onCreate and setSize run.
        it.sharpness = sharpness
        it.invert = invert
        it.fishEye = fishEye
    }
}
