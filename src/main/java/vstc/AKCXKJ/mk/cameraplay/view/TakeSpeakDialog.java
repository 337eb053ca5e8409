package vstc.AKCXKJ.mk.cameraplay.view;

/**
 * Holds the talk callback that the live view answers: a push-to-talk press starts and stops
 * talking, and cancelling it gives the sound back to listening.
 */
public class TakeSpeakDialog {

    public interface TakeSpeakDialogCallBack {
        void speakDialogcancel();

        void startSpeakTouch();

        void stopSpeakTouch();
    }
}
