/*
 * MVP contract for the AI reminder screen: the view gets the user record, the notice email list
 * and each deleted email.
 */
package vstc.AKCXKJ.activity.ai.contract;

import com.common.entity.EmailInfo;
import com.common.mvp.BasePresenter;
import com.common.mvp.BaseView;

import java.util.List;

import vstc.AKCXKJ.bean.UserBean;

public interface AiRemindContract {
    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView {
        void onSuccess(UserBean bean);

        void onSuccess(List<EmailInfo> emailList);

        void onDelSuccess(EmailInfo info);
    }
}
