package vstc.AKCXKJ.mk.cameraplay.view;

/**
 * What the preset strip (TakePresetView) hands back to the screen. Preset positions are numbered
 * from 1.
 */
public interface TakePresetViewCallBack {
    void cancelPreset();

    void presetDeletResetCruise(int id);

    void presetSetResetCruise(int id);

    void presetRresetCruise(boolean isStart);
}
