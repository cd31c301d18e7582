/*
 * Opens a bottom dialog whose container holds a paged grid of music beans, and passes each tapped
 * bean and its view to the caller's listener. The dialog and its pager are built on the first show
 * only; later calls just show the same dialog again.
 */
package com.torrano.nanyou.ui.main.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.db.MusicBean;
import com.torrano.nanyou.util.DebugLog;
import com.ms.baselibrary.widget.dialog.CommonDialog;

import java.util.List;

public class AudioEffectDialog {
    private CommonDialog dialog;
    private Context context;

    public interface OnEffectClickListener{
        void onEffectClick(View view, MusicBean musicBean);
    }

    /**
     * The list and listener are used only when the dialog is first built, so those passed on later
     * calls are ignored and the first listener keeps getting the taps.
     */
    public void show(Context mContext, List<MusicBean> musicList, OnEffectClickListener listener){
        context = mContext;
        if(dialog==null){
            dialog = new CommonDialog.Builder(mContext)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setContentView(R.layout.dialog_audio_effect)
                    .fromBottom().withAnimation().show();

            AudioEffectPager audioEffectPager = new AudioEffectPager();
            audioEffectPager.setListener(new AudioEffectPager.OnEffectItemClickListener() {
                @Override
                public void onItemSelected(MusicBean musicBean, View view) {
                    DebugLog.logDebug(musicBean.toString());
                    if(listener!=null){
                        listener.onEffectClick(view, musicBean);
                    }
                }
            });
            // create builds the pager's own root view, which has no parent yet and is added into
            // the dialog's frame container.
            View view = audioEffectPager.create(context, musicList);
            FrameLayout frameLayout = (FrameLayout) dialog.getView(R.id.fl_audio_container);
            frameLayout.addView(view);            
        }else {
            dialog.show();
        }
    }

    /**
     * Does nothing when show was never called or the dialog is already hidden.
     */
    public void dismiss(){
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
