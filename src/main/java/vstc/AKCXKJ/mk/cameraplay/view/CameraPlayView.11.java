package vstc.AKCXKJ.mk.cameraplay.view;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.mk.AbsBaseView;

public class CameraPlayView extends AbsBaseView implements ICameraPlayView,
        View.OnClickListener,
        TakeSpeakDialog.TakeSpeakDialogCallBack,
        AdapterView.OnItemClickListener {

    protected TextView electriTv;
    private Chronometer speakTimer;

    protected ImageButton takePanBnt;
    protected ImageButton takeLightBtn;
    protected ImageButton takeSirenBtn;
    protected ImageButton takeSpeakBtn;
    protected ImageButton takeListenBtn;

    protected View take_layout_view_ll2;
    protected View take_layout_view_ll3;
    protected View take_layout_view_ll4;

    protected int screenWidth;
    protected int takeBtnWidth;
    protected int takeBtnHeight;
    protected int takeBtnMargin;
    protected int takeLongBtnWidth;

    protected int takeLM;
    protected int takeCenter;

    private boolean haveCalcTakeBtnWH;

    private boolean[] btn112;
    private boolean[] btn113;

    /**
     * Picks the battery icon: chargeStatus 0 uses the "_f" set and 1 the "_c" set, in bands up to
     * 10, 25, 50, 75 and 100. Any other chargeStatus, or data above 100, falls back to the lowest
     * "_f" icon. Negative data with status 0 or 1 lands in the lowest band.
     */
    private void setBabyIcon(int data, int chargeStatus) {
        Drawable drawable;
        if (chargeStatus == 0 && data <= 10) {
            drawable = getResources().getDrawable(R.drawable.electric_quantity_few_f);
        } else if (chargeStatus == 0 && data > 10 && data <= 25) {
            drawable = getResources().getDrawable(R.drawable.electric_quantity_one_f);
        } else if (chargeStatus == 0 && data > 25 && data <= 50) {
            drawable = getResources().getDrawable(R.drawable.electric_quantity_two_f);
        } else if (chargeStatus == 0 && data > 50 && data <= 75) {
            drawable = getResources().getDrawable(R.drawable.electric_quantity_three_f);
        } else if (chargeStatus == 0 && data > 75 && data <= 100) {
            drawable = getResources().getDrawable(R.drawable.electric_quantity_four_f);
        } else if (chargeStatus == 1 && data <= 10) {
            drawable = getResources().getDrawable(R.drawable.electric_quantity_few_c);
        } else if (chargeStatus == 1 && data > 10 && data <= 25) {
            drawable = getResources().getDrawable(R.drawable.electric_quantity_one_c);
        } else if (chargeStatus == 1 && data > 25 && data <= 50) {
            drawable = getResources().getDrawable(R.drawable.electric_quantity_two_c);
        } else if (chargeStatus == 1 && data > 50 && data <= 75) {
            drawable = getResources().getDrawable(R.drawable.electric_quantity_three_c);
        } else if (chargeStatus == 1 && data > 75 && data <= 100) {
            drawable = getResources().getDrawable(R.drawable.electric_quantity_four_c);
        } else {
            drawable = getResources().getDrawable(R.drawable.electric_quantity_few_f);
        }
        // setCompoundDrawables draws nothing unless the drawable already has bounds, so they are
        // set from its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        electriTv.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * Sizes the function buttons from screenWidth once only. The flag is set before any work, so
     * screenWidth must already hold the real width on the first call; a later width change is
     * ignored.
     */
    private void calcTakeBtnWH() {
        if (haveCalcTakeBtnWH) {
            return;
        }
        haveCalcTakeBtnWH = true;
        // For screenWidth 720: width 275, height (int)(275 * 0.3649635) = 100, margin 70, long
        // width about 620, takeLM 50, takeCenter 360 - 137 = 223.
        takeBtnWidth = (int) (screenWidth * 0.38194445f);
        takeBtnHeight = (int) (takeBtnWidth * 0.3649635f);
        takeBtnMargin = (int) (screenWidth * 0.097222224f);
        takeLongBtnWidth = (int) (screenWidth * 0.8611111f);

        takeLM = (int) (screenWidth * 0.06944445f);
        // Left margin that centres one button of takeBtnWidth across the screen width.
        takeCenter = (screenWidth / 2) - (takeBtnWidth / 2);

        // The cast requires these buttons to sit in a LinearLayout, or it throws
        // ClassCastException. setLayoutParams is called again so the new size triggers a layout
        // pass.
        LinearLayout.LayoutParams layoutParams_pan = (LinearLayout.LayoutParams) findViewById(R.id.take_pan_btn_ll2).getLayoutParams();
        layoutParams_pan.width = takeBtnWidth;
        layoutParams_pan.height = takeBtnHeight;
        layoutParams_pan.leftMargin = takeBtnMargin;
        findViewById(R.id.take_pan_btn_ll2).setLayoutParams(layoutParams_pan);
        LinearLayout.LayoutParams layoutParams_light = (LinearLayout.LayoutParams) findViewById(R.id.take_light_btn2_ll2).getLayoutParams();
        layoutParams_light.width = takeBtnWidth;
        layoutParams_light.height = takeBtnHeight;
        layoutParams_light.leftMargin = takeBtnMargin;
        findViewById(R.id.take_light_btn2_ll2).setLayoutParams(layoutParams_light);
        LinearLayout.LayoutParams layoutParams_siren = (LinearLayout.LayoutParams) findViewById(R.id.take_siren_btn2_ll2).getLayoutParams();
        layoutParams_siren.width = takeBtnWidth;
        layoutParams_siren.height = takeBtnHeight;
        layoutParams_siren.leftMargin = takeBtnMargin;
        findViewById(R.id.take_siren_btn2_ll2).setLayoutParams(layoutParams_siren);

        // In row 3 the pan button starts at takeLM while light and siren use takeBtnMargin.
        LinearLayout.LayoutParams layoutParams_pan_ll3 = (LinearLayout.LayoutParams) findViewById(R.id.take_pan_btn).getLayoutParams();
        layoutParams_pan_ll3.width = takeBtnWidth;
        layoutParams_pan_ll3.height = takeBtnHeight;
        layoutParams_pan_ll3.leftMargin = takeLM;
        findViewById(R.id.take_pan_btn).setLayoutParams(layoutParams_pan_ll3);
        LinearLayout.LayoutParams layoutParams_siren_ll3 = (LinearLayout.LayoutParams) findViewById(R.id.take_siren_btn).getLayoutParams();
        layoutParams_siren_ll3.width = takeBtnWidth;
        layoutParams_siren_ll3.height = takeBtnHeight;
        layoutParams_siren_ll3.leftMargin = takeBtnMargin;
        findViewById(R.id.take_siren_btn).setLayoutParams(layoutParams_siren_ll3);
        LinearLayout.LayoutParams layoutParams_light_ll3 = (LinearLayout.LayoutParams) findViewById(R.id.take_light_btn).getLayoutParams();
        layoutParams_light_ll3.width = takeBtnWidth;
        layoutParams_light_ll3.height = takeBtnHeight;
        layoutParams_light_ll3.leftMargin = takeBtnMargin;
        findViewById(R.id.take_light_btn).setLayoutParams(layoutParams_light_ll3);

        // Only width and height change here, so the plain ViewGroup params are enough.
        ViewGroup.LayoutParams layoutParams_speak_ll4 = findViewById(R.id.take_speak_btn_ll4).getLayoutParams();
        layoutParams_speak_ll4.width = takeLongBtnWidth;
        layoutParams_speak_ll4.height = takeBtnHeight;
        findViewById(R.id.take_speak_btn_ll4).setLayoutParams(layoutParams_speak_ll4);
    }

    /**
     * Rearranges the rows for the given id. The branch reads takeSpeakBtn, which setOther112 and
     * setOther114 repoint, so it tests whichever speak button instance is current. Ids not listed
     * change nothing, except that the speak-visible branch still runs setOther114 first.
     */
    private void changeSingleFuncationId(int id) {
        if (takeSpeakBtn.getVisibility() == View.VISIBLE) {
            setOther114();
            switch (id) {
                case 1:
                    take_layout_view_ll2.setVisibility(View.GONE);
                    take_layout_view_ll3.setVisibility(View.GONE);
                    break;
                case 3:
                    // setOther112 must run before setOther113, because row 3 skips every button
                    // that btn112 marks as moved into row 2.
                    setOther112(false, id);
                    take_layout_view_ll3.setVisibility(View.GONE);
                    break;
                case 5:
                    setOther112(false, id);
                    setOther113(id);
                    break;
            }
        } else {
            switch (id) {
                case 1:
                    setOther112(false, id);
                    take_layout_view_ll3.setVisibility(View.GONE);
                    take_layout_view_ll4.setVisibility(View.GONE);
                    break;
                case 3:
                    setOther112(false, id);
                    setOther113(id);
                    take_layout_view_ll4.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Like changeSingleFuncationId, but with the speak button visible it joins row 2 through
     * setOther112(true, ...) instead of using the long row-4 button.
     */
    private void changeDoubleFuncationId(int id) {
        if (takeSpeakBtn.getVisibility() == View.VISIBLE) {
            switch (id) {
                case 2:
                    setOther112(true, id);
                    take_layout_view_ll3.setVisibility(View.GONE);
                    take_layout_view_ll4.setVisibility(View.GONE);
                    break;
                case 4:
                    setOther112(true, id);
                    setOther113(id);
                    take_layout_view_ll4.setVisibility(View.GONE);
                    break;
            }
        } else {
            switch (id) {
                case 0:
                    take_layout_view_ll2.setVisibility(View.GONE);
                    take_layout_view_ll3.setVisibility(View.GONE);
                    take_layout_view_ll4.setVisibility(View.GONE);
                    break;
                case 2:
                    setOther112(false, id);
                    take_layout_view_ll3.setVisibility(View.GONE);
                    take_layout_view_ll4.setVisibility(View.GONE);
                    break;
                case 4:
                    setOther112(false, id);
                    setOther113(id);
                    take_layout_view_ll4.setVisibility(View.GONE);
                    break;
            }
        }
    }


    /**
     * Shows row 2 and moves buttons into it. Each moved button gets its row-2 copy shown and its
     * row-3 copy hidden. Its field is repointed to the row-2 copy, and btn112 (0 pan, 1 light, 2
     * siren) records the move for setOther113. btn112 must hold at least three entries.
     */
    private void setOther112(boolean otherVisi, int changeId) {
        // Cleared first so flags from an earlier arrangement cannot stop a button from going to
        // row 3.
        btn112[2] = btn112[1] = btn112[0] = false;
        take_layout_view_ll2.setVisibility(View.VISIBLE);
        if (otherVisi) {
            // With otherVisi the speak button lives in row 2, so its row-4 copy is hidden.
            // takeSpeakBtn and speakTimer are repointed so later visibility checks and timer
            // updates use the shown instances.
            findViewById(R.id.take_speak_btn_view_ll4).setVisibility(View.GONE);
            findViewById(R.id.take_speak_btn_view).setVisibility(View.VISIBLE);
            takeSpeakBtn = (ImageButton) findViewById(R.id.take_speak_btn);
            speakTimer = (Chronometer) findViewById(R.id.speak_timer);
            // Only when listen is hidden does one other button, the first visible of pan, light
            // and siren, join speak in row 2.
            if (takeListenBtn.getVisibility() != View.VISIBLE) {
                if (takePanBnt.getVisibility() == View.VISIBLE) {
                    findViewById(R.id.take_pan_btn_ll2).setVisibility(View.VISIBLE);
                    findViewById(R.id.take_pan_btn).setVisibility(View.GONE);
                    takePanBnt = (ImageButton) findViewById(R.id.take_pan_btn_ll2);
                    btn112[0] = true;
                } else if (takeLightBtn.getVisibility() == View.VISIBLE) {
                    findViewById(R.id.take_light_btn2_ll2).setVisibility(View.VISIBLE);
                    findViewById(R.id.take_light_btn).setVisibility(View.GONE);
                    takeLightBtn = (ImageButton) findViewById(R.id.take_light_btn2_ll2);
                    btn112[1] = true;
                } else if (takeSirenBtn.getVisibility() == View.VISIBLE) {
                    findViewById(R.id.take_siren_btn2_ll2).setVisibility(View.VISIBLE);
                    findViewById(R.id.take_siren_btn).setVisibility(View.GONE);
                    takeSirenBtn = (ImageButton) findViewById(R.id.take_siren_btn2_ll2);
                    btn112[2] = true;
                }
            }
        } else {
            if (takeListenBtn.getVisibility() == View.VISIBLE) {
                if (takePanBnt.getVisibility() == View.VISIBLE) {
                    findViewById(R.id.take_pan_btn_ll2).setVisibility(View.VISIBLE);
                    findViewById(R.id.take_pan_btn).setVisibility(View.GONE);
                    takePanBnt = (ImageButton) findViewById(R.id.take_pan_btn_ll2);
                    btn112[0] = true;
                } else if (takeLightBtn.getVisibility() == View.VISIBLE) {
                    findViewById(R.id.take_light_btn2_ll2).setVisibility(View.VISIBLE);
                    findViewById(R.id.take_light_btn).setVisibility(View.GONE);
                    takeLightBtn = (ImageButton) findViewById(R.id.take_light_btn2_ll2);
                    btn112[1] = true;
                } else if (takeSirenBtn.getVisibility() == View.VISIBLE) {
                    findViewById(R.id.take_siren_btn2_ll2).setVisibility(View.VISIBLE);
                    findViewById(R.id.take_siren_btn).setVisibility(View.GONE);
                    takeSirenBtn = (ImageButton) findViewById(R.id.take_siren_btn2_ll2);
                    btn112[2] = true;
                }
            } else {
                // With neither speak nor listen here, up to two buttons fill row 2. Their margins
                // are reset: takeCenter when changeId is 1, otherwise takeLM.
                if (takePanBnt.getVisibility() == View.VISIBLE) {
                    findViewById(R.id.take_pan_btn_ll2).setVisibility(View.VISIBLE);
                    findViewById(R.id.take_pan_btn).setVisibility(View.GONE);
                    takePanBnt = (ImageButton) findViewById(R.id.take_pan_btn_ll2);
                    btn112[0] = true;

                    LinearLayout.LayoutParams layoutParams_pan = (LinearLayout.LayoutParams) findViewById(R.id.take_pan_btn_ll2).getLayoutParams();
                    layoutParams_pan.width = takeBtnWidth;
                    layoutParams_pan.height = takeBtnHeight;
                    if (changeId == 1) {
                        layoutParams_pan.leftMargin = takeCenter;
                    } else {
                        layoutParams_pan.leftMargin = takeLM;
                    }
                    findViewById(R.id.take_pan_btn_ll2).setLayoutParams(layoutParams_pan);


                    // The later checks read the fields after any earlier repointing, so each
                    // reflects the instance currently in use.
                    if (takeLightBtn.getVisibility() == View.VISIBLE) {
                        findViewById(R.id.take_light_btn2_ll2).setVisibility(View.VISIBLE);
                        findViewById(R.id.take_light_btn).setVisibility(View.GONE);
                        takeLightBtn = (ImageButton) findViewById(R.id.take_light_btn2_ll2);
                        btn112[1] = true;
                    } else if (takeSirenBtn.getVisibility() == View.VISIBLE) {
                        findViewById(R.id.take_siren_btn2_ll2).setVisibility(View.VISIBLE);
                        findViewById(R.id.take_siren_btn).setVisibility(View.GONE);
                        takeSirenBtn = (ImageButton) findViewById(R.id.take_siren_btn2_ll2);
                        btn112[2] = true;
                    }
                } else {
                    if (takeLightBtn.getVisibility() == View.VISIBLE) {
                        findViewById(R.id.take_light_btn2_ll2).setVisibility(View.VISIBLE);
                        findViewById(R.id.take_light_btn).setVisibility(View.GONE);
                        takeLightBtn = (ImageButton) findViewById(R.id.take_light_btn2_ll2);
                        btn112[1] = true;

                        LinearLayout.LayoutParams layoutParams_light = (LinearLayout.LayoutParams) findViewById(R.id.take_light_btn2_ll2).getLayoutParams();
                        layoutParams_light.width = takeBtnWidth;
                        layoutParams_light.height = takeBtnHeight;
                        if (changeId == 1) {
                            layoutParams_light.leftMargin = takeCenter;
                        } else {
                            layoutParams_light.leftMargin = takeLM;
                        }
                        findViewById(R.id.take_light_btn2_ll2).setLayoutParams(layoutParams_light);
                    }

                    // This is not an else branch, so light and siren can both move here. Both then
                    // get the same margin.
                    if (takeSirenBtn.getVisibility() == View.VISIBLE) {
                        findViewById(R.id.take_siren_btn2_ll2).setVisibility(View.VISIBLE);
                        findViewById(R.id.take_siren_btn).setVisibility(View.GONE);
                        takeSirenBtn = (ImageButton) findViewById(R.id.take_siren_btn2_ll2);
                        btn112[2] = true;

                        LinearLayout.LayoutParams layoutParams_siren = (LinearLayout.LayoutParams) findViewById(R.id.take_siren_btn2_ll2).getLayoutParams();
                        layoutParams_siren.width = takeBtnWidth;
                        layoutParams_siren.height = takeBtnHeight;
                        if (changeId == 1) {
                            layoutParams_siren.leftMargin = takeCenter;
                        } else {
                            layoutParams_siren.leftMargin = takeLM;
                        }
                        findViewById(R.id.take_siren_btn2_ll2).setLayoutParams(layoutParams_siren);
                    }
                }
            }
        }
    }

    /**
     * Shows row 3 and moves every visible button not already claimed by row 2 into it. Only the
     * first moved one, in pan, light, siren order, gets its margin reset: takeCenter when changeId
     * is 3, otherwise takeLM. The others keep the margins from calcTakeBtnWH.
     */
    private void setOther113(int changeId) {
        // Cleared so only the buttons moved in this call decide which margin is reset below.
        btn113[2] = btn113[1] = btn113[0] = false;
        take_layout_view_ll3.setVisibility(View.VISIBLE);

        // Reads btn112 as left by the last setOther112 call, so this must follow it.
        if (takePanBnt.getVisibility() == View.VISIBLE && btn112[0] != true) {
            findViewById(R.id.take_pan_btn_ll2).setVisibility(View.GONE);
            findViewById(R.id.take_pan_btn).setVisibility(View.VISIBLE);
            takePanBnt = (ImageButton) findViewById(R.id.take_pan_btn);
            btn113[0] = true;

        }
        if (takeLightBtn.getVisibility() == View.VISIBLE && btn112[1] != true) {
            findViewById(R.id.take_light_btn2_ll2).setVisibility(View.GONE);
            findViewById(R.id.take_light_btn).setVisibility(View.VISIBLE);
            takeLightBtn = (ImageButton) findViewById(R.id.take_light_btn);
            btn113[1] = true;

        }
        if (takeSirenBtn.getVisibility() == View.VISIBLE && btn112[2] != true) {
            findViewById(R.id.take_siren_btn2_ll2).setVisibility(View.GONE);
            findViewById(R.id.take_siren_btn).setVisibility(View.VISIBLE);
            takeSirenBtn = (ImageButton) findViewById(R.id.take_siren_btn);
            btn113[2] = true;

        }

        if (btn113[0]) {
            LinearLayout.LayoutParams layoutParams_pan = (LinearLayout.LayoutParams) findViewById(R.id.take_pan_btn).getLayoutParams();
            layoutParams_pan.width = takeBtnWidth;
            layoutParams_pan.height = takeBtnHeight;
            if (changeId == 3) {
                layoutParams_pan.leftMargin = takeCenter;
            } else {
                layoutParams_pan.leftMargin = takeLM;
            }
            findViewById(R.id.take_pan_btn).setLayoutParams(layoutParams_pan);

        } else if (btn113[1]) {
            LinearLayout.LayoutParams layoutParams_light = (LinearLayout.LayoutParams) findViewById(R.id.take_light_btn).getLayoutParams();
            layoutParams_light.width = takeBtnWidth;
            layoutParams_light.height = takeBtnHeight;
            if (changeId == 3) {
                layoutParams_light.leftMargin = takeCenter;
            } else {
                layoutParams_light.leftMargin = takeLM;
            }
            findViewById(R.id.take_light_btn).setLayoutParams(layoutParams_light);

        } else if (btn113[2]) {
            LinearLayout.LayoutParams layoutParams_siren = (LinearLayout.LayoutParams) findViewById(R.id.take_siren_btn).getLayoutParams();
            layoutParams_siren.width = takeBtnWidth;
            layoutParams_siren.height = takeBtnHeight;
            if (changeId == 3) {
                layoutParams_siren.leftMargin = takeCenter;
            } else {
                layoutParams_siren.leftMargin = takeLM;
            }
            findViewById(R.id.take_siren_btn).setLayoutParams(layoutParams_siren);

        }
    }

    /**
     * Puts the speak button in its long row-4 form. takeSpeakBtn and speakTimer are repointed so
     * visibility tests and the talk timer use the row-4 instances.
     */
    private void setOther114() {
        take_layout_view_ll4.setVisibility(View.VISIBLE);
        findViewById(R.id.take_speak_btn_view_ll4).setVisibility(View.VISIBLE);
        findViewById(R.id.take_speak_btn_view).setVisibility(View.GONE);
        takeSpeakBtn = (ImageButton) findViewById(R.id.take_speak_btn_ll4);
        speakTimer = (Chronometer) findViewById(R.id.speak_timer_ll4);
    }

}
