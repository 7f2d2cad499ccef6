/*
 * Chooses a focus mode for Camera.Parameters from the modes the camera reports. Each setter passes
 * an ordered preference list to findSupportedValue, which returns the first mode the camera
 * supports. The setter writes that mode only when it differs from the current one. Only the
 * Parameters object is changed here; applying it to a camera is left to the caller.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

import android.hardware.Camera;
import android.util.Log;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Configures the focus mode in {@link Camera.Parameters}
 */
public final class CameraConfiguration {
    private static final Pattern SEMICOLON_PATTERN = Pattern.compile(";");

    public static void setContinuousFocus(Camera.Parameters parameters, boolean isAutoFocus) {
        String focusMode = null;
        List<String> supported = parameters.getSupportedFocusModes();
        // With isAutoFocus true the mode stays null and the parameters are left untouched;
        // otherwise continuous picture is preferred, then continuous video, then auto.
        if (!isAutoFocus) {
            focusMode = findSupportedValue("focus mode",
                    supported,
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
                    Camera.Parameters.FOCUS_MODE_AUTO);
        }
        if (focusMode != null) {
            if (focusMode.equals(parameters.getFocusMode())) {
                Log.i("CameraConfiguration", "Focus mode already set to " + focusMode);
            } else {
                parameters.setFocusMode(focusMode);
            }
        }
    }

    public static void setAutoFocus(Camera.Parameters parameters) {
        setFocusMode(parameters, Camera.Parameters.FOCUS_MODE_AUTO);
    }

    private static void setFocusMode(Camera.Parameters parameters, String first) {
        String focusMode;
        List<String> supported = parameters.getSupportedFocusModes();
        // The caller's mode is tried first, then auto, then the continuous modes; coming from
        // setAutoFocus, auto is listed twice, which only repeats the same check.
        focusMode = findSupportedValue("focus mode",
                supported,
                first,
                Camera.Parameters.FOCUS_MODE_AUTO,
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        if (focusMode != null) {
            if (focusMode.equals(parameters.getFocusMode())) {
                Log.i("CameraConfiguration", "Focus mode already set to " + focusMode);
            } else {
                parameters.setFocusMode(focusMode);
            }
        }
    }

    /**
     * Attempt to supply a supported value
     *
     * @param description            name of the setting
     * @param supportedValues        values returned by the camera
     * @param desiredValues          values acceptable
     * @return the supported value from this set of acceptable ones, or null
     */
    private static String findSupportedValue(String description,
                                             Collection<String> supportedValues,
                                             String... desiredValues) {
        Log.i("CameraConfiguration", "Requesting " + description + " value from among: " + Arrays.toString(desiredValues));
        Log.i("CameraConfiguration", "Supported " + description + " values: " + supportedValues);
        // A null supported list yields null. Example: desired [continuous-picture,
        // continuous-video, auto] against supported [auto, continuous-video] returns
        // continuous-video, because the desired order decides, not the camera's order.
        if (supportedValues != null) {
            for (String desiredValue : desiredValues) {
                if (supportedValues.contains(desiredValue)) {
                    Log.i("CameraConfiguration", "Can set " + description + " to: " + desiredValue);
                    return desiredValue;
                }
            }
        }
        Log.i("CameraConfiguration", "No supported values match");
        return null;
    }
}
