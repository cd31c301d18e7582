/*
 * Turns post or input text into a SpannableString in which mentions, a keyword, a topic and an
 * audio label are drawn as text drawables inside image spans, then sets it on the TextView. Both
 * format methods build their labels with text2Drawable and use the same pattern: "@", at least
 * five digits, then a space. A mention is drawn only when its digits equal a customerId in the
 * given list, so digit runs the user typed stay plain text. formatTextView also swaps nicknames
 * for stored remarks first, and places the keyword and topic after the audio label when that label
 * is shown.
 */
package com.torrano.nanyou.widget.ait;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.TrendCustomerInfoBean;
import com.torrano.nanyou.module.db.MarkName;
import com.torrano.nanyou.module.event.HkAitEvent;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HkAitUtil {


  /**
   * 根据字符串和颜色生成居中的文字Drawable
   */
  public static Drawable text2Drawable(Context context, String name, int color, boolean showImage) {
    TextDrawable drawable = new TextDrawable(context);
    drawable.setText(name);
    if (showImage) {
      drawable.setTypeface(Typeface.DEFAULT_BOLD);
    }
    drawable.setTextAlign(Layout.Alignment.ALIGN_CENTER);

    drawable.setTextColor(color);
    return drawable;
  }

  /**
   * Each mention span here covers the trailing space too, so the drawable replaces the mention and
   * its space together. The keyword and topic spans are both laid from index 0 for the length of
   * the raw keyword or topic.
   */
  public static void formatEditText(String sysMsg, TextView tvContent, List<HkAitEvent> hkAitEvents,
      String mKeyWord, String mTopic) {

    SpannableString spanText = new SpannableString(sysMsg);

    String regexEnd = "( )";
    // The space is required to end a mention, so "@12345" at the very end of the text does not
    // match here.
    Pattern pattern = Pattern.compile("@[0-9]{5,}" + regexEnd);

    Matcher matcher = pattern.matcher(sysMsg);
    Context context = tvContent.getContext();

    while (matcher.find()) {
      int start = matcher.start();
      int end = matcher.end();
      String youId = sysMsg.substring(start, end);
      // For "@12345 ", removing '@' and trimming gives "12345", which is compared as a string with
      // each customerId.
      youId = youId.replace("@", "").trim();

      String nickName = youId;

      boolean findNickName = false;
      for (HkAitEvent event : hkAitEvents) { // 用户输入的文本有可能存在该customerId
        if (youId.equals(String.valueOf(event.customerId))) {
          nickName = event.nickName;
          findNickName = true;
          break;
        }
      }
      if (!findNickName) {
        continue; // 如果在hkAitEvents列表中没有找到，表示用户输入了该串值（非At用户）
      }
      //只显示nickName
      nickName = " @" + nickName;
      Drawable drawable = text2Drawable(context, nickName,
          context.getResources().getColor(R.color.ait_blue), false);
      if (drawable == null) {
        continue;
      }
      // ImageSpan measures and draws from the drawable's bounds, so they are set to its intrinsic
      // size before the span is created.
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      ImageSpan span = new AitCustomerIdImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM,
          youId);
      spanText.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (!TextUtils.isEmpty(mKeyWord)) {
      Drawable drawable = text2Drawable(context,
          context.getString(R.string.key_word_area, mKeyWord),
          context.getResources().getColor(R.color.main_red), true);
      if (drawable != null) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new KeyWordImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM, mKeyWord,
            0);
        spanText.setSpan(span, 0, mKeyWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }

    if (!TextUtils.isEmpty(mTopic)) {
      Drawable drawable = text2Drawable(context, context.getString(R.string.topic_area, mTopic),
          context.getResources().getColor(R.color.main_red), true);
      if (drawable != null) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new HKTopicImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM, mTopic, 0);
        spanText.setSpan(span, 0, mTopic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }

    tvContent.setText(spanText);
  }

  /**
   * Mutates the given beans: each customerId that has a stored MarkName gets its remark as
   * nickName, so mentions show the local remark instead of the user's own name.
   */
  public static synchronized void formatTextView(String sysMsg, TextView tvContent,
      List<TrendCustomerInfoBean> hkAitEvents,
      String mKeyWord, int keyWordId, String mTopic, int topicId, boolean showAudio,
      boolean needPay, int trendId) {
    if (hkAitEvents != null && hkAitEvents.size() > 0) {
      for (TrendCustomerInfoBean bean : hkAitEvents) {
        MarkName markName = GreenDaoManager.getInstance()
            .findMarkName(String.valueOf(bean.customerId));

        if (markName != null) {
          bean.nickName = markName.remark;
        }
      }
    }
    //数字后面追加一个空格，用来判断是否在at用户
    if (!TextUtils.isEmpty(sysMsg) && TextUtils.isDigitsOnly(
        sysMsg.substring(sysMsg.length() - 1))) {
      // Example: "hi @12345" becomes "hi @12345 ", so the pattern's required space can match a
      // mention at the very end.
      sysMsg = sysMsg + " ";
    }

    SpannableString spanText = new SpannableString(sysMsg);

    Context context = tvContent.getContext();

    if (hkAitEvents != null && hkAitEvents.size() > 0) {
      String regexEnd = "( )";
      Pattern pattern = Pattern.compile("@[0-9]{5,}" + regexEnd);

      Matcher matcher = pattern.matcher(sysMsg);

      while (matcher.find()) {
        int start = matcher.start();
        int end = matcher.end();

        String youId = sysMsg.substring(start, end);
        youId = youId.replace("@", "").trim();

        String nickName = youId;

        boolean findNickName = false;
        for (TrendCustomerInfoBean bean : hkAitEvents) { // 用户输入的文本有可能存在该customerId
          if (youId.equals(String.valueOf(bean.customerId))) {
            nickName = bean.nickName;
            findNickName = true;
            break;
          }
        }
        if (!findNickName) {
          continue; // 如果在hkAitEvents列表中没有找到，表示用户输入了该串值（非At用户）
        }
        //只显示nickName
        nickName = " @" + nickName;
        Drawable drawable = text2Drawable(context, nickName,
            context.getResources().getColor(R.color.ait_blue), false);
        if (drawable == null) {
          continue;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new AitCustomerIdImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM,
            youId);
        // Here end - 1 leaves the trailing space out of the span. For "hi @12345 " the match is
        // 3..10 and the span is 3..9, so the space stays visible after the drawn name.
        spanText.setSpan(span, start, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    // 关键字
    String audiogeStr = context.getString(R.string.audio_area);

    if (!TextUtils.isEmpty(mKeyWord)) {
      Drawable drawable = text2Drawable(context,
          context.getString(R.string.key_word_area, mKeyWord),
          context.getResources().getColor(R.color.main_red), true);
      if (drawable != null) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new KeyWordImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM, mKeyWord,
            keyWordId);

        if (showAudio) {
          // The audio label is drawn over the start of the text, so the search for the keyword
          // begins at the label's length minus one. The keyword must occur from there on, because
          // setSpan rejects a start of -1.
          int index = sysMsg.indexOf(mKeyWord, audiogeStr.length() - 1);
          spanText.setSpan(span, index, index + mKeyWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
          spanText.setSpan(span, 0, mKeyWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    }
    if (showAudio) {
      Drawable audiogeDrawable = text2Drawable(context, audiogeStr,
          context.getResources().getColor(R.color.main_red), true);
      if (audiogeDrawable != null) {
        audiogeDrawable.setBounds(0, 0, audiogeDrawable.getIntrinsicWidth(),
            audiogeDrawable.getIntrinsicHeight());
        // The span's flag marks a deleted post, which a payment to listen is not.
        ImageSpan audiogeSpan = new HKAudioImageSpan(audiogeDrawable,
            DynamicDrawableSpan.ALIGN_BOTTOM, false, trendId);
        // Covers the first audiogeStr.length() characters, so sysMsg should begin with the audio
        // label text whenever showAudio is true.
        spanText.setSpan(audiogeSpan, 0, audiogeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    // 话题
    if (topicId != 0 && !TextUtils.isEmpty(mTopic)) {
      // The topic is drawn only with a nonzero topicId, unlike formatEditText, which needs only a
      // nonempty topic.
      Drawable drawable = text2Drawable(context, context.getString(R.string.topic_area, mTopic),
          context.getResources().getColor(R.color.main_red), true);
      if (drawable != null) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new HKTopicImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM, mTopic,
            topicId);
        if (showAudio) {
          // Uses the same placement rule as the keyword: it is searched for after the audio label,
          // or laid from index 0 when there is no audio label.
          int index = sysMsg.indexOf(mTopic, audiogeStr.length() - 1);
          spanText.setSpan(span, index, index + mTopic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
          spanText.setSpan(span, 0, mTopic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    }
    tvContent.setText(spanText);
  }
}
