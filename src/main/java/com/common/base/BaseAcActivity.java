/*
 * Base activity that, on creation, keeps itself as its context and copies the user id and token
 * from HttpUtils into public fields for subclasses. It also manages one waiting dialog: showDialog
 * builds and shows a new dialog, and dismissDialog hides the latest one unless the activity is
 * destroyed.
 */
package com.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.common.http.HttpUtils;
import com.common.view.BaseTitle;
import com.common.view.dialog.WaitingDialog;

public class BaseAcActivity extends AppCompatActivity {
    public BaseTitle toolbar;
    public String userid;
    public String token;
    private WaitingDialog mDialog;
    private Context context;

    public void showMessage(String msg){
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Read once at creation, so later changes in HttpUtils are not seen by this activity.
        userid = HttpUtils.getUserid();
        token = HttpUtils.getToken();
    }

    public void showDialog(String title) {
        if (context != null) {
            // Each call replaces the stored reference, so only the most recent dialog can be
            // dismissed.
            mDialog = new WaitingDialog(context, title);
            mDialog.show();
        }
    }

    public void showDialog() {
        if (context != null) {
            mDialog = new WaitingDialog(context, "");
            mDialog.show();
        }
    }

    public void dismissDialog() {
        // Skips dismissal once the activity is destroyed.
        if (isValidContext(context) && mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    private boolean isValidContext(Context c) {
        // The cast holds because onCreate sets context to this activity.
        Activity a = (Activity) c;
        if (a.isDestroyed()) {
            return false;
        } else {
            return true;
        }
    }

    public interface OnBooleanListener {
        void onClick(boolean b);
    }
}
