/*
 * Backs the reminder settings screen with POST requests whose fastjson bodies carry the user's id
 * and authkey, and hands each result to the view it was built with. getPushInfo turns the response
 * into five mail-slot entries kept in the static list. getObject then reads that list to find the
 * first free slot, so it only gives a slot name after getPushInfo has succeeded. Delete and resend
 * each send one EmailInfo plus the current language, and updateInfo passes the device id to
 * DualauthenticationUtils to refresh the camera's push data.
 */
package vstc.AKCXKJ.activity.ai.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.R;
import com.common.entity.BaseInfo;
import com.common.entity.EmailInfo;
import com.common.http.retrofit.HttpCallback;
import com.common.http.retrofit.HttpRequest;
import com.common.util.LanguageUtil;
import com.common.util.LogUtils;
import com.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import vstc.AKCXKJ.activity.ai.contract.AiRemindContract;
import vstc.AKCXKJ.bean.UserBean;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationUtils;

public class AiRemindPresenter implements AiRemindContract.Presenter {

    AiRemindContract.View view;

    public AiRemindPresenter(AiRemindContract.View view) {
        this.view = view;
    }

    public void getUserInfo(BaseInfo baseInfo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", baseInfo.userid);
        jsonObject.put("authkey", baseInfo.authkey);
        HttpRequest.getInstance().postAsyn("https://api.camera-cloud.example/user/show", jsonObject.toJSONString(), new HttpCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                // The parsed UserBean goes to the view unfiltered; the activity derives its mail,
                // WeChat and phone bound flags from it.
                view.onSuccess(userBean);
                LogUtils.i("" + JSON.toJSONString(userBean));
            }

            @Override
            public void onError(String s) {

            }
        }, view.getContext(), false);
    }


    public void getPushInfo(BaseInfo baseInfo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", baseInfo.userid);
        jsonObject.put("authkey", baseInfo.authkey);
        HttpRequest.getInstance().postAsyn("https://api.camera-cloud.example/user/push_switch/show", jsonObject.toJSONString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    org.json.JSONObject jsonObject1 = new org.json.JSONObject(s);
                    // Cleared first so that a repeated call, made each time the screen starts,
                    // leaves exactly five entries instead of appending to the old ones.
                    list.clear();
                    // Slots run 1 to 5, and each adds an entry even when the server omits it,
                    // since optString yields an empty string for a missing key. Example: a
                    // response with only Relation_mail2 set gives five entries, and only the
                    // second has an address. The object field holds the key name, such as
                    // Relation_mail2, which is later sent back as the object field.
                    for (int i = 1; i <= 5; i++) {
                        String mailKey = "Relation_mail" + i;
                        String mailKeyType = "Relation_mail_type_" + i;
                        String mail = jsonObject1.optString(mailKey);
                        String type = jsonObject1.optString(mailKeyType);
                        EmailInfo emailInfo = new EmailInfo();
                        emailInfo.email = mail;
                        emailInfo.object = mailKey;
                        emailInfo.type = type;
                        list.add(emailInfo);
                    }

                    view.onSuccess(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {

            }
        }, view.getContext(), true);
    }

    /**
     * Resends the verification mail for an existing slot, where object names the slot and email is
     * its address; success only shows a toast and does not reload the list.
     */
    public void bindNoticeEmail(BaseInfo baseInfo, EmailInfo emailInfo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", baseInfo.userid);
        jsonObject.put("authkey", baseInfo.authkey);
        jsonObject.put("object", emailInfo.object);
        jsonObject.put("email", emailInfo.email);
        jsonObject.put("language", LanguageUtil.getCurrent());


        HttpRequest.getInstance().postAsyn("https://api.camera-cloud.example/S002/verification", jsonObject.toJSONString(), new HttpCallback<String>() {


            @Override
            public void onSuccess(String s) {
                ViewUtils.showMessage(R.string.smart_send_suc);
            }

            @Override
            public void onError(String s) {

            }
        }, view.getContext(), true);

    }

    public void delEmailInfo(BaseInfo baseInfo, EmailInfo emailInfo) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", baseInfo.userid);
        jsonObject.put("authkey", baseInfo.authkey);
        jsonObject.put("object", emailInfo.object);
        jsonObject.put("email", emailInfo.email);
        jsonObject.put("language", LanguageUtil.getCurrent());
        HttpRequest.getInstance().postAsyn("https://api.camera-cloud.example/S002/delete", jsonObject.toJSONString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                view.onDelSuccess(emailInfo);
            }

            @Override
            public void onError(String s) {

            }
        }, view.getContext(), true);

    }

    public void updateInfo(BaseInfo baseInfo) {
        DualauthenticationUtils.updateCameraInfoForPush(view.getContext(), baseInfo.did, new DualauthenticationUtils.StatusCallBack() {
            @Override
            public void success() {
                LogUtils.i("更新成功");
            }

            @Override
            public void failed() {

            }
        });
    }

    /**
     * Static, so it is shared by every presenter instance and outlives the activity; only
     * getPushInfo writes it, and getObject reads it.
     */
    public static List<EmailInfo> list = new ArrayList<>();


    /**
     * Returns the object key of the first slot whose email is empty. Example: with slots 1 and 2
     * filled the result is Relation_mail3, while with all five filled, or before getPushInfo has
     * filled the list, it is the empty string.
     */
    public String getObject() {
        String object = "";
        for (EmailInfo emailInfo : list) {
            if (TextUtils.isEmpty(emailInfo.email)) {
                object = emailInfo.object;
                break;
            }
        }
        return object;
    }
}
