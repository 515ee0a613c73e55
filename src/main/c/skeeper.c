/* libskeeper: the signal work behind com.fenvebex.skeeper.NativeAudio, on 8 kHz audio in 128-sample frames. */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

#define FS 8000.0f
#define HOP 128
#define NFFT 256
#define NIV 8 /* beat intervals kept for the rate and the regularity */
#define PI 3.14159265f
#define JNI(ret, name) JNIEXPORT ret JNICALL Java_com_fenvebex_skeeper_NativeAudio_##name

typedef struct { float b0, b1, b2, a1, a2, z1, z2; } Biquad;

static float in_range = 1.0f, in_alpha = 1.0f; /* SetInputGain */
static int bt_mode;                             /* 0 heart, 1 all sounds, 2 lung */
static Biquad heart[2], lung[2];

static float env, floor_lv, peak_lv;            /* heart-band envelope, its floor and its peak */
static long n_smp, last_beat;
static int armed, beats, n_iv;
static long iv[NIV];
static int lv[4];                               /* the four largest frame levels, largest first */

static float nr_scale, nr_min, nr_gain, nr_adapt; /* InitNoiseRemoval */
static float nr_in[NFFT], nr_ola[HOP], nr_out[HOP], nr_noise[NFFT / 2 + 1];
static int nr_hops;
static jshort up_prev;

/* Second-order Butterworth high- or low-pass at f0 Hz. */
static void bq_set(Biquad *q, int high, float f0) {
    float w = 2.0f * PI * f0 / FS, c = cosf(w), al = sinf(w) / (2.0f * 0.70710678f), a0 = 1.0f + al;
    float b = (high ? 1.0f + c : 1.0f - c) / 2.0f;
    q->b0 = q->b2 = b / a0;
    q->b1 = (high ? -2.0f : 2.0f) * b / a0;
    q->a1 = -2.0f * c / a0;
    q->a2 = (1.0f - al) / a0;
    q->z1 = q->z2 = 0.0f;
}

static float bq_run(Biquad *q, float x) {
    float y = q->b0 * x + q->z1;
    q->z1 = q->b1 * x - q->a1 * y + q->z2;
    q->z2 = q->b2 * x - q->a2 * y;
    return y;
}

static float mean_iv(void) {
    long s = 0;
    for (int i = 0; i < n_iv; i++) s += iv[i];
    return n_iv ? (float)s / n_iv : 0.0f;
}

/* One heart-band sample into the beat detector: a beat is the envelope rising past half-way from its
 * floor to its recent peak, re-armed once it falls below a quarter, at most one per refractory time. */
static void track_beat(float y) {
    env += (fabsf(y) - env) * 0.0156f;                 /* 20 Hz smoothing */
    floor_lv = env < floor_lv ? env : floor_lv + (env - floor_lv) / FS;
    peak_lv = env > peak_lv ? env : peak_lv * (1.0f - 1.0f / (3.0f * FS));
    n_smp++;
    float refr = n_iv ? 0.55f * mean_iv() : 0.45f * FS;   /* long enough to pass over the second sound */
    refr = refr < 0.25f * FS ? 0.25f * FS : refr > 0.45f * FS ? 0.45f * FS : refr;
    if (env < floor_lv + 0.25f * (peak_lv - floor_lv)) {
        armed = 1;
    } else if (armed && env > floor_lv + 0.5f * (peak_lv - floor_lv) && peak_lv > 3.0f * floor_lv
               && n_smp > FS / 2 && n_smp - last_beat >= refr) {
        armed = 0;
        long d = n_smp - last_beat;
        if (beats > 0 && d < 2 * FS) {                 /* a longer gap is a pause, not an interval */
            if (n_iv == NIV) memmove(iv, iv + 1, (NIV - 1) * sizeof(long));
            else n_iv++;
            iv[n_iv - 1] = d;
        }
        last_beat = n_smp;
        beats++;
    }
}

static void fft(float *re, float *im, int inv) {
    for (int i = 1, j = 0; i < NFFT; i++) {
        int bit = NFFT >> 1;
        for (; j & bit; bit >>= 1) j ^= bit;
        j |= bit;
        if (i < j) {
            float t = re[i]; re[i] = re[j]; re[j] = t;
            t = im[i]; im[i] = im[j]; im[j] = t;
        }
    }
    for (int len = 2; len <= NFFT; len <<= 1) {
        float ang = (inv ? 2.0f : -2.0f) * PI / len;
        for (int i = 0; i < NFFT; i += len)
            for (int k = 0; k < len / 2; k++) {
                int a = i + k, b = a + len / 2;
                float wr = cosf(ang * k), wi = sinf(ang * k);
                float xr = re[b] * wr - im[b] * wi, xi = re[b] * wi + im[b] * wr;
                re[b] = re[a] - xr; im[b] = im[a] - xi;
                re[a] += xr; im[a] += xi;
            }
    }
}

/* Spectral subtraction on the 256-sample window (sqrt-Hann, 50% overlap): each bin keeps
 * 1 - ns_scale * noise / power of itself, at least ns_min; the noise floor of a bin drops at once to
 * a lower power and rises toward a higher one over nr_adapt frames. Writes the next 128 output samples. */
static void nr_frame(void) {
    float re[NFFT], im[NFFT], w[NFFT];
    for (int n = 0; n < NFFT; n++) {
        w[n] = sinf(PI * n / NFFT);
        re[n] = nr_in[n] * w[n];
        im[n] = 0.0f;
    }
    fft(re, im, 0);
    for (int k = 0; k <= NFFT / 2; k++) {
        float p = re[k] * re[k] + im[k] * im[k], *nz = &nr_noise[k];
        *nz = p < *nz ? p : *nz + (p - *nz) / nr_adapt;
        float g = p > 0.0f ? 1.0f - nr_scale * *nz / p : 0.0f;
        if (g < nr_min) g = nr_min;
        re[k] *= g; im[k] *= g;
        if (k > 0 && k < NFFT / 2) { re[NFFT - k] = re[k]; im[NFFT - k] = -im[k]; }
    }
    fft(re, im, 1);
    for (int n = 0; n < HOP; n++) {
        nr_out[n] = nr_gain * (nr_ola[n] + re[n] * w[n] / NFFT);
        nr_ola[n] = re[n + HOP] * w[n + HOP] / NFFT;
    }
}

/* fsample: frames over which a bin's noise floor rises (200 frames of 16 ms, about 3 s);
 * ns_scale: over-subtraction; ns_min: least gain of a bin; gain: output gain. */
JNI(void, InitNoiseRemoval)(JNIEnv *e, jclass c, jfloat fsample, jfloat ns_scale, jfloat ns_min, jfloat gain) {
    nr_adapt = fsample > 1.0f ? fsample : 1.0f;
    nr_scale = ns_scale; nr_min = ns_min; nr_gain = gain;
    memset(nr_in, 0, sizeof nr_in); memset(nr_ola, 0, sizeof nr_ola);
    memset(nr_out, 0, sizeof nr_out); memset(nr_noise, 0, sizeof nr_noise);
    nr_hops = 0;
}

/* smpInOut[0..smp) in; the output, 128 samples late, goes to smpInOut[128..256). Returns false while the
 * window is not yet full, or when the array has no room at 128: GetNRBuffer then hands the output. */
JNI(jboolean, ProcessSamples)(JNIEnv *e, jclass c, jshort smp, jfloatArray buf) {
    int n = smp < 0 ? 0 : smp > HOP ? HOP : smp;
    memmove(nr_in, nr_in + HOP, HOP * sizeof(float));
    memset(nr_in + HOP, 0, HOP * sizeof(float));
    (*e)->GetFloatArrayRegion(e, buf, 0, n, nr_in + HOP);
    if (++nr_hops < 2) return JNI_FALSE;
    nr_frame();
    if ((*e)->GetArrayLength(e, buf) < 2 * HOP) return JNI_FALSE;
    (*e)->SetFloatArrayRegion(e, buf, HOP, HOP, nr_out);
    return JNI_TRUE;
}

JNI(void, GetNRBuffer)(JNIEnv *e, jclass c, jfloatArray buf) {
    (*e)->SetFloatArrayRegion(e, buf, 0, HOP, nr_out);
}

/* range scales the input samples into the heart band's float output; alpha is the further input gain. */
JNI(void, SetInputGain)(JNIEnv *e, jclass c, jfloat range, jfloat alpha) {
    in_range = range;
    in_alpha = alpha;
}

/* Heart band 20-200 Hz; lung band 100-1000 Hz, or 20-2000 Hz for all sounds (mode 1). */
JNI(void, InitBiquadOtherParam)(JNIEnv *e, jclass c) {
    bq_set(&heart[0], 1, 20.0f);
    bq_set(&heart[1], 0, 200.0f);
    bq_set(&lung[0], 1, bt_mode == 1 ? 20.0f : 100.0f);
    bq_set(&lung[1], 0, bt_mode == 1 ? 2000.0f : 1000.0f);
}

/* Sets the mode and restarts the beat detector's levels; ePrevState also drops the previous beats,
 * intervals and level candidates. */
JNI(void, BTReset)(JNIEnv *e, jclass c, jint iBT, jint ePrevState) {
    bt_mode = iBT;
    env = peak_lv = 0.0f;
    floor_lv = 1e30f;
    armed = 0;
    if (ePrevState) {
        n_smp = last_beat = 0;
        beats = n_iv = 0;
        memset(lv, 0, sizeof lv);
    }
}

/* Heart band of one frame: smpInOut_4000Hz_raw = band * range / HB_RANGE, gain_ori = that * alpha.
 * HB_RANGE is the app's base range times 30: a heart sound peaking at a quarter of full scale gives frame
 * levels up to about 50, in the visualizer's linear range, and stays below full scale after the speaker's
 * gain of 300 (the earjack's 20 plays it quieter). Returns the running beat count. */
#define HB_RANGE (0.0001125f * 30.0f)
JNI(jint, ApplyBiquadGetHBAlt)(JNIEnv *e, jclass c, jshortArray in, jfloatArray raw, jfloatArray ori) {
    jshort x[HOP];
    float f[HOP], g[HOP];
    (*e)->GetShortArrayRegion(e, in, 0, HOP, x);
    for (int i = 0; i < HOP; i++) {
        float y = bq_run(&heart[1], bq_run(&heart[0], x[i]));
        f[i] = y * in_range / HB_RANGE;
        g[i] = f[i] * in_alpha;
        track_beat(y);
    }
    (*e)->SetFloatArrayRegion(e, raw, 0, HOP, f);
    (*e)->SetFloatArrayRegion(e, ori, 0, HOP, g);
    return beats;
}

/* Lung band of one frame, times gain_ori and alpha. */
JNI(void, ApplyBiquadItoF)(JNIEnv *e, jclass c, jshortArray in, jfloat gain, jfloatArray out) {
    jshort x[HOP];
    float f[HOP];
    (*e)->GetShortArrayRegion(e, in, 0, HOP, x);
    for (int i = 0; i < HOP; i++) f[i] = bq_run(&lung[1], bq_run(&lung[0], x[i])) * gain * in_alpha;
    (*e)->SetFloatArrayRegion(e, out, 0, HOP, f);
}

/* Beats per minute from the mean of the last intervals; 0 with fewer than minBeat (or no) intervals. */
JNI(jint, getBeatMin)(JNIEnv *e, jclass c, jint minBeat) {
    if (n_iv == 0 || n_iv < minBeat) return 0;
    return (jint)(60.0f * FS / mean_iv() + 0.5f);
}

/* Regularity of the last intervals in percent: 100 * (1 - standard deviation / mean), at least 0. */
JNI(jfloat, getHR)(JNIEnv *e, jclass c, jint minBeat) {
    if (n_iv < 2 || n_iv < minBeat) return 0.0f;
    float m = mean_iv(), v = 0.0f;
    for (int i = 0; i < n_iv; i++) v += (iv[i] - m) * (iv[i] - m);
    float r = 100.0f * (1.0f - sqrtf(v / n_iv) / m);
    return r < 0.0f ? 0.0f : r;
}

/* Level candidate of one frame: its peak in steps of 128 (0..255), kept if among the four largest. */
JNI(void, InsertLvCandi)(JNIEnv *e, jclass c, jshortArray in) {
    jint n = (*e)->GetArrayLength(e, in);
    jshort *x = (*e)->GetShortArrayElements(e, in, NULL);
    int peak = 0;
    for (int i = 0; i < n; i++) peak = abs(x[i]) > peak ? abs(x[i]) : peak;
    (*e)->ReleaseShortArrayElements(e, in, x, JNI_ABORT);
    int l = peak >> 7 > 255 ? 255 : peak >> 7;
    for (int i = 0; i < 4; i++)
        if (l > lv[i]) { int t = lv[i]; lv[i] = l; l = t; }
}

/* The four levels packed at bits 30, 20, 10 and 0, largest first. */
JNI(jlong, GetAutoGain)(JNIEnv *e, jclass c) {
    return ((jlong)lv[0] << 30) | ((jlong)lv[1] << 20) | ((jlong)lv[2] << 10) | lv[3];
}

/* Linear interpolation by 5/2: writes 2 * total samples at 8 kHz from 4/5 * total samples at 3.2 kHz
 * (the caller's 50 gives 100 from 40) into the ring smpOut from index sz, carrying the last input
 * sample over to the next call. */
JNI(void, Upsample3200To8K)(JNIEnv *e, jclass c, jshortArray in, jint total, jshortArray out, jint sz) {
    jint nout = 2 * total, nin = nout * 2 / 5, len = (*e)->GetArrayLength(e, out);
    if (nin < 1 || nin > (*e)->GetArrayLength(e, in)) return;
    jshort *x = (*e)->GetShortArrayElements(e, in, NULL), *y = (*e)->GetShortArrayElements(e, out, NULL);
    for (int j = 0; j < nout; j++) {
        int p = 2 * (j + 1), i = p / 5, fr = p % 5;    /* position (j + 1) * 0.4 after the carried sample */
        int a = i == 0 ? up_prev : x[i - 1], b = fr ? x[i] : a;
        y[(sz + j) % len] = (jshort)(a + (b - a) * fr / 5);
    }
    up_prev = x[nin - 1];
    (*e)->ReleaseShortArrayElements(e, in, x, JNI_ABORT);
    (*e)->ReleaseShortArrayElements(e, out, y, 0);
}
