package com.fenvebex.skeeper

/**
 * Message ids. Request sends the id as its first byte and Response reads it at MessageField.Id.
 */
enum class MessageId(val value: Int) {
    SystemInfo(0xa0),
    Audio(0xa1),
    Settings1(0xa2),
    Battery(0xa3),
    Temperature(0xa4),
    Filter(0xa5),
    UserDeviceName(0xa6),
    NvVersion(0xa7),
    PdmGain(0xa8),
    HeadphoneGain(0xa9),
    Tricon(0xaa),
    FrictionRemoval(0xab),
    AudioOutputSource(0xac),
    ProtocolVersion(0xb0)
}

enum class MessageAction(val value: Int) {
    Read(1), Write(2), Open(3), Close(4)
}

/**
 * Byte index of each header field in a response or notification payload; data starts at 4.
 */
enum class MessageField(val value: Int) {
    Type(0), Id(1), Action(2), Status(3)
}

enum class MessageStatus(val value: Int) {
    NotSupported(2)
}

enum class MessageType(val value: Int) {
    Response(0), Notification(1)
}

enum class NotificationId(val value: Int) {
    AUDIO(0), BLE(1)
}

enum class AudioSamplingRate(val value: Int) {
    Hertz8k(0), Hertz3_2k(1)
}

enum class AudioSamplingRate2(val value: Int) {
    sr8_adpcm(0)
}

/**
 * The value is the audio data size of one packet in bytes.
 */
enum class AudioDataSize(val value: Int) {
    data160byte(160), data20byte(20)
}

enum class AudioCompression(val value: Int) {
    Adpcm(1)
}

enum class AudioNoiseReduction(val value: Int) {
    Set(1)
}

enum class AudioFilter(val value: Int) {
    None(0)
}

enum class AudioMode(val value: Int) {
    None(0)
}
