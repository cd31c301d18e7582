package com.torrano.nanyou.widget.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 两级或三级联动选择; 每项显示它的 toString()
 */
public class LinkagePicker extends WheelPicker {
    private final DataProvider provider;
    private int firstIndex, secondIndex, thirdIndex;
    private NumberPicker firstView, secondView, thirdView;
    private OnPickListener onPickListener;

    public interface DataProvider {
        boolean isOnlyTwo();

        List<?> provideFirstData();

        List<?> provideSecondData(int firstIndex);

        List<?> provideThirdData(int firstIndex, int secondIndex);
    }

    public interface OnPickListener {
        void onPicked(Object first, Object second, Object third);
    }

    public LinkagePicker(Activity activity, DataProvider provider) {
        super(activity);
        this.provider = provider;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex, int thirdIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        this.thirdIndex = thirdIndex;
    }

    public void setOnPickListener(OnPickListener listener) {
        onPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        firstView = newColumn();
        secondView = newColumn();
        thirdView = newColumn();
        setValues(firstView, names(provider.provideFirstData()), firstIndex);
        setValues(secondView, names(provider.provideSecondData(firstView.getValue())), secondIndex);
        if (!provider.isOnlyTwo()) {
            setValues(thirdView, names(provider.provideThirdData(firstView.getValue(), secondView.getValue())), thirdIndex);
        }
        firstView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setValues(secondView, names(provider.provideSecondData(newVal)), 0);
                if (!provider.isOnlyTwo()) {
                    setValues(thirdView, names(provider.provideThirdData(newVal, 0)), 0);
                }
            }
        });
        secondView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (!provider.isOnlyTwo()) {
                    setValues(thirdView, names(provider.provideThirdData(firstView.getValue(), newVal)), 0);
                }
            }
        });
        return provider.isOnlyTwo() ? newRow(firstView, secondView) : newRow(firstView, secondView, thirdView);
    }

    private static String[] names(List<?> items) {
        String[] names = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        return names;
    }

    private static Object get(List<?> items, int index) {
        return items == null || index >= items.size() ? null : items.get(index);
    }

    @Override
    protected void onSubmit() {
        int first = firstView.getValue();
        int second = secondView.getValue();
        Object third = provider.isOnlyTwo() ? null : get(provider.provideThirdData(first, second), thirdView.getValue());
        if (onPickListener != null) {
            onPickListener.onPicked(get(provider.provideFirstData(), first),
                    get(provider.provideSecondData(first), second), third);
        }
    }
}
