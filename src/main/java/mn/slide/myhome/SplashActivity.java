package mn.slide.myhome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import mn.slide.myhome.model.MainData;
import mn.slide.myhome.model.Room;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity
public class SplashActivity extends ParentActivity {

    /**
     * Delay in milliseconds before leaving the splash screen.
     */
    private static int SPLASH_TIME_OUT = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @AfterViews
    void init() {
        // The handler is created on the main thread, so run() executes there after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i;
                MainData mainData = storage.getObject("HomeAutomationSections", MainData.class);
                // No stored data or an empty prefix (the drawer's test), or a home with no first
                // room to open, means the user must log in first.
                if (mainData == null
                        || TextUtils.isEmpty(mainData.getPrefix())
                        || mainData.getSections().isEmpty()
                        || mainData.getSections().get(0).getRooms().isEmpty()) {
                    i = new Intent(SplashActivity.this, LoginActivity_.class);
                    startActivity(i);
                    finish();
                } else {
                    // Opens the first room of the first section.
                    Room room = mainData.getSections().get(0).getRooms().get(0);


                    i = new Intent(SplashActivity.this, MainActivity_.class);
                    i.putExtra("room", room);
                    startActivity(i);
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);
    }
}
