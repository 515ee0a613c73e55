/*
 * Wraps a native signal-processing library behind static methods and adds one sample shaper
 * written in Java. The static initializer loads the library when the class is first initialized,
 * which is before any native method can be reached. If loading fails, class initialization fails
 * and no member of the class can be used.
 */
package com.fenvebex.skeeper;

public class NativeAudio {
    static {
        System.loadLibrary("skeeper"); // lib 로드
    }
    /**
     * Inputs beyond ±32767 are clamped; the rest follow 1.5x − 4.656897e-10·x³. For x = 1000 this
     * gives 1500 − 0.466 ≈ 1499.53. At x = 32767 the cubic gives about 32767.5, so the curve meets
     * the clamp level almost without a step.
     */
    public static float compressor(float x) {
        if ( x > 32767.0f ) {
            x = 32767.0f;
        }
        else if ( x < -32767.0f ) {
            x = -32767.0f;
        }
        else {
            x = 1.5f * x - 4.656897e-10f * x * x * x;
        }

        return x;
    }

    public static native void    InitNoiseRemoval(float fsample, float ns_scale, float ns_min, float gain);

    public static native void    InitBiquadOtherParam();

    public static native float   getHR(int minBeat);

    public static native int     getBeatMin(int minBeat);

    public static native void    InsertLvCandi(short[] smpIn);

    public static native void    GetNRBuffer(float[] smpInOut);

    public static native void    SetInputGainDefault(boolean bDEF_SENS);

    public static native void    SetInputGain(float range, float alpha);

    public static native int     ApplyBiquadGetHB(short[] smpIn_3200Hz, float[] smpInOut_4000Hz_raw, boolean bUseEllipLPF);

    public static native void    ApplyBiquadPost(float[] smpOut_4000Hz_filt, short[] smpOut);

    public static native int     ApplyBiquadGetHBAlt(short[] smpIn_3200Hz, float[] smpInOut_4000Hz_raw, float[] gain_ori);

    public static native void    ApplyBiquadItoF(short[] smpIn_3200Hz, float gain_ori, float[] smpOut_4000Hz);

    public static native void    ApplyBiquadOnly(short[] smpIn_3200Hz);

    public static native long    GetAutoGain();

    public static native boolean ProcessSamples(short smp, float[] HB_bufpos);

    public static native void    Upsample3200To8K(short[] smpIn_3200Hz, int total, short[] smpOut_8000Hz, int sz);

    public static native void    BTReset(int iBT, int ePrevState);
}
