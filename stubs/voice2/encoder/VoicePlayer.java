// Stand-in for the second sound-wave encoder library's player (a device-side library that can't
// be had here); it plays the same way as voice.encoder.VoicePlayer.
package voice2.encoder;

public class VoicePlayer extends voice.encoder.VoicePlayer {
}
