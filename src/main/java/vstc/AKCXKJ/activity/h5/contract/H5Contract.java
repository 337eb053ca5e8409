/*
 * Lists the screen actions a web page can start through the jsbridge. H5Presenter calls each
 * method from its bridge handler, most of them with the page's raw data string.
 */
package vstc.AKCXKJ.activity.h5.contract;

import cn.dralenex.cloudstorage.entity.PayParams;

import com.common.mvp.BaseView;
import com.pay.library.bean.JsPayParams;

/**
 * H5 页面：网页通过 jsbridge 调用的界面操作
 */
public interface H5Contract {

    interface View extends BaseView {

        void setTitle(String title);

        void configNavigationBarColor(String color);

        /**
         * True unless the page sent exactly "0".
         */
        void configNavigationBarHidden(boolean isHide);

        void configNavigationBarRightButtoninfo(String info);

        void configNavigationBarOrderCno(String cno);

        void configNavigationBarOrder(String order);

        void configStatusBarHidden(boolean statusBarHidden);

        /**
         * True only when the page sent exactly "0", the reverse of the hidden flags.
         */
        void configStatusBarStyle(boolean style);

        void newPage(String pageStr);

        void scanPage();

        void payPage(PayParams payParams);

        void displayDiscountCoupon(String couponId);

        /**
         * Filled from the page's title, money, orderId and type fields.
         */
        void paySuccessPage(String productName, String paymentAmount, String orderNo, String state);

        /** 网页发起 Google 应用内购买 */
        void googleBuyAction(JsPayParams params);

        /** 页面加载完成，关闭加载框 */
        void closeDialog();
    }
}
