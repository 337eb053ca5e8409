package vstc.AKCXKJ.activity.h5;

import java.io.Serializable;

/**
 * H5 页面要打开的地址和它要用到的设备信息
 */
public class H5Info implements Serializable {
    public String url;
    public String uid;
    public String pwd;
    /** 4G 卡的 iccid */
    public String ccid;
    /** 4G 卡的信号 */
    public String signa;
    /** 4G 卡的运营商 */
    public String operator;
    /** “我的订单”的地址 */
    public String orderUrl;
}
