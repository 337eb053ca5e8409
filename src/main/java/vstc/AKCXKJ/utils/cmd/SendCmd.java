/*
 * Builds a trans_cmd_string.cgi query for one device id and hands it to
 * NativeCaller.TransferMessage with the value 1.
 */
package vstc.AKCXKJ.utils.cmd;

import vstc2.nativecaller.NativeCaller;

/**
 * 拼接并发送 trans_cmd_string.cgi 命令
 */
public class SendCmd {
	private String did;
	private StringBuffer sb=new StringBuffer();
	/**
	 * Example: new SendCmd("D","A","B").put("k",1) builds
	 * "trans_cmd_string.cgi?cmd=A&command=B&k=1&", where every pair keeps a trailing ampersand.
	 */
	public SendCmd(String did,Object cmd,Object command) {
		this.did = did;
		sb.append("trans_cmd_string.cgi?");
		sb.append(("cmd="+cmd+"&"));
		sb.append(("command="+command+"&"));
	}
	
	/**
	 * Keys and values are joined through string concatenation without encoding, and put returns
	 * this so calls can be chained before send.
	 */
	public SendCmd put(Object key,Object value) {
		sb.append(key+"="+value+"&");
		return this;
	}
	
	public void send() {
		NativeCaller.TransferMessage(did,sb.toString(), 1);
	}
}
