package com.torrano.nanyou.widget;

import android.app.Activity;
import android.os.AsyncTask;

import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.widget.framework.entity.City;
import com.torrano.nanyou.widget.framework.entity.County;
import com.torrano.nanyou.widget.framework.entity.Province;
import com.torrano.nanyou.widget.framework.picker.LinkagePicker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 后台读 assets/city.json (省 -> 市 -> 区县) 后弹出省市区选择器; execute(省, 市, 区) 为初始选中项
 */
public class AddressPickTask extends AsyncTask<String, Void, ArrayList<Province>> {
    private static final String ALL_PROVINCE = "全省";
    private final Activity activity;
    private final List<String> hideProvinces = new ArrayList<>();
    private boolean hideCounty;
    private boolean hiddenAllProvince;
    private Callback callback;
    private String selectedProvince = "", selectedCity = "", selectedCounty = "";

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(String name) {
        hideProvinces.add(name);
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setHiddenAllProvince(boolean hiddenAllProvince) {
        this.hiddenAllProvince = hiddenAllProvince;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        if (params.length > 0) selectedProvince = params[0];
        if (params.length > 1) selectedCity = params[1];
        if (params.length > 2) selectedCounty = params[2];
        ArrayList<Province> provinces = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(FileUtils.readAssetText(activity, "city.json"));
            for (Iterator<String> pi = root.keys(); pi.hasNext(); ) {
                String provinceName = pi.next();
                if (hideProvinces.contains(provinceName)) {
                    continue;
                }
                Province province = new Province(provinceName);
                JSONObject cities = root.getJSONObject(provinceName);
                for (Iterator<String> ci = cities.keys(); ci.hasNext(); ) {
                    String cityName = ci.next();
                    if (hiddenAllProvince && ALL_PROVINCE.equals(cityName)) {
                        continue;
                    }
                    City city = new City(cityName);
                    JSONArray counties = cities.getJSONArray(cityName);
                    for (int i = 0; i < counties.length(); i++) {
                        city.getCounties().add(new County(counties.getString(i)));
                    }
                    if (city.getCounties().isEmpty()) {
                        city.getCounties().add(new County(""));
                    }
                    province.getCities().add(city);
                }
                provinces.add(province);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provinces;
    }

    @Override
    protected void onPostExecute(final ArrayList<Province> provinces) {
        if (provinces.isEmpty()) {
            if (callback != null) {
                callback.onAddressInitFailed();
            }
            return;
        }
        LinkagePicker picker = new LinkagePicker(activity, new LinkagePicker.DataProvider() {
            @Override
            public boolean isOnlyTwo() {
                return hideCounty;
            }

            @Override
            public List<?> provideFirstData() {
                return provinces;
            }

            @Override
            public List<?> provideSecondData(int firstIndex) {
                return provinces.get(firstIndex).getCities();
            }

            @Override
            public List<?> provideThirdData(int firstIndex, int secondIndex) {
                return provinces.get(firstIndex).getCities().get(secondIndex).getCounties();
            }
        });
        int p = indexOf(provinces, selectedProvince);
        List<City> cities = provinces.get(p).getCities();
        int c = indexOf(cities, selectedCity);
        picker.setSelectedIndex(p, c, cities.isEmpty() ? 0 : indexOf(cities.get(c).getCounties(), selectedCounty));
        picker.setOnPickListener(new LinkagePicker.OnPickListener() {
            @Override
            public void onPicked(Object first, Object second, Object third) {
                if (callback != null) {
                    callback.onAddressPicked((Province) first, (City) second, hideCounty ? null : (County) third);
                }
            }
        });
        picker.show();
    }

    private static int indexOf(List<?> items, String name) {
        if (name == null) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            String itemName = items.get(i).toString();
            if (!name.isEmpty() && !itemName.isEmpty() && (itemName.startsWith(name) || name.startsWith(itemName))) {
                return i;
            }
        }
        return 0;
    }
}
