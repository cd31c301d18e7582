package com.torrano.nanyou.jobs.services;

import static org.junit.Assert.assertEquals;

import com.amap.api.location.AMapLocation;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The location AMap reports to the home screen is shown to the app and stored on the server. */
@RunWith(RobolectricTestRunner.class)
public class LocationReportTest {

    @Test
    public void aFixIsReportedAsTheCurrentCity() {
        String me = Jobs.user("13915150381");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AMapLocation fix = new AMapLocation("lbs");
        fix.setErrorCode(0);
        fix.setCountry("中国");
        fix.setProvince("浙江省");
        fix.setCity("杭州市");
        fix.setLatitude(30.274);
        fix.setLongitude(120.155);
        main.locationListener.onLocationChanged(fix); // as the AMap client delivers its first fix
        assertEquals("杭州", MsApplication.addressBean.city);
        ApiService api = MsApplication.getAppComponent().getApiService();
        TestApp.waitUntil("location stored", () -> "杭州市".equals(api.findCustomerInfo(me).blockingFirst().getData().customerInfo.registerCity));
        Jobs.idle();
    }
}
