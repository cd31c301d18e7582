/*
 * Holds a content check reply: a message, a code, an error and a nested result with label, score
 * and review flag.
 */
package com.torrano.nanyou.module.bean;

public class CheckQiNiuBean {
    /**
     * {
     *     "message":"检测消息",
     *     "code":满足任一后返回3000 反之返回1000,
     *     "result":
     *         {
     *             "label":0,        // 0 表示正常,1 表示色情,2 表示广告或性感 ,
     *             "score":0.989298, //分数
     *             "review":false   //如果分数小于0.7，则认为需要进行人工审核，表现为review字段的值为true。
     *         }
     * }
     * */
   public String message;
   /**
    * Starts at -1, so an object whose code was never set stays distinct from the returned codes.
    */
   public int code = -1;
   public String error;
   public QiniuResult result;

    /**
     * Leaves out the error field.
     */
    @Override
    public String toString() {
        return "CheckQiNiuBean{" +
                "message='" + message + '\'' +
                ", code=" + code +
                ", result=" + result +
                '}';
    }

    /**
     * Non-static inner class, so it can only be created with an enclosing CheckQiNiuBean instance.
     */
    public class QiniuResult{

        public int label;
        public float score;
        public boolean review;

        @Override
        public String toString() {
            return "QiniuResult{" +
                    "label=" + label +
                    ", score=" + score +
                    ", review=" + review +
                    '}';
        }
    }
}
