/*
 * Colour helpers: darkening in HSV, a brightness test, the CIEDE2000 difference between two Lab
 * colours, and shared state arrays for drawable and colour state lists.
 */
package com.mivorio.dev623607.app761860;

import android.graphics.Color;

import static java.lang.Math.PI;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.exp;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public final class ColorUtils {

    public static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Scales the HSV value by 0.8, so full brightness 1.0 becomes 0.8 while hue and saturation
        // stay; HSVToColor returns an opaque colour, dropping the input alpha.
        hsv[2] *= 0.8f;
        return Color.HSVToColor(hsv);
    }

    public static boolean isDark(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // The weights sum to 1, so a grey of level g scores g squared: 129 gives 16641 and counts
        // as dark, while 130 gives 16900 and does not.
        int result = (int) (green * green * .691 + red * red * .241 + blue * blue * .068);
        return result < 16900;
    }

    // CIEDE2000 colour difference between two CIELAB colours (L, a, b), with unit weighting factors.
    public static double deltaE2000(double[] lab1, double[] lab2) {
        double l1 = lab1[0];
        double a1 = lab1[1];
        double b1 = lab1[2];
        double l2 = lab2[0];
        double a2 = lab2[1];
        double b2 = lab2[2];

        // Lightness, chroma and hue weights are all 1.
        double weight = 1;

        double lBarPrime = (l1 + l2)/2;
        double c1 = sqrt(a1*a1 + b1*b1);
        double c2 = sqrt(a2*a2 + b2*b2);
        double cPrime = (c1 + c2)/2;
        // Scales a by a factor that falls from 1.5 at mean chroma 0 to about 1.146 at chroma 25,
        // and towards 1 beyond that.
        double a1Prime = a1*(1+(1-sqrt(pow(cPrime, 7)/(pow(cPrime, 7)+pow(25, 7))))/2);
        double a2Prime = a2*(1+(1-sqrt(pow(cPrime, 7)/(pow(cPrime, 7)+pow(25, 7))))/2);
        double c1Prime = sqrt(a1Prime*a1Prime + b1*b1);
        double c2Prime = sqrt(a2Prime*a2Prime + b2*b2);
        double cBarPrime = (c1Prime + c2Prime) / 2;

        // atan2 gives -PI..PI; adding 2*PI to negative values maps hues into 0..2*PI radians.
        double h1Prime = atan2(b1, a1Prime) + (atan2(b1, a1Prime) < 0 ? 1 : 0) * 2*PI;
        double h2Prime = atan2(b2, a2Prime) + (atan2(b2, a2Prime) < 0 ? 1 : 0) * 2*PI;

        double hBarPrime = Math.abs(h1Prime - h2Prime) > PI ? (h1Prime + h2Prime + 2*PI)/2 : (h1Prime + h2Prime)/2;

        double t = 1 - 0.17*cos(hBarPrime - PI / 6) + 0.24*cos(2*hBarPrime)
                + 0.32*cos(3*hBarPrime + PI / 30)
                - 0.2*cos(4*hBarPrime - 63*PI/180);

        // The hue difference is taken the short way round the circle, so it stays within -PI..PI.
        double deltahPrime = Math.abs(h1Prime - h2Prime) <= PI ? h2Prime-h1Prime : h2Prime <= h1Prime ? h2Prime-h1Prime+2*PI : h2Prime-h1Prime-2*PI;

        double deltaLPrime = l2 - l1;
        double deltaCPrime = c2Prime - c1Prime;
        double deltaHPrime = 2 * sqrt(c1Prime * c2Prime) * sin(deltahPrime / 2);

        double sl = 1 + (0.015 * (lBarPrime - 50) * (lBarPrime - 50)) / sqrt(20 + (lBarPrime - 50) * (lBarPrime - 50));
        double sc = 1 + 0.045 * cBarPrime;
        double sh = 1 + 0.015 * cBarPrime * t;
        // The hue mean is converted to degrees for this term, which is centred at 275 degrees.
        double deltaTheta = PI / 6 * exp(-((hBarPrime * (180 / PI) - 275)/25)*((hBarPrime * (180 / PI) - 275)/25));
        double rt = -2 * sqrt(pow(cBarPrime, 7) / (pow(cBarPrime, 7) + pow(25, 7)))
                * sin(2 * deltaTheta);

        double result = sqrt((deltaLPrime/(sl * weight))*(deltaLPrime/(sl * weight)) + (deltaCPrime/(sc * weight))*(deltaCPrime/(sc * weight))
                + (deltaHPrime/(sh * weight))*(deltaHPrime/(sh * weight)) + rt * (deltaCPrime/(sc * weight))*(deltaHPrime/(sh * weight)));

        return result;
    }

    /**
     * A negative attribute id matches when that state is absent, so this entry means not enabled.
     */
    final static int[] stateDisabled = new int[]{-android.R.attr.state_enabled};

    final static int[] stateFocused = new int[]{android.R.attr.state_focused};

    final static int[] stateActivated = new int[]{android.R.attr.state_activated};

    final static int[] statePressed = new int[]{android.R.attr.state_pressed};

    final static int[] stateChecked = new int[]{android.R.attr.state_checked};

    final static int[] stateSelected = new int[]{android.R.attr.state_selected};

    final static int[] stateUnpressedUnfocused = new int[]{-android.R.attr.state_pressed, -android.R.attr.state_focused};

    /**
     * An empty set matches any state, so it belongs last as the fallback entry.
     */
    final static int[] stateNone = new int[0];

    final static int[] statePressedEnabled = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};

    final static int[] stateFocusedEnabled = new int[]{android.R.attr.state_focused, android.R.attr.state_enabled};

    final static int[] stateCheckedEnabled = new int[]{android.R.attr.state_checked, android.R.attr.state_enabled};

    final static int[] stateSelectedEnabled = new int[]{android.R.attr.state_selected, android.R.attr.state_enabled};
}
