/*
 * Singleton front for one shared ForcedLogoutDialog, which is built from the Context of the first
 * showDialog call. A listener passed to setOnButtonClickListenner before that first call is
 * dropped. setLoginSuccessLinstenner expects that call to have happened, since it uses the dialog
 * directly.
 */
package vstc.AKCXKJ.widgets;

import android.content.Context;

public class ForcedLogoutDialogHelper {
    public static boolean isShow = false;
    /**
     * Static, so every caller shares the same dialog and its listener.
     */
    private static ForcedLogoutDialog dialog;
    public onButtonClickListenner listenner;
    public interface onButtonClickListenner {
        void onClick();
    }

    public static ForcedLogoutDialogHelper getInstance() {
        // The holder class builds the instance on first access to getInstance.
        return Holder.ins;
    }
    private static class Holder {
        private static ForcedLogoutDialogHelper ins = new ForcedLogoutDialogHelper();
    }

    /**
     * 重新登录并回调
     * */
    public void showDialog(Context context,String time, String clientName, final ForcedLogoutDialog.onLoginSuccessLinstenner linstenner){
        // This only forwards to the shared ForcedLogoutDialog, made on first use.
        if (dialog == null) {
            dialog = new ForcedLogoutDialog(context);
        }
        dialog.showDialog(time,clientName,linstenner);

    }
    public void setOnButtonClickListenner(ForcedLogoutDialog.onButtonClickListenner onbuttonClickListenner) {
         if(dialog != null){
             dialog.setOnButtonClickListenner(onbuttonClickListenner);
         }
    }

    public void setListenner(onButtonClickListenner out) {
        this.listenner = out;
    }

    public void setLoginSuccessLinstenner(ForcedLogoutDialog.onLoginSuccessLinstenner linstenner) {
        dialog.setLoginSuccessLinstenner(linstenner);
    }

    public void dissmiss() {

    }

}
