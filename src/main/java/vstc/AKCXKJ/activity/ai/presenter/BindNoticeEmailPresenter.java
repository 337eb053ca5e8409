/*
 * Sends two account requests for the email binding screens and reports success through separate
 * view callbacks. bindNoticeEmail asks for a verification mail for one named slot, and bindEmail
 * binds an address to the account itself. Both bodies add the current language, and both treat an
 * error text containing 403 as an address already bound elsewhere.
 */
package vstc.AKCXKJ.activity.ai.presenter;

import com.alibaba.fastjson.JSONObject;
import com.common.R;
import com.common.http.retrofit.HttpCallback;
import com.common.http.retrofit.HttpRequest;
import com.common.util.LanguageUtil;
import com.common.util.ViewUtils;

import vstc.AKCXKJ.activity.ai.contract.BindNoticeEmailContract;

public class BindNoticeEmailPresenter implements BindNoticeEmailContract.Presenter {
    BindNoticeEmailContract.View view;

    public BindNoticeEmailPresenter(BindNoticeEmailContract.View view) {
        this.view = view;
    }

    /**
     * The dialog argument goes straight to postAsyn as its last flag, whereas bindEmail always
     * passes true there.
     */
    public void bindNoticeEmail(String userid, String authkey, String object, String email, boolean dialog) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", userid);
        jsonObject.put("authkey", authkey);
        jsonObject.put("object", object);
        jsonObject.put("email", email);
        jsonObject.put("language", LanguageUtil.getCurrent());
        HttpRequest.getInstance().postAsyn("https://api.camera-cloud.example/S002/verification", jsonObject.toJSONString(), new HttpCallback<String>() {

            @Override
            public void onSuccess(String s) {
                view.onSuccess();
            }

            @Override
            public void onError(String s) {
                // This is a plain substring test: any error text containing 403 shows the toast,
                // and every other error shows nothing here.
                if (s.contains("403")) {
                    ViewUtils.showMessage(R.string.userset_boundother_account);
                }
            }
        }, view.getContext(), dialog);
    }


    public void bindEmail(String userid, String authkey, String email) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", userid);
        jsonObject.put("authkey", authkey);
        jsonObject.put("email", email);
        jsonObject.put("language", LanguageUtil.getCurrent());
        HttpRequest.getInstance().postAsyn("https://api.camera-cloud.example/binding/email", jsonObject.toJSONString(), new HttpCallback<String>() {

            @Override
            public void onSuccess(String s) {
                view.onBindSuccess();
            }

            @Override
            public void onError(String s) {
                if (s.contains("403")) {
                    ViewUtils.showMessage(R.string.userset_boundother_account);
                }
            }
        }, view.getContext(), true);
    }
}
