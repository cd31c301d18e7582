/*
 * Holds a post-call check result: a session number, image status, error message, video process
 * type and a nested image check with label, rate and suggestion.
 */
package com.torrano.nanyou.module.bean;

public class CheckResultBean {
   /*
   * 通话后检测结果
   * */
   public String sessionNo;
   public int imagePassStatus; //视频与图片 正常：0 ， 图片宣黄AC02/色情AC03，文字 AC01正常/AC02禁言   int
   public String errorMsg;  //错误消息 :  string
   public int videoPornProcessType; // 视频宣黄: HELLO_CTRL_1:未处理, HELLO_CTRL_6:处理完成  :   int
   public CheckInner imagePornCheckRes;

   public class CheckInner{
      public int label;//	0/1/2/3: 正常0/ 性感2/宣黄3/色情1  : int
      public double rate;//	复杂的人工智能计算结果，由算法计算出的一系列概率得到最终分值。  : double
      public int suggestion;//	1/2/3:    系统判断图片正常 1/ 系统无法识别图片中包含的内容，需要人工审核 2/  系统判断图片违规，需要直接删除或者做限制处理 3   : int

      @Override
      public String toString() {
         // Maps label codes to tags: 2 gives the sexy tag, 1 the porn tag, and 0 or any other
         // value the normal tag. The next line then overwrites the tag for 3, so label 3 first
         // yields normal and is then replaced.
         String tag = "";
         tag = label == 2 ? "性感" : label == 1 ? "色情" : "正常";
         tag = label == 3 ? "涉黄" : tag;
         String description = "";
         // Suggestion follows the same pattern: 2 gives the manual review text, and 1, 0 or any
         // other value the normal text. The next line then overwrites the text with the violation
         // wording for 3.
         description = suggestion == 2 ? "需要进行人工审核，或识别出目标对象" : "图片正常，无需进行其余操作，或者未识别出目标对象";
         description = suggestion == 3 ? "图片违规，可以直接删除或者做限制处理" : description;
         return "检测结果\n" +
                 "类型 :    " + tag + "\n" +
                 "分值 : " + rate + "\n" +
                 "结果建议 : " + description + "}";
      }
   }
}
