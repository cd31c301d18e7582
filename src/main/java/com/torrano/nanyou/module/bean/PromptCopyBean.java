/*
 * Holds prompt texts for the nickname and signature steps, plus two URL strings named goldBoyUrl
 * and goldGirlUrl.
 */
package com.torrano.nanyou.module.bean;

public class PromptCopyBean {
    /**
     * nicknameCopyWriting : 完善信息，收获更多缘分
     * nicknamePassCopyWriting : 你以后的伴侣一定会记住你这个好听的昵称!
     * signatureCopyWriting : 你的个性签名是打开你内心的一把钥匙
     */

    public String goldBoyUrl;
    public String goldGirlUrl;
    public String nicknameCopyWriting;
    public String nicknamePassCopyWriting;
    public String signatureCopyWriting;

}
