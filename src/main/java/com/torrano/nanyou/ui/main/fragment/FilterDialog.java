/*
 * Shows a full-screen filter dialog where the user picks one sex option, one coin range and an age
 * range with a two-thumb seek bar, then reports the choice through OnFilterConfirmListener on
 * confirm. The dialog is built on the first show: its click handlers are registered on the
 * builder, and after show the option views are looked up and given their starting state. The
 * selection helpers keep the current sex and coin views and the numeric bounds in fields, and the
 * confirm handler reads them. Later show calls only redisplay the same dialog, so the selections
 * made before are kept.
 */
package com.torrano.nanyou.ui.main.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.ms.baselibrary.widget.dialog.CommonDialog;

public class FilterDialog {
    /**
     * Receives the sex code, the coin bounds and the age bounds chosen when the confirm button is
     * pressed.
     */
    interface OnFilterConfirmListener {
        void onConfirm(String value, int minCoin, int maxCoin, int minAge, int maxAge);
    }


    public static final String TAG = "FilterDialog";
    private CommonDialog dialog;
    private Activity activity;

    /**
     * The selected views are remembered so the next pick can clear their selected state, and the
     * confirm handler reads the chosen sex from selectedSex's text.
     */
    private TextView selectedSex, sexDefaultText, maleText, femaleText;
    private TextView selectedCoin, coinDefaultText, coin50To120Text, coin121To200Text, coin201To300Text, coin301To400Text, coin401To500Text;
    private RangeSeekBar ageRangeBar;
    private TextView ageText;
    /**
     * The starting bounds match the no-limit coin option and the 18 to 60 age range set on the
     * seek bar.
     */
    private int minCoin = 50;
    private int maxCoin = 500;
    private int minAge = 18;
    private int maxAge = 60;
    /**
     * Read only when the dialog is first built: -1 selects the default sex option, 0 male and 1
     * female.
     */
    private int initialSex = 0;

    /**
     * The listener is captured by the confirm handler when the dialog is first built, so a
     * listener passed to a later call is not used.
     */
    public void show(Activity mActivity, final OnFilterConfirmListener listener) {
        activity = mActivity;
        if (dialog == null) {
            dialog = new CommonDialog.Builder(mActivity, R.style.DialogLoading)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setContentView(R.layout.dialog_filter)
                    .setText(R.id.tv_right, mActivity.getString(R.string.txt_restore_default))
                    .setOnClickListener(R.id.tv_return, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.tv_right, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The restore button selects male, the no-limit coin range and 18 to
                            // 60 on the age bar.
                            selectSex(maleText);
                            selectCoinRange(coinDefaultText);
                            ageRangeBar.setValue(18, 60);
                        }
                    })
                    .setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Stays empty when the selected sex text matches neither the boy nor
                            // the girl string, for example when the default option is selected.
                            String value = "";
                            if (listener != null) {
                                // The sex code comes from comparing the selected view's displayed
                                // text with string resources, so the layout text must equal those
                                // resources for "1" or "0" to be sent.
                                if (activity.getString(R.string.boy).equals(selectedSex.getText().toString())) {
                                    value = "1";
                                } else if (activity.getString(R.string.girl).equals(selectedSex.getText().toString())) {
                                    value = "0";
                                }
                                listener.onConfirm(value, minCoin, maxCoin, minAge, maxAge);
                            }
                            // The dialog closes on confirm even when no listener was given.
                            dialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.tv_sex_default, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectSex(sexDefaultText);
                        }
                    })
                    .setOnClickListener(R.id.tv_sex_male, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectSex(maleText);
                        }
                    })
                    .setOnClickListener(R.id.tv_sex_female, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectSex(femaleText);

                        }
                    })
                    .setOnClickListener(R.id.tv_coin_default, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectCoinRange(coinDefaultText);
                        }
                    })
                    .setOnClickListener(R.id.tv_coin50_120, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectCoinRange(coin50To120Text);
                        }
                    })
                    .setOnClickListener(R.id.tv_coin121_200, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectCoinRange(coin121To200Text);

                        }
                    })
                    .setOnClickListener(R.id.tv_coin201_300, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectCoinRange(coin201To300Text);
                        }
                    })
                    .setOnClickListener(R.id.tv_coin301_400, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectCoinRange(coin301To400Text);
                        }
                    })
                    .setOnClickListener(R.id.tv_coin401_500, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectCoinRange(coin401To500Text);
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    })
                    .show();
            // These lookups run after the builder's show, so they act on the dialog's inflated
            // content, and the selection helpers need these fields before they are first called
            // below.
            sexDefaultText = dialog.findViewById(R.id.tv_sex_default);
            maleText = dialog.findViewById(R.id.tv_sex_male);
            femaleText = dialog.findViewById(R.id.tv_sex_female);

            ageRangeBar = dialog.findViewById(R.id.range_seek_bar);
            ageText = dialog.findViewById(R.id.tv_choose_age);

            coinDefaultText = dialog.findViewById(R.id.tv_coin_default);
            coin50To120Text = dialog.findViewById(R.id.tv_coin50_120);
            coin121To200Text = dialog.findViewById(R.id.tv_coin121_200);
            coin201To300Text = dialog.findViewById(R.id.tv_coin201_300);
            coin301To400Text = dialog.findViewById(R.id.tv_coin301_400);
            coin401To500Text = dialog.findViewById(R.id.tv_coin401_500);


            setupAgeBar(ageRangeBar);

            // Any other initialSex value selects no sex option.
            switch (initialSex){
                case -1:
                    selectSex(sexDefaultText);
                    break;
                case 0:
                    selectSex(maleText);
                    break;
                case 1:
                    selectSex(femaleText);
                    break;
            }
            selectCoinRange(coinDefaultText);
            // The age label is set directly to 18 and 60, matching the values setupAgeBar gave the
            // bar.
            ageText.setText(activity.getString(R.string.tx_choose_age, "18", "60"));
        } else {
            dialog.show();
        }
    }

    /**
     * Marks the tapped option as selected and sets minCoin and maxCoin by matching its text with
     * the range string resources.
     */
    private void selectCoinRange(TextView textView) {
        if (selectedCoin != null) {
            selectedCoin.setSelected(false);
        }
        textView.setSelected(true);
        selectedCoin = textView;

        // The bounds come from the displayed text, not from which view was tapped, so text that
        // matches no resource keeps the previous bounds.
        String coinText = selectedCoin.getText().toString();

        String no_limit = activity.getString(R.string.txt_no_limit);
        String coin50To120 = activity.getString(R.string.txt_coin50_120);
        String coin121To200 = activity.getString(R.string.txt_coin121_200);
        String coin201To300 = activity.getString(R.string.txt_coin201_300);
        String coin301To400 = activity.getString(R.string.txt_coin301_400);
        String coin401To500 = activity.getString(R.string.txt_coin401_500);

        if(no_limit.equals(coinText)){
            minCoin = 50;
            maxCoin = 500;
        }
        if(coin50To120.equals(coinText)){
            minCoin = 50;
            maxCoin = 120;
        }
        if(coin121To200.equals(coinText)){
            minCoin = 121;
            maxCoin = 200;
        }
        if(coin201To300.equals(coinText)){
            minCoin = 201;
            maxCoin = 300;
        }
        if(coin301To400.equals(coinText)){
            minCoin = 301;
            maxCoin = 400;
        }
        if(coin401To500.equals(coinText)){
            minCoin = 401;
            maxCoin = 500;
        }
    }

    /**
     * Bold text and a "0" decimal format make the bar's indicator show whole ages.
     */
    private void setupAgeBar(RangeSeekBar rangeSeekBar) {
        rangeSeekBar.setTypeface(Typeface.DEFAULT_BOLD);
        rangeSeekBar.getLeftSeekBar().setTypeface(Typeface.DEFAULT_BOLD);
        rangeSeekBar.setIndicatorTextDecimalFormat("0");
        rangeSeekBar.setValue(18, 60);
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Adding 0.5 before the int cast rounds to the nearest whole age, for example 24.6
                // becomes 25 and 24.4 becomes 24.
                int minInt = (int) (min + 0.5);
                int maxInt = (int) (max + 0.5);
                minAge = minInt;
                maxAge = maxInt;
                // If the thumbs cross, the bounds are swapped so minAge stays at or below maxAge,
                // for example min 40 and max 30 give 30 to 40.
                if(maxInt<minInt){
                    minAge = maxInt;
                    maxAge = minInt;
                }
                ageText.setText(activity.getString(R.string.tx_choose_age, String.valueOf(minAge), String.valueOf(maxAge)));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * Only one sex option stays selected, since the previous one is cleared first.
     */
    private void selectSex(TextView textView) {
        if (selectedSex != null) {
            selectedSex.setSelected(false);
        }
        textView.setSelected(true);
        selectedSex = textView;
    }

    /**
     * Has an effect only before the first show, because the value is read only while the dialog is
     * being built.
     */
    public void setInitialSex(int i){
        initialSex = i;
    }
}
