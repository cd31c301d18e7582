/*
 * Wraps one notice board object that holds a message and a challengeStatus int, nested as in the
 * sample payload.
 */
package com.torrano.nanyou.module.bean;

public class PkNoticeBean {

    /**
     * challengeNoticeBoard : {"message":"哎呦，不错哦！","challengeStatus":1}
     */

    public ChallengeNoticeBoardBean challengeNoticeBoard;

    public static class ChallengeNoticeBoardBean {
        /**
         * message : 哎呦，不错哦！
         * challengeStatus : 1
         */

        public String message;
        public int challengeStatus;
    }
}
