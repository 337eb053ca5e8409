/*
 * Contract for the buy-and-renew page, which runs inside a BridgeWebView. The Presenter loads the
 * page with access credentials, platform, cno, language and service type, and passes coupon scan
 * results and chosen coupons on. The View carries out page navigation, payment, scanning and
 * navigation or status bar styling when asked.
 */
package cn.dralenex.cloudstorage.feature.contract;

import cn.dralenex.cloudstorage.base.BaseModel;
import cn.dralenex.cloudstorage.base.BasePresenter;
import cn.dralenex.cloudstorage.base.BaseView;
import cn.dralenex.cloudstorage.entity.Coupon;
import cn.dralenex.cloudstorage.entity.PayParams;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * @description 购买和续费
 */

public interface RechargeCardContract {

    interface Presenter extends BasePresenter {

        void initWeb(BridgeWebView webView, String url, String accessId, String accessToken, String platform, String cno, String language, int serviceType);

        void scanCouponResult(String content);

        void setClearHistory();

        void ticketSelect(BridgeWebView webview, Coupon coupon);
    }

    /**
     * Declares no methods of its own; only what BaseModel declares applies.
     */
    interface Model extends BaseModel {

    }

    interface View extends BaseView {

        /** 页面跳转 */
        void newPage(String url);

        /** 页面跳转并销毁 */
        void payPage(PayParams params);

        /** 设置 title */
        void setTitle(String title);

        /** 扫码 */
        void scanPage();

        void displayDiscountCoupon(String code);

        void configNavigationBarHidden(boolean hidden);

        void configStatusBarHidden(boolean hidden);

        void configStatusBarStyle(boolean type);

        void configNavigationBarColor(String color);

        void configNavigationBarRightButtoninfo(String rightButton);

        void configNavigationBarOrder(String order);

        void configNavigationBarOrderCno(String orderCno);

        /**
         * Takes the access credentials, language and cloud type as arguments, so the success page
         * receives them directly.
         */
        void paySuccessPage(String accessId, String accessToken, String language, String cloudType);

    }
}
