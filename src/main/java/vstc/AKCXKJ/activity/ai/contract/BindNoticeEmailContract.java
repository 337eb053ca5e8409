/*
 * MVP contract for binding a notice email; the view gets two success callbacks.
 */
package vstc.AKCXKJ.activity.ai.contract;

import com.common.mvp.BasePresenter;
import com.common.mvp.BaseView;

public interface BindNoticeEmailContract {
    interface Presenter extends BasePresenter {


    }

    interface View extends BaseView {
        void onBindSuccess();

        void onSuccess();
    }
}
