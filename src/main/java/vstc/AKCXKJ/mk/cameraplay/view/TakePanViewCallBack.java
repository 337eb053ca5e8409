package vstc.AKCXKJ.mk.cameraplay.view;

/**
 * What the pan panel (TakePanView, and TakePanDialog in full screen) hands back to the screen.
 * Preset positions are numbered from 1.
 */
public interface TakePanViewCallBack {
    void panVerticalCruise(boolean isStart);

    void panHorizontalCruise(boolean isStart);

    void panRresetCruise(boolean isStart);

    /**
     * The stored picture of preset pos, or null when the preset has none.
     */
    String getPresetBitmapFilePath(int pos);

    void panSetResetCruise(int id);

    void panDeletResetCruise(int id);

    void privacy(boolean isChecked);

    void setWatchPosition(int position);

    void setLaserState(boolean isChecked);

    void cancelDismiss();
}
