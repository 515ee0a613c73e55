package com.fenvebex.skeeper

/**
 * Ring of decoded 8 kHz samples: Response writes at pcmIndex, AudioProcessing reads 128-sample
 * frames at pcmAudioProcessingIndex.
 */
var pcmBuffer = ShortArray(256000)
var pcmIndex = 0
var pcmAudioProcessingIndex = 0
var audioProcessedIncrement = 0
var beatCountPrev = 0

// One 128-sample frame at each processing stage.
var pcmFrame = ShortArray(128)
var pcmNoiseReductionFloat = FloatArray(256)
val pcmSpeakerFrame = ShortArray(128)
val pcmEarjackFrame = ShortArray(128)
val pcmSpeakerFrameFloat = FloatArray(128)
val pcmEarjackFrameFloat = FloatArray(128)
val audioSpeakerFrame = ShortArray(128)
val audioEarjackFrame = ShortArray(128)

/**
 * Pre-amplifier gain factors. Only preamp[3] is read (AudioProcessing.calcAutogain), and 1 keeps
 * its base gain of 3.
 */
val preamp = FloatArray(4) { 1f }
