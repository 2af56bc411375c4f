/*
 * Asks the server for a home's layout by username and, on success, stores it, remembers the
 * username and rebuilds the navigation drawer from the new data. The sections and rooms get
 * sequential identifiers before they are stored, and the drawer later uses these to select and
 * match items. A failed call or a non-success reply only shows a dialog, so stored data is left as
 * it was.
 */
package mn.slide.myhome;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.myhome.model.Data;
import mn.slide.myhome.model.MainData;
import mn.slide.myhome.model.Room;
import mn.slide.myhome.model.Section;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity
public class LoginActivity extends ParentActivity {
    @ViewById
    EditText inputUsernameEd;
    @ViewById
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }


    /**
     * Fills in the last username that logged in successfully. The drawer is built with the
     * settings item (101) selected and left closed.
     */
    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        setTitle("Login");
        initToolbar(toolbar, 101, false);

        inputUsernameEd.setText(Utils.getPrefsString(this, "username"));
    }


    @Click
    void loginBtn() {

        // An empty field is rejected here, and no request is sent.
        if (TextUtils.isEmpty(inputUsernameEd.getText().toString())) {
            inputUsernameEd.setError("Please enter username");
        } else {
            // hide keyboard
            View focusView = getCurrentFocus();
            if (focusView != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }

            // The request runs asynchronously. On Android, Retrofit delivers both callbacks on the
            // main thread, so they can touch views and show dialogs.
            Call<Data> call = loginConnection.login(inputUsernameEd.getText().toString());

            call.enqueue(new Callback<Data>() {
                @Override
                public void onResponse(Call<Data> call, Response<Data> response) {
                    if (response.isSuccessful()) {
                        // The username is saved only after the server accepts it.
                        Utils.setPrefsString(LoginActivity.this, "username", inputUsernameEd.getText().toString());
                        MainData mainData = response.body().getData();
                        // Sections and rooms share one counter, so every identifier differs. For
                        // example, a section with two rooms followed by one with one room gives
                        // section 1, rooms 2 and 3, section 4, room 5, which is the same order
                        // ParentActivity lays the drawer out in.
                        int i = 1;
                        for (Section section : mainData.getSections()) {
                            section.setIdentifier(i);
                            for (Room room : section.getRooms()) {
                                i++;
                                room.setIdentifier(i);
                            }
                            i++;
                        }

                        // The splash screen, room screen and drawer all read this same key.
                        storage.putObject("HomeAutomationSections", mainData);
                        // Rebuilds the drawer from the data just stored, keeps the settings item
                        // selected, and opens the drawer so the user can pick a room.
                        initToolbar(toolbar, 101, true);
                    } else {
                        // Any non-success HTTP status is reported as a wrong username.
                        new MaterialDialog.Builder(LoginActivity.this)
                                .content("Wrong username")
                                .positiveText("Close")
                                .show();
                    }
                }

                @Override
                public void onFailure(Call<Data> call, Throwable t) {
                    new MaterialDialog.Builder(LoginActivity.this)
                            .content("No response server")
                            .positiveText("Close")
                            .show();
                }
            });
        }
    }
}
