/*
 * Plain holder for payment signing fields; toString prints them under lowercase keys such as
 * appid, prepayid and err_code_des for logging.
 */
package com.torrano.nanyou.util.pay;

public class PayInfoBean {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String sign;
	public String errCodeDes;

	@Override
	public String toString() {
		return "PayInfoBean{" +"appid='" + appId + '\'' +", sign='" + sign + '\'' +
						", partnerid=" +"'" + partnerId + '\'' +", prepayid=" +"'" + prepayId +
						'\''	+", noncestr=" +"'" + nonceStr + '\'' +", timestamp=" +"'" + timeStamp +
						'\'' +", err_code_des='" + errCodeDes + '\'' +
						'}';
	}
}
