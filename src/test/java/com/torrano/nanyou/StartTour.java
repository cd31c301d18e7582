package com.torrano.nanyou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.DynamicDto;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.main.activity.WelcomeActivity;
import com.torrano.nanyou.ui.mine.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The README's start: the app under Robolectric, from its manifest, against the replacement server.
 * Prints what each screen holds and writes a PNG of it to target/tour/. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h2000dp")
public class StartTour {
    private static int step;

    @Test
    public void tour() throws Exception {
        System.out.println("Server: " + TestApp.serverUrl());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show("Welcome", welcome);
        Intent toLogin = next();

        String phone = System.getProperty("phone", "13900000001"), pwd = System.getProperty("pwd", "abc123");
        if (!"0".equals(System.getProperty("register", "1"))) {
            String other = StartPathTest.register("13900000002", "abc123");
            MsApplication.getAppComponent().getApiService().saveDynamic(new DynamicDto(
                    new DynamicDto.ImgUrlEntity(new ArrayList<>()), new DynamicDto.AddressEntity("广东", "深圳"), 1,
                    Integer.parseInt(other), "大家好")).blockingFirst();
            StartPathTest.register(phone, pwd);
            MsApplication.updateUser(null);
        }
        Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        show("Login", login);
        ((EditText) login.findViewById(R.id.edt_phone_num)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_print_pwd)).setText(pwd);
        com.torrano.nanyou.jobs.home.Users.tap(login.getWindow().getDecorView(), "登录");
        Intent toMain = next();
        Activity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        settle();
        show("Main (posts)", main);
        for (String tab : new String[] {"首页", "排行", "消息", "我的"}) {
            com.torrano.nanyou.jobs.home.Users.tap(main.findViewById(R.id.bottom_table), tab);
            settle();
            show("Main (" + tab + ")", main);
        }
        Activity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show("Next start", again);
        System.out.println("Next start opens: " + next().getComponent().getShortClassName());
    }

    private static Intent next() {
        Intent[] started = new Intent[1];
        TestApp.waitUntil("the next screen", () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null) started[0] = i;
            return started[0] != null;
        });
        return started[0];
    }

    private static void settle() {
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            TestApp.waitUntil("idle", () -> System.currentTimeMillis() >= end);
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + (++step) + ". " + name + " (" + activity.getClass().getSimpleName() + "): "
                + TestApp.texts(root));
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 400, 2000);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/tour");
        dir.mkdirs();
        File png = new File(dir, step + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + png.getPath());
    }
}
