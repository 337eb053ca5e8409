/*
 * Lazily creates one shared instance that shows and hides a single static progress dialog with an
 * empty message. The progress dialog is rebuilt whenever show is called with a different context.
 */
package vstc.AKCXKJ.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class BtnDialog {
    public static BtnDialog ins;
    public static ProgressDialog customProgressDialog;
    private static Context dialogContext;
    /**
     * Creates the instance inside a lock on the class the first time it is called, then returns
     * that same instance on every later call.
     */
    public static BtnDialog getDialog(){
        if(ins == null){
            synchronized (BtnDialog.class){
                if(ins == null){
                    ins = new BtnDialog();
                }
            }
        }
        return ins;
    }

    public void show(Context context){
        // The ProgressDialog is built with the context passed in. Later calls reuse it
        // while they pass the same context.
        if(customProgressDialog == null || dialogContext != context){
            customProgressDialog = new ProgressDialog(context);
            dialogContext = context;
        }
        customProgressDialog.setMessage("");
        customProgressDialog.show();
    }

    /**
     * Dismisses the dialog built most recently. If show has never run, it does nothing.
     */
    public void hide(){
        if(customProgressDialog != null){
            customProgressDialog.dismiss();
        }
    }
}
