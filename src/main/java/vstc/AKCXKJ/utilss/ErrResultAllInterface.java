/*
 * Callback for reporting last login details: a user name, an integer type and an account.
 */
package vstc.AKCXKJ.utilss;

public interface ErrResultAllInterface {

    public void lastLoginInfo(String userName ,int type ,String account);

}
